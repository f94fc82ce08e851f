/*
 * Describes one file entry for a list and classifies it by extension. setFlagAndIcon reads the
 * stored name, takes the text from its last dot, and tests it against fixed extensions and four
 * shared lists. It then stores an int flag and, for most kinds, a drawable id. The four static
 * lists start empty and are filled by their own check method on first use, so every instance
 * shares them. All matching ignores case.
 */
package com.ixsavo.control.iten.entity;

import android.text.TextUtils;

import com.ixsavo.control.iten.R;

import java.io.File;
import java.util.ArrayList;

public class HomeFileModel {
    private String fileName;
    private int icon;
    private String time;
    private String count;
    private File file;
    private int flag;
    private String folderPath;
    /**
     * Entries keep their leading dot, such as ".zip", because they are compared with a substring
     * that starts at the dot.
     */
    private static final ArrayList<String> ZIP = new ArrayList<>();
    private static final ArrayList<String> VIDEO = new ArrayList<>();
    private static final ArrayList<String> MUSIC = new ArrayList<>();
    private static final ArrayList<String> PICTURE = new ArrayList<>();

    /**
     * Returns true when the extension equals any MUSIC entry ignoring case, so ".MP3" and ".mp3"
     * both match. The list is filled only while it is empty.
     */
    private boolean isMusic(String extension) {
        if (MUSIC.isEmpty()) {
            MUSIC.add(".mpeg");
            MUSIC.add(".mp3");
            MUSIC.add(".mpeg-4");
            MUSIC.add(".midi");
            MUSIC.add(".wma");
            MUSIC.add(".flac");
            MUSIC.add(".m4a");
            MUSIC.add(".mid");
            MUSIC.add(".xmf");
            MUSIC.add(".ogg");
            MUSIC.add(".wav");
        }
        for (String item : MUSIC) {
            if (item.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same fill-once, case-insensitive scan as isMusic, over the picture extensions.
     */
    private boolean isPicture(String extension) {
        if (PICTURE.isEmpty()) {
            PICTURE.add(".gif");
            PICTURE.add(".png");
            PICTURE.add(".jpg");
            PICTURE.add(".jpeg");
            PICTURE.add(".webp");
            PICTURE.add(".bmp");
        }
        for (String item : PICTURE) {
            if (item.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same pattern over video extensions. ".mp4" is in this list and not in MUSIC, so an
     * .mp4 file is classed as video.
     */
    private boolean isVideo(String extension) {
        if (VIDEO.isEmpty()) {
            VIDEO.add(".avi");
            VIDEO.add(".mov");
            VIDEO.add(".rmvb");
            VIDEO.add(".rm");
            VIDEO.add(".flv");
            VIDEO.add(".mp4");
            VIDEO.add(".3gp");
        }
        for (String item : VIDEO) {
            if (item.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same fill-once, case-insensitive scan over the archive extensions.
     */
    private boolean isZip(String extension) {
        if (ZIP.isEmpty()) {
            // The extension passed in always starts with a dot
            ZIP.add(".7z");
            ZIP.add(".zip");
            ZIP.add(".tar");
            ZIP.add(".7z");
            ZIP.add(".xz");
            ZIP.add(".bzip2");
            ZIP.add(".gzip");
            ZIP.add(".rar");
        }
        for (String item : ZIP) {
            if (item.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    public String getCount() {
        return this.count;
    }

    public File getFile() {
        return this.file;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getFlag() {
        return this.flag;
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public int getIcon() {
        return this.icon;
    }

    public String getTime() {
        return this.time;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Reads the name, so it must run after setFileName. An empty or null name gives flag 10 with
     * the unknown icon at once.
     */
    public void setFlagAndIcon() {
        if (TextUtils.isEmpty(getFileName())) {
            setFlag(10);
            setIcon(R.mipmap.ic_file_unknown);
            return;
        }
        // lastIndexOf picks only the final segment: for "report.v2.docx" the extension is ".docx",
        // which gives flag 3.
        int dotIndex = getFileName().lastIndexOf(".");
        // Requiring an index above 0 sends two kinds of name to flag 10: names with no dot (-1)
        // and names whose only dot is the first character, such as ".mp3" (0).
        if (dotIndex > 0) {
            String extension = getFileName().substring(dotIndex);
            // Checks run in this order and the first match returns, so each extension gets exactly
            // one flag from 1 to 9.
            if (isZip(extension)) {
                setFlag(1);
                setIcon(R.mipmap.ic_iswj);
                return;
            } else if (extension.equalsIgnoreCase(".PDF")) {
                setFlag(2);
                setIcon(R.mipmap.ic_file_pdf);
                return;
            } else if (extension.equalsIgnoreCase(".doc") || extension.equalsIgnoreCase(".docx")) {
                setFlag(3);
                setIcon(R.mipmap.ic_file_word);
                return;
            } else if (extension.equalsIgnoreCase(".ppt") || extension.equalsIgnoreCase(".pptx")) {
                setFlag(4);
                setIcon(R.mipmap.ic_file_ppt);
                return;
            } else if (extension.equalsIgnoreCase(".xls") || extension.equalsIgnoreCase(".xlsx")) {
                setFlag(5);
                setIcon(R.mipmap.ic_file_excel);
                return;
            } else if (isVideo(extension)) {
                setFlag(6);
                setIcon(R.mipmap.ic_file_video);
                return;
            } else if (isMusic(extension)) {
                setFlag(7);
                setIcon(R.mipmap.ic_file_music);
                return;
            } else if (extension.equalsIgnoreCase(".txt")) {
                setFlag(8);
                setIcon(R.mipmap.ic_file_text);
                return;
            } else if (isPicture(extension)) {
                setFlag(9);
                return;
            }
        }
        // Reached when no usable dot exists or nothing matched; for example "notes.md" ends here
        // with flag 10.
        setFlag(10);
        setIcon(R.mipmap.ic_file_unknown);
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
