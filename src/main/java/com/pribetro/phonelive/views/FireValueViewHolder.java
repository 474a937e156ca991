/*
 * Ranked list page. setData stores the target user and period type; loadData passes both to
 * HttpUtil.getFireValue and fills a plain ArrayAdapter with one text line per entry. setData must
 * come before loadData, because the stored values go straight into the request.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;

/**
 * 火力值榜（日/周/月）：名次、昵称、火力值
 */
public class FireValueViewHolder extends AbsMainViewHolder {

    private ArrayAdapter<String> mAdapter;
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
        // The inflated content view itself is the ListView.
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);
        ((ListView) mContentView).setAdapter(mAdapter);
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
                // Clearing first means a reload replaces the ranking instead of appending to it.
                mAdapter.clear();
                for (int i = 0; i < info.length; i++) {
                    JSONObject obj = JSON.parseObject(info[i]);
                    // The rank comes from the position, so index 0 shows as "1  name  total".
                    mAdapter.add((i + 1) + "  " + obj.getString("user_nicename") + "  " + obj.getString("total"));
                }
            }
        });
    }
}
