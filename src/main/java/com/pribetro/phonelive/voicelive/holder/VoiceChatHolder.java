package com.pribetro.phonelive.voicelive.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.LiveChatBean;
import com.pribetro.phonelive.views.AbsViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 语聊房公屏聊天
 */
public class VoiceChatHolder extends AbsViewHolder {

    private RecyclerView mRecyclerView;
    private List<LiveChatBean> mList;
    private ChatAdapter mAdapter;

    public VoiceChatHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_voice_chat;
    }

    @Override
    public void init() {
        mList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.rvVoiceChat);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ChatAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    public void insertChat(LiveChatBean bean) {
        mList.add(bean);
        mAdapter.notifyItemInserted(mList.size() - 1);
        mRecyclerView.scrollToPosition(mList.size() - 1);
    }

    private static String getText(LiveChatBean bean) {
        if (bean.getType() == 1) {
            return bean.getContent();
        }
        if (!TextUtils.isEmpty(bean.getLiveNiceName())) {
            return bean.getUserNiceName() + " 送给 " + bean.getLiveNiceName() + " " + bean.getContent();
        }
        return bean.getUserNiceName() + "：" + bean.getContent();
    }

    private class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(13);
            textView.setPadding(0, 4, 0, 4);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LiveChatBean bean = mList.get(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(getText(bean));
            if (bean.getTextColor() != 0) {
                textView.setTextColor(bean.getTextColor());
            } else {
                textView.setTextColor(bean.getType() == 1 ? 0xFFFFD54F : 0xFFFFFFFF);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
