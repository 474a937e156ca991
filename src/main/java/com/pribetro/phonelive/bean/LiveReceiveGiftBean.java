/*
 * Describes a received gift: the sender nickname, gift name, count and vote total map from the
 * "uname", "giftname", "giftcount" and "votestotal" keys, while micList and liveChatBean carry no
 * @JSONField rename. The vote total stays a string, while the count is an int.
 */
package com.pribetro.phonelive.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.pribetro.phonelive.voicelive.bean.VoiceGiftBean;

import java.util.List;

public class LiveReceiveGiftBean {

    @JSONField(name = "uname")
    public String userNiceName;
    @JSONField(name = "giftname")
    public String giftName;
    @JSONField(name = "giftcount")
    public int giftCount;
    @JSONField(name = "votestotal")
    public String votes;
    public List<VoiceGiftBean> micList;
    public LiveChatBean liveChatBean;

    public String getUserNiceName() {
        return userNiceName;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getVotes() {
        return votes;
    }

    public List<VoiceGiftBean> getMicList() {
        return micList;
    }

    public LiveChatBean getLiveChatBean() {
        return liveChatBean;
    }
}
