/*
 * name is the label text, voice holds its rooms, and select is the flag TypeLableAdapter toggles.
 */
package com.pribetro.phonelive.bean;

import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;

import java.util.List;

/**
 * 首页声聊分类标签及其房间
 */
public class TypeLableBean {
    public String name;
    public List<VoiceLiveListBean> voice;
    public boolean select;
}
