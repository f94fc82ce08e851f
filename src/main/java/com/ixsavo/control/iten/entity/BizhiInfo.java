/*
 * Holds one image path, which can never be null, and builds the full image address by prefixing a
 * fixed media host.
 */
package com.ixsavo.control.iten.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BizhiInfo {

    private String path;

    public BizhiInfo() {
        // Mask 1 sets the default bit, so the null argument is swapped for the default before the
        // non-null check runs.
        this(null, 1, null);
    }

    public BizhiInfo(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
    }

    // Default-argument constructor: bit 0 of the mask selects the default path
    public BizhiInfo(String path, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? "" : path);
    }

    public final String getPath() {
        return this.path;
    }

    /**
     * Plain concatenation; no slash or encoding is added to the path.
     */
    public final String getRealImgUrl() {
        return "http://media.example/" + this.path;
    }

    public final void setPath(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.path = str;
    }
}
