/*
 * Turns picked images into files the app can read and shrinks them before use. getRealPathFromUri
 * tries three sources in order: a file uri's own path, the media store's data column, then a copy
 * in the cache directory. compressImage then downsamples by powers of two and re-encodes as JPEG,
 * falling back to the source file.
 */
package com.telnolix.smallappliances.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraImageUtil {
    private static final int MAX_SIDE = 1280;

    /** The file path behind a picked image's uri; content the store has no path for is copied to the cache. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Query failures are caught below, so any provider, not only the media store, reaches the
        // copy step.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // not a media store uri: copied below
        }
        // The time-based name keeps separate picks from overwriting one another's copies.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    /** Writes the image at path into out as a JPEG no larger than MAX_SIDE on its longer side. */
    public static File compressImage(String path, File out) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: for a 4000x3000 image the longer side gives 4000, then 2000, then 1000 at
        // sample size 4, decoding to 1000x750. If the bounds read failed, both sides are -1 and
        // the size stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out;
        } catch (IOException e) {
            return new File(path);
        }
    }
}
