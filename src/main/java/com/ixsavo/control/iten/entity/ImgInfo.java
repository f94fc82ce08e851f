/*
 * Holds one non-null image URL string. In the mask constructor, bit 1 replaces url with "". The
 * no-arg constructor relies on this by passing mask 1 and null.
 */
package com.ixsavo.control.iten.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImgInfo {
    private String url;

    public ImgInfo() {
        this(null, 1, null);
    }

    public ImgInfo(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    public ImgInfo(String url, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : url);
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
}
