/*
 * Groups a title, a description, an int type and a list of ImgTextSingleInfo entries. The strings
 * and the list can't be null, because the main constructor and the setters reject null.
 */
package com.ixsavo.control.iten.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ImgTextInfo {
    private String desc;
    private List<ImgTextSingleInfo> list;
    private String title;
    private int type;

    public ImgTextInfo() {
        // Mask 15 sets all four low bits, so title and desc become "", type becomes 0 and list
        // becomes a new empty ArrayList.
        this(null, null, 0, null, 15, null);
    }

    public ImgTextInfo(String title, String desc, int type, List<ImgTextSingleInfo> list) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(list, "list");
        this.title = title;
        this.desc = desc;
        this.type = type;
        this.list = list;
    }

    /**
     * Each mask bit chooses a default for one argument: 1 for title, 2 for desc, 4 for type and 8
     * for list. For example, mask 8 keeps the given strings and type but replaces list with an
     * empty ArrayList.
     */
    public ImgTextInfo(String title, String desc, int type, List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : desc, (mask & 4) != 0 ? 0 : type, (mask & 8) != 0 ? new ArrayList() : list);
    }

    public final String getDesc() {
        return this.desc;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public final List<ImgTextSingleInfo> getList() {
        return this.list;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final void setDesc(String desc) {
        Intrinsics.checkNotNullParameter(desc, "<set-?>");
        this.desc = desc;
    }

    public final void setList(List<ImgTextSingleInfo> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.list = list;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
