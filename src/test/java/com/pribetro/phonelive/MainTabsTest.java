/*
 * Tests MainActivity's tabs against data held in StandIn.state(). Helpers wait for text, click the
 * nearest clickable ancestor of a text, return ViewPager pages in screen order, and check the next
 * started activity. Each test signs in, waits for the hour-rank header, and then covers label
 * filtering, the banner and the recommended anchor, room entry with mic permission and password,
 * reload on resume, party header slots, and video deletion across trend pages.
 */
package com.pribetro.phonelive;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pribetro.phonelive.activity.MainActivity;
import com.pribetro.phonelive.activity.UserHomeActivity;
import com.pribetro.phonelive.activity.WebViewActivity;
import com.pribetro.phonelive.bean.VideoBean;
import com.pribetro.phonelive.views.MainTrendViewHolder;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Comparator;

import standin.StandIn;

import static com.pribetro.phonelive.TestEnv.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** the home, party and trend tabs (a tall screen lays out all rows) */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MainTabsTest {

    ActivityController<MainActivity> start(String uid) {
        TestEnv.signIn(uid);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for "小时榜" ensures the home data has loaded before a test acts.
        shown(controller.get().findViewById(R.id.sort_head), "小时榜");
        return controller;
    }

    void shown(View root, String text) {
        // Polls until the text appears anywhere under root.
        TestEnv.waitUntil(() -> findText(root, text) != null);
    }

    void tap(View root, String text) {
        shown(root, text);
        View view = findText(root, text);
        // Text views often carry no listener themselves, so the loop walks up the parents until
        // one does and clicks that view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    // pages in the order they are laid out
    View page(ViewPager pager, int i) {
        // Waits until the pager has a width and every adapter page is attached, so getLeft
        // reflects real positions.
        TestEnv.waitUntil(() -> pager.getWidth() > 0 && pager.getChildCount() == pager.getAdapter().getCount());
        View[] pages = new View[pager.getChildCount()];
        for (int c = 0; c < pages.length; c++) {
            pages[c] = pager.getChildAt(c);
        }
        // Child order need not match page order; for example, lefts 800, 0 and 400 sort to pages
        // 2, 0 and 1.
        Arrays.sort(pages, Comparator.comparingInt(View::getLeft));
        return pages[i];
    }

    Intent started(MainActivity activity, Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A null intent, meaning nothing was started, throws here and fails the test.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void labelTapSwapsTheLabelRooms() {
        MainActivity a = start("1001").get();
        View labels = a.findViewById(R.id.type_lable);
        View rooms = a.findViewById(R.id.type_lable_value);
        // Before any label is chosen, both rooms are listed.
        shown(rooms, "深夜交友");
        shown(rooms, "一起唱歌");
        tap(labels, "唱歌");
        // The 唱歌 label must show its own room and hide the other one.
        TestEnv.waitUntil(() -> findText(rooms, "一起唱歌") != null && findText(rooms, "深夜交友") == null);
        tap(labels, "交友");
        TestEnv.waitUntil(() -> findText(rooms, "深夜交友") != null && findText(rooms, "一起唱歌") == null);
        // A label with no rooms hides the list and shows the empty-state view.
        tap(labels, "情感");
        assertEquals(View.GONE, rooms.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoData).getVisibility());
        // The recommend tab brings back the unfiltered rooms.
        a.findViewById(R.id.tvTypeLabelRecommend).performClick();
        shown(rooms, "深夜交友");
    }

    @Test
    public void bannerAndRecommendedUserOpenTheirPages() {
        MainActivity a = start("1001").get();
        ViewPager banner = ((ConvenientBanner) a.findViewById(R.id.convenientBanner)).getViewPager();
        // Both banner pages are clicked, but exactly one start is expected, and it carries the
        // first slide's URL; the null check below confirms nothing else was started.
        page(banner, 1).performClick();
        page(banner, 0).performClick();
        String url = StandIn.state().data.getJSONArray("slide").getJSONObject(0).getString("slide_url");
        assertEquals(url, started(a, WebViewActivity.class).getStringExtra("url"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // The recommended anchor "阿杰" must open UserHomeActivity, which shows user 1002's
        // nickname.
        tap(a.findViewById(R.id.anchor_head), "阿杰");
        View user = Robolectric.buildActivity(UserHomeActivity.class, started(a, UserHomeActivity.class)).setup().get().getWindow().getDecorView();
        shown(user, StandIn.state().users.get("1002").getString("user_nicename"));
    }

    @Test
    public void roomTapAsksForTheMicrophoneAndThePassword() {
        MainActivity a = start("1001").get();
        View home = a.findViewById(R.id.container);
        // Without RECORD_AUDIO, the first tap only requests the permission and opens no room.
        tap(home, "深夜交友");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(home, "深夜交友");
        started(a, VoiceLiveActivity.class);
        // Entering a room records its owner in AppConfig.
        assertEquals("1001", AppConfig.getInstance().getmVoiceListBean().uid);

        // This room asks for a password: "9999" must give "密码错误" and start nothing, and "1234"
        // must enter room 1002.
        tap(home, "一起唱歌");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.etSimpleInput);
        input.setText("9999");
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        input.setText("1234");
        dialog.findViewById(R.id.btnConfirm).performClick();
        started(a, VoiceLiveActivity.class);
        assertEquals("1002", AppConfig.getInstance().getmVoiceListBean().uid);
    }

    @Test
    public void tabsSwitchAndResumeReloads() {
        ActivityController<MainActivity> controller = start("1004");
        MainActivity a = controller.get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        // With three pages, a limit of 2 keeps every page attached, so page(pager, 2) can find the
        // live tab.
        pager.setOffscreenPageLimit(2);
        a.findViewById(R.id.tvMainHomeFollow).performClick();
        View follow = page(pager, 0);
        shown(follow, "深夜交友");
        // User 1004 follows only the owner of "深夜交友" at first.
        assertNull(findText(follow, "一起唱歌"));
        StandIn.state().follows.get("1004").add("1002");
        // The follow added on the backend appears only after pause and resume reload the list.
        controller.pause().resume();
        shown(follow, "一起唱歌");

        a.findViewById(R.id.tvMainHomeLive).performClick();
        // The live tab shows all rooms, including "开黑车队".
        shown(page(pager, 2), "开黑车队");
    }

    @Test
    public void partyPagesFillTheHeaderSlotsFirstAndOpenRooms() {
        MainActivity a = start("1001").get();
        // Adds four live rooms, 901 to 904, in class 4 so there are enough rooms to fill the party
        // header slots.
        for (int i = 1; i <= 4; i++) {
            StandIn.state().rooms.put("90" + i, new JSONObject().fluentPut("uid", "90" + i).fluentPut("title", "新房" + i)
                    .fluentPut("voiceclassid", "4").fluentPut("islive", "1"));
        }
        a.findViewById(R.id.tvTabParty).performClick();
        // The party tab's view is the second child of the container.
        View party = ((ViewGroup) a.findViewById(R.id.container)).getChildAt(1);
        ViewPager pager = party.findViewById(R.id.viewPager);
        View all = page(pager, 0);
        int i = 0;
        // Every room must appear on the all page, and the first five in the map's iteration order
        // must fill the slots tvVoiceListHeadTitle0 to 4, which are looked up by name while i
        // advances.
        for (JSONObject room : StandIn.state().rooms.values()) {
            shown(all, room.getString("title"));
            if (i < 5) {
                TextView slot = all.findViewById(a.getResources().getIdentifier("tvVoiceListHeadTitle" + i++, "id", a.getPackageName()));
                assertEquals(room.getString("title"), slot.getText().toString());
            }
        }
        View sing = page(pager, 2);
        tap(party.findViewById(R.id.indicator), "唱歌");
        shown(sing, "一起唱歌");
        // Header slot 1 on the sing page is expected to be INVISIBLE rather than filled.
        assertEquals(View.INVISIBLE, sing.findViewById(R.id.layoutVoiceListHead1).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With permission granted, header slot 0 on the all page opens the first room, owned by
        // 1001.
        all.findViewById(R.id.layoutVoiceListHead0).performClick();
        started(a, VoiceLiveActivity.class);
        assertEquals("1001", AppConfig.getInstance().getmVoiceListBean().uid);
    }

    @Test
    public void trendPagesListTheVideosAndADeletedOneLeavesEveryPage() {
        MainActivity a = start("1004").get();
        a.findViewById(R.id.tvTabTrend).performClick();
        View trend = ((ViewGroup) a.findViewById(R.id.container)).getChildAt(2);
        ViewPager pager = trend.findViewById(R.id.viewPager);
        View tabs = trend.findViewById(R.id.indicator);
        shown(page(pager, 0), "今天的晚霞");
        // The tabs map to pages: 附近 to page 2 and 关注 to page 1, and the follow page must not list
        // "清唱一段".
        tap(tabs, "附近");
        shown(page(pager, 2), "今天的晚霞");
        tap(tabs, "关注");
        shown(page(pager, 1), "今天的晚霞");
        assertNull(findText(page(pager, 1), "清唱一段"));

        // Only the id is set, so the deletion must match on id.
        VideoBean video = new VideoBean();
        video.id = "1";
        // deleteVideo has no caller yet
        ((MainTrendViewHolder) ReflectionHelpers.<Object[]>getField(a, "mMainViewHolders")[2]).deleteVideo(video);
        // Deleting id "1" must remove "今天的晚霞" from every page of the pager, while other videos
        // stay listed on both page 0 and page 2.
        TestEnv.waitUntil(() -> findText(pager, "今天的晚霞") == null);
        shown(page(pager, 0), "游戏高光");
        shown(page(pager, 2), "游戏高光");
    }
}
