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
 * 语聊房顶部：主播信息、在线用户、火力值、公告、进房和礼物提示
 */
public class VoiceAnchorInformationViewHolder extends AbsViewHolder implements View.OnClickListener {

    private ImageView ivAnchorAvatar, ivAnchorDongtu;
    private ImageView[] ivOnline;
    private TextView tvAnchorName, tvRoomTitle, tvLock, tvAnchorMike, tvFollow, tvOnlineNum, tvFireValue,
            tvEnterBanner, tvGiftBanner;
    private List<LiveUserGiftBean> mOnlineList;
    private String mAnchorId;
    private Runnable mHideBanners;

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
        ivOnline = new ImageView[]{(ImageView) findViewById(R.id.ivOnline0),
                (ImageView) findViewById(R.id.ivOnline1), (ImageView) findViewById(R.id.ivOnline2)};
        tvAnchorName = (TextView) findViewById(R.id.tvAnchorName);
        tvRoomTitle = (TextView) findViewById(R.id.tvRoomTitle);
        tvLock = (TextView) findViewById(R.id.tvLock);
        tvAnchorMike = (TextView) findViewById(R.id.tvAnchorMike);
        tvFollow = (TextView) findViewById(R.id.tvFollow);
        tvOnlineNum = (TextView) findViewById(R.id.tvOnlineNum);
        tvFireValue = (TextView) findViewById(R.id.tvFireValue);
        tvEnterBanner = (TextView) findViewById(R.id.tvEnterBanner);
        tvGiftBanner = (TextView) findViewById(R.id.tvGiftBanner);
        mOnlineList = new ArrayList<>();
        mHideBanners = new Runnable() {
            @Override
            public void run() {
                tvEnterBanner.setVisibility(View.GONE);
                tvGiftBanner.setVisibility(View.GONE);
            }
        };
        for (int id : new int[]{R.id.ivAnchorAvatar, R.id.tvFollow, R.id.llOnline, R.id.tvOnlineNum,
                R.id.tvFireValue, R.id.tvNotice, R.id.tvClose}) {
            findViewById(id).setOnClickListener(this);
        }
        showOnlineList();
    }

    @Override
    public void onClick(View v) {
        VoiceLiveActivity activity = (VoiceLiveActivity) mContext;
        int id = v.getId();
        if (id == R.id.ivAnchorAvatar) {
            activity.showUserDialog(mAnchorId, true, "0");
        } else if (id == R.id.tvFollow) {
            activity.attentionAnchor();
        } else if (id == R.id.tvFireValue) {
            activity.showFireValueDialog();
        } else if (id == R.id.tvNotice) {
            activity.getNoticeDiaLog();
        } else if (id == R.id.tvClose) {
            activity.onCloseClick();
        } else {
            activity.showOnlineNumDialog();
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
        showBanner(tvEnterBanner, bean.getUserBean().getUserNiceName() + " 进入了房间");
    }

    //进房的用户放到在线头像最前
    public void onEnterRoom(LiveEnterRoomBean bean) {
        UserBean u = bean.getUserBean();
        removeOnline(u.getId());
        LiveUserGiftBean user = new LiveUserGiftBean();
        user.setId(u.getId());
        user.setAvatar(u.getAvatarThumb());
        user.setUserNiceName(u.getUserNiceName());
        mOnlineList.add(0, user);
        showOnlineList();
    }

    public void leaveRoom(String uid) {
        removeOnline(uid);
        showOnlineList();
    }

    public void clearEnterRoom() {
        mContentView.removeCallbacks(mHideBanners);
        mHideBanners.run();
    }

    public void showGiftMessage(LiveReceiveGiftBean bean) {
        showBanner(tvGiftBanner, bean.getUserNiceName() + " 送出 " + bean.getGiftCount() + "个 " + bean.getGiftName());
    }

    public void FireValue(String votes) {
        tvFireValue.setText("火力值 " + votes);
    }

    //主播的麦 1 开 0 闭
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
        findViewById(R.id.vAnchorWave).setVisibility(volume > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    //提示显示3秒
    private void showBanner(TextView banner, String text) {
        banner.setText(text);
        banner.setVisibility(View.VISIBLE);
        mContentView.removeCallbacks(mHideBanners);
        mContentView.postDelayed(mHideBanners, 3000);
    }

    private void removeOnline(String uid) {
        for (int i = mOnlineList.size() - 1; i >= 0; i--) {
            if (uid.equals(mOnlineList.get(i).getId())) {
                mOnlineList.remove(i);
            }
        }
    }

    private void showOnlineList() {
        for (int i = 0; i < ivOnline.length; i++) {
            ivOnline[i].setVisibility(i < mOnlineList.size() ? View.VISIBLE : View.GONE);
            if (i < mOnlineList.size()) {
                ImgLoader.displayAvatar(mOnlineList.get(i).getAvatar(), ivOnline[i]);
            }
        }
    }
}
