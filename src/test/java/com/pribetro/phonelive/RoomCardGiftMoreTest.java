/*
 * Drives the voice room's user card, gifts and more menu through Robolectric, with uid 1002 as
 * audience or 1001 as anchor of room 1001. Each test starts with enter, which signs in, opens the
 * room and has a TestEnv.Peer as 1003 take seat 1. The test then taps views and dialogs through
 * the small helpers below and checks the results on screen, in the peer's messages and in the
 * State from StandIn.state(). Every wait goes through TestEnv.waitUntil, so the main looper keeps
 * running while replies arrive on other threads. After each test, leave closes the room and the
 * peer.
 */
package com.pribetro.phonelive;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.activity.MainActivity;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;
import com.wushuangtech.wstechapi.TTTRtcEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandIn;
import standin.State;

import static com.pribetro.phonelive.TestEnv.findText;
import static com.pribetro.phonelive.TestEnv.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoomCardGiftMoreTest {

    /**
     * Set by enter and used by every helper, so each test must call enter first, or leave fails on
     * a null activity.
     */
    private VoiceLiveActivity act;
    private TestEnv.Peer peer;

    /** uid enters room 1001 (as its anchor when uid is 1001); peer 1003 joins and takes seat 1 */
    private State enter(String uid) throws Exception {
        TestEnv.signIn(uid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> AppConfig.getInstance().getConfig() != null && AppConfig.getInstance().getUserBean() != null);
        State s = StandIn.state();
        // The seeded room is copied through its JSON into the app's bean, which also gives the
        // stream the peer joins with.
        VoiceLiveListBean room = JSON.parseObject(s.rooms.get("1001").toJSONString(), VoiceLiveListBean.class);
        Intent intent = new Intent(main, VoiceLiveActivity.class).putExtra("TYPE", "1");
        // The anchor keeps this intent with TYPE 1 and has the room set on AppConfig, while an
        // audience member goes through MainActivity.watchVoiceLive, and the intent that call
        // starts replaces this one.
        if (uid.equals("1001")) {
            AppConfig.getInstance().setmVoiceListBean(room); // as VoiceActivity starts the anchor's room
        } else {
            main.watchVoiceLive(room);
            intent = shadowOf(main).getNextStartedActivity();
        }
        act = Robolectric.buildActivity(VoiceLiveActivity.class, intent).setup().get();
        // String.valueOf keeps the check from throwing while the online entry is still null; a
        // throw would end waitUntil at once instead of retrying.
        waitUntil(() -> String.valueOf(s.online.get("1001")).contains(uid));
        // The peer joins only after this user is online, and takes seat 1 only once its own enter
        // message has come back, so every test can count on 月亮 sitting there.
        peer = new TestEnv.Peer("1003", "1001", room.stream);
        waitUntil(() -> peer.last("enter") != null);
        peer.send("UpDownMike", "micid", "1", "uid", "1003", "type", "1");
        waitUntil(() -> findText(seat(), "月亮") != null);
        return s;
    }

    /** seat 1 */
    private View seat() {
        // findViewById returns the first tvSeatName in the tree, and its parent is taken as seat
        // 1.
        return (View) act.findViewById(R.id.tvSeatName).getParent();
    }

    private View root() {
        return act.getWindow().getDecorView();
    }

    private View dialog() {
        // Always the most recent dialog, so after a tap that opens a new one this points at the
        // new one.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** taps the shown text in the latest dialog, once it is there */
    private void tap(String text) {
        waitUntil(() -> findText(dialog(), text) != null);
        findText(dialog(), text).performClick();
        // An always-true condition still idles the main looper once, so work posted by the click
        // runs before the next step.
        waitUntil(() -> true);
    }

    /** taps that view of the room, so its dialog shows */
    private void open(int id) {
        act.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    private ListView list(View root) {
        return (ListView) root.findViewById(R.id.listView);
    }

    /** taps item pos of the list, once it is loaded */
    private void item(ListView lv, int pos) {
        // Waits for the adapter to hold at least pos + 1 items; the click passes only the position
        // and no item view.
        waitUntil(() -> lv.getCount() > pos);
        lv.performItemClick(null, pos, 0);
    }

    private void seat1() {
        seat().performClick();
        // The card counts as open once it shows 1003's ID text.
        waitUntil(() -> findText(dialog(), "ID：1003") != null);
    }

    @After
    public void leave() {
        act.exitRoom();
        peer.close();
    }

    @Test
    public void cardShowsTheUserAndOffersFollowAtChatReportAndCp() throws Exception {
        State s = enter("1002");
        seat1();
        // The card an audience member sees for 1003 offers no 踢出; the anchor test taps it.
        assertNull(findText(dialog(), "踢出"));
        tap("关注");
        waitUntil(() -> findText(dialog(), "已关注") != null);
        assertTrue(s.follows.get("1002").contains("1003"));
        tap("@TA");
        waitUntil(() -> dialog().findViewById(R.id.etVoiceInput) != null);
        assertEquals("@月亮 ", ((EditText) dialog().findViewById(R.id.etVoiceInput)).getText().toString());
        // The card is gone after @TA opens the chat input, so it is opened again before each
        // following action.
        seat1();
        tap("私信");
        waitUntil(() -> dialog().findViewById(R.id.etContent) != null);
        ((EditText) dialog().findViewById(R.id.etContent)).setText("你好");
        tap("发送");
        // The message is looked up in the chats map under the key State.pairKey gives for the two
        // users.
        waitUntil(() -> String.valueOf(s.chats.get(State.pairKey("1002", "1003"))).contains("你好"));
        // Closing the chat and opening it again must show the sent message in its history as 我：你好.
        ShadowDialog.getLatestDialog().dismiss();
        seat1();
        tap("私信");
        waitUntil(() -> findText(dialog(), "我：你好") != null);
        seat1();
        tap("举报");
        // The report list sits in the activity's own window rather than a dialog, so it is looked
        // up from root(); item 1 must be saved as 广告骚扰.
        item(list(root()), 1);
        findText(root(), "提交").performClick();
        waitUntil(() -> !s.reports.isEmpty());
        assertEquals("广告骚扰", s.reports.get(0).getString("content"));
        seat1();
        tap("CP戒指");
        waitUntil(() -> dialog().findViewById(R.id.layoutCpGift).getVisibility() == View.VISIBLE);
        dialog().findViewById(R.id.ivCpGiftLogo1).performClick();
        tap("赠送CP戒指");
        // Picking the first ring logo and giving it must leave 1002 with 500 coins in the server
        // state.
        waitUntil(() -> s.users.get("1002").getIntValue("coin") == 500);
    }

    @Test
    public void anchorListsOnlineMutesSetsAdminAndKicks() throws Exception {
        State s = enter("1001");
        // As anchor, the online count opens a list that must show both 月亮 and 小鱼.
        open(R.id.tvOnlineNum);
        waitUntil(() -> findText(dialog(), "月亮") != null && findText(dialog(), "小鱼") != null);
        seat1();
        tap("禁言");
        // The mute reaches the peer as a ShutUpUser message and puts 1003 in room 1001's shut set.
        waitUntil(() -> peer.last("ShutUpUser") != null);
        assertTrue(s.shut.get("1001").contains("1003"));
        // No seat1() call comes between these taps, so every option that follows is tapped on the
        // card that is already open.
        tap("解除禁言");
        waitUntil(() -> s.shut.get("1001").isEmpty());
        tap("设为/取消管理");
        waitUntil(() -> peer.last("setAdmin") != null);
        // The setAdmin message must carry action 1, and 1003 must also be in the admins set.
        assertEquals("1", peer.last("setAdmin").getString("action"));
        assertTrue(s.admins.get("1001").contains("1003"));
        tap("踢出");
        // A kick first takes 1003 out of the online list, then its name off seat 1.
        waitUntil(() -> !s.online.get("1001").contains("1003"));
        waitUntil(() -> findText(seat(), "月亮") == null);
        // With seat 1 now empty and no recipient picked, giving gift 0 must be refused with a
        // toast, and the anchor keeps 1000 coins.
        send(0, -1);
        waitUntil(() -> "请选择赠送对象".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1000, s.users.get("1001").getIntValue("coin"));
    }

    /** sends gift list item pos to recipient item to (anchor, seat 1, all on seats), or to the first one when -1 */
    private void send(int pos, int to) {
        open(R.id.tvVoiceGift);
        // The gift dialog is held here before the recipient picker opens; the picker then becomes
        // the latest dialog, and the final 赠送 tap must still land on the gift dialog.
        View gift = dialog();
        item(list(gift), pos);
        if (to >= 0) {
            tap("送给");
            // The recipient picker is an AlertDialog, so its items come from getListView.
            item(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), to);
        }
        findText(gift, "赠送").performClick();
    }

    @Test
    public void giftToSeatOneReachesTheRoomFireValueCoinsAndRanking() throws Exception {
        State s = enter("1002");
        // votestotal is read before sending so the shown fire value can be checked as a
        // difference: a seeded total of 50 would have to show as 火力值 150.
        long votes = s.rooms.get("1001").getLongValue("votestotal");
        send(2, 1);
        waitUntil(() -> findText(root(), "送给 月亮 1个钻戒") != null && peer.last("SendGift") != null);
        assertTrue(findText(root(), "火力值 " + (votes + 100)) != null);
        // Coins end at 900 while the fire value rises by 100.
        assertEquals(900, s.users.get("1002").getIntValue("coin"));
        open(R.id.tvFireValue);
        // Each of the three ranking tabs must list 阿杰 first with 100, the value of this one gift.
        for (String tab : new String[]{"日榜", "周榜", "月榜"}) {
            tap(tab);
            waitUntil(() -> findText(dialog(), "1  阿杰  100") != null);
        }
    }

    @Test
    public void bigGiftToAllOnSeatsPlaysItsFileAndAGiftBeyondTheCoinsIsRefused() throws Exception {
        State s = enter("1002");
        // Recipient item 2 means everyone on a seat, and only 1003 sits, so SendGift must list
        // exactly one mic.
        send(3, 2);
        waitUntil(() -> act.findViewById(R.id.ivFullScreenGift).getVisibility() == View.VISIBLE);
        // The full-screen gift plays from a file cached as gif_gift_4 in the activity's cache dir.
        assertTrue(new File(act.getCacheDir(), "gif_gift_4").exists());
        assertEquals(1, peer.last("SendGift").getJSONArray("micList").size());
        assertEquals(500, s.users.get("1002").getIntValue("coin"));
        // The balance is cut to 100 directly in the server state; the same gift, sent to the
        // default recipient, must then be refused with a toast and take no coins.
        s.users.get("1002").put("coin", 100);
        send(3, -1);
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, s.users.get("1002").getIntValue("coin"));
    }

    @Test
    public void moreMenuSharesPlaysMusicAndEffectsGamesAndStickersShow() throws Exception {
        enter("1001");
        // Expected share link for the signed-in anchor 1001, built from StandIn.host().
        String link = StandIn.host() + "/file/phonelive.apk?code=T1001";
        open(R.id.tvVoiceMore);
        tap("分享");
        tap("微信");
        // Sharing to 微信 starts a chooser, and the intent it wraps must carry text that ends in the
        // link.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        open(R.id.tvVoiceMore);
        tap("分享");
        tap("链接");
        // The 链接 option copies the link alone, so the clip must equal it exactly.
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
        TTTRtcEngine engine = TTTRtcEngine.getInstance();
        open(R.id.tvVoiceMore);
        tap("音乐");
        item(list(dialog()), 0);
        // Music item 0 sets the engine's mixing file to one ending in music_1 and shows its title
        // line; closing the player must clear both.
        waitUntil(() -> String.valueOf(engine.getAudioMixingFile()).endsWith("music_1") && findText(root(), "夜空 - 歌手甲") != null);
        act.findViewById(R.id.btnMusicClose).performClick();
        assertNull(engine.getAudioMixingFile());
        assertNull(findText(root(), "夜空"));
        open(R.id.tvVoiceMore);
        tap("氛围");
        item(list(dialog()), 1);
        // Item 1 of the 氛围 list must play an effect file ending in air_2.
        waitUntil(() -> String.valueOf(engine.getAudioEffectManager().getLastEffectFile()).endsWith("air_2"));
        open(R.id.tvVoiceGame);
        tap("开始 砸金蛋");
        waitUntil(() -> findText(dialog(), "本局获胜") != null);
        // dongtu with micid 1 must show its image on seat 1, and with micid 0 on the anchor's
        // spot.
        peer.send("dongtu", "micid", 1, "url", StandIn.host() + "/file/d1.gif");
        peer.send("dongtu", "micid", 0, "url", StandIn.host() + "/file/d0.gif");
        waitUntil(() -> seat().findViewById(R.id.ivSeatDongtu).getVisibility() == View.VISIBLE
                && act.findViewById(R.id.ivAnchorDongtu).getVisibility() == View.VISIBLE);
    }
}
