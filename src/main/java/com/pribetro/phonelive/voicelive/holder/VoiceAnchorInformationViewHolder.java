/*
 * Drives the host information bar of a voice room: host avatar and name, follow button, online
 * avatars and count, fire value, host mic state and a short-lived text banner. VoiceLiveActivity
 * pushes data in through the public methods and receives taps back through onClick, which casts
 * the context to that activity. The online strip keeps one avatar per user id, stored as a view
 * tag, so entries can be added at the front and removed by id. Enter and gift messages share one
 * banner that hides itself three seconds after the latest message.
 */
package com.pribetro.phonelive.voicelive.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.LiveEnterRoomBean;
import com.pribetro.phonelive.bean.LiveReceiveGiftBean;
import com.pribetro.phonelive.bean.LiveUserGiftBean;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.utils.DpUtil;
import com.pribetro.phonelive.views.AbsViewHolder;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;

import java.util.List;

public class VoiceAnchorInformationViewHolder extends AbsViewHolder implements View.OnClickListener {

    private ImageView ivAnchorAvatar;
    private LinearLayout llOnline;
    private TextView tvBanner;
    private String mAnchorId;
    private Runnable mHideBanner;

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
        llOnline = (LinearLayout) findViewById(R.id.llOnline);
        tvBanner = (TextView) findViewById(R.id.tvBanner);
        mHideBanner = new Runnable() {
            @Override
            public void run() {
                tvBanner.setVisibility(View.GONE);
            }
        };
        // Seven views share one listener; taps on llOnline and tvOnlineNum both end in the final
        // else branch.
        for (int id : new int[]{R.id.ivAnchorAvatar, R.id.tvFollow, R.id.llOnline, R.id.tvOnlineNum,
                R.id.tvFireValue, R.id.tvNotice, R.id.tvClose}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The holder must be built with a VoiceLiveActivity as its context, or this cast fails.
        VoiceLiveActivity activity = (VoiceLiveActivity) mContext;
        int id = v.getId();
        if (id == R.id.ivAnchorAvatar) {
            // mAnchorId stays null until hideHeadImage has run.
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

    /**
     * Besides showing the avatar and a two-line name and title, stores the host id that avatar
     * taps pass on.
     */
    public void hideHeadImage(String avatar, String name, String title, String anchorId) {
        mAnchorId = anchorId;
        ImgLoader.displayAvatar(avatar, ivAnchorAvatar);
        setText(R.id.tvAnchorName, name + "\n" + title);
    }

    public void setLock(boolean lock) {
        findViewById(R.id.tvLock).setVisibility(lock ? View.VISIBLE : View.GONE);
    }

    public void OnLineNumber(String nums) {
        setText(R.id.tvOnlineNum, nums);
    }

    public void setOnlieList(List<LiveUserGiftBean> list) {
        llOnline.removeAllViews();
        for (LiveUserGiftBean u : list) {
            // Passing the current child count as the index appends, so the strip keeps the list's
            // order.
            addOnline(u.id, u.avatar, llOnline.getChildCount());
        }
    }

    public void enterRoom(LiveEnterRoomBean bean) {
        showBanner(bean.getUserBean().getUserNiceName() + " 进入了房间");
    }

    /**
     * Removing the user first keeps one avatar per id, then index 0 puts the newest arrival at the
     * front, e.g. a rejoining user moves from third place to first.
     */
    public void onEnterRoom(LiveEnterRoomBean bean) {
        UserBean u = bean.getUserBean();
        leaveRoom(u.getId());
        addOnline(u.getId(), u.getAvatarThumb(), 0);
    }

    public void leaveRoom(String uid) {
        // Walking from the end lets removeViewAt run without skipping the child that shifts into
        // the removed slot; every match is removed, not just the first.
        for (int i = llOnline.getChildCount() - 1; i >= 0; i--) {
            if (uid.equals(llOnline.getChildAt(i).getTag(R.id.llOnline))) {
                llOnline.removeViewAt(i);
            }
        }
    }

    public void clearEnterRoom() {
        // Only cancels the pending hide; the banner keeps its current text and visibility.
        tvBanner.removeCallbacks(mHideBanner);
    }

    public void showGiftMessage(LiveReceiveGiftBean bean) {
        showBanner(bean.getUserNiceName() + " 送出 " + bean.getGiftCount() + "个" + bean.getGiftName());
    }

    public void FireValue(String votes) {
        setText(R.id.tvFireValue, "火力值 " + votes);
    }

    //主播的麦 1 开 0 闭
    public void AnchorMike(int openmike) {
        // Any value other than 1 shows the closed state.
        setText(R.id.tvAnchorMike, openmike == 1 ? "开麦中" : "已闭麦");
    }

    public void setAttention(String isAttention) {
        // Only "0" shows the follow button; any other value, including null, hides it.
        findViewById(R.id.tvFollow).setVisibility("0".equals(isAttention) ? View.VISIBLE : View.GONE);
    }

    public void setDongtu(String url) {
        ImageView iv = (ImageView) findViewById(R.id.ivAnchorDongtu);
        ImgLoader.display(url, iv);
        iv.setVisibility(View.VISIBLE);
    }

    public void WaveImage(int sex, int volume) {
        // Any positive volume paints the pink background, and zero clears it.
        ivAnchorAvatar.setBackgroundColor(volume > 0 ? 0xFFFF5E9B : 0);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void showBanner(String text) {
        tvBanner.setText(text);
        tvBanner.setVisibility(View.VISIBLE);
        // Cancelling the earlier hide before posting restarts the three-second timer, so two
        // messages 2 seconds apart keep the banner up until 3 seconds after the second one.
        tvBanner.removeCallbacks(mHideBanner);
        tvBanner.postDelayed(mHideBanner, 3000);
    }

    private void addOnline(String uid, String avatar, int index) {
        ImageView iv = new ImageView(mContext);
        // Keying the tag with R.id.llOnline keeps it apart from the view's plain tag, and
        // leaveRoom reads the same key.
        iv.setTag(R.id.llOnline, uid);
        ImgLoader.displayAvatar(avatar, iv);
        // Each avatar is 28 dp square, converted to pixels by DpUtil.
        llOnline.addView(iv, index, new LinearLayout.LayoutParams(DpUtil.dp2px(28), DpUtil.dp2px(28)));
    }
}
