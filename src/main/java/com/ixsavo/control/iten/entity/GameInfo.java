package com.ixsavo.control.iten.entity;

import i.y.d.g_2;
import i.y.d.j_2;

public final class GameInfo {

    private String imgUrl;

    private String name;

    private String tag;

    public GameInfo() {
        this(null, null, null, 7, null);
    }

    public GameInfo(String imgUrl, String name, String tag) {
        j_2.e(imgUrl, "imgUrl");
        j_2.e(name, "name");
        j_2.e(tag, "tag");
        this.imgUrl = imgUrl;
        this.name = name;
        this.tag = tag;
    }

    // Default-argument constructor: each mask bit selects the default for one parameter
    public GameInfo(String imgUrl, String name, String tag, int defaultsMask, g_2 marker) {
        this((defaultsMask & 1) != 0 ? "" : imgUrl, (defaultsMask & 2) != 0 ? "" : name,
                (defaultsMask & 4) != 0 ? "" : tag);
    }


    public final String getImgUrl() {
        return this.imgUrl;
    }


    public final String getName() {
        return this.name;
    }

    public final String getRealImgUrl() {
        return "http://media.example/" + this.imgUrl;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setImgUrl(String str) {
        j_2.e(str, "<set-?>");
        this.imgUrl = str;
    }

    public final void setName(String str) {
        j_2.e(str, "<set-?>");
        this.name = str;
    }

    public final void setTag(String str) {
        j_2.e(str, "<set-?>");
        this.tag = str;
    }
}
