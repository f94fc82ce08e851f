// Stands in for EpMedia's VideoHandle.EpDraw (JitPack only, not served): a picture drawn over the video.
package VideoHandle;

public class EpDraw {
    private final String picPath;
    private final int picX;
    private final int picY;
    private final int picWidth;
    private final int picHeight;
    private final boolean isAnimation;

    public EpDraw(String picPath, int picX, int picY, int picWidth, int picHeight, boolean isAnimation) {
        this.picPath = picPath;
        this.picX = picX;
        this.picY = picY;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
        this.isAnimation = isAnimation;
    }
}
