package com.pribetro.phonelive.voicelive.bean;

/**
 * 礼物的接收人
 */
public class VoiceGiftBean {

    public String id;
    public String user_nicename;
}
