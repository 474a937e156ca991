/*
 * Lets the user pick a gift and a recipient, then sends the gift through HttpUtil.sendGift and
 * hands the result to VoiceLiveActivity. onActivityCreated builds a single-choice gift list from
 * the app config, preselects the first gift and the first mic seat entry, and loads the coin
 * balance. Tapping the recipient line opens VoiceGifeChoiseDialog, whose choice comes back through
 * the activity into getGiftChoise. Send expands the recipient into one or more users, builds a
 * comma-joined id string for the request and a JSON array for the chat message, and on success
 * lets the activity announce the gift and close this dialog.
 */
package com.pribetro.phonelive.voicelive.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.LiveGiftBean;
import com.pribetro.phonelive.dialog.AbsDialogFragment;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;
import com.pribetro.phonelive.voicelive.dialog.VoiceGifeChoiseDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 语聊房送礼物，参数 liveUid, liveStream；送给所选对象（id "0" 为麦上所有用户）
 */
public class VoiceLiveGiftDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private List<LiveGiftBean> mGiftList;
    private MiclistsBean mRecipient;
    private ListView mListView;
    private TextView tvCoin;
    private TextView tvRecipient;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_live_gift;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvCoin = mRootView.findViewById(R.id.tvCoin);
        tvRecipient = mRootView.findViewById(R.id.tvRecipient);
        mGiftList = AppConfig.getInstance().getGiftList();
        List<String> names = new ArrayList<>();
        for (LiveGiftBean bean : mGiftList) {
            names.add(bean.getGiftname() + "  " + bean.getNeedcoin() + AppConfig.getInstance().getCoinName());
        }
        mListView = mRootView.findViewById(R.id.listView);
        mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names));
        // Checking row 0 up front gives getCheckedItemPosition a value even if the user sends
        // without touching the list.
        mListView.setItemChecked(0, true);
        List<MiclistsBean> mics = AppConfig.getInstance().miclistsBeanList;
        // With an empty seat list no recipient is set, and Send does nothing until one is chosen.
        if (!mics.isEmpty()) {
            getGiftChoise(mics.get(0));
        }
        tvRecipient.setOnClickListener(this);
        mRootView.findViewById(R.id.btnSend).setOnClickListener(this);
        HttpUtil.getBaseInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // The balance is shown only when the request returns code 0; otherwise the
                    // text stays as laid out.
                    tvCoin.setText("余额：" + JSON.parseObject(info[0]).getString("coin") + AppConfig.getInstance().getCoinName());
                }
            }
        });
    }

    /**
     * Called for the initial entry and, through the activity, whenever a new recipient is picked;
     * it stores the choice and shows its nickname.
     */
    public void getGiftChoise(MiclistsBean bean) {
        mRecipient = bean;
        tvRecipient.setText("送给：" + bean.user_nicename + " ▼");
    }

    /**
     * Lets the activity close this dialog after a successful send.
     */
    public void giftDialogDismiss() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == tvRecipient) {
            VoiceGifeChoiseDialog.show((VoiceLiveActivity) getActivity());
            return;
        }
        // Send is ignored while no recipient has been chosen.
        if (mRecipient == null) {
            return;
        }
        List<MiclistsBean> recipients = new ArrayList<>();
        // An entry with id "0" stands for every user on a numbered seat: the host seat "0", seat
        // "9" and the current user are skipped, so seats 0, 2 and 5 held by the host, A and
        // oneself give only A.
        if ("0".equals(mRecipient.id)) {
            for (MiclistsBean b : AppConfig.getInstance().miclistsBeanList) {
                // 麦位 1-8 上的其他用户
                if (!"0".equals(b.micid) && !"9".equals(b.micid) && !b.id.equals(AppConfig.getInstance().getUid())) {
                    recipients.add(b);
                }
            }
        } else {
            recipients.add(mRecipient);
        }
        final JSONArray arr = new JSONArray();
        StringBuilder touids = new StringBuilder();
        try {
            for (MiclistsBean b : recipients) {
                // Each id is followed by a comma, so recipients A and B give "A,B," with a
                // trailing comma.
                touids.append(b.id).append(",");
                arr.put(new JSONObject().put("id", b.id).put("user_nicename", b.user_nicename).put("micid", b.micid));
            }
        } catch (JSONException e) {
            return;
        }
        // The checked row indexes mGiftList directly because the list rows were built from it in
        // the same order.
        final LiveGiftBean giftBean = mGiftList.get(mListView.getCheckedItemPosition());
        // liveUid and liveStream come from the fragment arguments, so the fragment must be created
        // with both.
        HttpUtil.sendGift(getArguments().getString("liveUid"), getArguments().getString("liveStream"), giftBean.getId(), 1, touids.toString(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    VoiceLiveActivity act = (VoiceLiveActivity) getActivity();
                    // The gift token from the response and the recipient array go to the activity,
                    // which is then asked to dismiss this dialog; on a non-zero code the server
                    // message is toasted and the dialog stays open.
                    act.sendGiftMessage(giftBean, JSON.parseObject(info[0]).getString("gifttoken"), arr);
                    act.giftDialogDismiss();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
