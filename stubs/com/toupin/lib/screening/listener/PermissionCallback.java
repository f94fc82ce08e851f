// Stands in for the toupin casting library's PermissionCallback (not served).
package com.toupin.lib.screening.listener;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
