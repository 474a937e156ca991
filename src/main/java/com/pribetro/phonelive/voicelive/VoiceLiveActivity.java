/*
 * Runs one voice chat room screen, either as the room owner (TYPE "1") or as a listener. It ties
 * together three channels: HTTP calls through the presenter and HttpUtil, a chat socket
 * (SocketClient), and the TTTRtcEngine audio engine. main() reads the room from AppConfig's voice
 * list bean, sets static identity fields in VoiceLiveOwnStateBean, builds the overlay holders
 * inside flVoice and starts the room requests. getIntoData, the VoiceHttpView callback with the
 * room details, joins the audio channel and only then connects the socket. Socket events arrive
 * through the SocketMessageListener methods and update the holders and the shared mic list in
 * AppConfig, while engine events arrive as broadcasts. Leaving ends in exitRoom, which resets
 * static and shared state before finishing.
 */
package com.pribetro.phonelive.voicelive;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.activity.AbsActivity;
import com.pribetro.phonelive.bean.ConfigBean;
import com.pribetro.phonelive.bean.LiveBean;
import com.pribetro.phonelive.bean.LiveBuyGuardMsgBean;
import com.pribetro.phonelive.bean.LiveChatBean;
import com.pribetro.phonelive.bean.LiveDanMuBean;
import com.pribetro.phonelive.bean.LiveEnterRoomBean;
import com.pribetro.phonelive.bean.LiveGiftBean;
import com.pribetro.phonelive.bean.LiveGuardInfo;
import com.pribetro.phonelive.bean.LiveReceiveGiftBean;
import com.pribetro.phonelive.bean.LiveUserGiftBean;
import com.pribetro.phonelive.bean.PKInfo;
import com.pribetro.phonelive.bean.PrizeBean;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.bean.VoiceAirBean;
import com.pribetro.phonelive.dialog.FireValueDialog;
import com.pribetro.phonelive.dialog.LiveChatRoomDialogFragment;
import com.pribetro.phonelive.dialog.LiveGameDialog;
import com.pribetro.phonelive.dialog.LiveShareDialogFragment;
import com.pribetro.phonelive.dialog.OnlineNumDialog;
import com.pribetro.phonelive.dialog.VoiceAirPopFragment;
import com.pribetro.phonelive.dialog.VoiceCloseDialogFragment;
import com.pribetro.phonelive.dialog.VoiceMorePopFragment;
import com.pribetro.phonelive.event.CoinChangeEvent;
import com.pribetro.phonelive.event.VoiceForceCloseEvent;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.CommonCallback;
import com.pribetro.phonelive.interfaces.KeyBoardHeightChangeListener;
import com.pribetro.phonelive.mob.MobCallback;
import com.pribetro.phonelive.mob.MobShareUtil;
import com.pribetro.phonelive.mob.ShareData;
import com.pribetro.phonelive.music.LiveMusicBean;
import com.pribetro.phonelive.music.LiveMusicDialogFragment;
import com.pribetro.phonelive.socket.SocketChatUtil;
import com.pribetro.phonelive.socket.SocketClient;
import com.pribetro.phonelive.socket.SocketMessageListener;
import com.pribetro.phonelive.socket.SocketVoiceUtil;
import com.pribetro.phonelive.utils.DialogUitl;
import com.pribetro.phonelive.utils.GifCacheUtil;
import com.pribetro.phonelive.utils.KeyBoardHeightUtil;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.utils.WordUtil;
import com.pribetro.phonelive.views.LiveAdminListViewHolder;
import com.pribetro.phonelive.views.LiveGapListViewHolder;
import com.pribetro.phonelive.views.LiveMusicViewHolder;
import com.pribetro.phonelive.views.LiveNoticeModifyViewHolder;
import com.pribetro.phonelive.views.VideoReportViewHolder;
import com.pribetro.phonelive.voicelive.bean.JniObjs;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveDetailsBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveOwnStateBean;
import com.pribetro.phonelive.voicelive.callback.MyTTTRtcEngineEventHandler;
import com.pribetro.phonelive.voicelive.dialog.NoticeDialog;
import com.pribetro.phonelive.voicelive.dialog.VoiceGifeChoiseDialog;
import com.pribetro.phonelive.voicelive.fragment.VoiceLiveGiftDialogFragment;
import com.pribetro.phonelive.voicelive.fragment.VoiceLiveInputDialogFragment;
import com.pribetro.phonelive.voicelive.fragment.VoiceLiveUserDialogFragment;
import com.pribetro.phonelive.voicelive.holder.VoiceAnchorInformationViewHolder;
import com.pribetro.phonelive.voicelive.holder.VoiceChatHolder;
import com.pribetro.phonelive.voicelive.holder.VoiceLiveAnchorViewHolder;
import com.pribetro.phonelive.voicelive.holder.VoiceLiveViewHolder;
import com.pribetro.phonelive.voicelive.persenter.VoiceHttpPerseneterlmpl;
import com.pribetro.phonelive.voicelive.persenter.VoiceHttpView;
import com.pribetro.phonelive.voicelive.utils.FullScreenDisplayGiftAnimation;
import com.pribetro.phonelive.voicelive.utils.LocalConfig;
import com.pribetro.phonelive.voicelive.utils.MyLog;
import com.wushuangtech.wstechapi.TTTRtcEngine;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Acts as the VoiceHttpView for the presenter, the socket listener for SocketClient, the keyboard
 * listener for KeyBoardHeightUtil and the share dialog's action listener, so all four sources call
 * back into this one object and its fields. Many SocketMessageListener methods below are empty, so
 * those events are ignored in this room.
 */
