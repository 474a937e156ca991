/*
 * Shows a centered form that collects an avatar, nickname, sex and, when the logged-in user has no
 * mobile number, a phone number with an SMS code, then saves them and closes. Confirm validates
 * the form, shows a loading dialog and starts a chain of requests: the avatar upload if a new
 * picture was picked, then the nickname and sex update, then phone binding when the phone fields
 * are visible. The activity finishes only at the end of a successful chain. The picked picture,
 * the sex code and the shared UserBean live in fields that these steps read and update in turn. A
 * handler-driven countdown spaces out code requests, and the back key is ignored.
 */
package com.pribetro.phonelive.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.ConfigBean;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.CommonCallback;
import com.pribetro.phonelive.interfaces.ImageResultCallback;
import com.pribetro.phonelive.upload.PictureUploadStrategy;
import com.pribetro.phonelive.utils.DialogUitl;
import com.pribetro.phonelive.utils.ProcessImageUtil;
import com.pribetro.phonelive.utils.StringUtil;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.utils.ValidatePhoneUtil;
import com.pribetro.phonelive.utils.WordUtil;

import java.io.File;

/**
 * 强制编辑资料页面.
 **/
public class EditForceActivity extends AbsActivity {
    private LinearLayout layoutPhone,layoutCode;
    private EditText etPhone,etCode,etNiceName;
    private TextView tvCodeGet,tvEditForceConfirm;
    private RadioGroup rgSex;//男女
    /**
     * Checking one of these four buttons sets sexstring to "0", "1", "2" or "3" in that order,
     * both when prefilled from the user and in the group listener.
     */
    private RadioButton rbSex0,rbSex05,rbSex1,rbSexOther;//0，05，1重产
    private RadioGroup rgSexOther;  //非重产显示的性别
    private ImageView ivAvatar;
    private ProcessImageUtil mImageUtil;
    private UserBean userBean;
    /**
     * Filled asynchronously by AppConfig; while it is still null, confirm returns without sending
     * anything or showing a message.
     */
    private ConfigBean mConfigBean;
    private Dialog mLoading;
    private PictureUploadStrategy nPictureUploadStrategy;
    /**
     * Holds the picture picked in this session until the upload succeeds, and is then cleared so a
     * retry skips the upload.
     */
    private File fileAvatar;
    private String mGetCode;
    /**
     * Created only when the user has no mobile number, so it stays null otherwise and the
     * countdown code is skipped.
     */
    private Handler mHandler;
    /**
     * Sex code sent to the server; it stays null until a button is checked or a prefill applies,
     * and confirm refuses to submit while it is empty.
     */
    private String sexstring;
    /**
     * Seconds left in the code-request countdown; it is decremented before display and reset to
     * TOTAL when it reaches 0.
     */
    private int mCount = TOTAL;
    private static final int TOTAL = 60;


