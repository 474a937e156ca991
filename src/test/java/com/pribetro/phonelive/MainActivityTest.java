/*
 * Checks that MainActivity, started for signed-in user 1001, shows the room "深夜交友" and loads a
 * user bean whose nickname is "小鱼".
 */
package com.pribetro.phonelive;

import android.view.View;

import com.pribetro.phonelive.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheBackendsRoomsAndUser() {
        TestEnv.signIn("1001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        // Both conditions must hold at once, because the room list and the user data load
        // independently.
        TestEnv.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestEnv.findText(root, "深夜交友") != null && AppConfig.getInstance().getUserBean() != null;
            }
        });
        assertEquals("小鱼", AppConfig.getInstance().getUserBean().getUserNiceName());
    }
}
