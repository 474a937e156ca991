/*
 * Holds process-wide app state as a lazily created singleton. The login uid and token and the host
 * override persist in the "phonelive" SharedPreferences, while the server config, current user and
 * selected voice room live only in memory. getConfig(reload, callback) is the entry point for the
 * config: it hands back the cached ConfigBean unless reload is true, otherwise it fetches through
 * HttpUtil and caches the first info element parsed with fastjson. getCoinName and getGiftList
 * read that cache, so they give an empty string or null until a fetch has succeeded. Preference
 * and resource access goes through AppContext.sInstance, so the Application's onCreate must have
 * run first.
 */
package com.pribetro.phonelive;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.bean.ConfigBean;
import com.pribetro.phonelive.bean.LiveGiftBean;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.CommonCallback;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppConfig sInstance;
    public static String RoomID;
    public boolean IsStayVoiceRoom;
    public String IsStayVoiceOrLive = "Default";
    public List<MiclistsBean> miclistsBeanList = new ArrayList<>();
    public List<LiveGiftBean> mFullScreenGiftList = new ArrayList<>();
    private ConfigBean mConfig;
    private UserBean mUserBean;
    private VoiceLiveListBean mVoiceListBean;

    public static AppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfig();
        }
        return sInstance;
    }

    private SharedPreferences getSp() {
        // Each call looks the preferences up again by name from the Application; private mode
        // keeps them to this app.
        return AppContext.sInstance.getSharedPreferences("phonelive", Context.MODE_PRIVATE);
    }

    /**
     * 语聊性别样式，随应用配置
     */
    public static boolean showSexStyleForYuyin() {
        // The resource text goes through Boolean.parseBoolean, so only "true" in any letter case
        // turns the style on and any other text gives false.
        return Boolean.parseBoolean(AppContext.sInstance.getString(R.string.sex_style_yuyin));
    }

    public String getHost() {
        // A host saved through setHost wins; until one is saved, the host string resource is the
        // default.
        return getSp().getString("host", AppContext.sInstance.getString(R.string.host));
    }

    public void setHost(String host) {
        getSp().edit().putString("host", host).apply();
    }

    /**
     * 登录后保存uid和token
     */
    public void setLoginInfo(String uid, String token) {
        getSp().edit().putString("uid", uid).putString("token", token).apply();
    }

    public String getUid() {
        // null until setLoginInfo has stored a uid; the token below behaves the same way.
        return getSp().getString("uid", null);
    }

    public String getToken() {
        return getSp().getString("token", null);
    }

    public ConfigBean getConfig() {
        return mConfig;
    }

    public void getConfig(boolean reload, final CommonCallback<ConfigBean> callback) {
        // A cached config is handed to the callback synchronously, so the callback runs before
        // this method returns.
        if (mConfig != null && !reload) {
            callback.callback(mConfig);
            return;
        }
        HttpUtil.getConfig(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On a non-zero code or an empty info array the callback is never called, and
                // mConfig keeps its previous value.
                if (code == 0 && info.length > 0) {
                    mConfig = JSON.parseObject(info[0], ConfigBean.class);
                    callback.callback(mConfig);
                }
            }
        });
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    public String getCoinName() {
        // Gives an empty string rather than null while no config is cached.
        return mConfig != null ? mConfig.getCoinName() : "";
    }

    public String getSanKey() {
        return AppContext.sInstance.getString(R.string.ttt_app_key);
    }

    public List<LiveGiftBean> getGiftList() {
        return mConfig != null ? mConfig.getGiftList() : null;
    }

    public VoiceLiveListBean getmVoiceListBean() {
        return mVoiceListBean;
    }

    public void setmVoiceListBean(VoiceLiveListBean voiceListBean) {
        mVoiceListBean = voiceListBean;
    }
}
