package com.pribetro.phonelive.bean;

/**
 * 动态视频
 */
public class VideoBean {
    public String id;
    public String uid;
    public String title;
    public String thumb;
    public String href;
    public String user_nicename;
    public String avatar;
    public String likes;
}
