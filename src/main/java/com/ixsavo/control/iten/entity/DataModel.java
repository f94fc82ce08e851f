/*
 * LitePal entity holding an image address, a title, a content link and a few more text fields. It
 * is also Serializable, so an instance can travel in an Intent or Bundle. The two static factories
 * build fixed sample lists in code: getData returns four entries and getDian nine. Each entry has
 * only img, title and content filled.
 */
package com.ixsavo.control.iten.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * Extending LitePalSupport gives each instance LitePal's save and delete methods, with these
 * fields mapped to table columns.
 */
public class DataModel extends LitePalSupport implements Serializable {
    private int id;
    private String img;
    private String title;
    private String content;
    private String yanYuan;
    /**
     * score is kept as a String, not a number.
     */
    private String  score;
    private String type;

    /**
     * Each call creates new objects and a new ArrayList, so callers may change or save them
     * without affecting later calls. id, yanYuan, score and type stay at 0 or null.
     */
    public static List<DataModel> getData(){
        DataModel model = new DataModel();
        model.setImg("https://pic.13709394.net/upload/vod/2021-05/16200494550.jpg");
        model.setTitle("逆天奇案");
        model.setContent("https://939394.xyz/vod/21767.html");

        DataModel model1 = new DataModel();
        model1.setImg("https://pic.13709394.net/upload/vod/2021-10/16345696470.jpg");
        model1.setTitle("星空下的仁医");
        model1.setContent("https://939394.xyz/vod/22001.html");

        DataModel model2 = new DataModel();
        model2.setImg("https://pic.13709394.net/upload/vod/2021-10/16345696471.jpg");
        model2.setTitle("换命真相");
        model2.setContent("https://939394.xyz/vod/22002.html");

        DataModel model3 = new DataModel();
        model3.setImg("https://pic.13709394.net/upload/vod/2012-07/201207071341655921.jpg");
        model3.setTitle("护花危情");
        model3.setContent("https://939394.xyz/vod/13164.html");

        // List order is insertion order, model through model3.
        List<DataModel> models =new ArrayList<>();
        models.add(model);
        models.add(model1);
        models.add(model2);
        models.add(model3);
        return models;
    }

    /**
     * Same pattern as getData with nine entries, built fresh on every call.
     */
    public static List<DataModel> getDian(){
        DataModel model = new DataModel();
        model.setImg("https://pic.13709394.net/upload/vod/2012-06/13387368814.jpg");
        model.setTitle(" 驹哥传/濠江风云");
        model.setContent("https://939394.xyz/vod/8854.html");
        DataModel model1 = new DataModel();
        model1.setImg("https://pic.13709394.net/upload/vod/2012-06/133873135718.jpg");
        model1.setTitle("黑金");
        model1.setContent("https://939394.xyz/vod/3919.html");
        DataModel model2 = new DataModel();
        model2.setImg("https://pic.13709394.net/upload/vod/2019-12/15756531410.jpg");
        model2.setTitle("催眠·裁决");
        model2.setContent("https://939394.xyz/vod/20804.html");
        DataModel model3 = new DataModel();
        model3.setImg("https://pic.13709394.net/upload/vod/2019-04/15543887460.jpg");
        model3.setTitle("反贪风暴4");
        model3.setContent("https://939394.xyz/vod/20447.html");
        DataModel model4 = new DataModel();
        model4.setImg("https://pic.13709394.net/upload/vod/2012-06/133873720019.jpg");
        model4.setTitle("惊天大贼王");
        model4.setContent("https://939394.xyz/vod/9344.html");
        DataModel model5 = new DataModel();
        model5.setImg("https://pic.13709394.net/upload/vod/2012-06/13387371705.jpg");
        model5.setTitle("侠盗高飞");
        model5.setContent("https://939394.xyz/vod/9311.html");

        DataModel model6 = new DataModel();
        model6.setImg("https://pic.13709394.net/upload/vod/2017-08/15029842750.jpg");
        model6.setTitle("拆弹专家");
        model6.setContent("https://939394.xyz/vod/20111.html");
        DataModel model7 = new DataModel();
        model7.setImg("https://pic.13709394.net/upload/vod/2012-06/133873136814.jpg");
        model7.setTitle("赌城大亨之新哥传奇");
        model7.setContent("https://939394.xyz/vod/3934.html");
        DataModel model8 = new DataModel();
        model8.setImg("https://pic.13709394.net/upload/vod/2013-01/13573212800.jpg");
        model8.setTitle("十二生肖");
        model8.setContent("https://939394.xyz/vod/14260.html");

        // Entries are added in order from model through model8.
        List<DataModel> models =new ArrayList<>();
        models.add(model);
        models.add(model1);
        models.add(model2);
        models.add(model3);
        models.add(model4);
        models.add(model5);
        models.add(model6);
        models.add(model7);
        models.add(model8);
        return models;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getYanYuan() {
        return yanYuan;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYanYuan(String yanYuan) {
        this.yanYuan = yanYuan;
    }

}
