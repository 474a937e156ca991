/*
 * Plain holder of four public string fields for one video entry; no behavior.
 */
package com.pribetro.phonelive.bean;

/**
 * 动态视频
 */
public class VideoBean {
    public String id;
    public String title;
    public String thumb;
    public String user_nicename;
}
