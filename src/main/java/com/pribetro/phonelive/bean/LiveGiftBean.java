/*
 * Gift entry such as those in the config's giftlist: id, type, name, coin cost and icon, plus an
 * swf field. The name, cost and icon are public fields with getters only, while id, type and swf
 * are private with setters.
 */
package com.pribetro.phonelive.bean;

public class LiveGiftBean {

    private String id;
    private int type;
    public String giftname;
    public int needcoin;
    public String gifticon;
    private String swf;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGiftname() {
        return giftname;
    }

    public int getNeedcoin() {
        return needcoin;
    }

    public String getGifticon() {
        return gifticon;
    }

    public String getSwf() {
        return swf;
    }

    public void setSwf(String swf) {
        this.swf = swf;
    }
}
