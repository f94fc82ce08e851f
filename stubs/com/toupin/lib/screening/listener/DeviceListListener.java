// Stands in for the toupin casting library's DeviceListListener (not served).
package com.toupin.lib.screening.listener;

import com.toupin.lib.screening.model.DeviceInfo;

import java.util.List;

public interface DeviceListListener {
    void onDeviceListChanged(List<DeviceInfo> list);
}
