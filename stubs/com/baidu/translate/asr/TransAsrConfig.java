// Stands in for Baidu's speech translation SDK TransAsrConfig (vendor AAR, not served).
package com.baidu.translate.asr;

public class TransAsrConfig {
    private final String appId;
    private final String secretKey;

    public TransAsrConfig(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }
}
