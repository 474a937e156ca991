/*
 * Builds MainActivity for a signed-in user, saves a PNG of its window and prints its visible
 * texts, so the first screen can be checked by eye or from the output. The uid comes from the uid
 * system property, 1001 when unset. NATIVE graphics mode is what lets draw paint real pixels into
 * the bitmap.
 */
package com.pribetro.phonelive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetro.phonelive.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start command (README): MainActivity with the stand-ins and a signed-in user, a screenshot of the first
 * screen in target/start.png and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        TestEnv.signIn(System.getProperty("uid", "1001"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        TestEnv.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestEnv.findText(root, "小时榜") != null;
            }
        });
        // The sleep lets replies and loads on other threads finish, and the always-true wait then
        // idles the main looper once so their posted results reach the views before drawing.
        Thread.sleep(1000);
        TestEnv.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream creates no folders, so target must already exist or this throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png. The screen shows:");
        print(root);
    }

    private void print(View view) {
        // A hidden view hides its whole subtree; non-empty texts are printed depth-first in child
        // order, each indented by two spaces.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
