package com.pribetro.phonelive.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.pribetro.phonelive.voicelive.bean.LabelBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveBGBean;

import java.util.List;

public class ConfigBean {

    @JSONField(name = "coin_name")
    private String coinName;
    @JSONField(name = "label")
    private List<LabelBean> labelBeans;
    @JSONField(name = "voice_thumb")
    private List<VoiceLiveBGBean> voiceThumbs;
    @JSONField(name = "live_share_title")
    private String liveShareTitle;
    @JSONField(name = "live_share_des")
    private String liveShareDes;
    @JSONField(name = "app_android")
    private String appAndroid;
    @JSONField(name = "share_logo")
    private String shareLogo;
    @JSONField(name = "giftlist")
    private List<LiveGiftBean> giftList;
    @JSONField(name = "game_list")
    private List<JSONObject> gameList;
    @JSONField(name = "air_list")
    private List<VoiceAirBean> airList;

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public List<LabelBean> getLabelBeans() {
        return labelBeans;
    }

    public void setLabelBeans(List<LabelBean> labelBeans) {
        this.labelBeans = labelBeans;
    }

    public List<VoiceLiveBGBean> getVoiceThumbs() {
        return voiceThumbs;
    }

    public void setVoiceThumbs(List<VoiceLiveBGBean> voiceThumbs) {
        this.voiceThumbs = voiceThumbs;
    }

    public String getLiveShareTitle() {
        return liveShareTitle;
    }

    public void setLiveShareTitle(String liveShareTitle) {
        this.liveShareTitle = liveShareTitle;
    }

    public String getLiveShareDes() {
        return liveShareDes;
    }

    public void setLiveShareDes(String liveShareDes) {
        this.liveShareDes = liveShareDes;
    }

    public String getAppAndroid() {
        return appAndroid;
    }

    public void setAppAndroid(String appAndroid) {
        this.appAndroid = appAndroid;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public List<LiveGiftBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<LiveGiftBean> giftList) {
        this.giftList = giftList;
    }

    public List<JSONObject> getGameList() {
        return gameList;
    }

    public void setGameList(List<JSONObject> gameList) {
        this.gameList = gameList;
    }

    public List<VoiceAirBean> getAirList() {
        return airList;
    }

    public void setAirList(List<VoiceAirBean> airList) {
        this.airList = airList;
    }
}
