/*
 * Public id, avatar and nickname strings, bound by RecomUserAdapter.
 */
package com.pribetro.phonelive.bean;

/**
 * 首页推荐主播
 */
public class RecomUserBean {
    public String id;
    public String avatar;
    public String user_nicename;
}
