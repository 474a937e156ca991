/*
 * Shows another user's profile. forward passes the uid as an Intent extra, and main fetches that
 * user's home data and fills in the avatar, the nickname and an "ID:" line once the request
 * returns code 0.
 */
package com.pribetro.phonelive.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;

/**
 * 用户主页：头像、昵称、ID
 */
public class UserHomeActivity extends AbsActivity {

    public static void forward(Context context, String uid) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void main() {
        // The uid is null if the activity was started without going through forward.
        HttpUtil.getUserHome(getIntent().getStringExtra("uid"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Views are filled only on success; for any other code the page keeps its
                    // layout defaults.
                    UserBean bean = JSON.parseObject(info[0], UserBean.class);
                    ImgLoader.displayAvatar(bean.getAvatar(), (ImageView) findViewById(R.id.ivUserHomeAvatar));
                    ((TextView) findViewById(R.id.tvUserHomeName)).setText(bean.getUserNiceName());
                    ((TextView) findViewById(R.id.tvUserHomeId)).setText("ID:" + bean.getId());
                }
            }
        });
    }
}
