// Stands in for EpMedia's VideoHandle.EpEditor (JitPack only, not served): no FFmpeg here, so exec copies the input video to the output on a worker thread.
package VideoHandle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class EpEditor {

    public static class OutputOption {
        String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    public static void exec(EpVideo epVideo, OutputOption outputOption, OnEditorListener listener) {
        new Thread(() -> {
            try {
                File out = new File(outputOption.outPath);
                if (out.getParentFile() != null) out.getParentFile().mkdirs();
                listener.onProgress(0f);
                Files.copy(Paths.get(epVideo.getVideoPath()), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                listener.onProgress(1f);
                listener.onSuccess();
            } catch (IOException | RuntimeException e) {
                listener.onFailure();
            }
        }).start();
    }
}
