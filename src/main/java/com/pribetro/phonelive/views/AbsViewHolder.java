/*
 * Base of every view holder here. The constructor passes args to processArguments, inflates
 * getLayoutId() without attaching it, then calls init, so subclasses already have their arguments
 * in init. These hooks run inside the base constructor, so a value set there to a subclass field
 * that has its own initialiser is overwritten once that initialiser runs. Attaching to the parent
 * is a separate step through addToParent and removeFromParent.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.phonelive.interfaces.LifeCycleListener;

public abstract class AbsViewHolder {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;

    public AbsViewHolder(Context context, ViewGroup parentView, Object... args) {
        // Runs before mContext and mParentView are set, so processArguments cannot use them.
        processArguments(args);
        mContext = context;
        mParentView = parentView;
        // false takes layout params from the parent without adding the view to it.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    protected void processArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    public abstract void init();

    protected View findViewById(int res) {
        return mContentView.findViewById(res);
    }

    public View getContentView() {
        return mContentView;
    }

    public void addToParent() {
        // Skips adding when there is no parent or the view is already attached somewhere.
        if (mParentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void removeFromParent() {
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
    }

    public LifeCycleListener getLifeCycleListener() {
        return null;
    }

    public void release() {
    }
}
