package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;

/**
 * 房间管理员列表，可取消管理员
 */
public class LiveAdminListViewHolder extends AbsLiveUserListViewHolder {

    public LiveAdminListViewHolder(Context context, ViewGroup parentView, String liveUid) {
        super(context, parentView, liveUid);
    }

    @Override
    protected void loadData() {
        HttpUtil.getAdminList(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                tvManageTitle.setText("管理员（" + obj.getString("nums") + "/" + obj.getString("total") + "）");
                showList(JSON.parseArray(obj.getString("list"), UserBean.class), "取消管理");
            }
        });
    }

    @Override
    protected void onAction(final UserBean u, final View row) {
        HttpUtil.setAdmin(mLiveUid, u.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                } else if ("0".equals(JSON.parseObject(info[0]).getString("isadmin"))) {
                    ((VoiceLiveActivity) mContext).sendSetAdminMessage(0, u.getId(), u.getUserNiceName());
                    removeRow(row);
                }
            }
        });
    }

    @Override
    public void release() {
        HttpUtil.cancel("getAdminList");
    }
}
