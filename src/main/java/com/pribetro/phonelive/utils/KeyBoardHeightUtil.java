/*
 * Watches a root view's layout passes to report on-screen keyboard height changes to a
 * KeyBoardHeightChangeListener. start() registers it on the view tree observer and release()
 * unregisters it. Between those calls, each layout pass measures the space below the visible
 * window frame and calls the listener only when that height differs from the last reported one.
 */
package com.pribetro.phonelive.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pribetro.phonelive.interfaces.KeyBoardHeightChangeListener;

public class KeyBoardHeightUtil implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mRootView;
    private KeyBoardHeightChangeListener mListener;
    /**
     * Last reported height, starting at 0, so a first layout pass with no keyboard reports
     * nothing.
     */
    private int mLastHeight;

    public KeyBoardHeightUtil(Context context, View rootView, KeyBoardHeightChangeListener listener) {
        mRootView = rootView;
        mListener = listener;
    }

    public void start() {
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = mRootView.getRootView().getHeight();
        // Space hidden below the visible frame; e.g. a root height of 2000 with a visible bottom
        // of 1200 gives 800.
        int height = screenHeight - rect.bottom;
        //比屏幕五分之一还小的是导航栏，不是键盘
        if (height < screenHeight / 5) {
            height = 0;
        }
        // Reports changes only: going from 0 to 800 calls the listener with (1, 800), a repeated
        // 800 stays silent, and a later 0 reports (0, 0).
        if (height != mLastHeight) {
            mLastHeight = height;
            mListener.onKeyBoardHeightChanged(height > 0 ? 1 : 0, height);
        }
    }

    public void release() {
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
