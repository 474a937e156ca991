/*
 * Drives the voice room's bottom control bar. init registers five buttons with onClick, which
 * casts the context to VoiceLiveActivity and forwards each tap to it, so the holder only works
 * inside that activity. The mic button's visibility and label come from the static fields of
 * VoiceLiveOwnStateBean. getStopSpeakOwn rewrites PROHIBIT from a seat bean, mutes or unmutes the
 * local RTC audio stream to match, and redraws the button through getMikeState.
 */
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
        for (int id : new int[]{R.id.tvVoiceChatInput, R.id.tvVoiceOwnMike, R.id.tvVoiceGift, R.id.tvVoiceGame, R.id.tvVoiceMore}) {
            findViewById(id).setOnClickListener(this);
        }
        getMikeState();
    }

    @Override
    public void onClick(View v) {
        VoiceLiveActivity activity = (VoiceLiveActivity) mContext;
        int id = v.getId();
        if (id == R.id.tvVoiceChatInput) {
            activity.openChatWindow("");
        } else if (id == R.id.tvVoiceOwnMike) {
            // Sends 0 while PROHIBIT is true and 1 otherwise, so the request always asks for the
            // opposite of the current mic state.
            activity.stopSpeakOwn(VoiceLiveOwnStateBean.PROHIBIT ? 0 : 1);
        } else if (id == R.id.tvVoiceGift) {
            activity.getGift();
        } else if (id == R.id.tvVoiceGame) {
            activity.openLiveGameDialog();
        } else {
            activity.getVoiceLiveMore();
        }
    }

    public void getMikeState() {
        // The mic button is visible for identity 1 or whenever the user holds a seat, and GONE
        // otherwise.
        boolean show = VoiceLiveOwnStateBean.OwnIdentity == 1 || VoiceLiveOwnStateBean.IsMike;
        tvVoiceOwnMike.setVisibility(show ? View.VISIBLE : View.GONE);
        tvVoiceOwnMike.setText(VoiceLiveOwnStateBean.PROHIBIT ? "开麦" : "闭麦");
    }

    public void getStopSpeakOwn(MiclistsBean bean) {
        // An openmike of "0" sets PROHIBIT to true; any other value, including null, sets it to
        // false. The mute call and the redraw then follow the new flag.
        VoiceLiveOwnStateBean.PROHIBIT = "0".equals(bean.openmike);
        TTTRtcEngine.getInstance().muteLocalAudioStream(VoiceLiveOwnStateBean.PROHIBIT);
        getMikeState();
    }
}
