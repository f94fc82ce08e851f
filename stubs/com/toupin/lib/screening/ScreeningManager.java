// Stands in for the toupin casting library's ScreeningManager (not served): device search finds one stand-in TV.
package com.toupin.lib.screening;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.toupin.lib.screening.listener.DeviceListListener;
import com.toupin.lib.screening.listener.PermissionCallback;
import com.toupin.lib.screening.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class ScreeningManager {
    private static final ScreeningManager instance = new ScreeningManager();
    private DeviceListListener deviceListListener;

    public static ScreeningManager getInstance() {
        return instance;
    }

    public void setDeviceListListener(DeviceListListener listener) {
        deviceListListener = listener;
    }

    public void startSearch() {
        List<DeviceInfo> list = new ArrayList<>();
        list.add(new DeviceInfo("客厅的电视"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (deviceListListener != null) deviceListListener.onDeviceListChanged(list);
        });
    }

    public void checkPermission(Context context, PermissionCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onGranted);
    }
}
