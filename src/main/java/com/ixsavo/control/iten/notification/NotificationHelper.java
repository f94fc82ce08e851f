/*
 * Lazily created singleton that registers two notification channels and builds preconfigured
 * notification builders. The first getInstance call loads InstanceHolder, whose static initializer
 * runs the private constructor once, and the constructor creates the channels on Android O and
 * later. buildNotification sets the title, timestamp and icons for a given channel id, and
 * buildSystemNotification passes the "system" channel.
 */
package com.ixsavo.control.iten.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;

/**
 * 通知栏相关操作的辅助类
 */
public class NotificationHelper {

    private NotificationHelper() {
        createChannels();
    }

    private void createChannels() {
        // Channels exist only from API 26; on older versions the builders still work and
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // "other" gets minimum importance and no badge, while "system" gets high importance and
        // shows a badge.
        createChannel("other", "其他消息", NotificationManager.IMPORTANCE_MIN, false);
        createChannel("system", "系统通知", NotificationManager.IMPORTANCE_HIGH, true);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id, String name, int importance, boolean badge) {
        NotificationManager notificationManager;
        NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
        notificationChannel.setShowBadge(badge);
        // Uses the application context from App, so the helper needs no context passed in.
        notificationManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // A null service simply skips registration.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static NotificationHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM initializes this holder class on first access, so instance is created once,
     * thread-safely, and only when getInstance is first called.
     */
    private static class InstanceHolder {
        private static final NotificationHelper instance = new NotificationHelper();
    }

    /**
     * 创建默认配置的Notification.Builder，标题设为应用名，图标设为应用图标。
     *
     * @param channelId 渠道ID
     * @return mNotificationBuilder
     */
    public NotificationCompat.Builder buildNotification(String channelId) {
        Context context = App.getContext();
        // On API 26 and later a notification is shown only if channelId names a registered
        // channel, such as the two created above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // Decodes the launcher bitmap again on every call.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        return builder;
    }

    /**
     * 创建使用系统通知渠道的Notification.Builder
     *
     * @return mNotificationBuilder
     */
    public NotificationCompat.Builder buildSystemNotification() {
        return buildNotification("system");
    }
}
