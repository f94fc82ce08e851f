/*
 * Runs the app's launch path end to end against a local config server. The test resolves the
 * launcher activity from the package's launch intent, agrees to its privacy dialog and waits until
 * it starts MainActivity. It then checks the ad settings the config produced, builds MainActivity
 * from that intent, saves a 1080×1920 PNG of it and prints its visible texts. After each test the
 * server is stopped and the base URL property is reset.
 */
package com.ixsavo.control.iten;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.ads.AdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import configserver.ConfigServer;

/** Starts the app as a phone would: launcher intent, privacy consent, config server, splash, MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    private ConfigServer server;

    /**
     * Points api.base.url away from this test's server, so later tests do not reach the stopped
     * server.
     */
    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
    }

    @Test
    public void launcherAgreesToPrivacyLoadsConfigAndOpensMain() throws Exception {
        // Starting on port 0 and reading server.port() back avoids a fixed port; the URL is passed
        // to the app through the api.base.url system property.
        server = ConfigServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
        Context context = RuntimeEnvironment.getApplication();

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Building whatever class the launch intent names tests the activity the manifest marks as
        // the launcher, not a hard-coded class.
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = Screens.agreeAndWaitForNextScreen(launcher);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertFalse(AdConfig.adsBlocked);
        assertEquals(1, AdConfig.adMode);
        assertEquals("887512345", AdConfig.getSplashSlotId());
        assertEquals("946123453", AdConfig.getBannerSlotId());
        // 2 * 60 * 1000 ms is an ad interval of two minutes.
        assertEquals(2 * 60 * 1000, AdBaseActivity.adIntervalMs);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Screens.idle();
        System.out.println("Saved " + savePicture(main, new File("target/main-screen.png")));
        List<String> shown = new ArrayList<>();
        onScreenTexts(main.getWindow().getDecorView(), shown);
        System.out.println("MainActivity shows: " + shown);
    }

    private static void onScreenTexts(View view, List<String> out) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view counts as on screen when any part of its rectangle overlaps the 1080×1920 window;
        // for example, a view whose left edge is at x = 1100 is skipped.
        boolean onScreen = at[0] < 1080 && at[0] + view.getWidth() > 0 && at[1] < 1920 && at[1] + view.getHeight() > 0;
        if (view instanceof TextView && view.isShown() && onScreen && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            onScreenTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String savePicture(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at exactly 1080×1920 gives it the bitmap's size
        // before it draws.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates the parent folder when it is missing, so the stream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
