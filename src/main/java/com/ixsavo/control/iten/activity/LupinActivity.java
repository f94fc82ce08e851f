/*
 * Screen-recording screen with a record toggle button, a chronometer for elapsed time and banner
 * ads. A tap stores which view was pressed and asks for storage and audio permissions.
 * onPermissionGranted then either stops the capture service and resets the timer, or starts the
 * service and the recorder. Results reaching onActivityResult go to handleScreenResult, which sets
 * up the virtual display and starts recording and the timer, or shuts everything down when there
 * is no data. The recorder's success callback moves the output into the app's movies folder and
 * clears the recording flag.
 */
package com.ixsavo.control.iten.activity;

import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ViewIds;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.base.BaseActivity;
import com.ixsavo.control.iten.helper.BitmapUtils;
import com.ixsavo.control.iten.helper.FileInfoUtil;
import com.ixsavo.control.iten.helper.MediaLoader;
import com.ixsavo.control.iten.notification.NotificationHelper;

import com.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojection.interfaces.MediaRecorderCallback;
import com.mask.mediaprojection.utils.MediaProjectionHelper;

import java.io.File;
import java.util.HashMap;

public final class LupinActivity extends AdBaseActivity {
    /**
     * Map from view ID to looked-up view, created on first use by findViewCached.
     */
    private HashMap viewCache;
    /**
     * Set true when the capture service starts, and cleared by the recorder's success callback or
     * by handleScreenResult on null data. onPermissionGranted reads it to choose between stopping
     * and starting.
     */
    private boolean recording;
    /**
     * The view the user last tapped; onPermissionGranted acts only when it is the record button.
     */
    private View clickedView;

    /**
     * Hands the chronometer and a callback to MediaProjectionHelper. On success, the recorded file
     * is copied to the movies folder as vid_<stamp>.mp4 and registered with the media scanner so
     * galleries list it. The original is deleted only after the copy.
     */
    private final void startScreenRecord() {
        Log.d("LuPinFragment", "doMediaRecorderStart");
        MediaProjectionHelper.getInstance().startMediaRecorder((Chronometer)this.findViewCached(ViewIds.c_time), true, new MediaRecorderCallback() {
            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                Log.d("LuPinFragment", "MediaProjectionHelper onSuccess");
                File absoluteFile = file.getAbsoluteFile();
                System.out.println(absoluteFile);
                Log.d("LuPinFragment", "file.absoluteFile " + file.getAbsoluteFile());
                App app = App.getContext();
                StringBuilder sb = new StringBuilder();
                sb.append(app.getMoviesDir());
                sb.append("/vid_");
                sb.append(BitmapUtils.getFileStamp());
                sb.append(".mp4");
                String savePath = sb.toString();
                FileInfoUtil.copyFile(file.getAbsolutePath(), savePath);
                MediaLoader.scanFile(getHostActivity(LupinActivity.this), savePath);
                // Clearing the flag here means the next tap starts a new recording.
                LupinActivity.setRecording(LupinActivity.this, false);
                FileInfoUtil.deleteFile(file.getAbsolutePath());
                Toast.makeText(getHostActivity(LupinActivity.this), "录屏已保存！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The flag is set before the service starts, so a tap handled before the capture result
     * arrives takes the stop path.
     */
    private final void startRecordService() {
        this.recording = true;
        MediaProjectionHelper.getInstance().startService(this);
    }

    private final void stopRecordService() {
        MediaProjectionHelper.getInstance().stopService(this);
    }

    /**
     * Only registers a notification factory; when MediaProjectionHelper asks for it, it builds an
     * ongoing notification with the service_start text and default sound, vibration and lights.
     */
    private final void showForegroundNotification() {
        MediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {
            @Override
            public final Notification getNotification() {
                String text = LupinActivity.this.getString(R.string.service_start);
                NotificationCompat.Builder builder = NotificationHelper.getInstance().buildSystemNotification();
                builder.setOngoing(true);
                builder.setTicker(text);
                builder.setContentText(text);
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                return builder.build();
            }
        });
    }

    private final void bindListeners() {
        ((QMUIAlphaImageButton)this.findViewCached(ViewIds.qib_lz)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                setClickedView(LupinActivity.this, it);
                // Permissions are requested on every tap, and the actual toggle runs in
                // onPermissionGranted once they are granted.
                requestPermissions(LupinActivity.this,
                        "android.permission.MANAGE_EXTERNAL_STORAGE",
                        "android.permission.RECORD_AUDIO");
            }
        });
        this.showForegroundNotification();

        this.showBannerAds((FrameLayout) findViewCached(ViewIds.bannerView),
                (FrameLayout) findViewCached(ViewIds.bannerView2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_luping;
    }

    @Override
    protected void onPermissionGranted() {
        super.onPermissionGranted();
        Log.d("LuPinFragment", "permissionSuc");
        // Stopping resets the chronometer base to now so it reads zero, stops the service and
        // restores the start icon. The recording flag stays true until the recorder's success
        // callback clears it.
        if (this.clickedView == this.findViewCached(ViewIds.qib_lz)) {
            Log.d("LuPinFragment", "qib_lz = " + this.recording);
            if (this.recording) {
                ((Chronometer)this.findViewCached(ViewIds.c_time)).stop();
                Chronometer chronometer = (Chronometer)this.findViewCached(ViewIds.c_time);
                chronometer.setBase(SystemClock.elapsedRealtime());
                this.stopRecordService();
                ((QMUIAlphaImageButton)this.findViewCached(ViewIds.qib_lz)).setImageResource(R.mipmap.kai);
            } else {
                this.startRecordService();
                this.startScreenRecord();
            }
        }

    }

    @Override
    protected void init() {
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).setTitle("录屏");
        ((QMUITopBarLayout)this.findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LupinActivity.this.finish();
            }
        });
        this.bindListeners();
    }

