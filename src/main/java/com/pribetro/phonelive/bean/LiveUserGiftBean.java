package com.pribetro.phonelive.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 房间在线用户
 */
public class LiveUserGiftBean {

    private String id;
    private String avatar;
    private String userNiceName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(name = "user_nicename")
    public String getUserNiceName() {
        return userNiceName;
    }

    @JSONField(name = "user_nicename")
    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }
}
