/*
 * Renders the voice room's scrolling chat feed. Each insertChat call builds one TextView from a
 * LiveChatBean, appends it to the LinearLayout bound in init, and scrolls the root ScrollView to
 * the bottom. init must run before insertChat, because it binds both views that insertChat uses.
 */
package com.pribetro.phonelive.voicelive.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.LiveChatBean;
import com.pribetro.phonelive.views.AbsViewHolder;

public class VoiceChatHolder extends AbsViewHolder {

    private ScrollView svVoiceChat;
    private LinearLayout llVoiceChat;

    public VoiceChatHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_voice_chat;
    }

    @Override
    public void init() {
        svVoiceChat = (ScrollView) mContentView;
        llVoiceChat = (LinearLayout) findViewById(R.id.llVoiceChat);
    }

    public void insertChat(LiveChatBean bean) {
        TextView textView = new TextView(mContext);
        // Type 1 shows the content alone. For other types, a non-empty live nickname selects the
        // "sender 送给 receiver content" form, and an empty one falls back to "name：content".
        if (bean.getType() == 1) {
            textView.setText(bean.getContent());
        } else if (!TextUtils.isEmpty(bean.getLiveNiceName())) {
            textView.setText(bean.getUserNiceName() + " 送给 " + bean.getLiveNiceName() + " " + bean.getContent());
        } else {
            textView.setText(bean.getUserNiceName() + "：" + bean.getContent());
        }
        int color = bean.getType() == 1 ? 0xFFFFD54F : 0xFFFFFFFF;
        // A non-zero color on the bean always wins. Zero falls back to amber for type 1 and to
        // white for every other type.
        textView.setTextColor(bean.getTextColor() != 0 ? bean.getTextColor() : color);
        llVoiceChat.addView(textView);
        // The scroll is posted so that it runs after the new child has been laid out; scrolling
        // immediately could stop short of the line just added.
        svVoiceChat.post(new Runnable() {
            @Override
            public void run() {
                svVoiceChat.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
