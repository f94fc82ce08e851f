package com.ixsavo.control.iten.entity;

import i.y.d.DefaultMarker;
import i.y.d.Checks;

import org.litepal.crud.LitePalSupport;

public final class MyProduct extends LitePalSupport {
    private String imgPath;
    private String title;

    public MyProduct() {
        this(null, null, 3, null);
    }

    public MyProduct(String title, String imgPath) {
        Checks.checkNotNullParameter(title, "title");
        Checks.checkNotNullParameter(imgPath, "imgPath");
        this.title = title;
        this.imgPath = imgPath;
    }

    public MyProduct(String title, String imgPath, int mask, DefaultMarker marker) {
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : imgPath);
    }

    public final String getImgPath() {
        return this.imgPath;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setImgPath(String imgPath) {
        Checks.checkNotNullParameter(imgPath, "<set-?>");
        this.imgPath = imgPath;
    }

    public final void setTitle(String title) {
        Checks.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
