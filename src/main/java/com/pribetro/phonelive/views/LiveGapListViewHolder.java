/*
 * Panel of muted users in the room. loadData fetches them from HttpUtil.getShutList and lists each
 * with an unmute action. A tap calls HttpUtil.setShutUp for that user; when code is 0,
 * VoiceLiveActivity.cancelShutUp is told with a notice text and the row is removed.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;

import java.util.Arrays;

public class LiveGapListViewHolder extends AbsLiveUserListViewHolder {

    public LiveGapListViewHolder(Context context, ViewGroup parentView, String liveUid) {
        super(context, parentView, liveUid);
    }

    @Override
    protected void loadData() {
        HttpUtil.getShutList(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Each info element is one user object; joining them gives a JSON array of
                // UserBean.
                showList(JSON.parseArray(Arrays.toString(info), UserBean.class), "解除禁言");
            }
        });
    }

    @Override
    protected void onAction(final UserBean u, final View row) {
        HttpUtil.setShutUp(mLiveUid, u.getId(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // mContext must be a VoiceLiveActivity because it is cast here; on any nonzero
                // code the row stays.
                if (code == 0) {
                    ((VoiceLiveActivity) mContext).cancelShutUp(u.getId(), u.getUserNiceName() + "被解除禁言");
                    removeRow(row);
                }
            }
        });
    }
}
