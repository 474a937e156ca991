package com.pribetro.phonelive.voicelive.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.views.AbsViewHolder;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveOwnStateBean;
import com.wushuangtech.wstechapi.TTTRtcEngine;

import java.util.Arrays;
import java.util.List;

/**
 * 语聊房的 8 个麦位
 */
public class VoiceLiveViewHolder extends AbsViewHolder {

    private static final int SEAT_COUNT = 8;
    private View[] mSeatViews;
    private MiclistsBean[] mSeats;
    private boolean[] mSealed;

    public VoiceLiveViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_voice_live;
    }

    @Override
    public void init() {
        mSeatViews = new View[SEAT_COUNT];
        mSeats = new MiclistsBean[SEAT_COUNT];
        mSealed = new boolean[SEAT_COUNT];
        LinearLayout row1 = (LinearLayout) findViewById(R.id.llSeatRow1);
        LinearLayout row2 = (LinearLayout) findViewById(R.id.llSeatRow2);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < SEAT_COUNT; i++) {
            LinearLayout row = i < SEAT_COUNT / 2 ? row1 : row2;
            View seat = inflater.inflate(R.layout.item_voice_seat, row, false);
            row.addView(seat);
            mSeatViews[i] = seat;
            final int index = i;
            seat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSeatClick(index);
                }
            });
            showSeat(i);
        }
    }

    private void onSeatClick(int index) {
        VoiceLiveActivity activity = (VoiceLiveActivity) mContext;
        int micid = index + 1;
        MiclistsBean bean = mSeats[index];
        if (bean != null) {
            activity.showUserDialog(bean.id, false, String.valueOf(micid));
        } else if (VoiceLiveOwnStateBean.OwnIdentity == 1 || VoiceLiveOwnStateBean.OwnIdentity == 2) {
            activity.closeMike(micid, mSealed[index] ? 0 : 1);
        } else if (mSealed[index]) {
            ToastUtil.show("该麦位已被封");
        } else if (!VoiceLiveOwnStateBean.IsMike) {
            activity.getUpDawnMike(1, micid, AppConfig.getInstance().getUid());
        }
    }

    //所有麦位上的用户
    public void getMiclistData(List<MiclistsBean> list) {
        Arrays.fill(mSeats, null);
        if (list != null) {
            for (MiclistsBean bean : list) {
                int index = getIndex(bean.micid);
                if (index >= 0) {
                    mSeats[index] = bean;
                }
            }
        }
        showAll();
    }

    //被封的麦位
    public void IsCloseMike(List<String> sealmic) {
        Arrays.fill(mSealed, false);
        if (sealmic != null) {
            for (String micid : sealmic) {
                int index = getIndex(micid);
                if (index >= 0) {
                    mSealed[index] = true;
                }
            }
        }
        showAll();
    }

    //封麦 type 1，解封 type 0；封麦时麦上的人被请下麦
    public void CloseMike(MiclistsBean bean) {
        int index = getIndex(bean.micid);
        if (index < 0) {
            return;
        }
        mSealed[index] = "1".equals(bean.type);
        if (mSealed[index] && mSeats[index] != null) {
            if (mSeats[index].id != null && mSeats[index].id.equals(AppConfig.getInstance().getUid())) {
                VoiceLiveOwnStateBean.IsMike = false;
                getUpDawnMike();
            }
            mSeats[index] = null;
        }
        showSeat(index);
    }

    //说话的麦位显示光圈
    public void MikeVolume(String uid, int volume) {
        for (int i = 0; i < SEAT_COUNT; i++) {
            if (mSeats[i] != null && uid.equals(mSeats[i].id)) {
                mSeatViews[i].findViewById(R.id.vSeatWave).setVisibility(volume > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    public void setDongtu(int micId, String url) {
        int index = micId - 1;
        if (index < 0 || index >= SEAT_COUNT || mSeats[index] == null) {
            return;
        }
        ImageView iv = (ImageView) mSeatViews[index].findViewById(R.id.ivSeatDongtu);
        ImgLoader.display(url, iv);
        iv.setVisibility(View.VISIBLE);
    }

    //上下麦后自己的状态：不在麦上时不发声，新上麦时是开麦的
    public void getUpDawnMike() {
        if (!VoiceLiveOwnStateBean.IsMike) {
            VoiceLiveOwnStateBean.PROHIBIT = false;
        }
        TTTRtcEngine.getInstance().muteLocalAudioStream(!VoiceLiveOwnStateBean.IsMike || VoiceLiveOwnStateBean.PROHIBIT);
    }

    private int getIndex(String micid) {
        try {
            int index = Integer.parseInt(micid) - 1;
            return index >= 0 && index < SEAT_COUNT ? index : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    private void showAll() {
        for (int i = 0; i < SEAT_COUNT; i++) {
            showSeat(i);
        }
    }

    private void showSeat(int index) {
        View seat = mSeatViews[index];
        MiclistsBean bean = mSeats[index];
        ImageView avatar = (ImageView) seat.findViewById(R.id.ivSeatAvatar);
        TextView name = (TextView) seat.findViewById(R.id.tvSeatName);
        if (bean != null) {
            ImgLoader.displayAvatar(bean.avatar_thumb, avatar);
            name.setText(bean.user_nicename);
        } else {
            Glide.clear(avatar);
            avatar.setImageDrawable(null);
            name.setText((index + 1) + "号麦");
            seat.findViewById(R.id.vSeatWave).setVisibility(View.INVISIBLE);
            seat.findViewById(R.id.ivSeatDongtu).setVisibility(View.GONE);
        }
        seat.findViewById(R.id.tvSeatLock).setVisibility(bean == null && mSealed[index] ? View.VISIBLE : View.GONE);
        seat.findViewById(R.id.tvSeatMute).setVisibility(bean != null && "0".equals(bean.openmike) ? View.VISIBLE : View.GONE);
    }
}
