/*
 * Base for main-screen pages: adds a no-op loadData hook, a one-shot first-load flag, and a list
 * wrapper around the lifecycle listener from AbsViewHolder.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.ViewGroup;

import com.pribetro.phonelive.interfaces.LifeCycleListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsMainViewHolder extends AbsViewHolder {

    private boolean mFirstLoadData = true;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void loadData() {
    }

    /**
     * 只在第一次调用时返回true
     */
    protected boolean isFirstLoadData() {
        // Successive calls return true, false, false, and so on.
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    /**
     * Builds a new list on each call: empty when getLifeCycleListener returns null, otherwise
     * holding that single listener.
     */
    public List<LifeCycleListener> getLifeCycleListenerList() {
        List<LifeCycleListener> list = new ArrayList<>();
        if (getLifeCycleListener() != null) {
            list.add(getLifeCycleListener());
        }
        return list;
    }
}
