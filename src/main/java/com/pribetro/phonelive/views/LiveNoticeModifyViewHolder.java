/*
 * Editor panel for the room notice. show(String) fills in the current text and opens the panel;
 * the save button sends the trimmed text through HttpUtil.uptVoiceField. The server message is
 * toasted on each response. Only when code is 0 does the listener receive the new notice and the
 * panel hide, so a failed save leaves the text in the editor.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.utils.ToastUtil;

public class LiveNoticeModifyViewHolder extends AbsLivePageViewHolder implements View.OnClickListener {

    private String mLiveUid;
    private EditText etNoticeContent;
    private OnNoticeModifyListener mOnNoticeModifyListener;

    public LiveNoticeModifyViewHolder(Context context, ViewGroup parentView, String liveUid) {
        super(context, parentView, liveUid);
    }

    @Override
    protected void processArguments(Object... args) {
        // Runs in the base constructor before init; the field has no initialiser, so the value is
        // kept.
        mLiveUid = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_notice_modify;
    }

    @Override
    public void init() {
        etNoticeContent = (EditText) findViewById(R.id.etNoticeContent);
        findViewById(R.id.tvNoticeSave).setOnClickListener(this);
    }

    public void setOnNoticeModifyListener(OnNoticeModifyListener onNoticeModifyListener) {
        mOnNoticeModifyListener = onNoticeModifyListener;
    }

    public void show(String notice) {
        etNoticeContent.setText(notice);
        // Calls the base show(), whose loadData hook does nothing here.
        show();
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so "  hi " is saved as "hi"; an empty notice is sent as well.
        final String notice = etNoticeContent.getText().toString().trim();
        HttpUtil.uptVoiceField(mLiveUid, 0, notice, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    // The listener must be set before saving, since it is called without a null
                    // check.
                    mOnNoticeModifyListener.onSuccess(notice);
                    hide();
                }
            }
        });
    }

    public interface OnNoticeModifyListener {
        void onSuccess(String notice);
    }
}
