/*
 * Checks web casting under Robolectric. The address screen turns typed text and shortcut buttons
 * into the "url" extra. The page screen loads that URL with a progress bar and back handling, and
 * its cast icon sends a page screenshot to TPActivity. Each screen is built from the Intent its
 * predecessor started, popped off that activity's shadow. ShadowRenderedWebView's static flag
 * decides whether a capture has any size, so casting is tried both before and after layout.
 */
package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Picture;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.entity.MediaModel;
import com.ixsavo.control.iten.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WebCastTest {

    /** Robolectric's WebView renders nothing: the page is a blank 320 x 960 picture once laid out, an empty one before. */
    @Implements(WebView.class)
    public static class ShadowRenderedWebView extends ShadowWebView {
        /**
         * Static so a test can switch it between clicks without reaching the shadow instance; the
         * test sets it before each cast click whose outcome depends on it.
         */
        static boolean laidOut;

        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            // A Picture that was never recorded reports 0 x 0; for that case the test expects the
            // page-not-loaded message and no cast.
            if (!laidOut) return picture;
            // Recording and ending with nothing drawn still gives the picture a 320 x 960 size, so
            // the cast has a real image to write.
            picture.beginRecording(320, 960);
            picture.endRecording();
            return picture;
        }
    }

    @Test
    public void addressHelpers_emptyAddressRefused_pageLoadsWithBar_backWalksPageFirst() {
        WebInputActivity input = Robolectric.buildActivity(WebInputActivity.class, Screens.openEntry("网页投屏")).setup().get();
        // With the field empty, confirm must only show the prompt: the null next activity proves
        // no page screen was started.
        input.findViewById(R.id.tv_web_confirm).performClick();
        assertEquals("请输入网址", Screens.toast());
        assertNull(shadowOf(input).getNextStartedActivity());
        input.findViewById(R.id.tv_https).performClick();
        input.findViewById(R.id.tv_www).performClick();
        ((EditText) input.findViewById(R.id.et_web)).append("example");
        input.findViewById(R.id.tv_com).performClick();
        input.findViewById(R.id.tv_http).performClick();
        input.findViewById(R.id.tv_web_confirm).performClick();
        Intent page = shadowOf(input).getNextStartedActivity();
        assertEquals("http://https://www.example.com", page.getStringExtra("url"));

        WebScreenshotActivity activity = Robolectric.buildActivity(WebScreenshotActivity.class, page).setup().get();
        ProgressWebView web = activity.findViewById(R.id.pwv);
        assertEquals("http://https://www.example.com", shadowOf(web).getLastLoadedUrl());
        // The progress bar is the ProgressWebView's first child. Progress 100 hides it and a later
        // 40 shows it again, so it follows each update rather than hiding for good.
        View bar = web.getChildAt(0);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Two history entries let the first back press go back inside the page and leave the
        // activity open; with nothing left behind, the second press finishes it.
        shadowOf(web).pushEntryToHistory("https://www.example.com");
        shadowOf(web).pushEntryToHistory("https://www.example.com/news");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = ShadowRenderedWebView.class)
    public void castAsksForADevice_thenCastsTheWholePageScreenshot() {
        WebInputActivity input = Robolectric.buildActivity(WebInputActivity.class, Screens.openEntry("网页投屏")).setup().get();
        ((EditText) input.findViewById(R.id.et_web)).setText("https://www.example.com");
        input.findViewById(R.id.tv_web_confirm).performClick();
        WebScreenshotActivity activity = Robolectric.buildActivity(WebScreenshotActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.top_bar_right_image).performClick();
        Screens.idle();
        assertEquals("请先连接设备", Screens.toast());
        // Activity.requestPermissions starts an Intent with this action, so this checks that a
        // permission request follows the prompt when no device is connected.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        Screens.connectDevice();
        ShadowRenderedWebView.laidOut = false;
        activity.findViewById(R.id.top_bar_right_image).performClick();
        Screens.idle();
        assertEquals("网页还未加载完成", Screens.toast());
        // Whatever dialog was shown last is closed again by the time the not-loaded message
        // appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // getNextStartedActivity removes what it returns, so the permission Intent read above is
        // gone and null here means this click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowRenderedWebView.laidOut = true;
        activity.findViewById(R.id.top_bar_right_image).performClick();
        Screens.idle();
        Intent cast = shadowOf(activity).getNextStartedActivity();
        assertEquals(TPActivity.class.getName(), cast.getComponent().getClassName());
        // The cast goes out as TYPE 1 with MODEL_LIST holding the screenshot. Its name matches
        // img_*.jpg and its file on disk is not empty, which shows the 320 x 960 capture was
        // written.
        assertEquals(1, cast.getIntExtra("TYPE", 0));
        ArrayList<MediaModel> shots = cast.getParcelableArrayListExtra("MODEL_LIST");
        assertTrue(shots.get(0).getName().matches("img_.*\\.jpg"));
        assertTrue(new File(shots.get(0).getPath()).length() > 0);
    }
}
