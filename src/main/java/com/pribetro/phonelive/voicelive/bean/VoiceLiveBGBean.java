/*
 * One room background: ChoiceBGActivity compares its id with the current one and returns thumb as
 * URL.
 */
package com.pribetro.phonelive.voicelive.bean;

public class VoiceLiveBGBean {

    private String id;
    public String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }
}
