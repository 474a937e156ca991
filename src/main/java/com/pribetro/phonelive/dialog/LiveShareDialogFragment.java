/*
 * Shows one button per share target. A tap passes that target's type key to the listener and
 * closes the dialog.
 */
package com.pribetro.phonelive.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pribetro.phonelive.R;

/**
 * 分享直播间，link 为复制邀请链接
 */
public class LiveShareDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private ActionListener mActionListener;

    public interface ActionListener {
        void onItemClick(String type);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_buttons;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // types and names are parallel arrays: index i pairs a type key with its label, so both
        // must stay the same length and order.
        String[] types = {"wx", "wchat", "qq", "qzone", "link"};
        String[] names = {"微信", "朋友圈", "QQ", "QQ空间", "链接"};
        for (int i = 0; i < types.length; i++) {
            Button button = new Button(mContext);
            button.setText(names[i]);
            // The tag carries the type key to onClick, so one listener serves all buttons.
            button.setTag(types[i]);
            button.setOnClickListener(this);
            ((ViewGroup) mRootView).addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before any tap; the dialog closes after the callback returns.
        mActionListener.onItemClick((String) v.getTag());
        dismiss();
    }
}
