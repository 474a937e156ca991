/*
 * One mic seat entry, all strings; the gift code treats micid "0" as the host seat.
 */
package com.pribetro.phonelive.voicelive.bean;

public class MiclistsBean {

    public String code;
    public String msg;
    public String action;
    public String id;
    public String micid;
    public String avatar_thumb;
    public String user_nicename;
    public String openmike;
    public String sex;
    public String type;
}
