/*
 * Shows a user's profile card in a voice room and offers actions that depend on who is looking and
 * where the target sits. onActivityCreated reads the arguments, adds buttons to rows based on the
 * viewer's static identity and the target's seat, then loads the profile with
 * HttpUtil.getUserHome. Each button is tagged with its own label, and onClick dispatches on that
 * tag to VoiceLiveActivity or to HTTP calls. Taps are ignored until the profile has loaded;
 * actions that finish asynchronously return early so the card stays open, while the rest fall
 * through to dismiss.
 */
package com.pribetro.phonelive.voicelive.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.CouponBean;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.dialog.AbsDialogFragment;
import com.pribetro.phonelive.dialog.CpGiftDialogFragment;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.CommonCallback;
import com.pribetro.phonelive.interfaces.OnItemClickListener;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveOwnStateBean;

/**
 * 语聊房用户资料卡，参数 liveUid, toUid, MIKEID（麦位，1-8为麦上）
 */
public class VoiceLiveUserDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private String mLiveUid;
    private String mToUid;
    private int mMicId;
    private UserBean mUserBean;
    private Button btnFollow;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_live_user;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLiveUid = getArguments().getString("liveUid");
        mToUid = getArguments().getString("toUid");
        // MIKEID must be a numeric string or parseInt throws; a value above 0 means the target is
        // on a seat, so "0" leaves out every seat action.
        mMicId = Integer.parseInt(getArguments().getString("MIKEID"));
        // Identity values follow VoiceLiveOwnStateBean: 1 host, 2 admin, 3 audience.
        int identity = VoiceLiveOwnStateBean.OwnIdentity;
        // Viewing someone else gives the social buttons, while viewing yourself only offers
        // leaving your own seat.
        if (!mToUid.equals(AppConfig.getInstance().getUid())) {
            btnFollow = addButton(R.id.layoutUserBtns, "关注");
            addButton(R.id.layoutUserBtns, "@TA");
            addButton(R.id.layoutUserBtns, "私信");
            addButton(R.id.layoutUserBtns, "举报");
            addButton(R.id.layoutUserBtns, "CP戒指");
            // Audience members get no manage rows, and nobody can manage the room owner; e.g. an
            // admin viewing a user on seat 4 gets kick, mute, unmute, take-off-seat and seal-seat,
            // but not the admin toggle, which only the host sees.
            if (identity != 3 && !mToUid.equals(mLiveUid)) {
                addButton(R.id.layoutManage1, "踢出");
                addButton(R.id.layoutManage1, "禁言");
                addButton(R.id.layoutManage1, "解除禁言");
                if (identity == 1) {
                    addButton(R.id.layoutManage2, "设为/取消管理");
                }
                if (mMicId > 0) {
                    addButton(R.id.layoutManage2, "抱下麦");
                    addButton(R.id.layoutManage2, "封麦");
                }
            }
        } else if (mMicId > 0) {
            addButton(R.id.layoutUserBtns, "下麦");
        }
        HttpUtil.getUserHome(mToUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mUserBean = JSON.parseObject(info[0], UserBean.class);
                    ImgLoader.displayAvatar(mUserBean.getAvatar(), (ImageView) mRootView.findViewById(R.id.ivAvatar));
                    ((TextView) mRootView.findViewById(R.id.tvName)).setText(mUserBean.getUserNiceName());
                    ((TextView) mRootView.findViewById(R.id.tvId)).setText("ID：" + mUserBean.getId());
                    // btnFollow is null when viewing yourself, so the label is only updated for
                    // other users.
                    if (btnFollow != null) {
                        btnFollow.setText("1".equals(mUserBean.getIsattention()) ? "已关注" : "关注");
                    }
                }
            }
        });
    }

    /**
     * Width 0 with weight 1 gives every button in a row an equal share; the tag holds the label so
     * onClick can switch on it, which means the label and the case strings must match exactly.
     */
    private Button addButton(int rowId, String text) {
        Button button = new Button(mContext);
        button.setText(text);
        button.setTag(text);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setOnClickListener(this);
        ((ViewGroup) mRootView.findViewById(rowId)).addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void onClick(View v) {
        // Without the loaded profile there is no nickname for the messages, so taps before
        // getUserHome succeeds do nothing.
        if (mUserBean == null) {
            return;
        }
        final VoiceLiveActivity act = (VoiceLiveActivity) getActivity();
        final String name = mUserBean.getUserNiceName();
        switch ((String) v.getTag()) {
            case "关注":
                // The returned value becomes the stored follow flag and picks the label, e.g. 1
                // shows "已关注"; the activity receives the same value.
                HttpUtil.setAttention(1005, mToUid, new CommonCallback<Integer>() {
                    @Override
                    public void callback(Integer result) {
                        mUserBean.setIsattention(result + "");
                        btnFollow.setText(result == 1 ? "已关注" : "关注");
                        act.attention(mToUid, result + "");
                    }
                });
                // Returning keeps the card open so the updated follow label stays visible.
                return;
            case "@TA":
                act.openChatTa(name);
                break;
            case "私信":
                act.openChatRoomWindow(mUserBean, "1".equals(mUserBean.getIsattention()));
                break;
            case "举报":
                act.openReportWindow(mToUid);
                break;
            case "CP戒指":
                openCpGift();
                return;
            case "踢出":
                act.kickUser(mToUid, name + "被踢出房间");
                break;
            case "禁言":
                shutUp(act, 1, name + "被禁言");
                return;
            case "解除禁言":
                shutUp(act, 0, name + "被解除禁言");
                return;
            case "设为/取消管理":
                HttpUtil.setAdmin(mLiveUid, mToUid, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            act.sendSetAdminMessage(JSON.parseObject(info[0]).getIntValue("isadmin"), mToUid, name);
                        }
                    }
                });
                return;
            case "下麦":
            case "抱下麦":
                // Leaving one's own seat and taking someone else off a seat share this call, with
                // the target's id and seat number.
                act.getUpDawnMike(2, mMicId, mToUid);
                break;
            case "封麦":
                // Seals the target's seat number rather than acting on the user.
                act.closeMike(mMicId, 1);
                break;
        }
        // Reached only by the actions that do not return early above.
        dismiss();
    }

    /**
     * type 1 mutes and 0 unmutes; the activity is told only when the server returns code 0,
     * otherwise the server message is toasted.
     */
    private void shutUp(final VoiceLiveActivity act, final int type, final String content) {
        HttpUtil.setShutUp(mLiveUid, mToUid, type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                } else if (type == 1) {
                    act.setShutUp(mToUid, content);
                } else {
                    act.cancelShutUp(mToUid, content);
                }
            }
        });
    }

    /**
     * Opens the coupon picker; picking a coupon sends it to the target user and toasts either
     * success or the server message.
     */
    private void openCpGift() {
        CpGiftDialogFragment fragment = new CpGiftDialogFragment();
        fragment.setOnItemClickListener(new OnItemClickListener<CouponBean>() {
            @Override
            public void onItemClick(CouponBean bean, int position) {
                HttpUtil.sendCoupon(mToUid, bean.getId(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ToastUtil.show(code == 0 ? "赠送成功" : msg);
                    }
                });
            }
        });
        fragment.show(getFragmentManager(), "CpGiftDialogFragment");
    }
}
