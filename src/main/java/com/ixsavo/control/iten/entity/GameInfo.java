/*
 * Holds a game entry's image path, name and tag, none of which may be null, and builds the full
 * image address from a fixed media host plus imgUrl.
 */
package com.ixsavo.control.iten.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GameInfo {

    private String imgUrl;

    private String name;

    private String tag;

    public GameInfo() {
        // Mask 7 is binary 111, so all three default bits are set and every null argument is
        // replaced before the non-null checks run.
        this(null, null, null, 7, null);
    }

    public GameInfo(String imgUrl, String name, String tag) {
        Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.imgUrl = imgUrl;
        this.name = name;
        this.tag = tag;
    }

    // Default-argument constructor: each mask bit selects the default for one parameter
    public GameInfo(String imgUrl, String name, String tag, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? "" : imgUrl, (defaultsMask & 2) != 0 ? "" : name,
                (defaultsMask & 4) != 0 ? "" : tag);
    }


    public final String getImgUrl() {
        return this.imgUrl;
    }


    public final String getName() {
        return this.name;
    }

    /**
     * Concatenates without adding a slash or any encoding to imgUrl.
     */
    public final String getRealImgUrl() {
        return "http://media.example/" + this.imgUrl;
    }

    public final String getTag() {
        return this.tag;
    }

    /**
     * Each setter rejects null through the Kotlin parameter check, keeping the same rule as the
     * constructor.
     */
    public final void setImgUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.imgUrl = str;
    }

    public final void setName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.name = str;
    }

    public final void setTag(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.tag = str;
    }
}
