/*
 * Robolectric tests of PhotographActivity, the camera screen, opened either from the photo
 * translation entry of the main screen's second tab with TYPE 1 or directly with no extras.
 * Cameras come from Robolectric's camera shadows, and the permission is granted or refused through
 * the application shadow. Private fields of the CameraController returned by
 * PhotographActivity.getCameraController and of its inner Camera2Controller are read by reflection
 * through Screens.field, to check whether a camera device is open and to call the stored picture
 * and capture callbacks. A picture is taken by writing a small JPEG and handing its path to the
 * picture callback, which drives both the translation hand-off and the path returned to a caller.
 */
package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsavo.control.iten.MainActivity;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.helper.CameraController;

import app.camera.preview.Camera2Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoTranslationTest {

    @Test
    public void previewFlashLanguagesAndSwap_pictureIsTranslatedWithBothLanguages() throws Exception {
        // Granting the permission first means opening the screen requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PhotographActivity activity = openPhotoTranslation();

        TextureView preview = activity.findViewById(R.id.texture_view);
        // No camera is registered in this test, so a ready preview only shows the no-camera toast.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 720, 960);
        assertEquals("没有可用相机", ShadowToast.getTextOfLatestToast());

        View flash = activity.findViewById(R.id.qib_flash);
        flash.performClick();
        assertTrue(flash.isSelected());
        flash.performClick();
        assertFalse(flash.isSelected());

        TextView source = activity.findViewById(R.id.qtv_language1);
        TextView target = activity.findViewById(R.id.qtv_language2);
        // Swapping while the source is automatic detection leaves the source as it was.
        activity.findViewById(R.id.qib_change).performClick();
        assertEquals("自动检测", source.getText().toString());
        target.performClick();
        // The target list offers no automatic detection, while the source list does.
        assertFalse(Screens.dialogTexts().contains("自动检测"));
        Screens.clickDialogText("日语");
        Screens.idle();
        source.performClick();
        assertTrue(Screens.dialogTexts().contains("自动检测"));
        Screens.clickDialogText("中文");
        Screens.idle();
        // After Chinese is picked as source and Japanese as target, the swap exchanges them.
        activity.findViewById(R.id.qib_change).performClick();
        assertEquals("日语", source.getText().toString());
        assertEquals("中文", target.getText().toString());

        activity.findViewById(R.id.qib_photograph).performClick();
        // Taking the picture finishes this screen and starts the next one with codes jp and zh for
        // the two languages.
        takePicture(activity);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("jp", next.getStringExtra("sourceLanguage"));
        assertEquals("zh", next.getStringExtra("targetLanguage"));
        TranslatePictureActivity result = Robolectric.buildActivity(TranslatePictureActivity.class, next).setup().get();
        ImageView picture = result.findViewById(R.id.iv_picture);
        Screens.waitFor(() -> picture.getDrawable() != null);
        // The result screen loads the picture and then shows a failure text carrying the error the
        // translation request got back.
        assertTrue(Screens.texts(result).contains("翻译失败：UNAUTHORIZED USER"));
    }

    @Test
    public void type0ReturnsThePicturePathToTheCaller() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Built without extras; the photograph row is hidden in this mode and the picture path
        // goes back as the result.
        PhotographActivity activity = Robolectric.buildActivity(PhotographActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_photograph).getVisibility());
        String path = takePicture(activity);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(path, shadow.getResultIntent().getStringExtra("picturePath"));
        assertTrue(activity.isFinishing());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void refusedCameraPermissionShowsDialogAndNoPreview() {
        PhotographActivity activity = openPhotoTranslation();
        // Without a grant the screen asks for the camera itself, and denying it leads to a dialog
        // and leaves the preview without a surface listener.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Screens.idle();
        assertTrue(String.join("", Screens.dialogTexts()).contains("相关权限被禁止，是否跳转设置界面开启权限?"));
        assertNull(((TextureView) activity.findViewById(R.id.texture_view)).getSurfaceTextureListener());
    }

    @Test
    public void previewAndPictureTakeTheSmallestSizeAtLeastTheViewWidth() throws Exception {
        Camera2Controller camera = camera(openBackCamera());
        // The view is 720 wide: 320 and 640 are too small, so 1280 is the smallest listed width
        // that covers it, for preview and picture alike.
        assertEquals(1280, camera.getCameraInfo().previewWidth);
        assertEquals(1280, camera.getCameraInfo().pictureWidth);
    }

    @Test
    public void cameraOpensAgainWhenThePreviewReturnsAfterAFailedFrame() throws Exception {
        PhotographActivity activity = openBackCamera();
        CameraCaptureSession.CaptureCallback frames = Screens.field(camera(activity), "captureCallback");
        // A failed frame followed by the preview going away must close the device; a new surface
        // then opens it again.
        frames.onCaptureFailed(null, null, null);
        TextureView.SurfaceTextureListener preview = ((TextureView) activity.findViewById(R.id.texture_view)).getSurfaceTextureListener();
        preview.onSurfaceTextureDestroyed(new SurfaceTexture(false));
        assertFalse(opened(activity));
        preview.onSurfaceTextureAvailable(new SurfaceTexture(false), 720, 960);
        Screens.waitFor(() -> opened(activity));
    }

    /** A back camera listing its 4:3 sizes smallest first, previewed in a 720 x 960 view. */
    private static PhotographActivity openBackCamera() {
        int[][] sizes = {{320, 240}, {640, 480}, {1280, 960}, {1600, 1200}};
        // Each size is listed in both PRIVATE and YUV_420_888 formats, giving eight stream
        // entries.
        StreamConfiguration[] outputs = new StreamConfiguration[sizes.length * 2];
        for (int i = 0; i < sizes.length; i++) {
            outputs[2 * i] = new StreamConfiguration(ImageFormat.PRIVATE, sizes[i][0], sizes[i][1], false);
            outputs[2 * i + 1] = new StreamConfiguration(ImageFormat.YUV_420_888, sizes[i][0], sizes[i][1], false);
        }
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(back);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        // Only output configurations are given; the duration arrays are empty and the remaining
        // map inputs null.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(outputs,
                new StreamConfigurationDuration[0], new StreamConfigurationDuration[0], null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, false));
        // Registers the characteristics as camera id 0 before the screen starts looking for a
        // camera.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PhotographActivity activity = Robolectric.buildActivity(PhotographActivity.class).setup().get();
        TextureView preview = activity.findViewById(R.id.texture_view);
        // The 720 by 960 size passed here is what the size choice is measured against.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 720, 960);
        Screens.waitFor(() -> opened(activity));
        return activity;
    }

    /**
     * Reflection failures become AssertionError so callers such as waitFor lambdas need no checked
     * exception.
     */
    private static Camera2Controller camera(PhotographActivity activity) {
        try {
            return Screens.field(PhotographActivity.getCameraController(activity), "controller");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean opened(PhotographActivity activity) {
        try {
            // A non-null device field is read as the camera being open.
            return Screens.field(camera(activity), "cameraDevice") != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the entry from the second tab, checks that the main screen requested no permission
     * itself and that the intent carries TYPE 1, then builds the camera screen from it.
     */
    private static PhotographActivity openPhotoTranslation() {
        MainActivity main = Screens.secondTab();
        Screens.clickEntry(main, "拍照翻译");
        assertNull(shadowOf(main).getLastRequestedPermission());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("TYPE", 0));
        return Robolectric.buildActivity(PhotographActivity.class, intent).setup().get();
    }

    private static String takePicture(PhotographActivity activity) throws Exception {
        // Writes a 40 by 30 JPEG at quality 90 to the cache and hands its path to the stored
        // picture callback as if the camera had delivered it.
        File file = new File(activity.getCacheDir(), "taken.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CameraController.PictureCallback callback = Screens.field(PhotographActivity.getCameraController(activity), "pictureCallback");
        callback.onPictureTaken(file.getAbsolutePath());
        return file.getAbsolutePath();
    }
}
