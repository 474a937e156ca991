/*
 * Generic list click callback that receives the clicked item and its position.
 */
package com.pribetro.phonelive.interfaces;

public interface OnItemClickListener<T> {
    void onItemClick(T bean, int position);
}
