/*
 * Lists the nicknames of users in a room. setData must supply the count, stream and host uid
 * before the dialog is shown, because onActivityCreated reads them at once.
 */
package com.pribetro.phonelive.dialog;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;

/**
 * 房间在线用户列表
 */
public class OnlineNumDialog extends AbsDialogFragment {

    private String mNums;
    private String mStream;
    private String mLiveUid;

    public void setData(String nums, String stream, String liveUid) {
        mNums = nums;
        mStream = stream;
        mLiveUid = liveUid;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) mRootView.findViewById(R.id.tvTitle)).setText("在线用户(" + mNums + ")");
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);
        ((ListView) mRootView.findViewById(R.id.listView)).setAdapter(adapter);
        // Requests page 1 only; the adapter stays empty unless the code is 0.
        HttpUtil.getUserList(mStream, mLiveUid, 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // info[0] is a JSON object whose userlist field holds the user array parsed
                    // into UserBean.
                    for (UserBean u : JSON.parseArray(JSON.parseObject(info[0]).getString("userlist"), UserBean.class)) {
                        adapter.add(u.getUserNiceName());
                    }
                }
            }
        });
    }
}
