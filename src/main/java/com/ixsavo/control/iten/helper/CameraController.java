/*
 * Wraps a Camera2Controller to show a camera preview in a TextureView and save one still photo for
 * each takePicture call. startPreview opens the camera once the texture is ready. takePicture
 * raises the takingPicture flag and asks for a capture. The image listener then converts the frame
 * to a Bitmap, rotates it by the camera orientation, writes a JPEG to the cache directory and
 * posts the path to the PictureCallback on the main thread. Frames that arrive while the flag is
 * down are discarded, and release lowers the flag and releases the controller.
 */
package com.ixsavo.control.iten.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import app.camera.preview.Camera2Controller;
import app.camera.util.AppContext;
import app.camera.util.ImageConverter;

import java.io.File;
import java.io.FileOutputStream;

public class CameraController {

    public interface PictureCallback {
        void onPictureTaken(String path);
    }

    private final Activity activity;
    private final TextureView textureView;
    private final Camera2Controller controller = new Camera2Controller();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PictureCallback pictureCallback;
    private boolean flashEnabled;
    /**
     * Written by takePicture and release and read on the image thread, hence volatile. Only the
     * first frame after a capture request becomes a photo.
     */
    private volatile boolean takingPicture;

    private final ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // acquireLatestImage skips older queued frames and returns null when none is waiting.
            Image image = reader.acquireLatestImage();
            if (image == null) return;
            // Unwanted frames are closed so the reader's limited image slots are freed; otherwise
            // the reader would stop delivering new images.
            if (!takingPicture) {
                image.close();
                return;
            }
            // The flag is lowered before the slow conversion, so a second frame arriving meanwhile
            // is closed instead of being saved as another photo.
            takingPicture = false;
            Bitmap bitmap;
            try {
                bitmap = ImageConverter.toBitmap(image, 100);
            } finally {
                image.close();
            }
            // Example: an orientation of 90 turns a 4000x3000 frame into a 3000x4000 bitmap, while
            // 0 keeps the frame as it is.
            int orientation = controller.getCameraInfo().orientation;
            if (orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // A failed save returns null, and the posted check then skips the callback, so the
            // caller hears nothing for that shot.
            final String path = savePicture(bitmap);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (pictureCallback != null && path != null) {
                        pictureCallback.onPictureTaken(path);
                    }
                }
            });
        }
    };

    public CameraController(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
        AppContext.context = activity.getApplicationContext();
    }

    public void startPreview() {
        // An existing surface will not fire onSurfaceTextureAvailable again, so the camera is
        // opened directly.
        if (textureView.isAvailable()) {
            openCamera(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
            return;
        }
        // This replaces any surface listener already set on the view.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                openCamera(surface, width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself once the
                // camera has been released.
                release();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    private void openCamera(SurfaceTexture surface, int width, int height) {
        controller.setup(surface, width, height, 4f / 3f, imageListener);
        controller.openCamera();
    }

    public void setPictureCallback(PictureCallback pictureCallback) {
        this.pictureCallback = pictureCallback;
    }

    /**
     * Read only when takePicture runs, so a change applies from the next capture on.
     */
    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
    }

    public void takePicture() {
        takingPicture = true;
        controller.capture(flashEnabled);
    }

    public void release() {
        takingPicture = false;
        controller.release();
    }

    private String savePicture(Bitmap bitmap) {
        // Files go to the app cache directory and are named photo_ followed by the current time in
        // milliseconds and .jpg.
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
