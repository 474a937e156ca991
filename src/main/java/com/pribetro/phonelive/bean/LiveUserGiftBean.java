/*
 * Bare data holder with public id and avatar strings.
 */
package com.pribetro.phonelive.bean;

public class LiveUserGiftBean {

    public String id;
    public String avatar;
}
