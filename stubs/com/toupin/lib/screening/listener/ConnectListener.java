// Stands in for the toupin casting library's ConnectListener (not served).
package com.toupin.lib.screening.listener;

import com.toupin.lib.screening.model.DeviceInfo;

public interface ConnectListener {
    void onConnect(DeviceInfo device, int code);

    void onError(DeviceInfo device, int code, int extra);
}
