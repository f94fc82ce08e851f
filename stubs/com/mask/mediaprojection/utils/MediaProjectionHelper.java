// Stands in for SMask MediaProjectionLibrary's MediaProjectionHelper (not published): asks for the screen-capture consent like the library; no projection here, so once consented a recording is an empty video file handed to the callback when it stops, and the foreground notification is shown as the library's service shows it.
package com.mask.mediaprojection.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.widget.Chronometer;

import com.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojection.interfaces.MediaRecorderCallback;

import java.io.File;
import java.io.IOException;

public class MediaProjectionHelper {
    private static final int REQUEST_CODE = 10086;
    private static final int NOTIFICATION_ID = 10086;
    private static final MediaProjectionHelper instance = new MediaProjectionHelper();
    private MediaProjectionNotificationEngine notificationEngine;
    private MediaRecorderCallback callback;
    private File file;
    private Context serviceContext;
    private boolean projecting;

    public static MediaProjectionHelper getInstance() {
        return instance;
    }

    public void setNotificationEngine(MediaProjectionNotificationEngine engine) {
        notificationEngine = engine;
    }

    public void startService(Context context) {
        if (serviceContext != null || !(context instanceof Activity)) return;
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        ((Activity) context).startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
        serviceContext = context.getApplicationContext();
    }

    public void stopService(Context context) {
        stopMediaRecorder();
        if (serviceContext != null) {
            serviceContext.getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
            serviceContext = null;
        }
        projecting = false;
    }

    public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean isScreenCaptureEnable, boolean isMediaRecorderEnable) {
        if (serviceContext == null || requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return;
        if (notificationEngine != null) {
            serviceContext.getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notificationEngine.getNotification());
        }
        projecting = true;
    }

    public void startMediaRecorder(Chronometer chronometer, boolean isAudio, MediaRecorderCallback callback) {
        this.callback = callback;
        if (file != null || !projecting) return;
        Context context = chronometer.getContext().getApplicationContext();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        file = new File(dir, "screen_record_" + System.currentTimeMillis() + ".mp4");
        try {
            dir.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            file = null;
        }
    }

    public void stopMediaRecorder() {
        MediaRecorderCallback callback = this.callback;
        File file = this.file;
        this.callback = null;
        this.file = null;
        if (callback != null && file != null) callback.onSuccess(file);
    }
}
