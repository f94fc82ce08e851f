// Stands in for Baidu's speech translation SDK TransAsrClient (vendor AAR, not served): no recognizer here, so each recognition ends in its error result.
package com.baidu.translate.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.translate.asr.data.RecognitionResult;

public class TransAsrClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRecognizeListener listener;
    private String from;

    public TransAsrClient(Context context, TransAsrConfig config) {
    }

    public void setRecognizeListener(OnRecognizeListener listener) {
        this.listener = listener;
    }

    public void startRecognize(String from, String to) {
        this.from = from;
    }

    public void stopRecognize() {
        if (from == null) return;
        RecognitionResult result = new RecognitionResult(-1, "speech recognition is not available", from, "", "");
        from = null;
        handler.post(() -> {
            if (listener != null) listener.onRecognized(OnRecognizeListener.TYPE_FINAL_RESULT, result);
        });
    }

    public void destroy() {
        listener = null;
        from = null;
        handler.removeCallbacksAndMessages(null);
    }
}
