// Stands in for SMask MediaProjectionLibrary's MediaRecorderCallback (not published).
package com.mask.mediaprojection.interfaces;

import java.io.File;

public abstract class MediaRecorderCallback {
    public void onSuccess(File file) {
    }
}
