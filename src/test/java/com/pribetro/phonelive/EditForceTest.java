/*
 * Robolectric tests for the forced profile page, plus static helpers that other tests reuse:
 * startMain, album picking, next-activity checks, dialog text lookup and toast checks. open signs
 * in user 1005, expects MainActivity to redirect to EditForceActivity, and builds that page from
 * the redirect intent. The tests walk the page's validation order and then a full successful
 * submit that is checked in StandIn.state().
 */
package com.pribetro.phonelive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.activity.EditForceActivity;
import com.pribetro.phonelive.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditForceTest {

    /** MainActivity once the signed-in user has arrived */
    static MainActivity startMain() {
        // The wait compares by reference, so it ends only when a new user object replaces the
        // earlier one, including when the earlier one was null.
        Object before = AppConfig.getInstance().getUserBean();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitUntil(() -> AppConfig.getInstance().getUserBean() != before);
        return main;
    }

    static void pickAlbum(Activity activity, View view) throws Exception {
        // Clicks the image view, picks the album option in the dialog, and answers the picker with
        // RESULT_OK and a fresh temp PNG.
        view.performClick();
        inDialog("相册").performClick();
        Intent get = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A real temp file is created so that code reading the URI finds a file on disk.
        Uri picture = Uri.fromFile(File.createTempFile("pic", ".png"));
        shadowOf(activity).receiveResult(get, Activity.RESULT_OK, new Intent().setData(picture));
    }

    static Intent next(Activity activity, Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // When nothing was started, the intent is null and this line throws, which fails the test.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View inDialog(String text) {
        // Searches only the most recently shown dialog's decor view.
        return TestEnv.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static void tap(View view, String toast) {
        view.performClick();
        // Only the latest toast is compared, so an earlier matching toast does not make this pass.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private EditForceActivity open() {
        TestEnv.signIn("1005");
        Intent intent = next(startMain(), EditForceActivity.class);
        return Robolectric.buildActivity(EditForceActivity.class, intent).setup().get();
    }

    @Test
    public void onlyAnIncompleteUserGetsThePage() {
        // User 1001 must not be redirected; open then confirms that user 1005 is redirected.
        TestEnv.signIn("1001");
        assertNull(shadowOf(startMain()).getNextStartedActivity());
        open();
    }

    @Test
    public void refusesEachMissingOrWrongField() throws Exception {
        EditForceActivity page = open();
        View confirm = page.findViewById(R.id.tvEditForceConfirm);
        // Each tap checks the next missing field in the page's validation order, and the following
        // line fills that field in.
        tap(confirm, "请选择头像");
        pickAlbum(page, page.findViewById(R.id.ivAvatar));
        tap(confirm, "请输入昵称");
        type(page, R.id.etNiceName, "新人");
        tap(confirm, "请选择角色");
        page.findViewById(R.id.rbSex1).performClick();
        tap(confirm, "请输入手机号");
        type(page, R.id.etPhone, "123");
        // A short number such as "123" must be rejected as malformed before the code is checked.
        tap(confirm, "请输入正确的手机号");
        type(page, R.id.etPhone, "13912345678");
        tap(confirm, "请输入验证码");
        type(page, R.id.etCode, "000000");
        confirm.performClick();
        // The wrong code is rejected asynchronously, so the test waits for the toast, then checks
        // that no dialog is left showing.
        TestEnv.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void completesTheProfileAndBindsThePhone() throws Exception {
        EditForceActivity page = open();
        pickAlbum(page, page.findViewById(R.id.ivAvatar));
        // The nickname contains a double quote to check that it is stored unchanged.
        type(page, R.id.etNiceName, "新\"人");
        page.findViewById(R.id.rbSex1).performClick();
        type(page, R.id.etPhone, "13912345678");
        TextView getCode = page.findViewById(R.id.tvCodeGet);
        getCode.performClick();
        // After a code request, the button counts down from "(59s)" and stays disabled until 60
        // seconds of main-looper time have passed.
        TestEnv.waitUntil(() -> "(59s)".equals(getCode.getText().toString()));
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        // Uses the code that StandIn recorded for this phone number.
        type(page, R.id.etCode, StandIn.state().bindCodes.get("13912345678"));
        page.findViewById(R.id.tvEditForceConfirm).performClick();
        TestEnv.waitUntil(page::isFinishing);
        JSONObject user = StandIn.state().users.get("1005");
        assertTrue(user.getString("avatar").contains("/file/avatar_1005"));
        assertEquals("新\"人", user.getString("user_nicename"));
        // Tapping rbSex1 is expected to store sex "2".
        assertEquals("2", user.getString("sex"));
        assertEquals("13912345678", user.getString("mobile"));
    }
}
