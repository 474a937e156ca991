/*
 * Generic single-method callback; GifCacheUtil passes it the cached File, or null on failure.
 */
package com.pribetro.phonelive.interfaces;

public abstract class CommonCallback<T> {
    public abstract void callback(T bean);
}
