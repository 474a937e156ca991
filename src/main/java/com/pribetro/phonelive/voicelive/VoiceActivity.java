/*
 * Runs the setup screen for opening a voice room. It collects a title, a notice, a label, a
 * background id, a cover image and a room type (normal, or password with a numeric value), asks
 * the server to create the room, and hands the result to VoiceLiveActivity. init wires the views,
 * preselects the first label and the first configured background, then calls getVoiceLastRoom,
 * whose response may replace those defaults with the previous room's values. getCreatRoom
 * validates the form, stores the server's stream data in fields, triggers sharing through
 * startLive, and then TTTJoinRoom copies that state into a VoiceLiveListBean held by AppConfig
 * before closing this screen.
 */
package com.pribetro.phonelive.voicelive;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.activity.AbsActivity;
import com.pribetro.phonelive.activity.WebViewActivity;
import com.pribetro.phonelive.adapter.LiveReadyShareAdapter;
import com.pribetro.phonelive.bean.ConfigBean;
import com.pribetro.phonelive.bean.LiveRoomTypeBean;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.dialog.VoiceRoomTypeDialogFragment;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.CommonCallback;
import com.pribetro.phonelive.interfaces.ImageResultCallback;
import com.pribetro.phonelive.mob.MobCallback;
import com.pribetro.phonelive.mob.MobShareUtil;
import com.pribetro.phonelive.mob.ShareData;
import com.pribetro.phonelive.utils.DialogUitl;
import com.pribetro.phonelive.utils.ProcessImageUtil;
import com.pribetro.phonelive.utils.StringUtil;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.utils.WordUtil;
import com.pribetro.phonelive.voicelive.adpater.LabelAdpater;
import com.pribetro.phonelive.voicelive.bean.LabelBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveBGBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;

import java.io.File;
import java.util.List;

public class VoiceActivity extends AbsActivity implements View.OnClickListener {

    private TextView Voice_ChoiceBG;
    private TextView Voice_LiveStart;
    private ImageView Voice_Close;




    private RecyclerView rvLabel;
    private List<LabelBean> mLabelBean;
    private LabelAdpater labelAdpater;
    /**
     * Id of the checked label, sent as the room's label. It stays null when the config has no
     * labels, and getCreatRoom then refuses to create a room.
     */
    private String LabelID;


    private EditText Voice_Title;
    private EditText etNotice;
    private RecyclerView Voice_Share;
    private MobShareUtil mMobShareUtil;
    private LiveReadyShareAdapter mLiveShareAdapter;

    /**
     * Background id sent with the create request. It keeps "0" unless the config lists
     * backgrounds, the last-room lookup matches one, or ChoiceBGActivity returns a choice.
     */
    private String BGID = "0";
    private ProcessImageUtil mImageUtil;
    /**
     * Cover image picked through mImageUtil. It is null until a pick succeeds, and it is passed
     * as-is to voiceCreateRoom.
     */
    private File mVoiceThumbFile;
    private ImageView ivVoiceThumb;
    private TextView tvVoiceText;

