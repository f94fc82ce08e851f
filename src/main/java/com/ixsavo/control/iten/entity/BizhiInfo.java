package com.ixsavo.control.iten.entity;

import i.y.d.g_2;
import i.y.d.j_2;

public final class BizhiInfo {

    private String path;

    public BizhiInfo() {
        this(null, 1, null);
    }

    public BizhiInfo(String path) {
        j_2.e(path, "path");
        this.path = path;
    }

    // Default-argument constructor: bit 0 of the mask selects the default path
    public BizhiInfo(String path, int defaultsMask, g_2 marker) {
        this((defaultsMask & 1) != 0 ? "" : path);
    }

    public final String getPath() {
        return this.path;
    }

    public final String getRealImgUrl() {
        return "http://media.example/" + this.path;
    }

    public final void setPath(String str) {
        j_2.e(str, "<set-?>");
        this.path = str;
    }
}
