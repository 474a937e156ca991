package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.glide.ImgLoader;

import java.util.List;

/**
 * 房间的用户列表页（管理员、禁言），每行一个操作按钮
 */
public abstract class AbsLiveUserListViewHolder extends AbsLivePageViewHolder {

    protected String mLiveUid;
    protected TextView tvManageTitle;
    private TextView tvManageEmpty;
    private LinearLayout llManageList;

    public AbsLiveUserListViewHolder(Context context, ViewGroup parentView, String liveUid) {
        super(context, parentView, liveUid);
    }

    @Override
    protected void processArguments(Object... args) {
        mLiveUid = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_manage_list;
    }

    @Override
    public void init() {
        tvManageTitle = (TextView) findViewById(R.id.tvManageTitle);
        tvManageEmpty = (TextView) findViewById(R.id.tvManageEmpty);
        llManageList = (LinearLayout) findViewById(R.id.llManageList);
        findViewById(R.id.tvManageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    protected void showList(List<UserBean> list, String action) {
        llManageList.removeAllViews();
        for (final UserBean u : list) {
            final View row = LayoutInflater.from(mContext).inflate(R.layout.item_live_manage_user, llManageList, false);
            ImgLoader.displayAvatar(u.getAvatarThumb(), (ImageView) row.findViewById(R.id.ivManageAvatar));
            ((TextView) row.findViewById(R.id.tvManageName)).setText(u.getUserNiceName());
            TextView tvAction = (TextView) row.findViewById(R.id.tvManageAction);
            tvAction.setText(action);
            tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAction(u, row);
                }
            });
            llManageList.addView(row);
        }
        tvManageEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void removeRow(View row) {
        llManageList.removeView(row);
        tvManageEmpty.setVisibility(llManageList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    //点了这一行的按钮，成功后 removeRow(row)
    protected abstract void onAction(UserBean u, View row);
}
