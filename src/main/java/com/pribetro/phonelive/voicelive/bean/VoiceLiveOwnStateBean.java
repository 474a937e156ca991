/*
 * The current user's voice room state, held in static fields shared across the whole process.
 */
package com.pribetro.phonelive.voicelive.bean;

/**
 * 自己在语聊房中的状态
 */
public class VoiceLiveOwnStateBean {
    /**
     * 1 主播 2 管理员 3 观众
     */
    public static int OwnIdentity;
    public static int mSocketUserType;
    public static boolean IsMike;
    public static boolean PROHIBIT;
    public static int MICID;
}
