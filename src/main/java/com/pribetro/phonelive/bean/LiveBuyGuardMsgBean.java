/*
 * Empty class with no fields or behaviour.
 */
package com.pribetro.phonelive.bean;

public class LiveBuyGuardMsgBean {
}