public class VoiceLiveActivity extends AbsActivity implements VoiceHttpView, SocketMessageListener, KeyBoardHeightChangeListener
        , LiveShareDialogFragment.ActionListener {
    private String Push;
    /**
     * Static vertical offset read by onKeyBoardChanged and written from outside this class; 0
     * means the whole container moves up by the full keyboard height.
     */
    public static int sOffsetY;
    private List<LiveGiftBean> giftList;
    private boolean mLoadGift;
    private String LiveID;
    /**
     * Latest online count as a string, taken from enter and leave events; onCloseClick uses it to
     * decide whether an owner must confirm closing, and showOnlineNumDialog passes it on. It stays
     * null until the first such event.
     */
    private String Nums;
    //广播
    public MyLocalBroadcastReceiver mLocalBroadcast;
    private VoiceLiveViewHolder voiceLiveViewHolder;
    /**
     * Built once in main() and reused for every engine error; the dialog is not cancelable, so its
     * only way out is the confirm button, which calls exitRoom.
     */
    private AlertDialog.Builder mErrorExitDialog;
    private VoiceAnchorInformationViewHolder mInformationViewHolder;
    private VoiceChatHolder voiceChatHolder;
    private FrameLayout flVoice;
    private ImageView BG;
    private String ChatServer;
    /**
     * Created lazily in startLiveSuccess from ChatServer, so it stays null until the room details
     * arrive; the socket helpers receive whatever value it has at call time, and exitRoom
     * disconnects and nulls it.
     */
    private SocketClient mSocketClient;
    private VoiceHttpPerseneterlmpl mPersenter;
    private String Stream;
    private VoiceLiveAnchorViewHolder mVoiceLiveAnchorViewHolder;
    private String AnchorNickName;
    private String AnchorAvatar;
    /**
     * Engine created in main(); exitRoom and the sound effect picker reach the engine through
     * TTTRtcEngine.getInstance() instead of this field.
     */
    public TTTRtcEngine mTTTEngine;
    //动画
    private FullScreenDisplayGiftAnimation animation;
    private String Hotvotes;
    /**
     * Set through setChatRoomOpened; while true, keyboard height changes only scroll the private
     * chat dialog instead of moving flVoice.
     */
    private boolean mChatRoomOpened;
    private String VoiceThumb;
    private LiveChatRoomDialogFragment mLiveChatRoomDialogFragment;
    private TextView tvNetworkStatus;
    protected KeyBoardHeightUtil mKeyBoardHeightUtil;
    private String RoomTitle;
    private LiveGuardInfo mLiveGuardInfo;
    protected LiveAdminListViewHolder mLiveAdminListViewHolder;
    private LiveGapListViewHolder mLiveGapListViewHolder;
    private LiveNoticeModifyViewHolder mLiveNoticeModifyViewHolder;
    private LiveMusicViewHolder mLiveMusicViewHolder;
    protected String mStream;
    private MobShareUtil mMobShareUtil;
    /**
     * Room notice text, filled by getNoticeData, by a local edit and by notice updates from the
     * socket; getNoticeDiaLog shows it and the notice editor is prefilled with it.
     */
    private String mNoticeContent;
    protected VideoReportViewHolder mVideoReportViewHolder;
    private String AnchorID;
    private String TYPE;
    /**
     * Replaced by getGift each time the gift dialog opens; getGiftChoisePeople and
     * giftDialogDismiss forward to whichever instance is current.
     */
    VoiceLiveGiftDialogFragment giftfragment;
    private CloseRoomReceiver closeRoomReceiver;
    /**
     * Lock state, where "1" is a password room; the settings menu and the lock icon both read it,
     * and changeVoiceType updates it only after the server accepts the change.
     */
    private String mVoiceType;
    private String mVoiceTypeVal;
    private LiveGameDialog mLiveGameDialog;
    /**
     * Room details from getIntoData; the volume case of the engine receiver checks its sex field
     * before drawing the owner's wave.
     */
    private VoiceLiveDetailsBean bean;//详情
    public LiveBean mLiveBean;


    /**
     * Starts the room with TYPE "0", which main() treats as the listener path; the room itself is
     * read from AppConfig's voice list bean, not from the intent.
     */
    public static void forward(Context context, String bean) {
        Intent intent = new Intent(context, VoiceLiveActivity.class);
        intent.putExtra("TYPE", "0");
        context.startActivity(intent);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.voice_main_room;
    }

    @Override
    protected void main() {
        super.main();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvNetworkStatus = findViewById(R.id.tvNetworkStatus);
        LocalConfig.mMyTTTRtcEngineEventHandler = new MyTTTRtcEngineEventHandler(
                getApplicationContext());
        LocalConfig.mMyTTTRtcEngineEventHandler.setOnNetworkStatus(new MyTTTRtcEngineEventHandler.OnNetworkStatus() {
            @Override
            public void onLastmileQuality(int quality) {
                // Quality 4 and 5 show the weaker-network messages, 6 shows the disconnected
                // message and also posts a red chat line, and any other value hides the label. For
                // example, a 6 followed by a 2 shows the label, posts one chat line, then hides
                // the label again.
                if (quality == 4) {
                    if (tvNetworkStatus.getVisibility() == View.INVISIBLE) {
                        tvNetworkStatus.setVisibility(View.VISIBLE);
                    }
                    tvNetworkStatus.setText("当前网络质量较差");
                } else if (quality == 5) {
                    if (tvNetworkStatus.getVisibility() == View.INVISIBLE) {
                        tvNetworkStatus.setVisibility(View.VISIBLE);
                    }
                    tvNetworkStatus.setText("当前网络质量很差");
                } else if (quality == 6) {
                    if (tvNetworkStatus.getVisibility() == View.INVISIBLE) {
                        tvNetworkStatus.setVisibility(View.VISIBLE);
                    }
                    tvNetworkStatus.setText("当前网络已断开");
                    // Chat type 1 is also used for the notice lines in onUptVoiceInfo; 0xffff0000
                    // is opaque red in ARGB.
                    LiveChatBean bean = new LiveChatBean();
                    bean.setType(1);
                    bean.setContent("【提示】当前网络已断开");
                    bean.setTextColor(0xffff0000);
                    onChat(bean);
                } else {
                    if (tvNetworkStatus.getVisibility() == View.VISIBLE) {
                        tvNetworkStatus.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        mTTTEngine = TTTRtcEngine.create(getApplicationContext(),
                AppConfig.getInstance().getSanKey(), false,
                LocalConfig.mMyTTTRtcEngineEventHandler);
        flVoice = findViewById(R.id.voice);
        BG = findViewById(R.id.BG);
        // Every room field comes from the voice list bean held in AppConfig; LiveID and AnchorID
        // both take its uid.
        Push = AppConfig.getInstance().getmVoiceListBean().push;
        LiveID = AppConfig.getInstance().getmVoiceListBean().uid;
        Stream = AppConfig.getInstance().getmVoiceListBean().stream;
        VoiceThumb = AppConfig.getInstance().getmVoiceListBean().voicethumb;//房间背景
        AnchorID = AppConfig.getInstance().getmVoiceListBean().uid;
        TYPE = getIntent().getStringExtra("TYPE");
        AnchorAvatar = AppConfig.getInstance().getmVoiceListBean().avatar_thumb;
        AnchorNickName = AppConfig.getInstance().getmVoiceListBean().user_nicename;
        RoomTitle = AppConfig.getInstance().getmVoiceListBean().title;
        mVoiceType = AppConfig.getInstance().getmVoiceListBean().getType();
        mVoiceTypeVal = AppConfig.getInstance().getmVoiceListBean().getType_val();
        ImgLoader.display(VoiceThumb, BG, R.mipmap.icon_voice_live_bg_default, R.mipmap.icon_voice_live_bg_default, false, null, null, null);
        // TYPE "1" makes this user the owner and any other number a listener; these static values
        // are read by later methods and by sendChatMessage, so they must be set before the
        // requests and receivers below can fire.
        if (Integer.parseInt(TYPE) == 1) {
            VoiceLiveOwnStateBean.OwnIdentity = 1;//主播
            VoiceLiveOwnStateBean.mSocketUserType = 50;
        } else {
            VoiceLiveOwnStateBean.OwnIdentity = 3;//观众
            VoiceLiveOwnStateBean.mSocketUserType = 30;
        }
        mPersenter = new VoiceHttpPerseneterlmpl(this);
        // Starts the HTTP requests for the room; the details come back through the VoiceHttpView
        // callbacks such as getIntoData and getNoticeData.
        mPersenter.getMiclists(Stream, LiveID);
        mPersenter.getNotice(LiveID);
        mLocalBroadcast = new MyLocalBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MyTTTRtcEngineEventHandlerCR");
        // Both receivers are registered with the package's ".ROOM" permission, so a broadcast
        // reaches them only if its sender holds that permission; onDestroy unregisters them.
        registerReceiver(mLocalBroadcast, intentFilter, getPackageName() + ".ROOM", null);
        LocalConfig.mMyTTTRtcEngineEventHandler.setIsSaveCallBack(false);
        closeRoomReceiver = new CloseRoomReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("Voice");
        registerReceiver(closeRoomReceiver, intentFilter1, getPackageName() + ".ROOM", null);
        voiceLiveViewHolder = new VoiceLiveViewHolder(mContext, flVoice);
        voiceLiveViewHolder.addToParent();
        if (mErrorExitDialog == null) {
            mErrorExitDialog = new AlertDialog.Builder(mContext)
                    .setTitle("退出房间提示").setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            exitRoom();
                        }
                    });//初始化报错退出dialog
        }
        voiceChatHolder = new VoiceChatHolder(mContext, flVoice);
        voiceChatHolder.addToParent();
        mInformationViewHolder = new VoiceAnchorInformationViewHolder(mContext, flVoice);
        mInformationViewHolder.addToParent();
        mInformationViewHolder.hideHeadImage(AnchorAvatar, AnchorNickName, RoomTitle, AnchorID);
        mInformationViewHolder.setLock("1".equals(mVoiceType));
        if (mVoiceLiveAnchorViewHolder == null) {
            mVoiceLiveAnchorViewHolder = new VoiceLiveAnchorViewHolder(mContext, flVoice);
            mVoiceLiveAnchorViewHolder.addToParent();
        }
        animation = new FullScreenDisplayGiftAnimation(mContext, flVoice);
        animation.addToParent();
        // Paired with disableLastmileTest in onDestroy.
        mTTTEngine.enableLastmileTest();

    }

    //需要等到接口返回进入房间信息才进行语聊连接
    public void startLiveSuccess() {
        // Engine setup must come before joinChannel: owners join with client role 1 and everyone
        // else with role 3, following the OwnIdentity set in main(), since the socket that could
        // change it is not yet connected.
        mTTTEngine.setChannelProfile(0);
        mTTTEngine.setHighQualityAudioParameters(true);//初始化语音动作
        if (VoiceLiveOwnStateBean.OwnIdentity == 1) {
            mTTTEngine.setClientRole(1);
        } else {
            mTTTEngine.setClientRole(3);
        }
        // Turns on volume reports; the receiver's case 5 turns mAudioLevel per uid into the header
        // wave or the seat animation.
        mTTTEngine.enableAudioVolumeIndication(300, 3);
        // The channel name is the owner's uid, and this user's uid must parse as a long; a
        // non-numeric uid throws before any join happens.
        int result = mTTTEngine
                .joinChannel("", AnchorID, Long.parseLong(AppConfig.getInstance().getUid()));
        // Only a 0 result connects the chat socket and sets the room flags in AppConfig; any other
        // result shows a failure toast and leaves through exitRoom.
        if (result == 0) {//进入房间
            // An existing client is kept, so a repeated call reconnects the same object instead of
            // building a second one.
            if (mSocketClient == null) {
                mSocketClient = new SocketClient(ChatServer, this);
            }
            mSocketClient.connect(AnchorID, Stream);
            // exitRoom resets these AppConfig flags and lists, so they describe the room only
            // while this screen is in it.
            AppConfig.getInstance().IsStayVoiceRoom = true;
            AppConfig.getInstance().IsStayVoiceOrLive = "Voice";
            AppConfig.RoomID = AnchorID;
            // Owners report the room state to the server, whose callback shows its own toast;
            // listeners get a join toast instead.
            if (Integer.parseInt(TYPE) == 1) {
                getRoomState();
            } else {
                Toast.makeText(getApplicationContext(), "加入成功", Toast.LENGTH_LONG).show();
            }
            // Non-owners load the first page of online users; the first info element holds a JSON
            // object whose userlist field is parsed into LiveUserGiftBean items for the header.
            if (VoiceLiveOwnStateBean.OwnIdentity != 1) {
                HttpUtil.getUserList(Stream, LiveID, 1, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0) {
                            JSONObject obj = JSON.parseObject(info[0]);
                            List<LiveUserGiftBean> list = JSON.parseArray(obj.getString("userlist"), LiveUserGiftBean.class);
                            if (mInformationViewHolder != null) {
                                mInformationViewHolder.setOnlieList(list);
                            }
                        }
                    }
                });
            }
        } else {
            Toast.makeText(getApplicationContext(), "加入失败,请重新进入房间", Toast.LENGTH_LONG).show();
            exitRoom();
        }
    }

    //离开房间
    public void exitRoom() {
        // Resets in a fixed order: static mic flags first, then the engine (speaker on, mixing
        // stopped, mic unmuted since PROHIBIT was just set false, channel left), then socket and
        // HTTP, then the shared AppConfig lists and flags, and finally finish(). Because these
        // values are static or shared, a skipped step would carry them into the next room.
        VoiceLiveOwnStateBean.IsMike = false;
        VoiceLiveOwnStateBean.PROHIBIT = false;
        TTTRtcEngine.getInstance().setEnableSpeakerphone(true);//设置扬声器，默认打开
        TTTRtcEngine.getInstance().stopAudioMixing();//停止播放音效
        TTTRtcEngine.getInstance().muteLocalAudioStream(VoiceLiveOwnStateBean.PROHIBIT);//开启或关闭 麦克
        TTTRtcEngine.getInstance().leaveChannel();
        if (mSocketClient != null) {
            mSocketClient.disConnect();
            mSocketClient = null;
        }
        if (mPersenter != null) {
            mPersenter.CloseHttp();
        }
        AppConfig.getInstance().miclistsBeanList.clear();
        AppConfig.getInstance().IsStayVoiceRoom = false;
        AppConfig.getInstance().IsStayVoiceOrLive = "Default";
        AppConfig.getInstance().mFullScreenGiftList.clear();
        finish();
    }

    //下麦，上麦
    public void getUpDawnMike(int Type, int MickID, String UserID) {
        // Sends the up or down request over the socket with Type, MickID and UserID passed
        // through; nothing is sent once voiceLiveViewHolder has been cleared in onDestroy.
        if (voiceLiveViewHolder != null) {
            SocketVoiceUtil.UpDownMike(mSocketClient, MickID, UserID, Type);
        }
    }

    //闭麦
    public void stopSpeakOwn(int type) {
        // Owners send mic id 0, the seat used for the owner in the mic lists of this class, and
        // others send the MICID recorded in onMicke; nothing is sent before the socket exists.
        if (mSocketClient != null) {
            if (VoiceLiveOwnStateBean.OwnIdentity == 1) {
                SocketVoiceUtil.ClosedWheat(mSocketClient, 1, AppConfig.getInstance().getUid(), 0, type);
            } else {
                SocketVoiceUtil.ClosedWheat(mSocketClient, 1, AppConfig.getInstance().getUid(), VoiceLiveOwnStateBean.MICID, type);
            }
        }
    }

    //关麦
    public void closeMike(int micid, int type) {
        SocketVoiceUtil.VoiceCloseMike(mSocketClient, micid, type);
    }

    //返回
    @Override
    public void onBackPressed() {
        // A press first closes an open panel through canBackPressed; only when none is showing
        // does it open the exit menu.
        if (!canBackPressed()) {
            return;
        }
        onCloseClick();
    }

    //关闭
    public void onCloseClick() {
        // Owners with a non-empty count other than "0" must confirm in VoiceCloseDialogFragment;
        // owners with a null, empty or "0" count and all non-owners go straight to releaseRoom.
        // For example, Nums "12" shows the confirm dialog, while "0" closes at once.
        DialogUitl.showStringArrayDialog(mContext, R.style.dialog2, new Integer[]{
                R.string.voice_room_exit
        }, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.voice_room_exit) {
                    if (VoiceLiveOwnStateBean.OwnIdentity == 1) {
                        if (!TextUtils.isEmpty(Nums) && !"0".equals(Nums)) {
                            VoiceCloseDialogFragment fragment = new VoiceCloseDialogFragment();
                            fragment.setOnVoiceCloseListener(new VoiceCloseDialogFragment.OnVoiceCloseListener() {
                                @Override
                                public void onConfirm() {
                                    releaseRoom();
                                }
                            });
                            fragment.show(getSupportFragmentManager(), "VoiceCloseDialogFragment");
                        } else {
                            releaseRoom();
                        }

                    } else {
                        releaseRoom();
                    }
                }
            }
        });
    }

    public void onVoiceLiveSet() {
        // The first menu entry follows the lock state: a locked room ("1") offers unlock and any
        // other value offers lock; the other four entries are the same in both menus, and the
        // callback compares the returned tag to pick the action.
        Integer[] items;
        if ("1".equals(mVoiceType)) {
            items = new Integer[]{
                    R.string.voice_setting_type_unlock,
                    R.string.voice_setting_notice,
                    R.string.voice_setting_background,
                    R.string.voice_setting_admin_list,
                    R.string.voice_setting_forbid_list
            };
        } else {
            items = new Integer[]{
                    R.string.voice_setting_type_lock,
                    R.string.voice_setting_notice,
                    R.string.voice_setting_background,
                    R.string.voice_setting_admin_list,
                    R.string.voice_setting_forbid_list
            };
        }

        DialogUitl.showStringArrayDialog(mContext, R.style.dialog2, items, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.voice_setting_type_unlock) {
                    changeVoiceTypeUnlock();
                } else if (tag == R.string.voice_setting_type_lock) {
                    changeVoiceTypeLock();
                } else if (tag == R.string.voice_setting_notice) {
                    openNoticeModifyWindow();
                } else if (tag == R.string.voice_setting_background) {
                    // Opens the background picker with the current background id; its answer
                    // arrives in onActivityResult under request code 9999.
                    Intent intent = new Intent(getApplicationContext(), ChoiceBGActivity.class);
                    intent.putExtra("BGID", AppConfig.getInstance().getmVoiceListBean().getBgId());
                    startActivityForResult(intent, 9999);
                } else if (tag == R.string.voice_setting_admin_list) {
                    openAdminListWindow();
                } else if (tag == R.string.voice_setting_forbid_list) {
                    openGapListWindow();
                }
            }
        });
    }

    /**
     * 语聊房 切换为无密码
     */
    private void changeVoiceTypeUnlock() {
        // After confirmation it sends type "0" with an empty value, which changeVoiceType stores
        // as the unlocked state.
        DialogUitl.showSimpleDialog(mContext, "确认解除房间密码？", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                changeVoiceType("0", "");
            }
        });
    }

    /**
     * 语聊房 切换为密码
     */
    private void changeVoiceTypeLock() {
        DialogUitl.showSimpleInputDialog(mContext, WordUtil.getString(R.string.live_input_password), 2, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // An empty entry only shows the hint and keeps the dialog open; a non-empty one is
                // sent as the password with type "1" and then the dialog is dismissed.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(WordUtil.getString(R.string.live_input_password));
                    return;
                }
                changeVoiceType("1", content);
                dialog.dismiss();
            }
        });
    }

    private void changeVoiceType(final String type, final String typeVal) {
        // Local state and the lock icon change only when the server returns code 0, so a rejected
        // change keeps the old values; any server message is shown either way.
        HttpUtil.changeVoiceType(Stream, type, typeVal, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    mVoiceType = type;
                    mVoiceTypeVal = typeVal;
                    if (mInformationViewHolder != null) {
                        mInformationViewHolder.setLock("1".equals(mVoiceType));
                    }
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(msg);
                }
            }
        });
    }


    /**
     * 主播关闭房间的时候 要等请求接口 成功之后在 执行
     */
    public void releaseRoom() {
        // For owners this only starts the server exit request; the room is torn down when
        // getExitRoom is called back, which runs exitRoom. Everyone else leaves at once.
        if (VoiceLiveOwnStateBean.OwnIdentity == 1) {
            mPersenter.getExitRoom(AppConfig.getInstance().getUid(), Stream);
        } else {
            exitRoom();
        }
    }

    @Override
    public void onDestroy() {
        // Releases each holder that was created, removes the three main holders from flVoice, then
        // nulls the references so later callbacks that check for null skip their work.
        // unregisterReceiver throws for a receiver that is not registered, so the calls sit in a
        // try block and super.onDestroy() still runs.
        if (mTTTEngine != null) {
            mTTTEngine.disableLastmileTest();
        }
        if (mVideoReportViewHolder != null) {
            mVideoReportViewHolder.release();
        }
        if (mLiveAdminListViewHolder != null) {
            mLiveAdminListViewHolder.release();
        }
        if (mLiveGapListViewHolder != null) {
            mLiveGapListViewHolder.release();
        }
        if (mLiveNoticeModifyViewHolder != null) {
            mLiveNoticeModifyViewHolder.release();
        }
        if (mInformationViewHolder != null) {
            mInformationViewHolder.clearEnterRoom();
        }
        if (mLiveMusicViewHolder != null) {
            mLiveMusicViewHolder.release();
        }
        if (mKeyBoardHeightUtil != null) {
            mKeyBoardHeightUtil.release();
        }
        if (animation != null) {
            animation.EndAnimator();
        }
        if (mMobShareUtil != null) {
            mMobShareUtil.release();
        }
        if (mVoiceLiveAnchorViewHolder != null) {
            mVoiceLiveAnchorViewHolder.removeFromParent();
        }
        if (voiceChatHolder != null) {
            voiceChatHolder.removeFromParent();
        }
        if (voiceLiveViewHolder != null) {
            voiceLiveViewHolder.removeFromParent();
        }
        mVoiceLiveAnchorViewHolder = null;
        voiceChatHolder = null;
        voiceLiveViewHolder = null;
        mVideoReportViewHolder = null;
        mLiveAdminListViewHolder = null;
        mLiveGapListViewHolder = null;
        mLiveNoticeModifyViewHolder = null;
        mInformationViewHolder = null;
        mKeyBoardHeightUtil = null;
        mLiveMusicViewHolder = null;
        mMobShareUtil = null;
        try {
            unregisterReceiver(mLocalBroadcast);
            unregisterReceiver(closeRoomReceiver);
        } catch (Exception ignored) {

        }

        super.onDestroy();
    }

    //收到消息
    @Override
    public void onChat(LiveChatBean bean) {
        // Also used by the network-quality listener in main() to post local lines; messages that
        // arrive after onDestroy are dropped because voiceChatHolder is then null.
        if (voiceChatHolder != null) {
            voiceChatHolder.insertChat(bean);
        }
    }

    //点亮
    @Override
    public void onLight() {

    }

    //用户进入房间
    @Override
    public void onEnterRoom(LiveEnterRoomBean bean) {
        // The count is refreshed for every arrival, but the entry banner and list are skipped for
        // usertype "60"; all of this is skipped while the header holder is null, so Nums then
        // keeps its old value.
        if (mInformationViewHolder != null) {
            Nums = bean.getLiveChatBean().getNums();
            mInformationViewHolder.OnLineNumber(bean.getLiveChatBean().getNums());
            if (!bean.getUserBean().usertype.equals("60")) {
                mInformationViewHolder.enterRoom(bean);
                mInformationViewHolder.onEnterRoom(bean);
            }
        }
        // When the arriving user is this user, usertype "30" sets identity 3 and "40" sets
        // identity 2, the value onSetAdmin uses for admins; other types leave the identity
        // unchanged.
        if (bean.getUserBean().id.equals(AppConfig.getInstance().getUid())) {
            if (bean.getUserBean().usertype.equals("30")) {
                VoiceLiveOwnStateBean.OwnIdentity = 3;
            } else if (bean.getUserBean().usertype.equals("40")) {
                VoiceLiveOwnStateBean.OwnIdentity = 2;
            }
        }
    }


    //用户离开房间
    @Override
    public void onLeaveRoom(UserBean bean) {//更新在线人数并移除该用户
        if (mInformationViewHolder != null) {
            // Same rule as arrivals: Nums is only updated while the header holder exists.
            Nums = bean.getNums();
            mInformationViewHolder.OnLineNumber(bean.getNums());
            mInformationViewHolder.leaveRoom(bean.getId());
        }
    }

    @Override
    public void onUpdateVotes(String hotVotes, String uid, int totalVotes) {

    }

    @Override
    public void addFakeFans(List<LiveUserGiftBean> userList, int nums) {

    }

    //收到礼物
    @Override
    public void onSendGift(LiveReceiveGiftBean bean) {
        // Shows the gift and adds its votes to the fire value, then writes one chat line, and
        // finally asks the server for mic info again so the seats are redrawn.
        if (mInformationViewHolder != null) {
            mInformationViewHolder.showGiftMessage(bean);
            mInformationViewHolder.FireValue(bean.getVotes());
        }
        if (bean.getMicList() != null && !bean.getMicList().isEmpty()) {
            Log.i("aaa", bean.getMicList().get(0).user_nicename);
        }
        if (voiceChatHolder != null) {
            // With no mic targets the server's chat bean is kept and only the sender name is set;
            // with targets, their names are joined and the content is rebuilt as count, counter
            // character and gift name.
            if (bean.getMicList() == null || bean.getMicList().isEmpty()) {
                bean.getLiveChatBean().setLiveNiceName(bean.getUserNiceName());
                voiceChatHolder.insertChat(bean.getLiveChatBean());
            } else {
                LiveChatBean chat = bean.getLiveChatBean();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < bean.getMicList().size(); i++) {
                    stringBuffer.append(bean.getMicList().get(i).user_nicename);
                    stringBuffer.append(",");
                }
                // Names "A" and "B" build "A,B," and the substring cuts the last comma to give
                // "A,B"; the list is non-empty here, so there is always at least one comma to cut.
                chat.setLiveNiceName(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
                chat.setContent(bean.getGiftCount() + "个" + bean.getGiftName());
                voiceChatHolder.insertChat(bean.getLiveChatBean());
            }
        }
        mPersenter.getMikeInformaition(Stream);
    }

    //收到弹幕
    @Override
    public void onSendDanMu(LiveDanMuBean bean) {

    }

    //主播开始收费
    @Override
    public void onChangeTimeCharge(int type) {

    }

    //语音房主播关闭房间
    @Override
    public void onLiveEnd() {
        // Goes through releaseRoom, so an owner receiving this still makes the server exit
        // request.
        ToastUtil.show("主播已关闭房间");
        releaseRoom();
    }

    //管理员踢出通道
    @Override
    public void onKick(String touid) {
        // Ignored unless touid is this user's uid; a matching user leaves through exitRoom
        // directly, without the server exit request used by releaseRoom.
        if (touid.equals(AppConfig.getInstance().getUid())) {
            ToastUtil.show("你已被主播踢出房间");
            exitRoom();
        }
    }

    //用户禁言
    @Override
    public void onShutUp(String touid, String endtime) {

    }

    //主播设置、取消管理员
    @Override
    public void onSetAdmin(String touid, int isadmin) {
        // Acts only on messages for this user: 0 sets identity 3 and any other value sets 2, which
        // changes later identity checks such as whether onMicke adds the owner entry.
        if (touid.equals(AppConfig.getInstance().getUid())) {
            if (isadmin == 0) {
                VoiceLiveOwnStateBean.OwnIdentity = 3;
                ToastUtil.show("你被取消该房间管理员");
            } else {
                VoiceLiveOwnStateBean.OwnIdentity = 2;
                ToastUtil.show("你已经成为该房间管理员");
            }
        }
    }

    //超管关闭直播间
    @Override
    public void onSuperCloseLive() {
        releaseRoom();
        // OwnIdentity is read after releaseRoom, which never changes it, so the event is posted
        // only for the owner.
        if (VoiceLiveOwnStateBean.OwnIdentity == 1) {
            EventBus.getDefault().post(new VoiceForceCloseEvent());
        }
    }


    //收到上麦//下麦/闭麦
    @Override
    public void onMicke(MiclistsBean Mike, List<MiclistsBean> Miclists, List<String> sealmic) {
        // A code other than "0" is a failed request, and only the user named in it sees its
        // message. On success the own flags are updated first, then the shared gift target list in
        // AppConfig is rebuilt and the seat views redrawn.
        if ("0".equals(Mike.code)) {
            if (Mike.action.equals("1")) {//上麦 1上麦 2 下麦
                if (Mike.id.equals(AppConfig.getInstance().getUid())) {//修改麦上自己的状态
                    VoiceLiveOwnStateBean.IsMike = true;
                }
                // MICID takes the micid of this user's entry; if this user is absent the old value
                // stays, and a non-numeric micid makes parseInt throw.
                for (int i = 0; i < Miclists.size(); i++) {
                    if (Miclists.get(i).id.equals(AppConfig.getInstance().getUid())) {//获取自己的麦序
                        VoiceLiveOwnStateBean.MICID = Integer.parseInt(Miclists.get(i).micid);
                    }
                }
            } else {
                if (Mike.id.equals(AppConfig.getInstance().getUid())) {//下麦
                    VoiceLiveOwnStateBean.IsMike = false;
                }
            }
            // Non-owners get the owner at mic "0" first, then every seated user except this one,
            // then a final entry with id "0", micid "9" and avatar "all" that stands for everyone
            // on the mic. For example, a listener seated beside users on mics 1 and 3 gets owner,
            // mic 1, mic 3, all.
            AppConfig.getInstance().miclistsBeanList.clear();
            if (VoiceLiveOwnStateBean.OwnIdentity != 1) {
                MiclistsBean miclistsBean = new MiclistsBean();
                miclistsBean.id = AnchorID;
                miclistsBean.avatar_thumb = AnchorAvatar;
                miclistsBean.user_nicename = AnchorNickName;
                miclistsBean.micid = "0";
                AppConfig.getInstance().miclistsBeanList.add(miclistsBean);
            }

            for (int i = 0; i < Miclists.size(); i++) {
                if (!Miclists.get(i).id.equals(AppConfig.getInstance().getUid())) {
                    AppConfig.getInstance().miclistsBeanList.add(Miclists.get(i));
                }
            }
            MiclistsBean miclistsBean = new MiclistsBean();
            miclistsBean.id = "0";
            miclistsBean.avatar_thumb = "all";
            miclistsBean.user_nicename = "麦上所有用户";
            miclistsBean.micid = "9";
            AppConfig.getInstance().miclistsBeanList.add(miclistsBean);
            // The gift target picker, when it exists, gets the rebuilt list at once through its
            // static adapter.
            if (VoiceGifeChoiseDialog.mVoiceSendGiftChoseAdpater != null) {
                VoiceGifeChoiseDialog.mVoiceSendGiftChoseAdpater.getData(AppConfig.getInstance().miclistsBeanList);
            }
            // This user's own mic button is refreshed only when the change concerns them;
            // non-owners always refresh the seat buttons, and the seat grid is redrawn for
            // everyone.
            if (Mike.id.equals(AppConfig.getInstance().getUid())) {
                if (mVoiceLiveAnchorViewHolder != null) {
                    mVoiceLiveAnchorViewHolder.getMikeState();
                }
            }
            if (VoiceLiveOwnStateBean.OwnIdentity != 1) {
                if (voiceLiveViewHolder != null) {
                    voiceLiveViewHolder.getUpDawnMike();
                }
            }

            if (voiceLiveViewHolder != null) {
                voiceLiveViewHolder.getMiclistData(Miclists);
                voiceLiveViewHolder.IsCloseMike(sealmic);
            }
        } else {
            if (Mike.id.equals(AppConfig.getInstance().getUid())) {
                if (!TextUtils.isEmpty(Mike.msg)) {
                    ToastUtil.show(Mike.msg);
                }
            }
        }
    }

    //自己禁麦/取消禁麦
    @Override
    public void onOwnStopSpeak(MiclistsBean bean) {
        // Refreshes this user's own mic button when the message is about them. A message about the
        // owner sets the owner's mic icon from openmike, which must be numeric; a message about
        // anyone else fetches the mic list again from the server.
        if (bean.id.equals(AppConfig.getInstance().getUid())) {
            if (mVoiceLiveAnchorViewHolder != null) {
                mVoiceLiveAnchorViewHolder.getStopSpeakOwn(bean);
            }
        }
        if (bean.id.equals(AnchorID)) {
            if (mInformationViewHolder != null) {
                mInformationViewHolder.AnchorMike(Integer.parseInt(bean.openmike));
            }
        } else {
            mPersenter.getMikeInformaition(Stream);
        }

    }

    //语聊房打赏之后全屏
    @Override
    public void onVoiceBigSendGift() {
        // The animation reads the shared full-screen gift list in AppConfig, which exitRoom
        // clears; an empty list skips the animation, but mic info is still refreshed.
        if (AppConfig.getInstance().mFullScreenGiftList.size() != 0) {
            animation.ShowAnimator(AppConfig.getInstance().mFullScreenGiftList);
        }
        mPersenter.getMikeInformaition(Stream);
    }

    //关闭闭麦
    @Override
    public void onCloseMike(MiclistsBean bean) {
        // Updates the seat of the closed mic and re-reads this user's mic state, whichever user
        // the message concerned.
        if (voiceLiveViewHolder != null) {
            voiceLiveViewHolder.CloseMike(bean);
        }
        if (mVoiceLiveAnchorViewHolder != null) {
            mVoiceLiveAnchorViewHolder.getMikeState();
        }
    }

    @Override
    public void onRedPack(LiveChatBean bean) {

    }

    //游戏
    @Override
    public void onGameNz(JSONObject obj) {

    }

    @Override
    public void onGameZp(JSONObject obj) {

    }

    @Override
    public void onGameHd(JSONObject obj) {

    }

    @Override
    public void onGameZjh(JSONObject obj) {

    }

    @Override
    public void onGameEbb(JSONObject obj) {

    }

    //连麦

    @Override
    public void onLinkMicPkStart(PKInfo pkInfo) {

    }

    @Override
    public void onLinkMicPkEnd(String touid) {

    }

    @Override
    public void onLinkMicPkApply(UserBean u, String stream) {

    }

    @Override
    public void onLinkMicPkRefuse() {

    }

    @Override
    public void onLinkMicPkNotResponse() {

    }

    @Override
    public void onLinkMicPkBusy() {

    }

    @Override
    public void onLinkMicPkClose() {

    }

    @Override
    public void onProgressChanged(PKInfo pkInfo) {

    }

    @Override
    public void onAudienceApplyLinkMic(UserBean u) {

    }

    @Override
    public void onAudienceCloseLinkMic(String uid, String uname) {

    }

    @Override
    public void onAudienceLinkMicExitRoom(String touid) {

    }

    @Override
    public void onAudienceSendLinkMicUrl(String uid, String uname, String playUrl) {

    }

    @Override
    public void onBuyGuard(LiveBuyGuardMsgBean bean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(CoinChangeEvent e) {
    }

    @Override
    public void onKeyBoardHeightChanged(int state, int keyboardHeight) {
        // While the chat room dialog is open, the layout stays still and the dialog list scrolls
        // to its end; otherwise flVoice is shifted by onKeyBoardChanged.
        if (mChatRoomOpened) {
            if (mLiveChatRoomDialogFragment != null) {
                mLiveChatRoomDialogFragment.scrollToBottom();
            }
        } else {
            onKeyBoardChanged(state, keyboardHeight);
        }

    }

    public void openShareWindow() {
        LiveShareDialogFragment fragment = new LiveShareDialogFragment();
        // Registers this activity as the listener, so the chosen channel comes back in
        // onItemClick.
        fragment.setActionListener(this);
        fragment.show(getSupportFragmentManager(), "LiveShareDialogFragment");
    }

    @Override
    public void onItemClick(String type) {
        // The "link" type copies the Android download address with this user's tgCode added as the
        // code query, base + "?code=" + tgCode; any other type goes to shareLive with no callback.
        // Nothing happens while AppConfig has no config.
        if ("link".equals(type)) {
            ConfigBean configBean = AppConfig.getInstance().getConfig();
            if (configBean == null) {
                return;
            }
            String link = configBean.getAppAndroid() + "?code=" + AppConfig.getInstance().getUserBean().getTgCode();
            copyLink(link);
        } else {
            shareLive(type, null);
        }
    }

    public void shareLive(String type, MobCallback callback) {
        // Returns early without config, so the callback is then never handed on; MobShareUtil is
        // built on first use and released in onDestroy. The web link uses the same code query as
        // the copied link.
        ConfigBean configBean = AppConfig.getInstance().getConfig();
        if (configBean == null) {
            return;
        }
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        //分享的数据
        ShareData data = new ShareData();
        data.setTitle(configBean.getLiveShareTitle());
        data.setDes(configBean.getLiveShareDes());
        data.setImgUrl(configBean.getShareLogo());
        data.setWebUrl(configBean.getAppAndroid() + "?code=" + AppConfig.getInstance().getUserBean().getTgCode());
        mMobShareUtil.execute(type, data, callback);
    }


    //发言
    public void sendChatMessage(final String content) {
        // The HTTP call goes first, and only a code 0 reply leads to the socket broadcast;
        // otherwise the server message is shown and nothing is sent. When the reply has data, its
        // content field replaces the typed text, and the guard type falls back to 0 while no guard
        // info is loaded.
        HttpUtil.sendMsg(content, AnchorID, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    String danmuContent = content;
                    if (info.length > 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        danmuContent = obj.getString("content");
                    }
                    boolean isAnchor = VoiceLiveOwnStateBean.OwnIdentity == 1;
                    int guardType = 0;
                    if (mLiveGuardInfo != null) {
                        guardType = mLiveGuardInfo.getMyGuardType();
                    }
                    SocketChatUtil.sendChatMessage(mSocketClient, danmuContent, isAnchor, VoiceLiveOwnStateBean.mSocketUserType, guardType);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void getNoticeData(String NoticeContent) {
        mNoticeContent = NoticeContent;
    }

    @Override
    public void getIntoData(VoiceLiveDetailsBean bean) {
        mLiveGuardInfo = bean.liveGuardInfo;
        List<MiclistsBean> miclistsBeans = bean.miclists;
        this.bean = bean;
        if (AppConfig.getInstance().miclistsBeanList.size() != 0) {
            AppConfig.getInstance().miclistsBeanList.clear();
        }
        if (mInformationViewHolder != null) {
            // Follow state is shown only to viewers who are not the owner.
            if (!AnchorID.equals(AppConfig.getInstance().getUid())) {
                mInformationViewHolder.setAttention(bean.isattention);
            }
        }
        if (VoiceLiveOwnStateBean.OwnIdentity != 1) {
            MiclistsBean miclistsBean = new MiclistsBean();
            miclistsBean.id = AnchorID;
            miclistsBean.avatar_thumb = AnchorAvatar;
            miclistsBean.user_nicename = AnchorNickName;
            miclistsBean.micid = "0";
            AppConfig.getInstance().miclistsBeanList.add(miclistsBean);
        }
        AppConfig.getInstance().miclistsBeanList.addAll(miclistsBeans);
        MiclistsBean miclistsBean = new MiclistsBean();
        miclistsBean.id = "0";
        miclistsBean.avatar_thumb = "all";
        miclistsBean.user_nicename = "麦上所有用户";
        miclistsBean.micid = "9";
        AppConfig.getInstance().miclistsBeanList.add(miclistsBean);
        Log.i("aaa", AppConfig.getInstance().miclistsBeanList.size() + "a");
        getMiclists(miclistsBeans);
        if (mInformationViewHolder != null) {
            mInformationViewHolder.FireValue(bean.votestotal);
            // openmike must be a numeric string, since Integer.parseInt throws otherwise.
            mInformationViewHolder.AnchorMike(Integer.parseInt(bean.openmike));
        }
        if (voiceLiveViewHolder != null) {
            voiceLiveViewHolder.IsCloseMike(bean.sealmic);
        }
        ChatServer = bean.chatserver;
        startLiveSuccess();
    }

    @Override
    public void getExitRoom() {
        exitRoom();
    }

    @Override
    public void getMikeInformation(List<MiclistsBean> miclistsBeans, List<String> sealmic) {//获取所有麦的信息
        // Answer to the getMikeInformaition requests sent after gifts and mic events; redraws the
        // seats and which of them are sealed.
        if (voiceLiveViewHolder != null) {
            voiceLiveViewHolder.getMiclistData(miclistsBeans);
            voiceLiveViewHolder.IsCloseMike(sealmic);
        }
    }

    public void getNoticeDiaLog() {
        // Shows whatever notice is stored, which is null until getNoticeData or an edit fills it.
        NoticeDialog.ShowDialog(this, mNoticeContent);
    }

    public void showOnlineNumDialog() {
        OnlineNumDialog mOnlineNumDialog = new OnlineNumDialog();
        // Passes the current count string, which may still be null before any enter or leave
        // event, together with the stream and room uid.
        mOnlineNumDialog.setData(Nums, Stream, LiveID);
        mOnlineNumDialog.show(getSupportFragmentManager(), "OnlineNumDialog");
    }

    public void showFireValueDialog() {
        FireValueDialog fireValueDialog = new FireValueDialog();
        // Opens the fire value list for the owner's uid.
        fireValueDialog.setTouid(AnchorID);
        fireValueDialog.show(getSupportFragmentManager(), "OnlineNumDialog");
    }


    /**
     * Called by the chat room dialog to report itself; the stored fragment is used only while
     * opened is true.
     */
    public void setChatRoomOpened(LiveChatRoomDialogFragment f, boolean opened) {
        mChatRoomOpened = opened;
        mLiveChatRoomDialogFragment = f;
    }

    public void openChatWindow(String userNiceName) {
        // Opens a fresh input dialog each call; openChatTa passes a nickname through it, and other
        // callers can pass their own.
        VoiceLiveInputDialogFragment dialog = new VoiceLiveInputDialogFragment();
        Bundle b = new Bundle();
        b.putString("danmuPrice", "111");
        b.putString("coinName", "222");
        b.putString("userNiceName", userNiceName);
        dialog.setArguments(b);
        dialog.show(getSupportFragmentManager(), "VoiceLiveInputDialogFragment");
    }

    public void openChatTa(String USERNAME) {
        openChatWindow(USERNAME);//添加@功能
    }

    public void openChatRoomWindow(UserBean bean, boolean follow) {
        // The keyboard watcher is created and started only on the first private chat; from then on
        // keyboard changes reach onKeyBoardHeightChanged until onDestroy releases it.
        if (mKeyBoardHeightUtil == null) {
            mKeyBoardHeightUtil = new KeyBoardHeightUtil(mContext, super.findViewById(android.R.id.content), this);
            mKeyBoardHeightUtil.start();
        }
        LiveChatRoomDialogFragment fragment = new LiveChatRoomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userBean", bean);
        bundle.putBoolean("follow", follow);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "LiveChatRoomDialogFragment");
    }

    @Override
    public boolean isSoftInputShowed() {
        return false;
    }

    public void onKeyBoardChanged(int state, int keyboardHeight) {
        if (flVoice != null) {
            // Height 0 resets flVoice. With sOffsetY 0 the container rises by the full height, so
            // 800 gives -800; a positive offset below the height rises only by the difference, so
            // offset 300 and height 800 give -500; an offset at or above the height, or a negative
            // one, leaves the translation as it was.
            if (keyboardHeight == 0) {
                flVoice.setTranslationY(0);
            } else {
                if (sOffsetY == 0) {
                    flVoice.setTranslationY(-keyboardHeight);
                } else {
                    if (sOffsetY > 0) {
                        if (sOffsetY < keyboardHeight) {
                            flVoice.setTranslationY(sOffsetY - keyboardHeight);
                        }
                    }
                }

            }
        }
    }

    public void openMusicWindow() {
        // The music holder is built on the first chosen song and then reused; its close callback
        // releases and nulls it so the next choice builds a new one, and its more callback reopens
        // this picker. No song plays once voiceLiveViewHolder has been cleared.
        LiveMusicDialogFragment fragment = new LiveMusicDialogFragment();
        fragment.setActionListener(new LiveMusicDialogFragment.ActionListener() {
            @Override
            public void onChoose(LiveMusicBean bean) {
                if (voiceLiveViewHolder != null) {
                    if (mLiveMusicViewHolder == null) {
                        mLiveMusicViewHolder = new LiveMusicViewHolder(mContext, flVoice);
                        addLifeCycleListener(mLiveMusicViewHolder.getLifeCycleListener());
                        mLiveMusicViewHolder.addToParent();
                        mLiveMusicViewHolder.setCloseCallback(new Runnable() {
                            @Override
                            public void run() {
                                if (mLiveMusicViewHolder != null) {
                                    mLiveMusicViewHolder.release();
                                }
                                mLiveMusicViewHolder = null;
                            }
                        });
                        mLiveMusicViewHolder.setMoreCallback(new Runnable() {
                            @Override
                            public void run() {
                                openMusicWindow();
                            }
                        });
                    }
                    mLiveMusicViewHolder.play(bean);
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "LiveMusicDialogFragment");

    }

    public void getVoiceLiveMore() {
        // Routes each menu entry to its window; the onClickDongtu entry does nothing here.
        VoiceMorePopFragment fragment = new VoiceMorePopFragment();
        fragment.setVoiceMorePopClickListener(new VoiceMorePopFragment.VoiceMorePopClickListener() {
            @Override
            public void onClickShare() {
                openShareWindow();
            }

            @Override
            public void onClickMuise() {
                openMusicWindow();
            }

            @Override
            public void onClickAir() {
                showVoiceAirDialog();
            }

            @Override
            public void onClickSetting() {
                onVoiceLiveSet();
            }

            @Override
            public void onClickDongtu() {
            }
        });
        fragment.show(getSupportFragmentManager(), "VoiceMorePopFragment");

    }

    public void getRoomState() {
        // Called only for owners after a successful join; sends state 1 for the stream and shows
        // the success toast whatever code comes back.
        HttpUtil.UpdataRoomState(Stream, 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String info, String[] result) {
                ToastUtil.show("创建房间成功");
            }
        });
    }

    private void showVoiceAirDialog() {
        VoiceAirPopFragment fragment = new VoiceAirPopFragment();
        // Plays the chosen sound effect through the engine's effect manager, using the item's id
        // and file path.
        fragment.setOnVoiceAirItemClickListener(new VoiceAirPopFragment.OnVoiceAirItemClickListener() {
            @Override
            public void onItemClick(VoiceAirBean bean) {
                TTTRtcEngine.getInstance().getAudioEffectManager().playEffect(bean.getId(), bean.getFilePath(), 1, 1.0, 0, 100, true);
            }
        });
        fragment.show(getSupportFragmentManager(), "VoiceAirPopFragment");

    }

    public void attentionAnchor() {
        // A result of 1 marks the owner as followed and broadcasts a system line built from this
        // user's nickname, the follow text and the owner's nickname; any other result marks the
        // owner as not followed.
        HttpUtil.setAttention(1005, AnchorID, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer result) {
                if (result == 1) {
                    attention(AnchorID, "1");
                    sendSystemMessage(AppConfig.getInstance().getUserBean().getUserNiceName() + "关注了" + AnchorNickName);
                } else {
                    attention(AnchorID, "0");
                }
            }
        });
    }

    public void attention(String touid, String isAttention) {
        // Ignores uids other than the owner's, so follow changes for other users leave the header
        // untouched.
        if (!TextUtils.isEmpty(touid) && touid.equals(AnchorID)) {
            if (mInformationViewHolder != null) {
                mInformationViewHolder.setAttention(isAttention);
            }
        }
    }

    //系统消息
    public void sendSystemMessage(String danmu) {
        // Goes out over the socket as it is at call time, so nothing can be broadcast before
        // startLiveSuccess has built the client.
        SocketChatUtil.sendSystemMessage(mSocketClient, danmu);
    }

    //送礼物
    public void sendGiftMessage(LiveGiftBean giftBean, String salaryid, JSONArray arr) {
        SocketVoiceUtil.VoiceSendGift(mSocketClient, giftBean, salaryid, AnchorID, arr);
    }

    //获取全部麦信息
    public void getMiclists(List<MiclistsBean> miclists) {
        // Feeds only the seat grid; the shared gift target list in AppConfig is left untouched.
        if (voiceLiveViewHolder != null) {
            voiceLiveViewHolder.getMiclistData(miclists);
        }
    }

    public void getGift() {
        // A new gift dialog opens on every call, but the gift animation preload starts only once:
        // mLoadGift is set before the list is read, so a null gift list means no preload for the
        // rest of this activity.
        giftfragment = new VoiceLiveGiftDialogFragment();
        Bundle b = new Bundle();
        b.putString("liveUid", AnchorID);
        b.putString("liveStream", Stream);
        giftfragment.setArguments(b);
        giftfragment.show(getSupportFragmentManager(), "VoiceLiveGiftDialogFragment");
        if (!mLoadGift) {
            mLoadGift = true;
            if (mDownloadGifCallback == null) {
                mDownloadGifCallback = new CommonCallback<File>() {
                    @Override
                    public void callback(File file) {
                        giftLoadIndex++;
                        loadGiftFile();
                    }
                };
            }
            giftList = AppConfig.getInstance().getGiftList();
            if (giftList != null) {
                loadGiftFile();
            }
        }
    }

    /**
     * Runs after each download, moves giftLoadIndex past the gift just fetched and starts the next
     * one, so downloads run one at a time.
     */
    private CommonCallback<File> mDownloadGifCallback;
    /**
     * Position of the gift being downloaded; loadGiftFile scans forward from here.
     */
    private int giftLoadIndex = 0;

    private void loadGiftFile() {
        // Finds the next type 1 gift whose swf ends in .gif or .svga and starts its download. With
        // [type 0, type 1 a.gif, type 1 b.png, type 1 c.svga], index 0 finds 1; the callback makes
        // it 2, the scan skips b.png and starts 3; the next callback makes it 4, past the end. If
        // no match remains, no download starts and the chain stops.
        if (giftLoadIndex >= giftList.size()) {
            return;
        }
        for (int i = giftLoadIndex; i < giftList.size(); i++) {
            LiveGiftBean giftBean = giftList.get(i);
            if (giftBean.getType() == 1) {
                if (!TextUtils.isEmpty(giftBean.getSwf()) && (giftBean.getSwf().endsWith(".gif") || giftBean.getSwf().endsWith(".svga"))) {
                    GifCacheUtil.getFile("gif_gift_" + giftBean.getId(), giftBean.getSwf(), mDownloadGifCallback);
                    giftLoadIndex = i;
                    break;
                }
            }
        }
    }

    public void getGiftChoisePeople(MiclistsBean bean) {
        // Forwards the chosen receiver to the current gift dialog; getGift must have run first,
        // since giftfragment is null until then.
        giftfragment.getGiftChoise(bean);
    }

    //点击麦位 显示资料
    public void showUserDialog(String userID, boolean isAnchor, String mickid) {//点击麦上用户显示資料
        // Does nothing without a logged-in uid or a target id; for the owner's seat the owner uid
        // replaces userID. show() is wrapped because committing a fragment after the state is
        // saved throws IllegalStateException.
        if (TextUtils.isEmpty(AppConfig.getInstance().getUid()) || TextUtils.isEmpty(userID)) {
            return;
        }
        VoiceLiveUserDialogFragment fragment = new VoiceLiveUserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveUid", LiveID);
        if (isAnchor) {
            bundle.putString("toUid", AnchorID);
        } else {
            bundle.putString("toUid", userID);
        }
        bundle.putString("MIKEID", mickid);
        fragment.setArguments(bundle);
        try {
            fragment.show(getSupportFragmentManager(), "VoiceLiveUserDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendSetAdminMessage(int type, String touid, String name) {
        // Like the kick and mute helpers below, this only sends a socket message; the admin list
        // itself changes on the receiving side through onSetAdmin.
        SocketChatUtil.sendSetAdminMessage(mSocketClient, type, touid, name);
    }

    public void openAdminListWindow() {
        // Built on first use with the owner uid and hooked into the lifecycle, then reused;
        // onDestroy releases it and canBackPressed hides it.
        if (mLiveAdminListViewHolder == null) {
            mLiveAdminListViewHolder = new LiveAdminListViewHolder(mContext, flVoice, AnchorID);
            addLifeCycleListener(mLiveAdminListViewHolder.getLifeCycleListener());
            mLiveAdminListViewHolder.addToParent();
        }
        mLiveAdminListViewHolder.show();
    }

    public void kickUser(String touid, String content) {
        SocketChatUtil.sendKickMessage(mSocketClient, touid, content);
    }

    public void setShutUp(String touid, String content) {
        SocketChatUtil.sendShutUpMessage(mSocketClient, touid, content, "5000");
    }

    public void cancelShutUp(String touid, String content) {
        SocketChatUtil.sendCancelShutUpMessage(mSocketClient, touid, content);
    }

    public void openGapListWindow() {
        // Same lazy build and reuse as the admin list, for the muted-user list.
        if (mLiveGapListViewHolder == null) {
            mLiveGapListViewHolder = new LiveGapListViewHolder(mContext, flVoice, AnchorID);
            addLifeCycleListener(mLiveGapListViewHolder.getLifeCycleListener());
            mLiveGapListViewHolder.addToParent();
        }
        mLiveGapListViewHolder.show();
    }

    @Override
    public void onLinkMicAnchorApply(UserBean u, String micId) {

    }

    @Override
    public void onLinkMicAnchorRefuse() {

    }

    @Override
    public void onLinkMicAnchorClose() {

    }

    @Override
    public void onLinkMicAnchorNotResponse() {

    }

    @Override
    public void onLinkMicAnchorBusy() {

    }

    @Override
    public void onLinkMicAnchorPlayUrl(String playUrl, String stream) {

    }

    @Override
    public void onAnchorAcceptLinkMic(String stream) {

    }

    @Override
    public void onAnchorCloseLinkMic(String linkMicUid, String pkUid) {

    }

    @Override
    public void onAnchorRefuseLinkMic() {

    }

    @Override
    public void onAnchorNotResponse() {

    }

    @Override
    public void onAnchorBusy() {

    }

    @Override
    public void onConnect(boolean tryConnect) {

    }

    @Override
    public void onDisConnect() {

    }


    public void openNoticeModifyWindow() {
        // After a successful edit the notice is stored and broadcast as update type 0, which
        // onUptVoiceInfo turns into a notice line in the chat.
        if (mLiveNoticeModifyViewHolder == null) {
            mLiveNoticeModifyViewHolder = new LiveNoticeModifyViewHolder(mContext, flVoice, AnchorID);
            mLiveNoticeModifyViewHolder.setOnNoticeModifyListener(new LiveNoticeModifyViewHolder.OnNoticeModifyListener() {
                @Override
                public void onSuccess(String notice) {
                    mNoticeContent = notice;
                    sendUptVoiceInfo(0, mNoticeContent);
                }
            });
            addLifeCycleListener(mLiveNoticeModifyViewHolder.getLifeCycleListener());
            mLiveNoticeModifyViewHolder.addToParent();
        }
        mLiveNoticeModifyViewHolder.show(mNoticeContent);
    }

    public void openReportWindow(String touid) {
        // The holder is reused, but the target uid is set and the holder is added to flVoice on
        // every call before it shows.
        if (mVideoReportViewHolder == null) {
            mVideoReportViewHolder = new VideoReportViewHolder(mContext, flVoice);
            addLifeCycleListener(mVideoReportViewHolder.getLifeCycleListener());
        }
        mVideoReportViewHolder.setToUid(1, touid);
        mVideoReportViewHolder.addToParent();
        mVideoReportViewHolder.show();
    }

    protected boolean canBackPressed() {
        // Checks the panels in a fixed order and hides only the first visible one, returning false
        // so that press goes no further; with several open, each press closes one.
        if (mVideoReportViewHolder != null && mVideoReportViewHolder.isShowed()) {
            mVideoReportViewHolder.hide();
            return false;
        }
        if (mLiveAdminListViewHolder != null && mLiveAdminListViewHolder.isShowed()) {
            mLiveAdminListViewHolder.hide();
            return false;
        }
        if (mLiveGapListViewHolder != null && mLiveGapListViewHolder.isShowed()) {
            mLiveGapListViewHolder.hide();
            return false;
        }
        if (mLiveNoticeModifyViewHolder != null && mLiveNoticeModifyViewHolder.isShowed()) {
            mLiveNoticeModifyViewHolder.hide();
            return false;
        }
        return true;
    }

    public void SmallWindow() {

    }

    public ViewGroup getPageContainer() {
        // Lets other code place views in the same container as the room overlays.
        return flVoice;
    }

    public void giftDialogDismiss() {
        if (giftfragment != null) {
            giftfragment.giftDialogDismiss();
        }

    }

    public void openLiveGameDialog() {
        // Works as a toggle: the dialog is made once with a listener that sends the game start
        // over the socket, then each call dismisses it when added or shows it otherwise.
        if (mLiveGameDialog == null) {
            mLiveGameDialog = new LiveGameDialog();
            mLiveGameDialog.setLiveGameListener(new LiveGameDialog.LiveGameListener() {
                @Override
                public void onStart(String gameId) {
                    SocketVoiceUtil.VoiceGame(mSocketClient, gameId);
                }
            });
        }
        if (mLiveGameDialog.isAdded()) {
            mLiveGameDialog.dismiss();
        } else {
            mLiveGameDialog.show(getSupportFragmentManager(), "LiveGameDialog");
        }
    }

    @Override
    public void onVoiceGameResult(String gameId, String winnerGift, List<PrizeBean> prizeGiftList) {
        // Results are applied only while the game dialog is showing; otherwise they are dropped.
        if (mLiveGameDialog != null && mLiveGameDialog.getDialog() != null && mLiveGameDialog.getDialog().isShowing()) {
            mLiveGameDialog.setGameResult(gameId, winnerGift, prizeGiftList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the background picker from onVoiceLiveSet, which must answer with result code
        // 9999 and both ID and URL. The new background is stored in the voice list bean, drawn at
        // once and sent to the server, whose success broadcasts the URL to the room.
        if (requestCode == 9999) {
            if (resultCode == 9999) {
                String id = data.getStringExtra("ID");
                String bg = data.getStringExtra("URL");
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(bg)) {
                    AppConfig.getInstance().getmVoiceListBean().setBgId(id);
                    ImgLoader.display(bg, BG, R.mipmap.icon_voice_live_bg_default, R.mipmap.icon_voice_live_bg_default, false, null, null, null);
                    uptVoiceField(id, bg);
                }

            }
        }
    }


    private void uptVoiceField(final String valname, final String url) {
        // Sends the background id to the server as field 1; on code 0 the image URL, not the id,
        // is broadcast as update type 1 so other clients can draw it directly.
        HttpUtil.uptVoiceField(AnchorID, 1, valname, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    sendUptVoiceInfo(1, url);
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    public void sendUptVoiceInfo(int valname, String val) {
        // valname 0 carries a notice and 1 a background URL, matching the two cases in
        // onUptVoiceInfo.
        SocketChatUtil.sendUptVoiceInfo(mSocketClient, valname, val);
    }

    @Override
    public void onUptVoiceInfo(String valname, String val) {
        // Notice updates are stored and posted as a chat line only while voiceChatHolder exists;
        // background updates with an empty URL are ignored, and any other type does nothing.
        if ("0".equals(valname)) {
            if (voiceChatHolder != null) {
                mNoticeContent = val;
                LiveChatBean bean = new LiveChatBean();
                bean.setContent("【房间公告】" + val);
                bean.setType(1);
                voiceChatHolder.insertChat(bean);
            }
        } else if ("1".equals(valname)) {
            if (!TextUtils.isEmpty(val)) {
                ImgLoader.display(val, BG, R.mipmap.icon_voice_live_bg_default, R.mipmap.icon_voice_live_bg_default, false, null, null, null);
            }
        }
    }

    @Override
    public void onDongtu(int mikeId, String dongtuUrl) {
        // Mic id 0 is the owner's seat, as in the mic lists built in this class, so it goes to the
        // header; any other id goes to that seat in the grid.
        if (mikeId == 0) {
            if (mInformationViewHolder != null) {
                mInformationViewHolder.setDongtu(dongtuUrl);
            }
        } else {
            if (voiceLiveViewHolder != null) {
                voiceLiveViewHolder.setDongtu(mikeId, dongtuUrl);
            }
        }
    }


    /**
     * Receives engine events carried as JniObjs under the extra MyTTTRtcEngineEventHandlerMSGCR
     * and dispatches on mJniType; the join, leave and enter-room types are only logged or ignored.
     */
    private class MyLocalBroadcastReceiver extends BroadcastReceiver { // 声明广播接收器

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("MyTTTRtcEngineEventHandlerCR".equals(intent
                    .getAction())) {
                JniObjs objs = intent
                        .getParcelableExtra("MyTTTRtcEngineEventHandlerMSGCR");
                switch (objs.mJniType) {
                    case 1://用户加入
                        MyLog.d("UI onReceive CALL_BACK_ON_USER_JOIN... uid : "
                                + objs.mUid + " identity : " + objs.mIdentity);
                        break;
                    case 2://用户离开
                        break;
                    case 3://进入房间
                        Log.i("aaa","CALL_BACK_ON_ENTER_ROOM");
                        break;
                    case 4://错误
                        // Each listed error code picks a resource message, so 104 uses
                        // ttt_error_exit_anchor_exited; an unlisted code leaves the message empty
                        // and no dialog is shown.
                        String exitMessage = "";
                        int errorType = objs.mErrorType;
                        if (errorType == 101) {
                            exitMessage = mContext.getResources().getString(
                                    R.string.ttt_error_exit_kicked);
                        } else if (errorType == 102) {
                            exitMessage = mContext.getResources().getString(
                                    R.string.ttt_error_exit_push_rtmp_failed);
                        } else if (errorType == 103) {
                            exitMessage = mContext.getResources().getString(
                                    R.string.ttt_error_exit_server_overload);
                        } else if (errorType == 104) {
                            exitMessage = mContext.getResources().getString(
                                    R.string.ttt_error_exit_anchor_exited);
                        } else if (errorType == 105) {
                            exitMessage = mContext.getResources().getString(
                                    R.string.ttt_error_exit_relogin);
                        } else if (errorType == 108) {
                            exitMessage = mContext.getResources().getString(
                                    R.string.ttt_error_exit_other_anchor_enter);
                        } else if (errorType == 106) {
                            exitMessage = mContext.getResources().getString(
                                    R.string.ttt_error_exit_noaudio_upload);
                        } else if (errorType == 107) {
                            exitMessage = mContext.getResources().getString(
                                    R.string.ttt_error_exit_novideo_upload);
                        } else if (errorType == 109) {
                            exitMessage = mContext.getResources().getString(
                                    R.string.ttt_error_exit_token_expired);
                        }
                        if (!TextUtils.isEmpty(exitMessage)) {
                            // The shared builder gets the new message each time, so a later error
                            // replaces the earlier text.
                            mErrorExitDialog
                                    .setMessage("退出原因: " + exitMessage);
                            mErrorExitDialog.show();
                        }
                        break;
                    case 5://音量
                        // Volume for the owner's uid drives the header wave, and anyone else's
                        // goes to their seat, keyed by uid as text. The sex value is parsed from
                        // the voice list bean once the details bean has a sex; a missing or
                        // non-numeric value falls back to 0. AnchorID is parsed as a long on every
                        // event.
                        int volume = objs.mAudioLevel;
                        if (objs.mUid == Long.parseLong(AnchorID)) {
                            if (mInformationViewHolder != null) {
                                if (bean != null && !TextUtils.isEmpty(bean.sex)) {
                                    try {
                                        mInformationViewHolder.WaveImage(Integer.parseInt(AppConfig.getInstance().getmVoiceListBean().getSex()), volume);
                                    } catch (Exception e) {
                                        mInformationViewHolder.WaveImage(0, volume);
                                    }
                                } else {
                                    mInformationViewHolder.WaveImage(0, volume);
                                }
                            }
                        } else {
                            if (voiceLiveViewHolder != null) {
                                voiceLiveViewHolder.MikeVolume(String.valueOf(objs.mUid), volume);
                            }
                        }
                        Log.i("aaa", "uid" + objs.mUid + "---" + volume);
                        break;
                    case 6://断开网络
                        // This case shows the exit dialog with a fixed reason and checks no error
                        // code.
                        mErrorExitDialog
                                .setMessage("退出原因: "
                                        + "断开网络的信令");
                        mErrorExitDialog.show();
                        break;
                }
            }
        }
    }

    /**
     * Any "Voice" broadcast that passes the ".ROOM" permission check closes the room through
     * releaseRoom; the intent's contents are not read.
     */
    private class CloseRoomReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            releaseRoom();

        }
    }
}
