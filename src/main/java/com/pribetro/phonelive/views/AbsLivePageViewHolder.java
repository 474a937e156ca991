/*
 * Base for in-room panels that are shown and hidden by toggling the content view's visibility.
 * show() also calls the loadData hook, so a subclass fetches each time its panel opens unless it
 * guards against that.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbsLivePageViewHolder extends AbsViewHolder {

    public AbsLivePageViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public void show() {
        mContentView.setVisibility(View.VISIBLE);
        loadData();
    }

    protected void loadData() {
    }

    public boolean isShowed() {
        return mContentView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        // GONE also frees the panel's layout space, and isShowed then returns false.
        mContentView.setVisibility(View.GONE);
    }
}
