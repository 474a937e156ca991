/*
 * Server config as parsed by AppConfig.getConfig, with each field bound to a snake_case JSON key
 * by @JSONField, for example "coin_name" into coinName. It carries display text, share settings,
 * labels, voice room backgrounds, the gift list, games as raw JSONObject entries and the air list.
 * Keys missing from the JSON leave their fields null, so callers must check lists before using
 * them.
 */
package com.pribetro.phonelive.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.pribetro.phonelive.voicelive.bean.LabelBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveBGBean;

import java.util.List;

public class ConfigBean {

    @JSONField(name = "coin_name")
    public String coinName;
    @JSONField(name = "label")
    public List<LabelBean> labelBeans;
    @JSONField(name = "voice_thumb")
    public List<VoiceLiveBGBean> voiceThumbs;
    @JSONField(name = "live_share_title")
    public String liveShareTitle;
    @JSONField(name = "live_share_des")
    public String liveShareDes;
    @JSONField(name = "app_android")
    public String appAndroid;
    @JSONField(name = "share_logo")
    public String shareLogo;
    @JSONField(name = "giftlist")
    public List<LiveGiftBean> giftList;
    /**
     * Kept as untyped JSONObject entries, so readers pick out the keys themselves.
     */
    @JSONField(name = "game_list")
    public List<JSONObject> gameList;
    @JSONField(name = "air_list")
    public List<VoiceAirBean> airList;

    public String getCoinName() {
        return coinName;
    }

    public List<LabelBean> getLabelBeans() {
        return labelBeans;
    }

    public List<VoiceLiveBGBean> getVoiceThumbs() {
        return voiceThumbs;
    }

    public String getLiveShareTitle() {
        return liveShareTitle;
    }

    public String getLiveShareDes() {
        return liveShareDes;
    }

    public String getAppAndroid() {
        return appAndroid;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public List<LiveGiftBean> getGiftList() {
        return giftList;
    }

    public List<JSONObject> getGameList() {
        return gameList;
    }

    public List<VoiceAirBean> getAirList() {
        return airList;
    }
}
