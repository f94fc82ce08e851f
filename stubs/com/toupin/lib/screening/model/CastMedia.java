// Stands in for the toupin casting library's CastMedia (not served): the media to show on the TV.
package com.toupin.lib.screening.model;

public class CastMedia {
    private String mediaId;
    private String url;
    private String name;
    private int type;

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
