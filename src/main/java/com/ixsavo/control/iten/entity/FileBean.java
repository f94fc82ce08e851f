/*
 * Value object holding a file's display name, path, size as text and an icon id, all set in the
 * constructor and exposed only through getters.
 */
package com.ixsavo.control.iten.entity;

public class FileBean {
    private String name;
    private String path;
    private String size;
    private int iconId;

    public FileBean(String name, String path, String size, int iconId) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public int getIconId() {
        return iconId;
    }
}
