/*
 * Manages eight mic seats. init inflates one seat view per slot into the root ViewGroup, and the
 * parallel arrays mSeatViews and mSeats map index i to micid i + 1. Occupants arrive through
 * getMiclistData, and sealed micids arrive as strings through IsCloseMike or CloseMike; each
 * updates state and then redraws through showSeat. Seat taps go to VoiceLiveActivity depending on
 * occupancy and the static OwnIdentity. getUpDawnMike keeps the local RTC stream muted whenever
 * the user is off the mic or prohibited.
 */
package com.pribetro.phonelive.voicelive.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.views.AbsViewHolder;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveOwnStateBean;
import com.wushuangtech.wstechapi.TTTRtcEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VoiceLiveViewHolder extends AbsViewHolder {

    private View[] mSeatViews;
    private MiclistsBean[] mSeats;
    /**
     * Holds sealed micids as strings such as "3"; contains and remove compare by String equality,
     * so "3" and "03" are different entries.
     */
    private List<String> mSealmic;

    public VoiceLiveViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_voice_live;
    }

    @Override
    public void init() {
        mSeatViews = new View[8];
        mSeats = new MiclistsBean[8];
        mSealmic = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            mSeatViews[i] = LayoutInflater.from(mContext).inflate(R.layout.item_voice_seat, (ViewGroup) mContentView, false);
            ((ViewGroup) mContentView).addView(mSeatViews[i]);
            // Captured per iteration so that each listener reports its own 1-based micid; for
            // example, i = 0 gives micid 1.
            final int micid = i + 1;
            mSeatViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSeatClick(micid);
                }
            });
            // mSeats is still all null at this point, so every seat first renders as an empty
            // numbered slot.
            showSeat(i);
        }
    }

    //有人：资料卡；空位：主播和管理员封麦/解封，其他人上麦
    private void onSeatClick(int micid) {
        VoiceLiveActivity activity = (VoiceLiveActivity) mContext;
        // micid is 1-based, so micid 1 reads mSeats[0].
        MiclistsBean bean = mSeats[micid - 1];
        if (bean != null) {
            activity.showUserDialog(bean.id, false, String.valueOf(micid));
        } else if (VoiceLiveOwnStateBean.OwnIdentity != 3) {
            activity.closeMike(micid, mSealmic.contains(String.valueOf(micid)) ? 0 : 1);
        } else {
            // Identity 3 on an empty seat asks to go up onto that mic as the current user.
            activity.getUpDawnMike(1, micid, AppConfig.getInstance().getUid());
        }
    }

    public void getMiclistData(List<MiclistsBean> list) {
        // Cleared first, so seats missing from the new list become empty. Each micid must parse to
        // 1..8 or indexing throws; for example, "3" lands in mSeats[2].
        Arrays.fill(mSeats, null);
        for (MiclistsBean bean : list) {
            mSeats[Integer.parseInt(bean.micid) - 1] = bean;
        }
        showAll();
    }

    public void IsCloseMike(List<String> sealmic) {
        // Adopts the given list as is; later CloseMike calls add to and remove from this same
        // list.
        mSealmic = sealmic;
        showAll();
    }

    //type 1 封麦 0 解封，封麦时麦上的人下麦
    public void CloseMike(MiclistsBean bean) {
        int index = Integer.parseInt(bean.micid) - 1;
        // Removed unconditionally: type "1" then adds the id back exactly once, and any other type
        // leaves the seat unsealed.
        mSealmic.remove(bean.micid);
        if ("1".equals(bean.type)) {
            mSealmic.add(bean.micid);
            // If the current user sits on the seat being sealed, they are marked off-mic and muted
            // through getUpDawnMike before the seat is cleared.
            if (mSeats[index] != null && mSeats[index].id.equals(AppConfig.getInstance().getUid())) {
                VoiceLiveOwnStateBean.IsMike = false;
                getUpDawnMike();
            }
            mSeats[index] = null;
        }
        showSeat(index);
    }

    public void MikeVolume(String uid, int volume) {
        for (int i = 0; i < 8; i++) {
            // Matches by user id across all eight seats. The pink highlight marks volume above
            // zero, and the dim color marks silence.
            if (mSeats[i] != null && uid.equals(mSeats[i].id)) {
                mSeatViews[i].findViewById(R.id.ivSeatAvatar).setBackgroundColor(volume > 0 ? 0xFFFF5E9B : 0x55FFFFFF);
            }
        }
    }

    public void setDongtu(int micId, String url) {
        // micId is 1-based here as well; the image stays visible until showSeat empties the seat.
        ImageView iv = (ImageView) mSeatViews[micId - 1].findViewById(R.id.ivSeatDongtu);
        ImgLoader.display(url, iv);
        iv.setVisibility(View.VISIBLE);
    }

    //上下麦后：不在麦上或闭麦时不发声
    public void getUpDawnMike() {
        // Leaving the mic resets PROHIBIT, so the next time the user goes up, they start unmuted.
        if (!VoiceLiveOwnStateBean.IsMike) {
            VoiceLiveOwnStateBean.PROHIBIT = false;
        }
        // Mutes when the user is off the mic or prohibited. For example, IsMike true with PROHIBIT
        // false unmutes; IsMike false always mutes.
        TTTRtcEngine.getInstance().muteLocalAudioStream(!VoiceLiveOwnStateBean.IsMike || VoiceLiveOwnStateBean.PROHIBIT);
    }

    private void showAll() {
        for (int i = 0; i < 8; i++) {
            showSeat(i);
        }
    }

    private void showSeat(int index) {
        View seat = mSeatViews[index];
        MiclistsBean bean = mSeats[index];
        ImageView avatar = seat.findViewById(R.id.ivSeatAvatar);
        TextView name = seat.findViewById(R.id.tvSeatName);
        if (bean != null) {
            ImgLoader.displayAvatar(bean.avatar_thumb, avatar);
            // An openmike of "0" appends the muted marker to the nickname.
            name.setText("0".equals(bean.openmike) ? bean.user_nicename + "(静音)" : bean.user_nicename);
        } else {
            // Cancels any pending avatar load, so a late result cannot refill an emptied seat.
            Glide.clear(avatar);
            avatar.setBackgroundColor(0x55FFFFFF);
            // Empty seats show "已封" when sealed and the seat number otherwise; for example, index
            // 2 shows "3号麦".
            name.setText(mSealmic.contains(String.valueOf(index + 1)) ? "已封" : (index + 1) + "号麦");
            seat.findViewById(R.id.ivSeatDongtu).setVisibility(View.GONE);
        }
    }
}
