package com.pribetro.phonelive.voicelive.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.LiveGiftBean;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.dialog.AbsDialogFragment;
import com.pribetro.phonelive.glide.ImgLoader;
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
 * 语聊房送礼物，参数 liveUid, liveStream；送给所选麦上用户（id "0" 为麦上所有用户）
 */
public class VoiceLiveGiftDialogFragment extends AbsDialogFragment {

    private String mLiveUid;
    private String mStream;
    private List<LiveGiftBean> mGiftList;
    private int mSelected = -1;
    private MiclistsBean mRecipient;
    private TextView tvCoin;
    private TextView tvRecipient;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_live_gift;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLiveUid = getArguments().getString("liveUid");
        mStream = getArguments().getString("liveStream");
        tvCoin = (TextView) mRootView.findViewById(R.id.tvCoin);
        tvRecipient = (TextView) mRootView.findViewById(R.id.tvRecipient);
        mGiftList = AppConfig.getInstance().getGiftList();
        if (mGiftList == null) {
            mGiftList = new ArrayList<>();
        }
        GridView gvGift = (GridView) mRootView.findViewById(R.id.gvGift);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mGiftList.size();
            }

            @Override
            public Object getItem(int position) {
                return mGiftList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_gift, parent, false);
                }
                LiveGiftBean bean = mGiftList.get(position);
                ImgLoader.display(bean.getGifticon(), (ImageView) view.findViewById(R.id.ivIcon));
                ((TextView) view.findViewById(R.id.tvName)).setText(bean.getGiftname());
                ((TextView) view.findViewById(R.id.tvPrice)).setText(bean.getNeedcoin() + AppConfig.getInstance().getCoinName());
                view.setBackgroundColor(position == mSelected ? 0xffffe4ef : 0);
                return view;
            }
        };
        gvGift.setAdapter(adapter);
        gvGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected = position;
                adapter.notifyDataSetChanged();
            }
        });
        List<MiclistsBean> mics = AppConfig.getInstance().miclistsBeanList;
        getGiftChoise(mics.isEmpty() ? null : mics.get(0));
        tvRecipient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VoiceGifeChoiseDialog().show(getActivity().getSupportFragmentManager(), "VoiceGifeChoiseDialog");
            }
        });
        mRootView.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        UserBean u = AppConfig.getInstance().getUserBean();
        showCoin(u != null ? u.getCoin() : "0");
        HttpUtil.getBaseInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    setCoin(JSON.parseObject(info[0], UserBean.class).getCoin());
                }
            }
        });
    }

    private void setCoin(String coin) {
        UserBean u = AppConfig.getInstance().getUserBean();
        if (u != null) {
            u.setCoin(coin);
        }
        showCoin(coin);
    }

    private void showCoin(String coin) {
        tvCoin.setText("余额：" + coin + AppConfig.getInstance().getCoinName());
    }

    public void getGiftChoise(MiclistsBean bean) {
        mRecipient = bean;
        if (tvRecipient != null) {
            tvRecipient.setText("送给：" + (bean == null ? "请选择" : bean.user_nicename) + " ▼");
        }
    }

    public void giftDialogDismiss() {
        dismiss();
    }

    private static boolean onSeat(MiclistsBean bean) {
        try {
            int micid = Integer.parseInt(bean.micid);
            return micid >= 1 && micid <= 8;
        } catch (Exception e) {
            return false;
        }
    }

    private void sendGift() {
        if (mSelected < 0) {
            ToastUtil.show("请选择礼物");
            return;
        }
        if (mRecipient == null) {
            ToastUtil.show("请选择赠送对象");
            return;
        }
        List<MiclistsBean> recipients = new ArrayList<>();
        if ("0".equals(mRecipient.id)) {
            for (MiclistsBean b : AppConfig.getInstance().miclistsBeanList) {
                if (onSeat(b) && !b.id.equals(AppConfig.getInstance().getUid())) {
                    recipients.add(b);
                }
            }
            if (recipients.isEmpty()) {
                ToastUtil.show("麦上没有用户");
                return;
            }
        } else {
            recipients.add(mRecipient);
        }
        final JSONArray arr = new JSONArray();
        StringBuilder touids = new StringBuilder();
        try {
            for (MiclistsBean b : recipients) {
                if (touids.length() > 0) {
                    touids.append(",");
                }
                touids.append(b.id);
                JSONObject obj = new JSONObject();
                obj.put("id", b.id);
                obj.put("user_nicename", b.user_nicename);
                obj.put("micid", b.micid);
                arr.put(obj);
            }
        } catch (JSONException e) {
            return;
        }
        final LiveGiftBean giftBean = mGiftList.get(mSelected);
        HttpUtil.sendGift(mLiveUid, mStream, giftBean.getId(), 1, touids.toString(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    com.alibaba.fastjson.JSONObject obj = JSON.parseObject(info[0]);
                    setCoin(obj.getString("coin"));
                    VoiceLiveActivity act = (VoiceLiveActivity) getActivity();
                    if (act != null) {
                        act.sendGiftMessage(giftBean, obj.getString("gifttoken"), arr);
                        act.giftDialogDismiss();
                    }
                } else if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
