/*
 * Turns a bitmap into a white-padded square and, when its full-quality JPEG encoding is larger
 * than 65535 bytes, recompresses it at falling JPEG quality and decodes the result back at reduced
 * resolution. toSquareBitmap drives the flow: it draws the square, asks exceedsSize, then passes
 * the bytes from compressToLimit to decodeBytes.
 */
package com.quanonia.jyutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * Bitmap与byte压缩工具类
 */
public class BitmapUtils {
    /**
     * 根据传入的字符数组转换成图片
     *
     * @param b 图片数据
     * @return 解码后的图片
     */
    public static Bitmap decodeBytes(byte[] b) {
        Bitmap img = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 8 decodes every eighth pixel in each direction, so an 800x800 source
        // comes back as 100x100.
        options.inSampleSize = 8;
        InputStream byteArrayIs = new ByteArrayInputStream(b);
        // The bitmap is read back from the soft reference straight away, so the caller gets a
        // strong reference; decodeStream returns null when the bytes are not a decodable image.
        SoftReference softReference = new SoftReference(BitmapFactory.decodeStream(byteArrayIs, null, options));
        img = (Bitmap) softReference.get();
        if (byteArrayIs != null) {
            try {
                byteArrayIs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return img;
    }

    /**
     * 如果传入的bitmap大小超出上限则压缩到上限直接返回
     * 如果不超出则直接返回
     *
     * @param bitmap
     * @param sizeLimit
     * @return
     */
    private static byte[] compressToLimit(Bitmap bitmap, int sizeLimit) {
        // A null bitmap or a non-positive limit yields null instead of bytes.
        if (bitmap == null || sizeLimit <= 0) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps down by 10 from 100 while the output is over the limit, so at most 11
        // encodings run; if even quality 0 is too large, the quality-0 bytes are returned anyway.
        // Example: 90000 bytes at 100 and 60000 at 90 with a limit of 65535 stops at 90.
        while (baos.toByteArray().length > sizeLimit && quality > 0) {
            // The stream is cleared before each attempt so the length check sees only the newest
            // encoding.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] result = baos.toByteArray();
        if (baos != null) {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 判断bitmap大小是否超出上限
     *
     * @param bitmap
     * @param sizeLimit
     * @return
     */
    private static boolean exceedsSize(Bitmap bitmap, int sizeLimit) {
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Measured at quality 100, the same starting point compressToLimit uses.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            return baos.toByteArray().length > sizeLimit;
        }
        return false;
    }

    /**
     * 把bitmap转换为正方形
     * 如果大小超出上限则压缩
     * 否则直接返回
     *
     * @param context
     * @param bitmap
     * @return
     */
    public static Bitmap toSquareBitmap(Context context, Bitmap bitmap) {
        int dst_w, dst_h;
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        // The square side is the longer edge, so nothing of the source is cropped.
        dst_w = Math.max(src_w, src_h);
        dst_h = dst_w;

        int dst_x = 0, dst_y = 0;
        // The shorter axis is centred: a 400x300 source goes on a 400x400 canvas at y = 50, and a
        // 300x400 one at x = 50.
        if (src_w > src_h) {
            dst_y = (src_w - src_h) / 2;
        } else {
            dst_x = (src_h - src_w) / 2;
        }

        Bitmap newBitmap = Bitmap.createBitmap(dst_w, dst_h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);
        // The white fill comes first, so the bands the source does not cover end up white instead
        // of transparent.
        canvas.drawColor(context.getResources().getColor(android.R.color.white));
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, dst_x, dst_y, paint);
        // Only squares over the limit take the compress-and-decode path, which also shrinks them
        // through the sample size of 8 in decodeBytes.
        if (exceedsSize(newBitmap, 65535)) {
            return decodeBytes(compressToLimit(newBitmap, 65535));
        }
        return newBitmap;
    }
}
