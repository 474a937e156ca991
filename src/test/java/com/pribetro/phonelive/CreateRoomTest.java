/*
 * Robolectric test of creating a voice room. It signs in user 1001, opens VoiceActivity from the
 * main screen, and fills in the title, notice, label, background, cover, password and share
 * target. It then checks the room kept in StandIn.state() and the intents that were launched. A
 * second VoiceActivity, built without an intent, must restore the saved room into its form, and
 * starting again must keep the same cover.
 */
package com.pribetro.phonelive;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.activity.MainActivity;
import com.pribetro.phonelive.voicelive.ChoiceBGActivity;
import com.pribetro.phonelive.voicelive.VoiceActivity;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateRoomTest {

    /**
     * Clicks the child at that position; the RecyclerView must already have laid out that many
     * children.
     */
    private static void tapItem(View list, int position) {
        ((RecyclerView) list).getChildAt(position).performClick();
    }

    /**
     * Returns the intent VoiceActivity started for a result, so the caller can build
     * ChoiceBGActivity from it or read its extras.
     */
    private static Intent chooseBackground(VoiceActivity page) {
        page.findViewById(R.id.Voice_ChoiceBG).performClick();
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }

    @Test
    public void createsAPasswordRoomThatOpensAsAnchorAndIsRestoredNextTime() throws Exception {
        TestEnv.signIn("1001");
        MainActivity main = EditForceTest.startMain();
        main.findViewById(R.id.btnStartLive).performClick();
        Intent intent = EditForceTest.next(main, VoiceActivity.class);
        VoiceActivity page = Robolectric.buildActivity(VoiceActivity.class, intent).setup().get();
        View start = page.findViewById(R.id.Voice_LiveStart);
        // Starting with an empty title must be refused with this toast before any field is filled.
        EditForceTest.tap(start, "请填写标题");
        EditForceTest.type(page, R.id.Voice_Title, "新房间");
        EditForceTest.type(page, R.id.etNotice, "公告");
        // Third label, at position 2, which is later expected as voiceclassid "3".
        tapItem(page.findViewById(R.id.rvLabel), 2);
        Intent bg = chooseBackground(page);
        ChoiceBGActivity choice = Robolectric.buildActivity(ChoiceBGActivity.class, bg).setup().get();
        // Second background, at position 1, which is expected back as bgId "2".
        tapItem(choice.findViewById(R.id.rvChoiceBG), 1);
        // Robolectric does not route results between activities, so ChoiceBGActivity's result code
        // and intent are handed to the page by hand.
        shadowOf(page).receiveResult(bg, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        EditForceTest.pickAlbum(page, page.findViewById(R.id.ivVoiceThumb));
        page.findViewById(R.id.tvVoiceRoomType).performClick();
        // Idles the main looper so the room-type dialog is showing before its options are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        EditForceTest.inDialog("密码房间").performClick();
        View confirm = EditForceTest.inDialog("确定");
        // Confirming with an empty password must be refused before "5678" is entered.
        EditForceTest.tap(confirm, "密码不能为空");
        ((TextView) confirm.getRootView().findViewById(R.id.etSimpleInput)).setText("5678");
        confirm.performClick();
        // The first share option is expected to launch an ACTION_CHOOSER intent after the room
        // opens.
        tapItem(page.findViewById(R.id.Voice_Share), 0);
        start.performClick();
        // The page finishes only after the backend call succeeds, so waiting for that covers the
        // asynchronous create.
        TestEnv.waitUntil(page::isFinishing);
        JSONObject room = StandIn.state().rooms.get("1001");
        assertEquals("新房间", room.getString("title"));
        assertEquals("3", room.getString("voiceclassid"));
        assertEquals("2", room.getString("bgId"));
        assertEquals("5678", room.getString("type_val"));
        assertTrue(room.getString("thumb").contains("/file/cover_1001"));
        // The room activity is expected to open as anchor with TYPE "1".
        assertEquals("1", EditForceTest.next(page, VoiceLiveActivity.class).getStringExtra("TYPE"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
        assertEquals(room.getString("stream"), AppConfig.getInstance().getmVoiceListBean().stream);

        // Built without an intent, this page must load the saved room back into its form.
        VoiceActivity again = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        TestEnv.waitUntil(() -> "新房间".equals(((TextView) again.findViewById(R.id.Voice_Title)).getText().toString()));
        assertEquals("公告", ((TextView) again.findViewById(R.id.etNotice)).getText().toString());
        assertTrue(AppConfig.getInstance().getConfig().getLabelBeans().get(2).isChecked());
        assertEquals("2", chooseBackground(again).getStringExtra("BGID"));
        again.findViewById(R.id.Voice_LiveStart).performClick();
        TestEnv.waitUntil(again::isFinishing);
        // No new cover was picked this time, so the stored thumb must be unchanged.
        assertEquals(room.getString("thumb"), StandIn.state().rooms.get("1001").getString("thumb"));
    }
}