    private TextView tvVoiceRoomType;
    /**
     * Room type id from VoiceRoomTypeDialogFragment: 0 for normal, 1 for password, matching the
     * switch in chooseVoiceType. It defaults to 0.
     */
    private int mVoiceType;
    /**
     * Password for a type-1 room, parsed from the input dialog. It is reset to 0 when a normal
     * room is chosen.
     */
    private int mVoiceTypeVal;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, VoiceActivity.class));
    }
    @Override
    protected void main(){
        super.main();
        init();
    }

    private void init(){

        etNotice = findViewById(R.id.etNotice);
        findViewById(R.id.btn_tip).setOnClickListener(this);
        Voice_ChoiceBG = findViewById(R.id.Voice_ChoiceBG);
        Voice_ChoiceBG.setOnClickListener(this);
        tvVoiceRoomType = findViewById(R.id.tvVoiceRoomType);
        tvVoiceRoomType.setOnClickListener(this);
        Voice_Share = findViewById(R.id.Voice_Share);
        Voice_Share.setHasFixedSize(true);
        Voice_Share.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLiveShareAdapter = new LiveReadyShareAdapter(mContext);
        Voice_Share.setAdapter(mLiveShareAdapter);
        Voice_Title = findViewById(R.id.Voice_Title);
        ivVoiceThumb = findViewById(R.id.ivVoiceThumb);
        ivVoiceThumb.setOnClickListener(this);
        tvVoiceText = findViewById(R.id.tvVoiceText);
        UserBean u = AppConfig.getInstance().getUserBean();
        // A saved cover comes from the thumb that an earlier successful create stored on the user
        // bean, so a returning host sees the previous cover without picking one. mVoiceThumbFile
        // stays null in that case.
        if (u != null) {
            if (!TextUtils.isEmpty(u.getVoiceThumb())) {
                ImgLoader.display(u.getVoiceThumb(), ivVoiceThumb);
                tvVoiceText.setText(WordUtil.getString(R.string.voice_cover_2));
            }
        }
        Voice_LiveStart = findViewById(R.id.Voice_LiveStart);
        Voice_LiveStart.setOnClickListener(this);
        Voice_Close = findViewById(R.id.Voice_Close);
        Voice_Close.setOnClickListener(this);


        // The first configured background becomes the default BGID, so a room can be created
        // without opening the background chooser.
        ConfigBean configBean = AppConfig.getInstance().getConfig();
        if (configBean != null){
            mLabelBean = configBean.getLabelBeans();
            List<VoiceLiveBGBean> list = configBean.getVoiceThumbs();
            if (list != null && list.size() > 0) {
                BGID = list.get(0).getId();
            }

        }
        rvLabel = findViewById(R.id.rvLabel);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvLabel.setLayoutManager(gridLayoutManager);

        // Clearing every flag and checking item 0 keeps exactly one label selected, and LabelID is
        // non-empty whenever labels exist. The adapter is created only inside this branch, so
        // labelAdpater stays null when there are no labels; getVoiceLastRoom repeats the same
        // emptiness check before calling notifyDataSetChanged.
        if (mLabelBean != null && mLabelBean.size() != 0) {
            for (LabelBean c : mLabelBean) {
                c.setChecked(false);
            }
            mLabelBean.get(0).setChecked(true);
            LabelID = mLabelBean.get(0).id;
            labelAdpater = new LabelAdpater(mContext);
            rvLabel.setAdapter(labelAdpater);
            labelAdpater.getLoadData(mLabelBean);
            labelAdpater.setOnItmeCallBack(new LabelAdpater.OnItmeCallBack() {
                @Override
                public void callBack(int position) {
                    // Single selection: every flag is cleared before the tapped position is
                    // checked, and LabelID follows the tap so the create request sends the visible
                    // choice.
                    for (LabelBean c : mLabelBean) {
                        c.setChecked(false);
                    }
                    mLabelBean.get(position).setChecked(true);
                    LabelID = mLabelBean.get(position).id;
                    labelAdpater.notifyDataSetChanged();
                }
            });
        }

        // Only onSuccess with a non-null file changes state, by showing the picked file and
        // remembering it for upload. A failure or cancel keeps any earlier pick.
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    ImgLoader.display(file, ivVoiceThumb);
                    tvVoiceText.setText(WordUtil.getString(R.string.live_cover_2));
                    mVoiceThumbFile = file;
                }
            }

            @Override
            public void onFailure() {

            }
        });
        // Called last because its response handler reads mLabelBean and labelAdpater, which must
        // already be set up.
        getVoiceLastRoom();
    }

    private void getVoiceLastRoom() {
        // restore title, notice, label and background of the last room
        HttpUtil.getVoiceLastRoom(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The form is touched only when the code is 0 and at least one info entry exists;
                // otherwise the defaults from init stay.
                if (code == 0) {
                    if (info.length > 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        Voice_Title.setText(obj.getString("title"));
                        etNotice.setText(obj.getString("notice"));
                        String voiceClassId = obj.getString("voiceclassid");
                        if (!TextUtils.isEmpty(voiceClassId)) {
                            if (mLabelBean != null && mLabelBean.size() != 0) {
                                // index starts at 0, so an id that matches no label falls back to
                                // the first label; if several labels share the id, the last one
                                // wins. Example: labels "3","5","7" with voiceclassid "5" give
                                // index 1, so LabelID becomes "5".
                                int index = 0;
                                for (int i = 0; i < mLabelBean.size(); i++) {
                                    LabelBean bean = mLabelBean.get(i);
                                    bean.setChecked(false);
                                    if (bean.getId().equals(voiceClassId)) {
                                        index = i;
                                    }
                                }
                                mLabelBean.get(index).setChecked(true);
                                LabelID = mLabelBean.get(index).id;
                                labelAdpater.notifyDataSetChanged();
                            }
                        }
                        String voicethumbid = obj.getString("voicethumbid");
                        // BGID is replaced only when the saved id is still among the configured
                        // backgrounds; otherwise the default chosen in init is kept.
                        if (!TextUtils.isEmpty(voicethumbid)) {
                            List<VoiceLiveBGBean> list = AppConfig.getInstance().getConfig().getVoiceThumbs();
                            if (list != null && list.size() > 0) {
                                for (VoiceLiveBGBean bean : list) {
                                    if (bean.getId().equals(voicethumbid)) {
                                        BGID = voicethumbid;
                                        break;
                                    }
                                }
                            }
                        }


                    }
                }
            }
        });
    }

    /**
     * Filled from the create-room response and read by TTTJoinRoom when building the live bean.
     */
    private String chatserver;
    private String pull;
    private String push;
    private String stream;
    private String hotvotes;
    private String nums;
    private String voicethumb;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Voice_ChoiceBG:
                // The current BGID lets the chooser show the selection. Request code 9999 is
                // matched in onActivityResult.
                Intent intent = new Intent(getApplicationContext(), ChoiceBGActivity.class);
                intent.putExtra("BGID", BGID);
                startActivityForResult(intent, 9999);
                break;
            case R.id.Voice_LiveStart:
                getCreatRoom();
                break;
            case R.id.ivVoiceThumb:
                setVoiceThumb();
                break;
            case R.id.Voice_Close:
                finish();
                break;
            case R.id.btn_tip:
                WebViewActivity.forward(mContext, "http://portal.example/index.php?g=portal&m=page&a=index&id=27");
                break;
            case R.id.tvVoiceRoomType:
                chooseVoiceType();
                break;

        }
    }

    private void setVoiceThumb() {
        // The tag is the string resource id of the tapped entry: camera opens the camera, and any
        // other entry opens the album.
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.camera) {
                    mImageUtil.getImageByCamera();
                } else {
                    mImageUtil.getImageByAlumb();
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BGID changes only when both the request code and the result code are 9999, so leaving
        // the chooser any other way keeps the previous background.
        if (requestCode == 9999) {
            if (resultCode == 9999) {
                BGID = data.getStringExtra("ID");
            }
        }
    }

    /**
     * Sharing runs only when the share adapter reports a selected platform; an empty type means
     * none was picked and nothing happens. The callbacks are empty, so the share outcome never
     * blocks entering the room.
     */
    private void startLive() {
        if (mLiveShareAdapter != null) {
            String shareType = mLiveShareAdapter.getShareType();
            if (!TextUtils.isEmpty(shareType)) {
                shareLive(shareType, new MobCallback() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    /**
     * Returns silently without a config. The description is the host's nickname followed by the
     * configured share text, the image is the host's avatar, and the link is the configured
     * Android app address.
     */
    public void shareLive(String type, MobCallback callback) {
        ConfigBean configBean = AppConfig.getInstance().getConfig();
        if (configBean == null) {
            return;
        }
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        ShareData shareData = new ShareData();
        shareData.setTitle(configBean.getLiveShareTitle());
        shareData.setDes(AppConfig.getInstance().getUserBean().getUserNiceName() + configBean.getLiveShareDes());
        shareData.setImgUrl(AppConfig.getInstance().getUserBean().getAvatar());
        shareData.setWebUrl(configBean.getAppAndroid());
        mMobShareUtil.execute(type, shareData, callback);
    }
    //creatRoom
    public void getCreatRoom() {
        // Label is checked before title. Each failure shows a toast and returns before any request
        // is sent.
        if (TextUtils.isEmpty(LabelID)) {
            ToastUtil.show("\u8bf7\u9009\u62e9\u6807\u7b7e");
            return;
        }
        if (TextUtils.isEmpty(Voice_Title.getText().toString())) {
            ToastUtil.show("\u8bf7\u586b\u5199\u6807\u9898");
            return;
        }

        // The title and notice are trimmed before sending. mVoiceType and mVoiceTypeVal go along
        // as ints, and a null cover file is passed when nothing was picked.
        HttpUtil.voiceCreateRoom(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Success requires code 0 plus at least one info entry. On any other result, the
                // server message is shown only when it is non-empty.
                if (code == 0 && info.length > 0) {
                    JSONObject o = JSON.parseObject(info[0]);
                    chatserver = o.getString("chatserver");
                    pull = o.getString("pull");
                    push = o.getString("push");
                    stream = o.getString("stream");
                    hotvotes = o.getString("hotvotes");
                    nums = o.getString("nums");
                    voicethumb = o.getString("voicethumb");
                    UserBean u = AppConfig.getInstance().getUserBean();
                    if (u != null) {
                        // Storing the returned thumb on the user bean is what lets init show this
                        // cover the next time the screen opens.
                        u.setVoiceThumb(o.getString("thumb"));
                    }
                    // startLive runs before TTTJoinRoom because TTTJoinRoom finishes this
                    // activity.
                    startLive();
                    TTTJoinRoom();
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                    }
                }
            }
        }, Voice_Title.getText().toString().trim(), LabelID, BGID, "", etNotice.getText().toString().trim(), mVoiceType, mVoiceTypeVal, mVoiceThumbFile);
    }

    /**
     * The room state reaches VoiceLiveActivity through AppConfig rather than intent extras; only
     * TYPE "1" travels in the intent. finish removes the setup screen so back does not return to
     * it.
     */
    public void TTTJoinRoom(){
        VoiceLiveListBean liveBean = new VoiceLiveListBean();
        liveBean.push = push;
        liveBean.uid = AppConfig.getInstance().getUid();
        liveBean.stream = stream;
        liveBean.chatserver = chatserver;
        liveBean.bgId = BGID;
        liveBean.voicethumb = voicethumb;
        liveBean.avatar_thumb = AppConfig.getInstance().getUserBean().getAvatarThumb();
        liveBean.user_nicename = AppConfig.getInstance().getUserBean().getUserNiceName();
        liveBean.title = Voice_Title.getText().toString();
        // Type and value are stored as strings. Example: a password room with password 4321 gives
        // type "1" and type_val "4321"; a normal room gives "0" and "0".
        liveBean.setType(mVoiceType + "");
        liveBean.setType_val(mVoiceTypeVal + "");
        liveBean.setSex(AppConfig.getInstance().getUserBean().getSex());
        AppConfig.getInstance().setmVoiceListBean(liveBean);
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), VoiceLiveActivity.class);
        intent.putExtra("TYPE",String.valueOf(1));
        startActivity(intent);
        finish();
    }


    private void chooseVoiceType() {
        Bundle bundle = new Bundle();
        // checkedId lets the dialog mark the type currently in effect.
        bundle.putInt("checkedId", mVoiceType);
        VoiceRoomTypeDialogFragment fragment = new VoiceRoomTypeDialogFragment();
        fragment.setArguments(bundle);
        fragment.setCallback(new CommonCallback<LiveRoomTypeBean>() {
            @Override
            public void callback(LiveRoomTypeBean bean) {
                // Ids other than 0 and 1 fall through and change nothing.
                switch (bean.getId()) {
                    case 0:
                        onLiveTypeNormal(bean);
                        break;
                    case 1:
                        onLiveTypePwd(bean);
                        break;
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "VoiceRoomTypeDialogFragment");
    }

    /**
     * Choosing normal clears any earlier password, so a later create never sends a stale value.
     */
    private void onLiveTypeNormal(LiveRoomTypeBean bean) {
        mVoiceType = bean.getId();
        mVoiceTypeVal = 0;
        tvVoiceRoomType.setText(bean.getName());
    }

    // password room: ask for a numeric password
    private void onLiveTypePwd(final LiveRoomTypeBean bean) {
        // Asks for the password with numeric input; the room type changes only after a non-empty
        // confirm.
        DialogUitl.showSimpleInputDialog(mContext, WordUtil.getString(R.string.live_set_pwd),
                WordUtil.getString(R.string.live_set_pwd_hint), InputType.TYPE_CLASS_NUMBER,
                8, mContext.getResources().getColor(R.color.color_dialog_cancel), new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String text) {
                        // Empty input shows a toast and leaves the dialog open, so the type is not
                        // changed.
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.show(R.string.live_set_pwd_empty);
                        } else {
                            // The type is set before parsing. If StringUtil.isInt rejects the
                            // text, mVoiceTypeVal keeps its previous value; for example, "4321"
                            // sets it to 4321.
                            mVoiceType = bean.getId();
                            if (StringUtil.isInt(text)) {
                                mVoiceTypeVal = Integer.parseInt(text);
                            }
                            tvVoiceRoomType.setText(bean.getName());
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected boolean isStatusBarWhite() {
        // Returning false reports to AbsActivity that this screen does not use a white status bar.
        return false;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in init, or the findViewById results there
        // are null.
        return R.layout.voice;
    }

    @Override
    protected void onDestroy() {
        // Releases the image helper before the activity is torn down so pending camera or album
        // work no longer targets this screen.
        if (mImageUtil != null) {
            mImageUtil.release();
        }
        super.onDestroy();
    }
}
