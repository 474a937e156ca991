/*
 * Mutable holder for one chat line, filled through setters: the sender and room nicknames, the
 * text, a numeric type, a text colour int and a count kept as a string.
 */
package com.pribetro.phonelive.bean;

/**
 * 聊天消息 type 0 普通 1 系统
 */
public class LiveChatBean {

    private String id;
    private String userNiceName;
    private String liveNiceName;
    private String content;
    /**
     * Only 0 and 1 are described for type, and nothing here enforces that range.
     */
    private int type;
    private int textColor;
    private String nums;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getLiveNiceName() {
        return liveNiceName;
    }

    public void setLiveNiceName(String liveNiceName) {
        this.liveNiceName = liveNiceName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
