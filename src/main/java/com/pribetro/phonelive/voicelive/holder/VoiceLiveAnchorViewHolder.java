package com.pribetro.phonelive.voicelive.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.views.AbsViewHolder;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveOwnStateBean;
import com.wushuangtech.wstechapi.TTTRtcEngine;

/**
 * 语聊房底部：发言、自己的麦、礼物、游戏、更多
 */
public class VoiceLiveAnchorViewHolder extends AbsViewHolder implements View.OnClickListener {

    private TextView tvVoiceOwnMike;

    public VoiceLiveAnchorViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_voice_live_anchor;
    }

    @Override
    public void init() {
        tvVoiceOwnMike = (TextView) findViewById(R.id.tvVoiceOwnMike);
        tvVoiceOwnMike.setOnClickListener(this);
        findViewById(R.id.tvVoiceChatInput).setOnClickListener(this);
        findViewById(R.id.tvVoiceGift).setOnClickListener(this);
        findViewById(R.id.tvVoiceGame).setOnClickListener(this);
        findViewById(R.id.tvVoiceMore).setOnClickListener(this);
        getMikeState();
    }

    @Override
    public void onClick(View v) {
        VoiceLiveActivity activity = (VoiceLiveActivity) mContext;
        int id = v.getId();
        if (id == R.id.tvVoiceChatInput) {
            activity.openChatWindow("");
        } else if (id == R.id.tvVoiceOwnMike) {
            activity.stopSpeakOwn(VoiceLiveOwnStateBean.PROHIBIT ? 0 : 1);
        } else if (id == R.id.tvVoiceGift) {
            activity.getGift();
        } else if (id == R.id.tvVoiceGame) {
            activity.openLiveGameDialog();
        } else if (id == R.id.tvVoiceMore) {
            activity.getVoiceLiveMore();
        }
    }

    //主播或在麦上时显示自己的麦
    public void getMikeState() {
        boolean show = VoiceLiveOwnStateBean.OwnIdentity == 1 || VoiceLiveOwnStateBean.IsMike;
        tvVoiceOwnMike.setVisibility(show ? View.VISIBLE : View.GONE);
        tvVoiceOwnMike.setText(VoiceLiveOwnStateBean.PROHIBIT ? "开麦" : "闭麦");
    }

    //自己闭麦/开麦的结果
    public void getStopSpeakOwn(MiclistsBean bean) {
        VoiceLiveOwnStateBean.PROHIBIT = "0".equals(bean.openmike);
        TTTRtcEngine.getInstance().muteLocalAudioStream(VoiceLiveOwnStateBean.PROHIBIT);
        getMikeState();
    }
}
