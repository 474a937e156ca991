/*
 * Private chat with one user inside the voice room, shown as a 400dp bottom sheet. It loads the
 * chat history, appends every line to one TextView, and sends new messages. It registers itself
 * with the hosting VoiceLiveActivity on creation and unregisters on destroy, so it only works
 * inside that activity. Its arguments must be set before it is shown, since onActivityCreated
 * reads them directly.
 */
package com.pribetro.phonelive.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.utils.DpUtil;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;

/**
 * 直播间私信，参数 "userBean" 对方，"follow" 是否已关注
 */
public class LiveChatRoomDialogFragment extends AbsDialogFragment {

    private UserBean mToUser;
    private ScrollView mScrollView;
    private TextView mTvChat;
    private EditText mEtContent;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_chat_room;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // ADJUST_RESIZE lets the keyboard shrink the window so the input row stays visible. The
        // fixed 400dp height replaces the base class's wrap-content height.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DpUtil.dp2px(400));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((VoiceLiveActivity) getActivity()).setChatRoomOpened(this, true);
        // Must be set before any addLine call, because every line not sent by the current user is
        // labelled with this user's nickname.
        mToUser = getArguments().getParcelable("userBean");
        boolean follow = getArguments().getBoolean("follow");
        ((TextView) mRootView.findViewById(R.id.tvTitle)).setText(mToUser.getUserNiceName() + (follow ? "（已关注）" : ""));
        mScrollView = mRootView.findViewById(R.id.scrollView);
        mTvChat = mRootView.findViewById(R.id.tvChat);
        mEtContent = mRootView.findViewById(R.id.etContent);
        mRootView.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // History is loaded once per creation; each info element is a JSON object with uid and
        // content, appended in the order the server returns, then the view scrolls to the end.
        HttpUtil.getChatList(mToUser.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                for (String s : info) {
                    JSONObject obj = JSON.parseObject(s);
                    addLine(obj.getString("uid"), obj.getString("content"));
                }
                scrollToBottom();
            }
        });
    }

    private void send() {
        // Trimmed, so input made only of whitespace sends nothing.
        final String content = mEtContent.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }
        HttpUtil.sendChat(mToUser.getId(), content, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The line is shown only after the server returns code 0, echoing the sent text
                // locally instead of reloading the history; on any other code the input keeps the
                // text.
                if (code == 0) {
                    mEtContent.setText("");
                    addLine(AppConfig.getInstance().getUid(), content);
                    scrollToBottom();
                }
            }
        });
    }

    private void addLine(String uid, String content) {
        // Lines whose uid equals the current uid are labelled 我, and all others get the peer's
        // nickname; for example, own uid with content hi appends 我：hi.
        String name = uid.equals(AppConfig.getInstance().getUid()) ? "我" : mToUser.getUserNiceName();
        mTvChat.append(name + "：" + content + "\n");
    }

    public void scrollToBottom() {
        // Posted so the scroll runs after the TextView has laid out the appended text; scrolling
        // at once could stop short of the new last line.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Tells the activity the chat is closed before the base teardown; getActivity must still be
     * the VoiceLiveActivity at this point.
     */
    @Override
    public void onDestroy() {
        ((VoiceLiveActivity) getActivity()).setChatRoomOpened(this, false);
        super.onDestroy();
    }
}
