// Stands in for SMask MediaProjectionLibrary's MediaProjectionNotificationEngine (not published).
package com.mask.mediaprojection.interfaces;

import android.app.Notification;

public interface MediaProjectionNotificationEngine {
    Notification getNotification();
}
