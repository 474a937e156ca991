/*
 * Room admin panel. loadData fetches the room's admins and lists each one with a remove action. A
 * tap calls HttpUtil.setAdmin for that user; when code is 0, VoiceLiveActivity sends the set-admin
 * message and the row is removed.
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

public class LiveAdminListViewHolder extends AbsLiveUserListViewHolder {

    public LiveAdminListViewHolder(Context context, ViewGroup parentView, String liveUid) {
        super(context, parentView, liveUid);
    }

    @Override
    protected void loadData() {
        HttpUtil.getAdminList(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The response carries one object in info[0] whose "list" array holds the users.
                showList(JSON.parseObject(info[0]).getJSONArray("list").toJavaList(UserBean.class), "取消管理");
            }
        });
    }

    @Override
    protected void onAction(final UserBean u, final View row) {
        HttpUtil.setAdmin(mLiveUid, u.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // mContext must be a VoiceLiveActivity because it is cast here; on any nonzero
                // code the row stays.
                if (code == 0) {
                    ((VoiceLiveActivity) mContext).sendSetAdminMessage(0, u.getId(), u.getUserNiceName());
                    removeRow(row);
                }
            }
        });
    }
}
