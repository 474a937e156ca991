package com.pribetro.phonelive.bean;

public class LiveGuardInfo {

    private int myGuardType;

    public int getMyGuardType() {
        return myGuardType;
    }

    public void setMyGuardType(int myGuardType) {
        this.myGuardType = myGuardType;
    }
}
