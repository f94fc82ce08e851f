package com.ixsavo.control.iten.entity;

import i.y.d.DefaultMarker;
import i.y.d.Checks;

public final class ImgInfo {
    private String url;

    public ImgInfo() {
        this(null, 1, null);
    }

    public ImgInfo(String url) {
        Checks.checkNotNullParameter(url, "url");
        this.url = url;
    }

    public ImgInfo(String url, int mask, DefaultMarker marker) {
        this((mask & 1) != 0 ? "" : url);
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        Checks.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
}
