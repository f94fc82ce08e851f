/*
 * Serializable holder for a fixed catalogue of articles. Each entry pairs a title, a cover image
 * URL and a relative path to an HTML page, and getArticles builds a fresh list of six entries on
 * each call.
 */
package com.ixsavo.control.iten.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleModel implements Serializable {
    public String title;
    public String img;
    public String filePath;

    /**
     * The constructor is private, so instances come only from getArticles and the fields are set
     * only here, even though they are public.
     */
    private ArticleModel(String title, String img, String filePath) {
        this.title = title;
        this.img = img;
        this.filePath = filePath;
    }

    /**
     * Returns a new mutable ArrayList on each call, so a caller can reorder or trim it without
     * affecting later calls. Entries keep the order in which they are added.
     */
    public static List<ArticleModel> getArticles() {
        List<ArticleModel> models = new ArrayList<>();
        // filePath is a relative path such as "article/a1.html". The code shown here does not
        // resolve it against any base location.
        models.add(new ArticleModel("《拆弹专家》：争分夺秒的警匪对决",
                "https://pic.13709394.net/upload/vod/2017-08/15029842750.jpg", "article/a1.html"));
        models.add(new ArticleModel("《反贪风暴4》：廉署深入监狱查案",
                "https://pic.13709394.net/upload/vod/2019-04/15543887460.jpg", "article/a2.html"));
        models.add(new ArticleModel("《十二生肖》：寻找流失海外的兽首",
                "https://pic.13709394.net/upload/vod/2013-01/13573212800.jpg", "article/a3.html"));
        models.add(new ArticleModel("《黑金》：刘德华梁家辉的经典对手戏",
                "https://pic.13709394.net/upload/vod/2012-06/133873135718.jpg", "article/a4.html"));
        models.add(new ArticleModel("《侠盗高飞》：林岭东的港式动作片",
                "https://pic.13709394.net/upload/vod/2012-06/13387371705.jpg", "article/a5.html"));
        models.add(new ArticleModel("大屏观影：把手机里的影片投到电视上",
                "https://pic.13709394.net/upload/vod/2021-10/16345696470.jpg", "article/a6.html"));
        return models;
    }
}
