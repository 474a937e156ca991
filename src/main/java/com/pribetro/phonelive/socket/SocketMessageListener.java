/*
 * Callbacks that receive room socket events. SocketClient's dispatch calls a subset of them on the
 * main thread: enter, leave, chat, admin, kick, gift, live end, mic, voice game, room info and
 * dongtu events, each with beans parsed from the message.
 */
package com.pribetro.phonelive.socket;

import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.bean.LiveBuyGuardMsgBean;
import com.pribetro.phonelive.bean.LiveChatBean;
import com.pribetro.phonelive.bean.LiveDanMuBean;
import com.pribetro.phonelive.bean.LiveEnterRoomBean;
import com.pribetro.phonelive.bean.LiveReceiveGiftBean;
import com.pribetro.phonelive.bean.LiveUserGiftBean;
import com.pribetro.phonelive.bean.PKInfo;
import com.pribetro.phonelive.bean.PrizeBean;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;

import java.util.List;

public interface SocketMessageListener {

    /**
     * SocketClient sends type 0 lines from SendMsg and gifts, and type 1 lines from SystemNot,
     * ShutUpUser, ResumeUser, setAdmin and KickUser.
     */
    void onChat(LiveChatBean bean);

    void onLight();

    /**
     * Carries the entering user together with a chat bean that holds the room count nums.
     */
    void onEnterRoom(LiveEnterRoomBean bean);

    /**
     * The user arrives with nums already set to the room count.
     */
    void onLeaveRoom(UserBean bean);

    void onUpdateVotes(String hotVotes, String uid, int totalVotes);

    void addFakeFans(List<LiveUserGiftBean> userList, int nums);

    /**
     * Called for every gift; type 1 gifts are followed by onVoiceBigSendGift.
     */
    void onSendGift(LiveReceiveGiftBean bean);

    void onSendDanMu(LiveDanMuBean bean);

    void onChangeTimeCharge(int type);

    void onLiveEnd();

    void onKick(String touid);

    void onShutUp(String touid, String endtime);

    /**
     * isadmin is the message's action field: 1 for set, 0 for cancelled.
     */
    void onSetAdmin(String touid, int isadmin);

    void onSuperCloseLive();

    /**
     * Mike is the whole message read as a mic entry; the two lists come from its miclists and
     * sealmic strings.
     */
    void onMicke(MiclistsBean Mike, List<MiclistsBean> Miclists, List<String> sealmic);

    void onOwnStopSpeak(MiclistsBean bean);

    /**
     * Called after the full-screen gift has been added to AppConfig's mFullScreenGiftList.
     */
    void onVoiceBigSendGift();

    void onCloseMike(MiclistsBean bean);

    void onRedPack(LiveChatBean bean);

    void onGameNz(JSONObject obj);

    void onGameZp(JSONObject obj);

    void onGameHd(JSONObject obj);

    void onGameZjh(JSONObject obj);

    void onGameEbb(JSONObject obj);

    void onLinkMicPkStart(PKInfo pkInfo);

    void onLinkMicPkEnd(String touid);

    void onLinkMicPkApply(UserBean u, String stream);

    void onLinkMicPkRefuse();

    void onLinkMicPkNotResponse();

    void onLinkMicPkBusy();

    void onLinkMicPkClose();

    void onProgressChanged(PKInfo pkInfo);

    void onAudienceApplyLinkMic(UserBean u);

    void onAudienceCloseLinkMic(String uid, String uname);

    void onAudienceLinkMicExitRoom(String touid);

    void onAudienceSendLinkMicUrl(String uid, String uname, String playUrl);

    void onBuyGuard(LiveBuyGuardMsgBean bean);

    void onLinkMicAnchorApply(UserBean u, String micId);

    void onLinkMicAnchorRefuse();

    void onLinkMicAnchorClose();

    void onLinkMicAnchorNotResponse();

    void onLinkMicAnchorBusy();

    void onLinkMicAnchorPlayUrl(String playUrl, String stream);

    void onAnchorAcceptLinkMic(String stream);

    void onAnchorCloseLinkMic(String linkMicUid, String pkUid);

    void onAnchorRefuseLinkMic();

    void onAnchorNotResponse();

    void onAnchorBusy();

    void onConnect(boolean tryConnect);

    void onDisConnect();

    /**
     * prizeGiftList is parsed from the message's prizes string.
     */
    void onVoiceGameResult(String gameId, String winnerGift, List<PrizeBean> prizeGiftList);

    /**
     * Both values arrive as strings; valname 0 is the notice and 1 the background, as with
     * sendUptVoiceInfo.
     */
    void onUptVoiceInfo(String valname, String val);

    /**
     * mikeId is the message's micid read as an int.
     */
    void onDongtu(int mikeId, String dongtuUrl);
}
