/*
 * Walks the connect entry on the second tab. The first click asks for record-audio and
 * fine-location permissions, and the test grants them and passes the result back. A second click
 * opens the device list, and picking its first device connects, calls the prepared hook and closes
 * the dialog.
 */
package com.ixsavo.control.iten.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.MainActivity;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.ads.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceConnectionTest {

    /** MainActivity, recording the hook the device dialog calls. */
    public static class Host extends MainActivity {
        boolean prepared;

        /**
         * Does not call super, so the flag records the hook and MainActivity's own handling of it
         * does not run.
         */
        @Override
        public void onPermissionsPrepared() {
            prepared = true;
        }
    }

    @Test
    public void connectEntryAsksPermissionsThenListsTheTvAndConnects() {
        AdConfig.adMode = 1;
        Host main = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView entries = Screens.tabPage(main, 1).findViewById(R.id.recycler_second_tab);

        entries.getChildAt(0).performClick();
        Screens.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Arrays.asList equality depends on order, so the request must list record audio before
        // fine location.
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(asked.requestedPermissions));
        // Robolectric does not answer a permission request by itself, so the test grants at the
        // app level and then calls onRequestPermissionsResult directly.
        shadowOf(App.getContext()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Screens.idle();
        assertTrue(App.getContext().permissionGranted);

        entries.getChildAt(0).performClick();
        Screens.idle();
        DeviceListDialog dialog = main.deviceListDialog;
        assertTrue(dialog.isShow());
        RecyclerView devices = dialog.findViewById(R.id.recycler_device);
        assertEquals("客厅的电视", ((TextView) devices.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());

        devices.getChildAt(0).performClick();
        // The hook, connection flag, toast and closed dialog all have to appear within 200 ms of
        // virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(main.prepared);
        assertTrue(App.getContext().connected);
        assertEquals(Arrays.asList("连接设备成功"), Screens.texts(ShadowToast.getLatestToast().getView()));
        assertFalse(dialog.isShow());
    }
}
