/*
 * Holds no fields, so an instance signals only by its type.
 */
package com.pribetro.phonelive.event;

public class CoinChangeEvent {
}
