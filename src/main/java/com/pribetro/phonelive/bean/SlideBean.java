/*
 * Carries an image address and a target address for one slide, both public with getters.
 */
package com.pribetro.phonelive.bean;

/**
 * 首页轮播图
 */
public class SlideBean {
    public String slide_pic;
    public String slide_url;

    public String getSlide_pic() {
        return slide_pic;
    }

    public String getSlide_url() {
        return slide_url;
    }
}
