/*
 * Records microphone audio into a file chosen by the caller. setOutputFile must be called before
 * start, which builds a fresh MediaRecorder writing 3GP with AMR-NB and raises the recording flag.
 * stop releases the recorder and clears the flag, and delete removes the file and forgets it.
 */
package com.ixsavo.control.iten.helper;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    private MediaRecorder recorder;

    public boolean recording = false;
    public File outputFile;


    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    public boolean start() {
        // Without a target file no recorder is built and start reports failure.
        if (null == outputFile) return false;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            // 开始录制
            recorder.start();
            recording = true;
            return true;
        } catch (IOException e) {
            // A failed prepare leaves the recorder unusable, so it is reset, released and dropped
            // before the method falls through to return false.
            recorder.reset();
            recorder.release();
            recorder = null;
            recording = false;
            e.printStackTrace();
        } catch (RuntimeException e) {
            // Other failures also release the native recorder, but the exception is rethrown to
            // the caller.
            recorder.release();
            recorder = null;
            throw e;
        }
        return false;
    }

    public void stop() {
        if (null != recorder) {
            // stop is only called after a successful start; any error from it is printed, and
            // release still runs.
            if (recording) {
                try {
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            recorder.release();
            recorder = null;
            recording = false;
        }
    }

    public void delete() {
        if (null != outputFile) {
            FileInfoUtil.deleteFile(outputFile.getAbsolutePath());
            outputFile = null;
        }
    }
}
