package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.utils.ToastUtil;

/**
 * 火力值榜（日/周/月）：名次、头像、昵称、火力值
 */
public class FireValueViewHolder extends AbsMainViewHolder {

    private LinearLayout mLayoutList;
    private View mNoData;
    private String mTouid;
    private String mType;

    public FireValueViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_fire_value;
    }

    @Override
    public void init() {
        mLayoutList = (LinearLayout) findViewById(R.id.layoutList);
        mNoData = findViewById(R.id.tvNoData);
    }

    public void setData(String touid, String type) {
        mTouid = touid;
        mType = type;
    }

    @Override
    public void loadData() {
        HttpUtil.getFireValue(mTouid, mType, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                mLayoutList.removeAllViews();
                mNoData.setVisibility(info.length == 0 ? View.VISIBLE : View.GONE);
                for (int i = 0; i < info.length; i++) {
                    JSONObject obj = JSON.parseObject(info[i]);
                    View row = LayoutInflater.from(mContext).inflate(R.layout.item_voice_user_row, mLayoutList, false);
                    TextView tvRank = (TextView) row.findViewById(R.id.tvRank);
                    tvRank.setVisibility(View.VISIBLE);
                    tvRank.setText(String.valueOf(i + 1));
                    ImgLoader.displayAvatar(obj.getString("avatar"), (ImageView) row.findViewById(R.id.ivAvatar));
                    ((TextView) row.findViewById(R.id.tvName)).setText(obj.getString("user_nicename"));
                    TextView tvTotal = (TextView) row.findViewById(R.id.tvTotal);
                    tvTotal.setVisibility(View.VISIBLE);
                    tvTotal.setText(obj.getString("total"));
                    mLayoutList.addView(row);
                }
            }
        });
    }
}
