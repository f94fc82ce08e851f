/*
 * Static source of a fixed list of thirteen still-image URLs, rebuilt on each call to
 * getStillUrls.
 */
package com.ixsavo.control.iten.entity;

import java.util.ArrayList;

public class CardModel {

    /**
     * The declared return type is the concrete ArrayList, so it can be passed where an ArrayList
     * is required. Each call returns a new list, so changing one result does not affect the next.
     * Some of these URLs are the same as the article cover images.
     */
    public static ArrayList<String> getStillUrls() {
        ArrayList<String> list = new ArrayList<>();
        list.add("https://pic.13709394.net/upload/vod/2021-05/16200494550.jpg");
        list.add("https://pic.13709394.net/upload/vod/2021-10/16345696470.jpg");
        list.add("https://pic.13709394.net/upload/vod/2021-10/16345696471.jpg");
        list.add("https://pic.13709394.net/upload/vod/2012-07/201207071341655921.jpg");
        list.add("https://pic.13709394.net/upload/vod/2012-06/13387368814.jpg");
        list.add("https://pic.13709394.net/upload/vod/2012-06/133873135718.jpg");
        list.add("https://pic.13709394.net/upload/vod/2019-12/15756531410.jpg");
        list.add("https://pic.13709394.net/upload/vod/2019-04/15543887460.jpg");
        list.add("https://pic.13709394.net/upload/vod/2012-06/133873720019.jpg");
        list.add("https://pic.13709394.net/upload/vod/2012-06/13387371705.jpg");
        list.add("https://pic.13709394.net/upload/vod/2017-08/15029842750.jpg");
        list.add("https://pic.13709394.net/upload/vod/2012-06/133873136814.jpg");
        list.add("https://pic.13709394.net/upload/vod/2013-01/13573212800.jpg");
        return list;
    }
}
