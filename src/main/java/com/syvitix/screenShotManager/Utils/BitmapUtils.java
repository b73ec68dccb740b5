/*
 * Shrinks an image file into a Bitmap of a requested height. getCompressedBitmap reads the file
 * twice: a bounds-only pass gives the source size for the aspect ratio, then a half-resolution
 * decode is scaled to the exact target. getImageScale separately computes a power-of-two reduction
 * factor.
 */
package com.syvitix.screenShotManager.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils {

//    用来压缩图片的类
//    获取压缩后的Bitmap
    public static Bitmap getCompressedBitmap(String path, int height) {
        int h = height;
        //Decode image size
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only fills outWidth and outHeight, with no pixels allocated, so the source size is known
        // before the real decode.
        bounds.inJustDecodeBounds = true;
        try {
            FileInputStream fis = new FileInputStream(new File(path));
            BitmapFactory.decodeStream(fis, null, bounds);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // keep the aspect ratio of the source image for the requested height
        int w = (int) (h * 1.0 / bounds.outHeight * bounds.outWidth);
        opts.inSampleSize = SAMPLE_SIZE;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        FileInputStream fis = null;
        Bitmap bmp = null;
        try {
            fis = new FileInputStream(new File(path));
            Bitmap src = BitmapFactory.decodeStream(fis, null, opts);
            // The half-size decode is scaled to exactly w by h, so the result size does not depend
            // on SAMPLE_SIZE. Any failure here is caught and yields null.
            bmp = Bitmap.createScaledBitmap(src, w, h, true);
            System.gc();
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

//    压缩倍数
    private static final int SAMPLE_SIZE = 2;

    /**
     * Returns 1 when the image already fits. Otherwise it takes the larger requested side and the
     * larger image side, and rounds log base 0.5 of their ratio to a power of two: 4000x3000
     * against 1000x800 gives 1000 / 4000 = 0.25, then 2, then 4.
     */
    public static int getImageScale(int imgH, int imgW, int reqH, int reqW) {
        int iScale = 1;
        if (imgW <= reqW && imgH <= reqH) {
            return iScale;
        }
        int s = reqW;
        if (reqH > reqW) {
            s = reqH;
        }
        int max = imgW;
        if (imgH > imgW) {
            max = imgH;
        }
        double dScale = s / (double) (max);
        int index = (int) Math.round((Math.log(dScale) / Math.log(0.5)));
        return (int) Math.pow(2, index);
    }
}
