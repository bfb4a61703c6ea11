/*
 * Compresses a photo in three passes over the same file. A bounds-only decode reads the size, a
 * subsampled decode loads the pixels cheaply, and then the bitmap is scaled exactly, rotated by
 * EXIF and written as JPEG. compressImage drives these steps, and calculateInSampleSize,
 * rotateByExif and getOutputFile are stateless helpers. A picture that cannot be decoded or a copy
 * that cannot be written yields the input path instead of a new one.
 */
package com.velnolio.tour_plan_aa.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shrinks a camera photo so that it can be stored and sent as Base64 text: the picture is scaled
 * down to at most 816 x 612 pixels (keeping its aspect ratio), turned upright by its EXIF
 * orientation and written as an 80 % JPEG into the app's Pictures folder.
 */
public class ImageCompressor {

    private static final float MAX_HEIGHT = 816.0f;
    private static final float MAX_WIDTH = 612.0f;

    /**
     * Returns the path of the compressed copy of the picture at filePath. When the picture cannot
     * be read or the copy cannot be written, the original path comes back.
     */
    public String compressImage(String filePath, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read here: outWidth and outHeight are filled in and no pixel memory
        // is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // A non-positive size means the file could not be decoded as an image.
        if (actualHeight <= 0 || actualWidth <= 0) {
            return filePath;
        }

        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = MAX_WIDTH / MAX_HEIGHT;
        if (actualHeight > MAX_HEIGHT || actualWidth > MAX_WIDTH) {
            // A picture proportionally narrower than the 612 x 816 box is fitted by height, a
            // wider one by width. For example, 2000 x 4000 (w x h) has ratio 0.5 < 0.75, giving
            // scale 816/4000 = 0.204 and size 408 x 816. A 3264 x 2448 picture goes the other way:
            // 612/3264 = 0.1875 gives 612 x 459.
            if (imgRatio < maxRatio) {
                imgRatio = MAX_HEIGHT / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) MAX_HEIGHT;
            } else if (imgRatio > maxRatio) {
                imgRatio = MAX_WIDTH / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) MAX_WIDTH;
            } else {
                actualHeight = (int) MAX_HEIGHT;
                actualWidth = (int) MAX_WIDTH;
            }
        }

        // The sample size shrinks the picture by a whole factor while decoding, so the full-size
        // bitmap is never held in memory. The exact target size is reached afterwards by
        // createScaledBitmap.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        if (bmp == null) {
            return filePath;
        }

        // The integer casts above can produce 0 for very thin pictures, for example 1 x 5000 gives
        // width 0. Math.max keeps each dimension at least 1 for createScaledBitmap.
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, Math.max(1, actualWidth), Math.max(1, actualHeight), true);
        // Rotating after scaling means the rotation works on the small bitmap. The size limits
        // therefore apply to the stored orientation, before the picture is turned upright.
        scaled = rotateByExif(filePath, scaled);

        File file = getOutputFile(context);
        try (FileOutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return filePath;
        }
        return file.getAbsolutePath();
    }

    private static Bitmap rotateByExif(String filePath, Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // The default of 0 stands for a missing tag. Orientations other than the three
            // rotations, such as flips, return the bitmap unchanged.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            } else {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    private static File getOutputFile(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File folder = new File(dir, "Compressed");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The millisecond timestamp keeps photos compressed within the same second apart.
        // Locale.US keeps the digits ASCII whatever the device language.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(folder, "IMG_" + name + ".jpg");
    }

    /**
     * Example with 3264 x 2448 scaled to 612 x 459: both ratios round to 5, so the factor starts
     * at 5. 7,990,272 / 25 = 319,611 pixels is under the cap of 612 * 459 * 2 = 561,816, so 5 is
     * returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        // Raises the factor until the decoded pixel count is at most twice the target pixel count.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return Math.max(1, inSampleSize);
    }
}
