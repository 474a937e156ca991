/*
 * Base activity whose onCreate sets the layout from getLayoutId and then calls the main hook, so
 * subclasses do their setup in main and can already find their views. It also passes activity
 * lifecycle events on to registered LifeCycleListener objects: resume and pause after the
 * superclass call, destroy before it, and after destroy the list is emptied.
 */
package com.pribetro.phonelive.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.interfaces.LifeCycleListener;
import com.pribetro.phonelive.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsActivity extends AppCompatActivity {

    protected Context mContext;
    protected List<LifeCycleListener> mLifeCycleListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout has to be set before main runs so that findViewById in subclasses finds the
        // views.
        setContentView(getLayoutId());
        main();
    }

    protected abstract int getLayoutId();

    protected void main() {
    }

    protected boolean isStatusBarWhite() {
        return false;
    }

    public void addLifeCycleListener(LifeCycleListener listener) {
        if (listener != null) {
            mLifeCycleListeners.add(listener);
        }
    }

    public void addAllLifeCycleListener(List<LifeCycleListener> listeners) {
        // Adds every entry exactly as given, with no null filtering, unlike addLifeCycleListener.
        mLifeCycleListeners.addAll(listeners);
    }

    /**
     * 复制到剪贴板
     */
    public void copyLink(String link) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", link));
        ToastUtil.show(R.string.copy_success);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifeCycleListener listener : mLifeCycleListeners) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (LifeCycleListener listener : mLifeCycleListeners) {
            listener.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners hear onDestroy while the activity is still intact, then the list is cleared so
        // none of them is held after destruction.
        for (LifeCycleListener listener : mLifeCycleListeners) {
            listener.onDestroy();
        }
        mLifeCycleListeners.clear();
        super.onDestroy();
    }
}
