/*
 * Base for bottom-sheet dialogs: onCreateDialog inflates the subclass layout into mRootView and
 * wraps it in a Dialog with the subclass's style and cancel setting, then sizes the window.
 * Subclasses fill their views in onActivityCreated, which runs after the dialog has been created,
 * so mRootView and mContext are set by then.
 */
package com.pribetro.phonelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pribetro.phonelive.R;

public abstract class AbsDialogFragment extends DialogFragment {

    protected Context mContext;
    protected View mRootView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated with no parent, so the layout's root params are ignored and the window size
        // comes from setWindowAttributes.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        // One flag controls both the back key and a tap outside the dialog.
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    protected abstract int getLayoutId();

    /**
     * 默认从底部弹出、可取消
     */
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    protected boolean canCancel() {
        return true;
    }

    /**
     * Default is full width, content height, pinned to the bottom edge.
     */
    protected void setWindowAttributes(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
