/*
 * Holds an int view type plus a source text and its translation. The view type is required at
 * construction, while content and translation stay null until their setters run.
 */
package com.ixsavo.control.iten.entity;

public class TranslateVoiceModel {

    private String content;
    private String translation;
    private int viewType;

    public TranslateVoiceModel(int viewType) {
        this.viewType = viewType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    /**
     * Lets an existing item switch view type after construction.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public String getContent() {
        return content;
    }

    public String getTranslation() {
        return translation;
    }
}
