/*
 * Empty class that holds no state.
 */
package com.pribetro.phonelive.bean;

public class PKInfo {
}
