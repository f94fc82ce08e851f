// Stand-in for Baidu's cloud picture translation (fanyi-api.baidu.com, picture translation API):
// no Baidu account or network service here, so every request gets the service's error answer
// for an unauthorized user.
package com.baidu.translate.pic;

public class PictureTranslator {

    public interface Callback {
        void onResult(String json);
    }

    public PictureTranslator(String appId, String secretKey) {
    }

    public void translate(String picturePath, String from, String to, Callback callback) {
        callback.onResult("{\"error_code\":\"52003\",\"error_msg\":\"UNAUTHORIZED USER\"}");
    }
}
