/*
 * Holds one int, myGuardType, exposed through a getter.
 */
package com.pribetro.phonelive.bean;

public class LiveGuardInfo {

    public int myGuardType;

    public int getMyGuardType() {
        return myGuardType;
    }
}
