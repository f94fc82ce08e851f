/*
 * Pairs a title with a URL, both non-null strings. The four-argument constructor puts "" in place
 * of each argument whose mask bit is set.
 */
package com.ixsavo.control.iten.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImgTextSingleInfo {
    private String title;
    private String url;

    public ImgTextSingleInfo() {
        // Mask 3 sets bits 1 and 2, so title and url both start as "".
        this(null, null, 3, null);
    }

    /**
     * Throws on a null title or url before setting any field.
     */
    public ImgTextSingleInfo(String title, String url) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        this.title = title;
        this.url = url;
    }

    public ImgTextSingleInfo(String title, String url, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : url);
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
}
