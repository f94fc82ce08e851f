/*
 * Mutable dimensions and orientation for one camera setup, filled by Camera2Controller and read by
 * callers through getCameraInfo.
 */
package app.camera.preview;

public class CameraInfo {

    public  float ratio;
    public  int viewWidth;
    public  int viewHeight;
    public  int previewWidth;
    public  int previewHeight;
    public  int pictureWidth;
    public  int pictureHeight;
    /**
     * Sensor orientation in degrees, copied from SENSOR_ORIENTATION by selectCamera.
     */
    public  int orientation = 0;
    public  boolean isFront = false;

    public void log(String tag) {
        System.out.println(tag + "-MagicCameraInfo{" +
                "ratio=" + ratio +
                ", previewWidth=" + previewWidth +
                ", previewHeight=" + previewHeight +
                ", pictureWidth=" + pictureWidth +
                ", pictureHeight=" + pictureHeight +
                ", orientation=" + orientation +
                ", isFront=" + isFront +
                '}');
    }

    /**
     * Seeds the preview and picture sizes with the view size; selectCamera later overwrites them
     * with the chosen output sizes.
     */
    public void configure(int width, int height, float ratio) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.previewWidth = width;
        this.previewHeight = height;
        this.pictureWidth = width;
        this.pictureHeight = height;
        this.ratio = ratio;
    }
}
