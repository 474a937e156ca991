package com.pribetro.phonelive.voicelive.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.LiveEnterRoomBean;
import com.pribetro.phonelive.bean.LiveReceiveGiftBean;
import com.pribetro.phonelive.bean.LiveUserGiftBean;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.views.AbsViewHolder;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 语聊房顶部：主播信息、在线人数、火力值、公告、进房和礼物提示
 */
public class VoiceAnchorInformationViewHolder extends AbsViewHolder implements View.OnClickListener {

    private static final int BANNER_TIME = 3000;
    private ImageView ivAnchorAvatar, ivAnchorDongtu;
    private View vAnchorWave;
    private TextView tvAnchorName, tvRoomTitle, tvLock, tvAnchorMike, tvFollow, tvOnlineNum, tvFireValue,
            tvEnterBanner, tvGiftBanner;
    private ImageView[] ivOnline;
    private List<LiveUserGiftBean> mOnlineList;
    private String mAnchorId;
    private Runnable mHideEnter, mHideGift;

    public VoiceAnchorInformationViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_voice_anchor_info;
    }

    @Override
    public void init() {
        ivAnchorAvatar = (ImageView) findViewById(R.id.ivAnchorAvatar);
        ivAnchorDongtu = (ImageView) findViewById(R.id.ivAnchorDongtu);
        vAnchorWave = findViewById(R.id.vAnchorWave);
        tvAnchorName = (TextView) findViewById(R.id.tvAnchorName);
        tvRoomTitle = (TextView) findViewById(R.id.tvRoomTitle);
        tvLock = (TextView) findViewById(R.id.tvLock);
        tvAnchorMike = (TextView) findViewById(R.id.tvAnchorMike);
        tvFollow = (TextView) findViewById(R.id.tvFollow);
        tvOnlineNum = (TextView) findViewById(R.id.tvOnlineNum);
        tvFireValue = (TextView) findViewById(R.id.tvFireValue);
        tvEnterBanner = (TextView) findViewById(R.id.tvEnterBanner);
        tvGiftBanner = (TextView) findViewById(R.id.tvGiftBanner);
        ivOnline = new ImageView[]{(ImageView) findViewById(R.id.ivOnline0),
                (ImageView) findViewById(R.id.ivOnline1), (ImageView) findViewById(R.id.ivOnline2)};
        mOnlineList = new ArrayList<>();
        mHideEnter = new Runnable() {
            @Override
            public void run() {
                tvEnterBanner.setVisibility(View.GONE);
            }
        };
        mHideGift = new Runnable() {
            @Override
            public void run() {
                tvGiftBanner.setVisibility(View.GONE);
            }
        };
        ivAnchorAvatar.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvOnlineNum.setOnClickListener(this);
        findViewById(R.id.llOnline).setOnClickListener(this);
        tvFireValue.setOnClickListener(this);
        findViewById(R.id.tvNotice).setOnClickListener(this);
        findViewById(R.id.tvClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VoiceLiveActivity activity = (VoiceLiveActivity) mContext;
        int id = v.getId();
        if (id == R.id.ivAnchorAvatar) {
            activity.showUserDialog(mAnchorId, true, "0");
        } else if (id == R.id.tvFollow) {
            activity.attentionAnchor();
        } else if (id == R.id.tvOnlineNum || id == R.id.llOnline) {
            activity.showOnlineNumDialog();
        } else if (id == R.id.tvFireValue) {
            activity.showFireValueDialog();
        } else if (id == R.id.tvNotice) {
            activity.getNoticeDiaLog();
        } else if (id == R.id.tvClose) {
            activity.onCloseClick();
        }
    }

    //主播头像、昵称、房间标题
    public void hideHeadImage(String avatar, String name, String title, String anchorId) {
        mAnchorId = anchorId;
        ImgLoader.displayAvatar(avatar, ivAnchorAvatar);
        tvAnchorName.setText(name);
        tvRoomTitle.setText(title);
    }

    public void setLock(boolean lock) {
        tvLock.setVisibility(lock ? View.VISIBLE : View.GONE);
    }

    public void OnLineNumber(String nums) {
        tvOnlineNum.setText(nums);
    }

    public void setOnlieList(List<LiveUserGiftBean> list) {
        mOnlineList.clear();
        if (list != null) {
            mOnlineList.addAll(list);
        }
        showOnlineList();
    }

    //进房提示
    public void enterRoom(LiveEnterRoomBean bean) {
        tvEnterBanner.removeCallbacks(mHideEnter);
        tvEnterBanner.setText(bean.getUserBean().getUserNiceName() + " 进入了房间");
        tvEnterBanner.setVisibility(View.VISIBLE);
        tvEnterBanner.postDelayed(mHideEnter, BANNER_TIME);
    }

    //进房的用户加到在线头像里
    public void onEnterRoom(LiveEnterRoomBean bean) {
        UserBean u = bean.getUserBean();
        removeOnline(u.getId());
        LiveUserGiftBean user = new LiveUserGiftBean();
        user.setId(u.getId());
        user.setAvatar(u.getAvatarThumb() != null ? u.getAvatarThumb() : u.getAvatar());
        user.setUserNiceName(u.getUserNiceName());
        mOnlineList.add(0, user);
        showOnlineList();
    }

    public void leaveRoom(String uid) {
        removeOnline(uid);
        showOnlineList();
    }

    public void clearEnterRoom() {
        tvEnterBanner.removeCallbacks(mHideEnter);
        tvGiftBanner.removeCallbacks(mHideGift);
        tvEnterBanner.setVisibility(View.GONE);
        tvGiftBanner.setVisibility(View.GONE);
    }

    public void showGiftMessage(LiveReceiveGiftBean bean) {
        tvGiftBanner.removeCallbacks(mHideGift);
        tvGiftBanner.setText(bean.getUserNiceName() + " 送出 " + bean.getGiftCount() + "个 " + bean.getGiftName());
        tvGiftBanner.setVisibility(View.VISIBLE);
        tvGiftBanner.postDelayed(mHideGift, BANNER_TIME);
    }

    public void FireValue(String votes) {
        tvFireValue.setText("火力值 " + (votes == null ? "0" : votes));
    }

    //主播麦的状态 1 开 0 闭
    public void AnchorMike(int openmike) {
        tvAnchorMike.setText(openmike == 1 ? "开麦中" : "已闭麦");
    }

    public void setAttention(String isAttention) {
        tvFollow.setVisibility("0".equals(isAttention) ? View.VISIBLE : View.GONE);
    }

    public void setDongtu(String url) {
        ImgLoader.display(url, ivAnchorDongtu);
        ivAnchorDongtu.setVisibility(View.VISIBLE);
    }

    //主播说话时显示光圈
    public void WaveImage(int sex, int volume) {
        vAnchorWave.setVisibility(volume > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void removeOnline(String uid) {
        for (int i = mOnlineList.size() - 1; i >= 0; i--) {
            if (mOnlineList.get(i).getId() != null && mOnlineList.get(i).getId().equals(uid)) {
                mOnlineList.remove(i);
            }
        }
    }

    private void showOnlineList() {
        for (int i = 0; i < ivOnline.length; i++) {
            if (i < mOnlineList.size()) {
                ivOnline[i].setVisibility(View.VISIBLE);
                ImgLoader.displayAvatar(mOnlineList.get(i).getAvatar(), ivOnline[i]);
            } else {
                ivOnline[i].setVisibility(View.GONE);
            }
        }
    }
}
