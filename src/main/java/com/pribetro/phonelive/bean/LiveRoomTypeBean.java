package com.pribetro.phonelive.bean;

/**
 * 房间类型: 0 普通房间, 1 密码房间
 */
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
