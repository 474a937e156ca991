/*
 * Base for room panels that list users with one action each. A subclass loads the users, passes
 * them to showList with the action label, and handles taps in onAction; both subclasses here
 * remove the tapped row through removeRow once the server returns code 0. The room owner's id
 * arrives as the constructor argument.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.UserBean;

import java.util.List;

public abstract class AbsLiveUserListViewHolder extends AbsLivePageViewHolder {

    protected String mLiveUid;
    private LinearLayout llManageList;

    public AbsLiveUserListViewHolder(Context context, ViewGroup parentView, String liveUid) {
        super(context, parentView, liveUid);
    }

    @Override
    protected void processArguments(Object... args) {
        // Runs inside the base constructor before init; the field has no initialiser, so the value
        // survives the rest of construction.
        mLiveUid = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_manage_list;
    }

    @Override
    public void init() {
        llManageList = (LinearLayout) findViewById(R.id.llManageList);
    }

    protected void showList(List<UserBean> list, String action) {
        // Clears earlier rows, because every show() reloads and rebuilds the list.
        llManageList.removeAllViews();
        for (final UserBean u : list) {
            TextView row = new TextView(mContext);
            // Padding in raw pixels, not dp.
            row.setPadding(36, 36, 36, 36);
            row.setText(u.getUserNiceName() + "    " + action);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row itself so the subclass can remove exactly this entry.
                    onAction(u, v);
                }
            });
            llManageList.addView(row);
        }
    }

    protected void removeRow(View row) {
        llManageList.removeView(row);
    }

    protected abstract void onAction(UserBean u, View row);
}
