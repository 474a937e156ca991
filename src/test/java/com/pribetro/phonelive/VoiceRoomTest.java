/*
 * Walks through a voice room as audience 1002 or as anchor 1001: joining from the home list, chat,
 * seats, room settings and the ways a room ends. Robolectric drives the activities, and other
 * members are TestEnv.Peer sockets collected in peers; after each test, leave closes them along
 * with the room. Results are read back from StandIn.state(), from the screen through findText and
 * from the peers through their last messages. Each helper waits for its target before acting, so a
 * step can follow a tap directly.
 */
package com.pribetro.phonelive;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.activity.MainActivity;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.voicelive.ChoiceBGActivity;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;
import com.pribetro.phonelive.voicelive.utils.LocalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import standin.StandIn;
import standin.State;

import static com.pribetro.phonelive.TestEnv.findText;
import static com.pribetro.phonelive.TestEnv.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {

    VoiceLiveActivity act;
    View root;
    List<TestEnv.Peer> peers = new ArrayList<>();

    static JSONObject room() {
        // Read fresh on each call, so it reflects whatever the app has changed during the test.
        return StandIn.state().rooms.get("1001");
    }

    // the signed-in user taps room 1001 in the home list
    static MainActivity tapRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the room's 深夜交友 entry makes MainActivity start the room, or ask for the password
        // first when the room is locked, as the lock test shows.
        tap(main.getWindow().getDecorView(), "深夜交友");
        return main;
    }

    void enter(String uid) {
        open(shadowOf(tapRoom()).getNextStartedActivity(), uid);
    }

    void open(Intent intent, String uid) {
        act = Robolectric.buildActivity(VoiceLiveActivity.class, intent).setup().get();
        root = act.getWindow().getDecorView();
        // The join counts once uid appears in room 1001's online set on the server.
        waitUntil(() -> State.set(StandIn.state().online, "1001").contains(uid));
    }

    TestEnv.Peer peer(String uid) throws Exception {
        TestEnv.Peer p = new TestEnv.Peer(uid, "1001", room().getString("stream"));
        peers.add(p);
        // A peer is ready once its own enter message comes back.
        waitUntil(() -> p.last("enter") != null);
        return p;
    }

    static void tap(View root, String text) {
        waitUntil(() -> findText(root, text) != null);
        View v = findText(root, text);
        // Climbs to the nearest ancestor with a click listener, since a found text is often a
        // label inside the clickable view; with no such ancestor up to the window, this ends in an
        // exception.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View dialog(String text) {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog must be showing and hold the text, so a dialog that has just
            // closed is not picked.
            return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), text) != null;
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void tapDialog(String text) {
        tap(dialog(text), text);
    }

    static void type(View v, int id, String text) {
        ((TextView) v.findViewById(id)).setText(text);
    }

    void menu(String item) {
        tap(root, "更多");
        tapDialog("设置");
        tapDialog(item);
    }

    View seats() {
        // The seat grid is taken as the grandparent of the first ivSeatAvatar.
        return (View) root.findViewById(R.id.ivSeatAvatar).getParent().getParent();
    }

    static String info(TestEnv.Peer p) {
        // valname then val of the peer's latest uptVoiceInfo, e.g. 0 and 今晚唱歌 give 0今晚唱歌.
        return p.last("uptVoiceInfo").getString("valname") + p.last("uptVoiceInfo").getString("val");
    }

    void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void leave() {
        act.exitRoom();
        peers.forEach(TestEnv.Peer::close);
    }

    @Test
    public void bothJoinAndSeeEachOthersChat() throws Exception {
        TestEnv.signIn("1002");
        TestEnv.Peer moon = peer("1003");
        enter("1002");
        // moon is in the room first, so it sees 1002's enter with ct.id 1002.
        waitUntil(() -> "1002".equals(moon.last("enter").getJSONObject("ct").getString("id")));
        peer("1004");
        waitUntil(() -> findText(root, "老王 进入了房间") != null);
        // The online count on screen must equal the room's nums value on the server.
        assertEquals(room().getString("nums"), ((TextView) root.findViewById(R.id.tvOnlineNum)).getText().toString());
        tap(root, "说点什么…");
        type(dialog("发送"), R.id.etVoiceInput, "大家好");
        tapDialog("发送");
        // The typed text reaches peers as the ct of SendMsg and shows in the room as 阿杰：大家好;
        // moon's reply then shows as 月亮：欢迎.
        waitUntil(() -> moon.last("SendMsg") != null);
        assertEquals("大家好", moon.last("SendMsg").getString("ct"));
        waitUntil(() -> findText(root, "阿杰：大家好") != null);
        moon.send("SendMsg", "ct", "欢迎");
        waitUntil(() -> findText(root, "月亮：欢迎") != null);
    }

    @Test
    public void audienceTakesSeatThreeAnchorSealsItAndSeatsRefuse() throws Exception {
        TestEnv.signIn("1002");
        enter("1002");
        TestEnv.Peer anchor = peer("1001");
        TestEnv.Peer moon = peer("1003");
        tap(seats(), "3号麦");
        waitUntil(() -> anchor.last("micke") != null);
        JSONObject mk = anchor.last("micke");
        // Tapping a free seat sends micke to the anchor, and joining id, micid and action gives
        // 1002/3/1 for user 1002 asking for seat 3.
        assertEquals("1002/3/1", mk.getString("id") + "/" + mk.getString("micid") + "/" + mk.getString("action"));
        waitUntil(() -> findText(seats(), "阿杰") != null);
        assertNull(findText(seats(), "3号麦"));
        // engine volume event
        LocalConfig.mMyTTTRtcEngineEventHandler.onReportAudioVolumeIndication(1002, 60, 60);
        // A volume report for uid 1002 must change that user's seat avatar background to the
        // colour checked next.
        View avatar = ((View) findText(seats(), "阿杰").getParent()).findViewById(R.id.ivSeatAvatar);
        waitUntil(() -> ((ColorDrawable) avatar.getBackground()).getColor() == 0xFFFF5E9B);
        // sealed: the user is taken off, then refused
        anchor.send("VoiceCloseMike", "micid", "3", "type", "1");
        waitUntil(() -> findText(seats(), "已封") != null);
        assertNull(findText(seats(), "阿杰"));
        // Losing the seat hides tvVoiceOwnMike.
        assertEquals(View.GONE, root.findViewById(R.id.tvVoiceOwnMike).getVisibility());
        tap(seats(), "已封");
        waitToast("该麦位已被封");
        tap(seats(), "4号麦");
        waitUntil(() -> findText(seats(), "阿杰") != null);
        tap(seats(), "5号麦");
        // Tapping another seat while already on seat 4 only brings a toast.
        waitToast("已经在麦上了");
        moon.send("UpDownMike", "micid", "4", "uid", "1003", "type", "1");
        // moon's request for the taken seat 4 is refused in its micke msg, and this user gets no
        // new toast.
        waitUntil(() -> "该麦位已有人".equals(moon.last("micke").getString("msg")));
        assertEquals("已经在麦上了", ShadowToast.getTextOfLatestToast());
        // one's own card, full width, takes one down
        tap(seats(), "阿杰");
        dialog("ID：1002");
        // One's own card spans the full window width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
        tapDialog("下麦");
        // 下麦 frees seat 4 and hides tvVoiceOwnMike again.
        waitUntil(() -> findText(seats(), "4号麦") != null);
        assertEquals(View.GONE, root.findViewById(R.id.tvVoiceOwnMike).getVisibility());
    }

    void enterAsAnchor() {
        TestEnv.signIn("1001");
        // The anchor enters without the home list: the room bean is set on AppConfig and the
        // intent carries TYPE 1.
        AppConfig.getInstance().setmVoiceListBean(JSON.parseObject(room().toJSONString(), VoiceLiveListBean.class));
        open(new Intent(RuntimeEnvironment.getApplication(), VoiceLiveActivity.class).putExtra("TYPE", "1"), "1001");
    }

    @Test
    public void noticeBackgroundAndLockReachTheAudienceAndNewcomers() throws Exception {
        enterAsAnchor();
        TestEnv.Peer moon = peer("1003");
        menu("房间公告");
        // The notice editor is in the activity window rather than a dialog, so it is filled
        // through root.
        type(root, R.id.etNoticeContent, "今晚唱歌");
        tap(root, "保存");
        waitUntil(() -> moon.last("uptVoiceInfo") != null);
        assertEquals("0今晚唱歌", info(moon));
        assertEquals("今晚唱歌", room().getString("notice"));
        menu("房间背景");
        // The background picker is started for a result, built here by hand, and its result is fed
        // back with receiveResult.
        Intent bg = shadowOf(act).getNextStartedActivityForResult().intent;
        ChoiceBGActivity choice = Robolectric.buildActivity(ChoiceBGActivity.class, bg).setup().get();
        ((RecyclerView) choice.findViewById(R.id.rvChoiceBG)).getChildAt(1).performClick();
        shadowOf(act).receiveResult(bg, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        waitUntil(() -> info(moon).startsWith("1"));
        // Choosing item 1 must store bgId 2 and send valname 1 with the room's voicethumb.
        assertEquals("2", room().getString("bgId"));
        assertEquals("1" + room().getString("voicethumb"), info(moon));
        menu("房间上锁");
        View input = dialog("请输入房间密码");
        type(input, R.id.etSimpleInput, "5678");
        input.findViewById(R.id.btnConfirm).performClick();
        waitUntil(() -> findText(root, "已上锁") != null);
        // Locking with 5678 must store type 1 and type_val 5678, read together as 15678.
        assertEquals("15678", room().getString("type") + room().getString("type_val"));
        // a newcomer is asked for it
        AppConfig.getInstance().setLoginInfo("1002", "token1002");
        // Switching the login to 1002 without signIn keeps the locked room state, so the home list
        // asks for the password.
        MainActivity main = tapRoom();
        input = dialog("请输入房间密码");
        type(input, R.id.etSimpleInput, "5678");
        input.findViewById(R.id.btnConfirm).performClick();
        // After the right password, the started intent must carry TYPE 0, where the anchor's
        // carries 1.
        assertEquals("0", shadowOf(main).getNextStartedActivity().getStringExtra("TYPE"));
    }

    @Test
    public void anchorsCloseEndsTheRoomForBoth() throws Exception {
        enterAsAnchor();
        // nums is 12 before any peer joins.
        assertEquals("12", room().getString("nums"));
        TestEnv.Peer moon = peer("1003");
        tap(root, "关闭");
        tapDialog("退出房间");
        dialog("确定关闭");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the close must finish the activity, send StartEndLive to peers and set islive
        // to 0.
        waitUntil(act::isFinishing);
        waitUntil(() -> moon.last("StartEndLive") != null);
        assertEquals("0", room().getString("islive"));
    }

    @Test
    public void audienceLeavesWhenKickedAndWhenTheRoomEnds() throws Exception {
        TestEnv.signIn("1002");
        enter("1002");
        TestEnv.Peer anchor = peer("1001");
        anchor.send("KickUser", "touid", "1002", "ct", "阿杰被踢出房间");
        // A KickUser aimed at 1002 must finish this activity.
        waitUntil(act::isFinishing);
        VoiceLiveActivity.forward(act, "");
        // After forward, open builds the next room activity from the intent it started.
        open(shadowOf(act).getNextStartedActivity(), "1002");
        // Engine error 101 is expected to bring up the exit dialog with the kicked reason.
        LocalConfig.mMyTTTRtcEngineEventHandler.onError(101);
        dialog("退出原因: 你已被踢出房间");
        // The room is stopped by calling Voice.stopRoom as anchor 1001, synchronously on the test
        // thread; the audience activity must then finish.
        HttpUtil.getClient().newCall(new Request.Builder().url(StandIn.host() + "/api?service=Voice.stopRoom")
                .post(new FormBody.Builder().add("uid", "1001").add("token", "token1001")
                        .add("stream", room().getString("stream")).build()).build()).execute();
        waitUntil(act::isFinishing);
    }
}
