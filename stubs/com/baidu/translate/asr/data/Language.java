// Stands in for Baidu's speech translation SDK Language (vendor AAR, not served): the languages and their Baidu codes.
package com.baidu.translate.asr.data;

public enum Language {
    Chinese("zh"),
    English("en"),
    Japanese("jp"),
    Korean("kor"),
    Thai("th"),
    German("de"),
    Russian("ru"),
    French("fra"),
    Spanish("spa");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
