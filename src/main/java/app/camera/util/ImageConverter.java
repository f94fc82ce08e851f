/*
 * Turns a YUV_420_888 camera Image into a Bitmap by packing its planes into one NV21 byte array,
 * then JPEG-compressing that array with YuvImage and decoding the result. toYuvBytes copies only
 * the crop rectangle and handles each plane's row and pixel strides, so toBitmap needs no
 * knowledge of the plane layout.
 */
package app.camera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class ImageConverter {

    private static byte[] toYuvBytes(Image image) {
        Rect cropRect = image.getCropRect();
        int imageFormat = image.getFormat();

        int width  = cropRect.width();
        int height = cropRect.height();
        int ySize = width * height;

        Image.Plane[] planes = image.getPlanes();

        // NV21 uses 12 bits per pixel: a 640x480 crop needs 460800 bytes, 307200 of Y followed by
        // 153600 interleaved chroma bytes.
        byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(imageFormat) / 8];
        byte[] rowData = new byte[planes[0].getRowStride()];

        int outputStride = 1;
        int outputOffset = 0;

        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    outputStride = 1;
                    outputOffset = 0;
                    break;
                // NV21 stores chroma as V then U pairs, so V starts at ySize and U one byte later,
                // each advancing by two.
                case 1:
                    // U
                    outputStride = 2;
                    outputOffset = ySize + 1;
                    break;
                case 2:
                    // V
                    outputStride = 2;
                    outputOffset = ySize;
                    break;
            }

            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();

            // Chroma planes are half size in both directions, so a 640x480 crop yields 320x240
            // chroma samples and the crop origin is halved too.
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            buffer.position(rowStride * (cropRect.top >> shift) + pixelStride * (cropRect.left >> shift));
            for (int row = 0; row < h; row++) {
                int length;
                // Only a tightly packed Y row is copied directly; other rows are read into rowData
                // and every pixelStride-th byte is picked out.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w;
                    buffer.get(data, outputOffset, length);
                    outputOffset += length;
                } else {
                    // Read only up to the last sampled byte of the row, so the final row
                    // does not run past the end of the buffer.
                    length = (w - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < w; col++) {
                        data[outputOffset] = rowData[col * pixelStride];
                        outputOffset += outputStride;
                    }
                }
                // Skips the row padding to reach the next row, except after the last row, where
                // the buffer may end.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }

        return data;
    }

    /**
     * quality is the JPEG quality passed to compressToJpeg, from 0 to 100.
     */
    public static Bitmap toBitmap(Image image, int quality) {
        byte[] data = toYuvBytes(image);
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
        ByteArrayOutputStream byteos = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), quality, byteos);
        byte[] jpgByte = byteos.toByteArray();
        return BitmapFactory.decodeByteArray(jpgByte, 0, jpgByte.length);
    }
}
