// Stands in for EpMedia's VideoHandle.OnEditorListener (JitPack only, not served).
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
