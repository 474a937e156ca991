/*
 * Immutable pair of an id and a display name, set once in the constructor.
 */
package com.pribetro.phonelive.bean;

public class LiveRoomTypeBean {

    private int id;
    private String name;

    public LiveRoomTypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
