/*
 * Holds a display title and a code string that never change. The constructor rejects null for
 * either, and the class has no setters.
 */
package com.ixsavo.control.iten.entity;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageModel {
    private final String code;
    private final String title;

    public LanguageModel(String title, String code) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(code, "code");
        this.title = title;
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getTitle() {
        return this.title;
    }
}
