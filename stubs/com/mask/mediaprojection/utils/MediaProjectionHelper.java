// Stands in for SMask MediaProjectionLibrary's MediaProjectionHelper (not published): no projection here, so a recording is an empty video file handed to the callback when it stops.
package com.mask.mediaprojection.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Chronometer;

import com.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojection.interfaces.MediaRecorderCallback;

import java.io.File;
import java.io.IOException;

public class MediaProjectionHelper {
    private static final MediaProjectionHelper instance = new MediaProjectionHelper();
    private MediaProjectionNotificationEngine notificationEngine;
    private MediaRecorderCallback callback;
    private File file;

    public static MediaProjectionHelper getInstance() {
        return instance;
    }

    public void setNotificationEngine(MediaProjectionNotificationEngine engine) {
        notificationEngine = engine;
    }

    public void startService(Context context) {
    }

    public void stopService(Context context) {
        stopMediaRecorder();
    }

    public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean isScreenCaptureEnable, boolean isMediaRecorderEnable) {
    }

    public void startMediaRecorder(Chronometer chronometer, boolean isAudio, MediaRecorderCallback callback) {
        this.callback = callback;
        if (file != null) return;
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
