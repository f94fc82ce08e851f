// Stands in for Baidu's speech translation SDK OnRecognizeListener (vendor AAR, not served).
package com.baidu.translate.asr;

import com.baidu.translate.asr.data.RecognitionResult;

public interface OnRecognizeListener {
    int TYPE_FINAL_RESULT = 0;

    void onRecognized(int resultType, RecognitionResult result);
}
