/*
 * Pairs a user id with a nickname, both kept as strings.
 */
package com.pribetro.phonelive.voicelive.bean;

public class VoiceGiftBean {

    public String id;
    public String user_nicename;
}
