/*
 * Static file helpers for creating directories, copying a file by streaming it, deleting, building
 * time-based names, formatting the last-modified time and producing readable sizes. checkPath,
 * copyFile and deleteFile report failure as false instead of throwing, and getFileByPath gives
 * null for an empty path.
 */
package com.ixsavo.control.iten.helper;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileInfoUtil {

    /**
     * 目录不存在时创建
     */
    public static boolean checkPath(String path) {
        File dir = new File(path);
        // Also true when the path already exists as a plain file rather than a directory.
        return dir.exists() || dir.mkdirs();
    }

    public static boolean copyFile(String srcPath, String destPath) {
        File dest = new File(destPath);
        // The result of creating the parent directories is ignored; if that fails, opening the
        // output stream fails and copyFile returns false.
        if (dest.getParentFile() != null) {
            checkPath(dest.getParent());
        }
        // Both streams close on every path, and an existing destination is overwritten.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        // False for an empty path, a missing file or a delete that fails.
        return file.exists() && file.delete();
    }

    public static String getUniqueName() {
        // Precise to the millisecond, so two calls within the same millisecond give the same name.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }

    public static String getFileTime(String path) {
        // A missing file has lastModified 0, so it shows the epoch start in the device time zone.
        File file = new File(path);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(file.lastModified()));
    }

    public static String formatFileSize(long size) {
        // Each unit applies below the next power of 1024: 1023 gives 1023B and 1536 gives 1.50KB.
        // The division is done in float, so very large sizes lose precision.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.CHINA, "%.2fGB", size / 1024f / 1024f / 1024f);
    }

    public static File getFileByPath(String path) {
        // Gives null instead of a File for a null or empty path.
        return TextUtils.isEmpty(path) ? null : new File(path);
    }
}
