/*
 * Plain data holder for a CP ring coupon: id, icon, name, coin price and length, all kept as
 * strings as received.
 */
package com.pribetro.phonelive.bean;

/**
 * CP戒指券，cp_length 为天数
 */
public class CouponBean {

    public String id;
    public String cp_icon;
    public String cp_name;
    public String cp_coin;
    public String cp_length;

    public String getId() {
        return id;
    }

    public String getCp_icon() {
        return cp_icon;
    }

    public String getCp_name() {
        return cp_name;
    }

    public String getCp_coin() {
        return cp_coin;
    }

    public String getCp_length() {
        return cp_length;
    }
}
