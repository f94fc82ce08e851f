package com.ixsavo.control.iten.entity;

import i.y.d.Checks;

public final class LanguageModel {
    private final String code;
    private final String title;

    public LanguageModel(String title, String code) {
        Checks.checkNotNullParameter(title, "title");
        Checks.checkNotNullParameter(code, "code");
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
