/*
 * Loads local videos, audio and images from the MediaStore on a background thread and hands each
 * list to a listener on the UI thread. Each loader drops rows whose file is missing or no larger
 * than 1024 bytes. The video and audio loaders also drop rows that are too short to show a
 * duration. The helpers also rescan a saved file so that it appears in the media store, and format
 * durations as minutes and seconds.
 */
package com.ixsavo.control.iten.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixsavo.control.iten.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MediaLoader {

    // Builds "mime_type=? or mime_type=? ..." with one placeholder per mime type
    private static String buildMimeSelection(String[] mimeTypes) {
        StringBuilder s = new StringBuilder(MediaStore.Files.FileColumns.MIME_TYPE);
        // For the five image types the loop runs four times, giving five "=?" placeholders to
        // match the five selection arguments; an empty array still yields one placeholder.
        for (int i = 0; i < mimeTypes.length - 1; i++) {
            s.append("=? or ")
                    .append(MediaStore.Files.FileColumns.MIME_TYPE);
        }
        s.append("=?");
        return s.toString();
    }

    /**
     * Used both to build the selection and as its arguments, so the count and order of
     * placeholders always match.
     */
    private final static String[] IMAGE_MIME_TYPES = {"image/jpeg", "image/png", "image/jpg", "image/bmp", "image/webp"};

    /**
     * Called on the UI thread with the finished list; it is never called if the query returns
     * null.
     */
    public interface OnMediaLoadedListener {
        void onLoaded(ArrayList<MediaModel> mediaModels);
    }

    /**
     * 获取本地视频资源
     */
    public static void loadVideos(Activity activity, OnMediaLoadedListener listener) {
        // Null arguments return silently. Otherwise the query runs on a new thread and the result
        // is posted back through runOnUiThread.
        if (null == activity || null == listener) return;
        Thread thread = new Thread(() -> {
            ArrayList<MediaModel> mediaModels = new ArrayList<>();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
            // An empty selection with no arguments matches all videos, sorted newest modified
            // first.
            String selection = "";
            Cursor cursor = activity.getContentResolver().query(uri, projection, selection, new String[]{}, MediaStore.Video.Media.DATE_MODIFIED + " desc");
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    File file = new File(path);
                    // Rows are skipped when the file no longer exists, when it is 1024 bytes or
                    // smaller, or when its duration is not positive.
                    if (!file.exists()) continue;
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    if (size <= 1024) continue;
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    if (duration <= 0) continue;
                    String durationStr = formatDuration(duration);
                    // Durations under one second, such as 800 ms, format to 00:00 and are skipped
                    // too.
                    if (durationStr.equals("00:00")) continue;
                    MediaModel mediaModel = new MediaModel();
                    mediaModel.setPath(path);
                    mediaModel.setName(file.getName());
                    mediaModel.setSizeV(size);
                    mediaModel.setSize(FileInfoUtil.formatFileSize(size));
                    mediaModel.setDuration(duration, durationStr);
                    mediaModel.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)));
                    mediaModel.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)));
                    mediaModel.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)));
                    // Videos get flag 2, audio 1 and images 0.
                    mediaModel.setFlag(2);
                    mediaModels.add(mediaModel);
                }
                cursor.close();
                // The list is handed over only after the cursor is closed.
                activity.runOnUiThread(() -> listener.onLoaded(mediaModels));
            }
        });

        thread.start();
    }

    /**
     * 获取本地音频资源
     */
    public static void loadAudios(Activity activity, OnMediaLoadedListener listener) {
        // Uses the same filters and threading as loadVideos, without width and height.
        if (null == activity || null == listener) return;
        Thread thread = new Thread(() -> {
            ArrayList<MediaModel> mediaModels = new ArrayList<>();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.MIME_TYPE};
            String selection = "";
            Cursor cursor = activity.getContentResolver().query(uri, projection, selection, new String[]{}, MediaStore.Audio.Media.DATE_MODIFIED + " desc");
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    File file = new File(path);
                    if (!file.exists()) continue;
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                    if (size <= 1024) continue;
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    if (duration <= 0) continue;
                    String durationStr = formatDuration(duration);
                    if (durationStr.equals("00:00")) continue;
                    MediaModel mediaModel = new MediaModel();
                    mediaModel.setPath(path);
                    mediaModel.setName(file.getName());
                    mediaModel.setSizeV(size);
                    mediaModel.setSize(FileInfoUtil.formatFileSize(size));
                    mediaModel.setDuration(duration, durationStr);
                    mediaModel.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE)));
                    mediaModel.setFlag(1);
                    mediaModels.add(mediaModel);
                }
                cursor.close();
                activity.runOnUiThread(() -> listener.onLoaded(mediaModels));
            }
        });
        thread.start();
    }

    /**
     * 获取本地图片资源
     */
    public static void loadImages(Activity activity, OnMediaLoadedListener listener) {
        // Limited to the listed image mime types; no duration filter applies here.
        if (null == activity || null == listener) return;
        Thread thread = new Thread(() -> {
            ArrayList<MediaModel> mediaModels = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
            String selection = buildMimeSelection(IMAGE_MIME_TYPES);
            Cursor cursor = activity.getContentResolver().query(uri, projection, selection, IMAGE_MIME_TYPES, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File file = new File(path);
                    if (!file.exists()) continue;
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    if (size <= 1024) continue;
                    MediaModel mediaModel = new MediaModel();
                    mediaModel.setPath(path);
                    mediaModel.setName(file.getName());
                    mediaModel.setSizeV(size);
                    mediaModel.setSize(FileInfoUtil.formatFileSize(size));
                    mediaModel.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
                    int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    // When the media store reports a zero dimension, both dimensions are read from
                    // the file itself.
                    if (width == 0 || height == 0) {
                        int[] widthAndHeight = BitmapUtils.getImageSize(file.getPath());
                        width = widthAndHeight[0];
                        height = widthAndHeight[1];
                    }
                    mediaModel.setWidth(width);
                    mediaModel.setHeight(height);
                    mediaModel.setFlag(0);
                    mediaModels.add(mediaModel);
                }
                cursor.close();
                activity.runOnUiThread(() -> listener.onLoaded(mediaModels));
            }
        });
        thread.start();

    }

    public static void scanFile(Context context, String savePath) {
        // A null or empty path is ignored. Once the scanner finishes, a scan broadcast is sent for
        // the resulting uri.
        if (TextUtils.isEmpty(savePath)) return;
        MediaScannerConnection.scanFile(context, new String[]{savePath}, null, (path, uri) -> {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  //重新扫描文件
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
        });
    }

    /**
     * Turns milliseconds into minutes:seconds and drops leftover milliseconds: 125500 ms gives
     * t=125, m=2, s=5, so "02:05". Minutes are not capped, so 3725000 ms gives "62:05".
     */
    public static String formatDuration(long duration) {
        long t = duration / 1000;
        long m = t / 60;
        long s = t % 60;
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
