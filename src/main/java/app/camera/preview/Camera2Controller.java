/*
 * Drives a Camera2 preview into a caller's SurfaceTexture and takes still YUV captures into an
 * ImageReader. Calls must go setup, then openCamera. setup releases any earlier session, stores
 * the surface and image listener, starts the background thread and runs selectCamera, which picks
 * the camera, chooses picture and preview sizes and creates the ImageReader. openCamera's onOpened
 * then builds the preview request and session, and onConfigured starts the repeating preview;
 * capture only works after that. The previewOk flag links these steps: failure paths clear it,
 * setup resets it, and openCamera returns early while it is false.
 */
package app.camera.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.ImageReader.OnImageAvailableListener;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import app.camera.util.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Camera2Controller {

    /**
     * Set by selectCamera to the first camera whose lens facing matches lensFacing; openCamera
     * opens this ID.
     */
    private String cameraId;
    private CameraManager cameraManager;
    /**
     * Assigned in onOpened and closed and cleared by release; capture needs it non-null.
     */
    private CameraDevice cameraDevice;
    private CameraCharacteristics characteristics;
    /**
     * Assigned only when the session finishes configuring, so capture and startRepeatingRequest
     * depend on onConfigured having run.
     */
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder requestBuilder;

    /**
     * Receives the still captures; its surface must be part of the session, so selectCamera has to
     * create it before openCamera runs.
     */
    private ImageReader imageReader;
    private SurfaceTexture surfaceTexture;
    private OnImageAvailableListener imageListener;
    /**
     * Started on the first setup and kept alive across later setups; device, capture and image
     * callbacks are posted to its handler.
     */
    private final HandlerThread backgroundThread;

    /**
     * Starts true and is reset by setup; a failure path sets it false, after which openCamera does
     * nothing until the next setup.
     */
    private boolean previewOk = true;
    private boolean captureCompleted;
    private Handler backgroundHandler;
    private final CameraInfo cameraInfo = new CameraInfo();
    /**
     * Facing that selectCamera matches against LENS_FACING; the back camera is the default.
     */
    private int lensFacing = CameraCharacteristics.LENS_FACING_BACK;

    public Camera2Controller() {
        backgroundThread = new HandlerThread("CameraThread");
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /**
     * Builds the preview request aimed at a new Surface wrapping surfaceTexture, with auto-flash
     * exposure and continuous-picture autofocus, then creates the session. The request is only
     * stored here because the session is not ready until onConfigured. Exceptions are just
     * printed, so previewOk stays true if this step fails.
     */
    @SuppressLint("Recycle")
    private void createPreviewRequest(CameraDevice device) {
        try {
            requestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(surfaceTexture);
            requestBuilder.addTarget(previewSurface);
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            createCaptureSession(device, previewSurface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attached only to the repeating preview request; capture passes no callback, so still
     * captures do not update these flags.
     */
    private final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            captureCompleted = true;
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            // A single failed preview frame marks the preview as failed, which blocks later
            // openCamera calls until setup runs again.
            previewOk = false;
            System.out.println("开启预览失败-onCaptureFailed");
        }
    };

    /**
     * Creates a session holding both the preview surface and the ImageReader surface; capture
     * targets the reader surface, and a request may only target surfaces the session was
     * configured with. imageReader must already exist, which a successful selectCamera ensures.
     */
    private void createCaptureSession(CameraDevice cameraDevice, Surface previewSurface) throws CameraAccessException {
        final CameraCaptureSession.StateCallback stateCallback = new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
                // The session is stored before the repeating request starts, because
                // startRepeatingRequest reads the field.
                captureSession = session;
                startRepeatingRequest();
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                previewOk = false;
                System.out.println("开启预览失败-onConfigureFailed");
            }
        };
        // On API 28 and later the session is described by a SessionConfiguration; the executor
        // runs each callback directly on the thread that hands it over instead of posting it to
        // backgroundHandler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            System.out.println("Build.VERSION.SDK_INT >= Build.VERSION_CODES.P");
            List<OutputConfiguration> outputList = new ArrayList<>();
            outputList.add(new OutputConfiguration(previewSurface));
            outputList.add(new OutputConfiguration(imageReader.getSurface()));
            cameraDevice.createCaptureSession(new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, outputList,
                    new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            command.run();
                        }
                    }, stateCallback));
        } else {
            System.out.println("Build.VERSION.SDK_INT < Build.VERSION_CODES.P");
            List<Surface> outputList = new ArrayList<>();
            outputList.add(previewSurface);
            outputList.add(imageReader.getSurface());
            cameraDevice.createCaptureSession(outputList, stateCallback, backgroundHandler);
        }
    }

    /**
     * Opens cameraId asynchronously; onOpened continues the chain into createPreviewRequest. setup
     * must have run first so cameraId, the handler and imageReader exist. The caller must already
     * hold the camera permission, since a SecurityException is only caught and printed here.
     */
    @SuppressLint("MissingPermission")
    public void openCamera() {
        // Skips opening after an earlier failure, such as selectCamera finding no camera.
        if (!previewOk) return;
        try {
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice device) {
                    cameraDevice = device;
                    createPreviewRequest(device);
                }

                @Override
                public void onDisconnected(CameraDevice device) {
                    // Closing the device on disconnect or error ends the chain; onError also shows
                    // a toast but leaves previewOk unchanged.
                    device.close();
                }

                @Override
                public void onError(CameraDevice device, int error) {
                    device.close();
                    Toast.makeText(AppContext.context, "打开相机失败", Toast.LENGTH_SHORT).show();
                }
            }, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the camera and sizes, sizes the SurfaceTexture buffer and creates the ImageReader; any
     * exception on the way sets previewOk to false.
     */
    public void selectCamera() {
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds == null || cameraIds.length == 0) {
                Toast.makeText(AppContext.context, "没有可用相机", Toast.LENGTH_SHORT).show();
                previewOk = false;
                return;
            }

            // Takes the first ID whose facing equals lensFacing. If none matches on the first run,
            // cameraId and the characteristics field stay null, the SENSOR_ORIENTATION read below
            // throws, and the catch marks the preview failed.
            for (String id : cameraIds) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == lensFacing) {
                    cameraId = id;
                    this.characteristics = characteristics;
                    break;
                }
            }
            System.out.println("mCameraId: " + cameraId);

            cameraInfo.orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            Size size;

            System.out.println("图片大小: ");
            // The picture size comes from the YUV_420_888 outputs, the same format the ImageReader
            // is created with, and the preview size from the SurfaceTexture outputs; both go
            // through the same aspect-ratio match.
            size = chooseBestSize(map.getOutputSizes(ImageFormat.YUV_420_888));
            cameraInfo.pictureWidth = size.getWidth();
            cameraInfo.pictureHeight = size.getHeight();

            System.out.println("预览大小: ");
            size = chooseBestSize(map.getOutputSizes(SurfaceTexture.class));
            cameraInfo.previewWidth = size.getWidth();
            cameraInfo.previewHeight = size.getHeight();

            // In landscape the preview height is passed as the buffer width and the preview width
            // as its height; in portrait they are passed in order.
            if (AppContext.context.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                surfaceTexture.setDefaultBufferSize(cameraInfo.previewHeight, cameraInfo.previewWidth);
            } else {
                surfaceTexture.setDefaultBufferSize(cameraInfo.previewWidth, cameraInfo.previewHeight);
            }

            characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).floatValue();

            // Up to two images can be held at once, so the listener has to close each Image it
            // acquires before more can be taken.
            imageReader = ImageReader.newInstance(cameraInfo.pictureWidth, cameraInfo.pictureHeight,
                    ImageFormat.YUV_420_888, 2);
            imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
            previewOk = false;
            return;
        }
    }

    /**
     * Keeps sizes whose width-to-height ratio is within 0.001 of cameraInfo.ratio and returns the
     * narrowest of them at least viewWidth wide, or the first match if none is that wide. Because
     * setup swaps the dimensions, viewWidth holds the view's height here. Example: ratio 1.333,
     * viewWidth 1080 and sizes 4000x3000, 1440x1080, 1280x960, 640x480 in that order move target
     * from 4000x3000 to 1440x1080 to 1280x960, and 640x480 is skipped as too narrow.
     */
    private Size chooseBestSize(Size[] sizes) {
        List<Size> sameRatio = new ArrayList<>();
        float ratio;
        Size target = null;
        for (Size size : sizes) {
            ratio = size.getWidth() * 1.0f / size.getHeight();
            System.out.println("Size: " + size.getWidth() + ", " + size.getHeight() + ", " + ratio);
            // A tolerance is needed because the ratio is a float: 1920/1080 gives 1.7778, which
            // matches a requested 16f/9f only approximately.
            if (Math.abs(ratio - cameraInfo.ratio) < 0.001) {
                sameRatio.add(size);

                if (target == null) {
                    target = size;
                    continue;
                }

                if (size.getWidth() >= cameraInfo.viewWidth) {
                    // Replace the target when it is still narrower than the view, or when this
                    // size also covers the view with a smaller width.
                    if (target.getWidth() < cameraInfo.viewWidth || target.getWidth() > size.getWidth()) {
                        target = size;
                    }
                }
            }
        }

        // With no size of matching ratio, the view dimensions themselves are returned even though
        // they were not among the offered sizes.
        if (target == null) {
            if (sameRatio.isEmpty()) {
                target = new Size(cameraInfo.viewWidth, cameraInfo.viewHeight);
            } else {
                target = sameRatio.get(0);
            }
        }

        return target;
    }

    /**
     * Prepares a new preview: release runs first so a repeated setup closes the old session,
     * device and reader, and previewOk is reset so openCamera can proceed. It ends after
     * selectCamera; opening the camera is left to a separate openCamera call.
     */
    public void setup(SurfaceTexture surfaceTexture, int viewWidth, int viewHeight, float ratio,
                      OnImageAvailableListener imageListener) {
        release();
        previewOk = true;
        this.surfaceTexture = surfaceTexture;
        this.imageListener = imageListener;
        // The camera info takes the dimensions in swapped order.
        cameraInfo.configure(viewHeight, viewWidth, ratio);
        // The CameraManager is looked up once, from AppContext.context, which must be set by then.
        if (cameraManager == null) {
            cameraManager = (CameraManager) AppContext.context.getSystemService(Context.CAMERA_SERVICE);
        }
        // A HandlerThread can be started only once, so later setups reuse the running thread and
        // its handler instead of starting it again.
        if (!backgroundThread.isAlive()) {
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        selectCamera();
    }

    /**
     * Sends the stored preview request as a repeating request; it runs from onConfigured, after
     * both requestBuilder and captureSession are set.
     */
    private void startRepeatingRequest() {
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one still-capture request whose only target is the ImageReader surface, so the picture
     * reaches imageListener and not the preview. With flash true the exposure mode fires the flash
     * on every shot, otherwise auto-exposure runs without flash. If the session is not configured
     * yet, the null field throws and the exception is only printed.
     */
    public void capture(boolean flash) {
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AE_MODE, flash ? CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH : CaptureRequest.CONTROL_AE_MODE_ON);
            captureSession.capture(builder.build(), null, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the session, then the device, then the image reader, nulling each so a second call
     * does nothing. The background thread is left running for the next setup.
     */
    public void release() {
        try {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }

            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }

            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
