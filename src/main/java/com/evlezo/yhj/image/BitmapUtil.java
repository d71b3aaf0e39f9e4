/*
 * Static, stateless bitmap helpers. decodeScaled keeps memory down by sampling while decoding, and
 * compressToLimit and ImageLoader build on it. readExifOrientation yields the angle that
 * rotateBitmap needs to turn a photo upright. Only compressToLimit recycles a bitmap, and only the
 * one it decoded itself.
 */
package com.evlezo.yhj.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers: orientation, rotation, brightness, cropping, rounded corners, compression.
 */
public class BitmapUtil {

    /** The rotation in degrees recorded in the photo's EXIF data, 0 if none. */
    public static int readExifOrientation(String path) {
        try {
            // Mirrored and transposed orientations fall to default and report 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // A missing or unreadable file ends here as 0 instead of failing the caller.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // With the matrix, createBitmap sizes the result to the rotated bounds, so 90 or 270 swaps
        // width and height; filter true smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A copy with the brightness shifted by value (-255..255) on each colour channel. */
    public static Bitmap adjustBrightness(Bitmap bitmap, int value) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The fifth column adds value to red, green and blue in 0-255 units and leaves alpha
        // alone; results clamp, so a channel of 230 with value 40 becomes 255.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * The part of photo where an ID card's text lies: the card's face without the portrait on its
     * right, taken from the bounds of source. Null when the photo is too small to crop.
     */
    public static Bitmap cropToFace(Bitmap photo, Bitmap source) {
        if (photo == null || source == null || source.getWidth() < 4 || source.getHeight() < 4) {
            return null;
        }
        // Both sizes are taken from the smaller of the two bitmaps: a 900x600 photo with a 600x400
        // source gives a 400x400 crop from the photo's top-left corner.
        int width = Math.min(photo.getWidth(), source.getWidth()) * 2 / 3;
        int height = Math.min(photo.getHeight(), source.getHeight());
        return Bitmap.createBitmap(photo, 0, 0, width, height);
    }

    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first as a mask; SRC_IN then keeps bitmap pixels only
        // where the mask has alpha, so swapping these two draws would lose the transparent
        // corners.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Decodes the picture at path, halved as often as it stays at least width x height (a width of
     * 0 or less decodes it whole).
     */
    public static Bitmap decodeScaled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds no pixels are allocated and only outWidth and outHeight are
        // filled; both are -1 when the file cannot be decoded, which leaves sample at 1 and the
        // second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubling stops before either side would fall below the target: 4000x3000 for 1000x700
        // tries 2 (2000x1500, kept), then 4 (1000x750, kept), then 8 (500 is below 1000, stop), so
        // 4 is used.
        while (width > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= Math.max(height, 1)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes the picture at path scaled into width x height, as JPEG of at most limit bytes. */
    public static byte[] compressToLimit(String path, int width, int height, int limit) {
        // The path must decode to a bitmap, since compress is called on the result without a null
        // check.
        Bitmap bitmap = decodeScaled(path, width, height);
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality falls by 10 from 100 to no lower than 10, so there are at most ten encodes; if
        // 10 is still over limit, those bytes are returned anyway.
        while (out.size() > limit && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Recycling waits until after the last encode, since by then the bytes are already held in
        // out.
        bitmap.recycle();
        return out.toByteArray();
    }
}
