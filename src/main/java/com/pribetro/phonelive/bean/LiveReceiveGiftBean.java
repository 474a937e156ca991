package com.pribetro.phonelive.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.pribetro.phonelive.voicelive.bean.VoiceGiftBean;

import java.util.List;

/**
 * 收到的礼物消息，SocketClient 用 Feature.SupportNonPublicField 解析
 */
public class LiveReceiveGiftBean {

    private String uid;
    @JSONField(name = "uname")
    private String userNiceName;
    @JSONField(name = "giftid")
    private String giftId;
    @JSONField(name = "giftname")
    private String giftName;
    @JSONField(name = "giftcount")
    private int giftCount;
    private String gifticon;
    private String swf;
    private int type;
    @JSONField(name = "votestotal")
    private String votes;
    private List<VoiceGiftBean> micList;
    private LiveChatBean liveChatBean;

    public String getUid() {
        return uid;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGifticon() {
        return gifticon;
    }

    public String getSwf() {
        return swf;
    }

    public int getType() {
        return type;
    }

    public String getVotes() {
        return votes;
    }

    public List<VoiceGiftBean> getMicList() {
        return micList;
    }

    public void setMicList(List<VoiceGiftBean> micList) {
        this.micList = micList;
    }

    public LiveChatBean getLiveChatBean() {
        return liveChatBean;
    }

    public void setLiveChatBean(LiveChatBean liveChatBean) {
        this.liveChatBean = liveChatBean;
    }
}
