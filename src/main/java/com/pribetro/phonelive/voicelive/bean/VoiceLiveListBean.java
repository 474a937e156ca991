/*
 * One voice room entry from a room list. The public fields are read directly, while nums, type,
 * type_val and sex are private and only reachable through their getters and setters.
 * VoiceListAdpater shows avatar_thumb, title, user_nicename and nums from it.
 */
package com.pribetro.phonelive.voicelive.bean;

public class VoiceLiveListBean {

    public String uid;
    public String stream;
    public String title;
    public String avatar_thumb;
    public String user_nicename;
    public String voicethumb;
    public String thumb;
    public String chatserver;
    public String push;
    public String bgId;
    /**
     * The online count is kept as a string and put into a TextView as it is, so no number parsing
     * happens on display.
     */
    private String nums;
    private String type;
    private String type_val;
    private String sex;

    public String getAvatar_thumb() {
        return avatar_thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_val() {
        return type_val;
    }

    public void setType_val(String type_val) {
        this.type_val = type_val;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBgId() {
        return bgId;
    }

    public void setBgId(String bgId) {
        this.bgId = bgId;
    }
}