    public static void forward(Context context){
        context.startActivity(new Intent(context,EditForceActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_force;
    }

    @Override
    protected void main() {
        super.main();
        // Sizes the window to the full width and to its content's height, and the next line
        // centers it, so the screen sits in the middle of the display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        layoutPhone = findViewById(R.id.layoutPhone);
        layoutCode = findViewById(R.id.layoutCode);
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvCodeGet = findViewById(R.id.tvCodeGet);
        rgSex = findViewById(R.id.rgSex);
        rbSex0 = findViewById(R.id.rbSex0);
        rbSex05 = findViewById(R.id.rbSex05);
        rbSex1 = findViewById(R.id.rbSex1);
        rbSexOther = findViewById(R.id.rbSexOther);
        rgSexOther = findViewById(R.id.rgSexOther);
        // Only one of the two sex groups is visible at a time, and each writes its own codes into
        // the shared sexstring.
        if (AppConfig.showSexStyleForYuyin()){
         //如果是重产，显示这样的性别选择
            rgSex.setVisibility(View.VISIBLE);
            rgSexOther.setVisibility(View.GONE);
        }else {
            rgSex.setVisibility(View.GONE);
            rgSexOther.setVisibility(View.VISIBLE);
        }
        ivAvatar = findViewById(R.id.ivAvatar);
        etNiceName = findViewById(R.id.etNiceName);
        tvEditForceConfirm = findViewById(R.id.tvEditForceConfirm);
        AppConfig.getInstance().getConfig(false, new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                mConfigBean=bean;
            }
        });

        userBean = AppConfig.getInstance().getUserBean();
        if (userBean!=null){
            // A flag of "1" means the server already holds an avatar, so it is displayed here and
            // confirm does not demand a new picture.
            if ("1".equals(userBean.getIsEditAvatar())) {
                ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImgLoader.displayAvatar(userBean.getAvatar(), ivAvatar);
            }
            if ("1".equals(userBean.getIsEditNicename())){
                etNiceName.setText(userBean.getUserNiceName());
            }
            // Prefill runs only for the four-choice group. With the two-choice group, sexstring
            // starts null and the user must pick before confirming.
            if (AppConfig.showSexStyleForYuyin() && !TextUtils.isEmpty(userBean.getSex())){
                switch (userBean.getSex()) {
                    case "0":
                        rbSex0.setChecked(true);
                        sexstring = "0";
                        break;
                    case "1":
                        rbSex05.setChecked(true);
                        sexstring = "1";
                        break;
                    case "2":
                        rbSex1.setChecked(true);
                        sexstring = "2";
                        break;
                    case "3":
                        rbSexOther.setChecked(true);
                        sexstring = "3";
                        break;
                }
            }
            // Visibility of layoutPhone set here is what confirm and updateNiceNameAndSex later
            // test to decide whether the phone is validated and bound.
            if (TextUtils.isEmpty(userBean.getMobile())) {
                layoutPhone.setVisibility(View.VISIBLE);
                layoutCode.setVisibility(View.VISIBLE);
                tvCodeGet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCode();
                    }
                });
                mGetCode = "获取";
                // Countdown loop: the first message arrives right away, so mCount goes 60→59 and
                // shows "(59s)". Each later message, a second apart, lowers it again. When it
                // reaches 0 the label is restored, mCount returns to 60 and the button is enabled,
                // about 59 seconds after the code was sent.
                mHandler=new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        mCount--;
                        if (mCount > 0) {
                            tvCodeGet.setText("(" + mCount + "s)");
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(0, 1000);
                            }
                        } else {
                            tvCodeGet.setText(mGetCode);
                            mCount = TOTAL;
                            if (tvCodeGet != null) {
                                tvCodeGet.setEnabled(true);
                            }
                        }
                    }
                };
            }

        }
        // The image utility reports the picked or captured file through this callback. Only a
        // non-null file replaces the preview and is kept for upload.
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {
            }
            @Override
            public void onSuccess(File imageFile) {
               if (imageFile != null) {
                    ImgLoader.displayAvatar(imageFile, ivAvatar);
                    fileAvatar = imageFile;//图片
                }
            }
            @Override
            public void onFailure() {
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editAvatar();
            }
        });

        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rbSex0:
                        sexstring = "0";
                        break;
                    case R.id.rbSex05:
                        sexstring = "1";
                        break;
                    case R.id.rbSex1:
                        sexstring = "2";
                        break;
                    case R.id.rbSexOther:
                        sexstring = "3";
                        break;
                }

            }
        });

        rgSexOther.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    // The two-choice group uses only codes "1" and "2", which overlap with the
                    // second and third codes of the four-choice group.
                    case R.id.rbSexBoy:
                        sexstring = "1";
                        break;
                    case R.id.rbSexGirl:
                        sexstring = "2";
                        break;
                }
            }
        });

        tvEditForceConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure with a toast: avatar,
                // nickname, sex, then the phone number, its format and the code, but only when the
                // phone fields are shown.
                if (userBean!=null){
                    if (!"1".equals(userBean.getIsEditAvatar())){
                        if (fileAvatar==null){
                            ToastUtil.show("请选择头像");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(etNiceName.getText().toString().trim())){
                        ToastUtil.show("请输入昵称");
                        return;
                    }
                    if(TextUtils.isEmpty(sexstring)){
                        ToastUtil.show("请选择角色");
                        return;
                    }
                    if (layoutPhone.getVisibility()==View.VISIBLE){
                        if (TextUtils.isEmpty(etPhone.getText().toString().trim())){
                            ToastUtil.show(WordUtil.getString(R.string.reg_input_phone));
                            etPhone.requestFocus();
                            return;
                        }
                        if (!ValidatePhoneUtil.validateMobileNumber(etPhone.getText().toString().trim())){
                            ToastUtil.show(WordUtil.getString(R.string.login_phone_error));
                            etPhone.requestFocus();
                            return;
                        }
                        if (TextUtils.isEmpty(etCode.getText().toString().trim())){
                            ToastUtil.show(WordUtil.getString(R.string.reg_input_code));
                            return;
                        }
                    }
                    if (mConfigBean==null) return;
                    // The loading dialog opened here is dismissed by whichever later request ends
                    // the chain, on success or on failure.
                    mLoading = DialogUitl.loadingDialog(mContext,"加载中");
                    mLoading.show();
                    // A picked file means the avatar upload goes first and calls
                    // updateNiceNameAndSex itself on success. Otherwise the chain starts at the
                    // nickname step.
                    if (fileAvatar!=null){
                        updateAvatar();
                    }else {
                        updateNiceNameAndSex(etNiceName.getText().toString().trim(),sexstring);
                    }
                }
            }
        });
    }
    //手机相册上传头像
    private void editAvatar() {
        // Each item's string resource id doubles as its tag, so the tag is compared with those ids
        // to choose camera or album.
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.camera) {
                    mImageUtil.getImageByCamera();
                } else if (tag == R.string.alumb) {
                    mImageUtil.getImageByAlumb();
                }
            }
        });
    }

    /**
     * 上传头像
     */
    private void updateAvatar() {
        // Confirm calls this only with a file, so this branch just closes the dialog and asks the
        // user to pick again if the field has been cleared.
        if (fileAvatar == null) {
            if (mLoading != null) {
                mLoading.dismiss();
            }
            ToastUtil.show("头像上传失败，请重新选择");
            return;
        }
        HttpUtil.updateAvatar(fileAvatar, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Success requires code 0 and at least one info entry; the first entry is parsed
                // as JSON for the new avatar and thumbnail URLs.
                if (code == 0 && info.length > 0) {
                    if (userBean != null) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        userBean.setAvatar(obj.getString("avatar"));
                        userBean.setAvatarThumb(obj.getString("avatarThumb"));
                        // Marking the avatar as set, together with clearing fileAvatar, lets a
                        // later confirm skip both the avatar check and the upload if the nickname
                        // step fails.
                        userBean.setIsEditAvatar("1");
                        fileAvatar=null;//图片（置空）
                        updateNiceNameAndSex(etNiceName.getText().toString().trim(),sexstring);
                    } else {
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        ToastUtil.show("修改失败");
                    }
                } else {
                    if (mLoading != null) {
                        mLoading.dismiss();
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                    }
                }
            }
        });
    }

    //上传昵称
    private void updateNiceNameAndSex(final String content,final String sex){
        // The nickname is passed through StringUtil.encode before being spliced into a hand-built
        // JSON string of the form {"user_nicename":"…","sex":"…"}.
        String uNiceName=StringUtil.encode(content);
        //以字符串的形式
        String userInfoData= "{\"user_nicename\":"+"\""+uNiceName+"\""+","+"\"sex\":"+"\""+sex+"\""+"}";
        HttpUtil.updateFields(userInfoData, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On success the local user is updated. If the phone fields are visible the chain
                // continues to bindPhone, which owns the dialog from then on; otherwise the dialog
                // is closed and the activity finishes.
                if (code == 0 && info.length > 0) {
                    if (userBean != null) {
                        userBean.setUserNiceName(content);
                        userBean.setIsEditNicename("1");
                        userBean.setIsEditSex("1");
                        if (layoutPhone.getVisibility()==View.VISIBLE){
                            bindPhone();
                        }else {
                            if (mLoading != null) {
                                // Dismissal is wrapped so that an exception from the dialog is
                                // only printed and finish() still runs.
                                try {
                                    mLoading.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            finish();
                        }

                    }else{
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        ToastUtil.show("修改失败");
                    }
                } else {
                    if (mLoading != null) {
                        mLoading.dismiss();
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                    }
                }
            }
        });
    }

    /**
     * This is the last step of the chain. It always closes the dialog and shows any server
     * message, but finishes only on code 0, leaving the form open to correct the phone or code
     * otherwise.
     */
    private void bindPhone() {
        HttpUtil.setMobile(etPhone.getText().toString().trim(),  etCode.getText().toString().trim(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(msg);
                }
                if (code == 0) {
                    if (userBean != null) {
                        userBean.setMobile(etPhone.getText().toString().trim());
                        finish();
                    } else {
                        ToastUtil.show("修改失败");
                    }
                }
            }
        });
    }

    /**
     * Validates the phone the same way confirm does, then disables the button before the request
     * so it cannot be tapped twice. It is re-enabled by a failure code, onError or the end of the
     * countdown.
     */
    private void getCode(){
        String phone=etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtil.show(WordUtil.getString(R.string.reg_input_phone));
            etPhone.requestFocus();
            return;
        }
        if (!ValidatePhoneUtil.validateMobileNumber(phone)){
            ToastUtil.show(WordUtil.getString(R.string.login_phone_error));
            etPhone.requestFocus();
            return;
        }
        etCode.requestFocus();
        tvCodeGet.setEnabled(false);
        //获取验证码
        HttpUtil.getBindCode(phone, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 starts the countdown. The server message is shown only when it contains
                // the literal "123456".
                if (code == 0) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        if (msg.contains("123456")) {
                            ToastUtil.show(msg);
                        }
                    }
                } else {
                    tvCodeGet.setEnabled(true);
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onError() {
                super.onError();
                tvCodeGet.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are removed so the handler does not touch the views after the
        // activity is gone.
        if (mImageUtil != null) {
            mImageUtil.release();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Overridden without calling super, so the back key does not close this screen; it closes only
     * through finish() at the end of a successful save.
     */
    @Override
    public void onBackPressed() {
    }
}
