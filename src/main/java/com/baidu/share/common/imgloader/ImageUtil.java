/*
 * Image helpers that encode bitmaps to PNG bytes, write image bytes as a PNG file under the app's
 * external cache "bdshare" folder, pick a decode sample factor, and shrink encoded images to a
 * byte limit. Both shrink methods repeat one pass: decode the bytes, scale the bitmap, then
 * re-encode it through bmpToByteArray, which recycles the scaled bitmap. Saving needs
 * BdShareContext to already hold the application context.
 */
package com.baidu.share.common.imgloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.baidu.share.BdShareContext;
import com.baidu.share.widget.ShareRuntime;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存与压缩图片的工具方法
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality of 80. With needRecycle set, the
     * caller must not use bmp afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 80, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String saveImage2SDCard(byte[] data, String fileName) {
        if (data == null) {
            return null;
        }

        File saveFile = null;
        String att = "";
        // With no external cache directory, nothing is written and null is returned.
        File externalCacheDir = BdShareContext.getAppContext().getExternalCacheDir();
        if (externalCacheDir != null) {
            att = externalCacheDir.getPath() + "/bdshare/";
        } else {
            return null;
        }

        File fileDir = new File(att);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        saveFile = new File(fileDir, fileName);
        // An existing file of the same name is deleted, so each save replaces it.
        if (saveFile.exists()) {
            if (ShareRuntime.isDebug()) {
                Log.d(TAG, "file already exist, delete first");
            }
            saveFile.delete();
        }

        try {
            saveFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
            if (ShareRuntime.isDebug()) {
                Log.e(TAG, "save image to sd card failed !!!");
            }
            return null;
        }

        Bitmap bmp = null;
        String path = null;
        FileOutputStream fos = null;
        try {
            // If the bytes cannot be decoded or written, the exception is caught and null is
            // returned. The path is set only after the file is fully written.
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            fos = new FileOutputStream(saveFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            bmp.recycle();
            bmp = null;
            path = saveFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This close covers the failure path; after a successful write it closes an already
            // closed stream.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }

    /**
     * Uses the ratio of the shorter side. For example, 4000x3000 with a 1000x1000 target gives
     * round(3000/1000) = 3, while a height of 1200 gives round(1.2) = 1.
     */
    public static int computeInSampleSize(BitmapFactory.Options options,
                                          int dstWidth, int dstHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > dstHeight || width > dstWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / dstHeight);
            } else {
                inSampleSize = Math.round((float) width / dstWidth);
            }
        }

        return inSampleSize;
    }

    public static byte[] processThumbData(byte[] data, int thumbSize) {
        // Null input returns null. Undecodable bytes end the loop and come back unchanged.
        while (data != null && data.length > thumbSize) {

            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bmp != null) {
                Matrix matrix = new Matrix();
                // Each pass halves both sides, so a 400x400 image becomes 200x200, about a quarter
                // of the pixels.
                matrix.setScale(0.5f, 0.5f);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                data = bmpToByteArray(bmp, true);
            } else {
                break;
            }

        }

        return data;
    }

    public static byte[] processImageData(byte[] data, int imageSize) {
        while (data != null && data.length > imageSize) {
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bmp != null) {
                Matrix matrix = new Matrix();
                // A scale of 0.7 per side keeps about half the pixels each pass, so 1000x1000
                // becomes 700x700 and then 490x490.
                matrix.setScale(0.7f, 0.7f);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                data = bmpToByteArray(bmp, true);
            } else {
                break;
            }
        }

        return data;
    }
}