    /**
     * A lookup that returns null is stored as null, and since a null entry looks like a miss, it
     * is looked up again on the next call.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.handleScreenResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down the capture service and the recorder together with the screen.
        this.stopRecordService();
        MediaProjectionHelper.getInstance().stopMediaRecorder();
    }

    /**
     * Non-null data counts as a granted capture: the button switches to the stop icon, the virtual
     * display is created from the result, and the chronometer restarts from zero. Null data turns
     * recording off and stops both the service and the recorder.
     */
    public final void handleScreenResult(int requestCode, int resultCode, Intent data) {
        Log.d("LuPinFragment", "luping data" + data);
        if (data != null) {
            Log.d("LuPinFragment", "luping 开始录屏");
            ((QMUIAlphaImageButton)this.findViewCached(ViewIds.qib_lz)).setImageResource(R.mipmap.stop_lz);
            MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data, true, true);
            this.startScreenRecord();
            Chronometer chronometer = (Chronometer)this.findViewCached(ViewIds.c_time);
            chronometer.setBase(SystemClock.elapsedRealtime());
            ((Chronometer)this.findViewCached(ViewIds.c_time)).start();
        } else {
            Log.d("LuPinFragment", "luping 停止屏幕录制");
            this.recording = false;
            this.stopRecordService();
            MediaProjectionHelper.getInstance().stopMediaRecorder();
        }

    }

    /**
     * These static helpers let the anonymous listener classes reach private and inherited state
     * through an explicit instance.
     */
    public static final BaseActivity getHostActivity(LupinActivity target) {
        return target.activity;
    }

    public static final void requestPermissions(LupinActivity target, String... permissions) {
        target.requestPermissions(permissions);
    }

    public static final void setClickedView(LupinActivity target, View clickedView) {
        target.clickedView = clickedView;
    }

    public static final void setRecording(LupinActivity target, boolean recording) {
        target.recording = recording;
    }
}
