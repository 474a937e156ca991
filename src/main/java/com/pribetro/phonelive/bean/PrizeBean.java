/*
 * Pairs a gift name with its count, both kept as strings.
 */
package com.pribetro.phonelive.bean;

public class PrizeBean {

    public String giftname;
    public String nums;

    public String getGiftname() {
        return giftname;
    }

    public String getNums() {
        return nums;
    }
}
