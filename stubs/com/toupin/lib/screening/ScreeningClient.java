// Stands in for the toupin casting library's ScreeningClient (not served): connects to the stand-in TV and keeps the cast state.
package com.toupin.lib.screening;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.toupin.lib.screening.listener.ConnectListener;
import com.toupin.lib.screening.listener.ControlCallback;
import com.toupin.lib.screening.model.CastMedia;
import com.toupin.lib.screening.model.DeviceInfo;

import org.fourthline.cling.support.model.PositionInfo;

public class ScreeningClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectListener connectListener;
    private DeviceInfo device;
    private CastMedia media;
    private boolean casting;
    private boolean playing;
    private boolean muted;
    private long positionMs;
    private long playingSince;

    public ScreeningClient(Context context) {
    }

    public void setConnectListener(ConnectListener listener) {
        connectListener = listener;
    }

    public void connect(DeviceInfo device) {
        this.device = device;
        handler.post(() -> {
            if (connectListener == null) return;
            if (device != null) connectListener.onConnect(device, 100000);
            else connectListener.onError(null, -1, 0);
        });
    }

    public void setCastMedia(CastMedia media) {
        this.media = media;
    }

    public void startCast(ControlCallback callback) {
        if (answerFailure(callback, media == null ? "no media" : null)) return;
        casting = true;
        playing = true;
        positionMs = 0;
        playingSince = SystemClock.elapsedRealtime();
        handler.post(() -> callback.onSuccess(null));
    }

    public void stopCast(ControlCallback callback) {
        if (answerFailure(callback, null)) return;
        casting = false;
        playing = false;
        positionMs = 0;
        media = null;
        handler.post(() -> callback.onSuccess(null));
    }

    public void play(ControlCallback callback) {
        if (answerFailure(callback, casting ? null : "not casting")) return;
        if (!playing) playingSince = SystemClock.elapsedRealtime();
        playing = true;
        handler.post(() -> callback.onSuccess(null));
    }

    public void pause(ControlCallback callback) {
        if (answerFailure(callback, casting ? null : "not casting")) return;
        positionMs = position();
        playing = false;
        handler.post(() -> callback.onSuccess(null));
    }

    public void setMute(boolean mute, ControlCallback callback) {
        if (answerFailure(callback, null)) return;
        muted = mute;
        handler.post(() -> callback.onSuccess(null));
    }

    public void getPositionInfo(ControlCallback callback) {
        if (answerFailure(callback, casting ? null : "not casting")) return;
        PositionInfo info = new PositionInfo("00:00:00", time(position()));
        handler.post(() -> callback.onReceived(null, info));
    }

    private boolean answerFailure(ControlCallback callback, String error) {
        if (device == null) error = "no device connected";
        if (error == null) return false;
        String message = error;
        handler.post(() -> callback.onFailure(null, -1, message));
        return true;
    }

    private long position() {
        return playing ? positionMs + SystemClock.elapsedRealtime() - playingSince : positionMs;
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
