// Stand-in for com.heynchy:compress: a file already within the size limit is kept as it is;
// a larger one is re-encoded as JPEG at falling quality until it fits. Runs on a worker thread and
// reports on that thread.
package com.heynchy.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.heynchy.compress.compressinterface.CompressMassListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.io.FileOutputStream;

public class CompressImage {
    private static final CompressImage INSTANCE = new CompressImage();

    public static CompressImage getInstance() {
        return INSTANCE;
    }

    /** maxSizeKb: the largest size of the result in kilobytes. */
    public void imageMassCompress(String srcPath, String dstPath, int maxSizeKb, CompressMassListener listener) {
        new Thread(() -> {
            File source = new File(srcPath);
            if (source.isFile() && source.length() <= maxSizeKb * 1024L) {
                if (!srcPath.equals(dstPath)) {
                    try {
                        Files.copy(source.toPath(), new File(dstPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (Exception e) {
                        listener.onCompressMassFailed(srcPath, e.toString());
                        return;
                    }
                }
                listener.onCompressMassSuccessed(dstPath);
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
            if (bitmap == null) {
                listener.onCompressMassFailed(srcPath, "cannot decode " + srcPath);
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 95;
            do {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                quality -= 10;
            } while (out.size() > maxSizeKb * 1024 && quality > 5);
            try (FileOutputStream fos = new FileOutputStream(dstPath)) {
                out.writeTo(fos);
                listener.onCompressMassSuccessed(dstPath);
            } catch (Exception e) {
                listener.onCompressMassFailed(srcPath, e.toString());
            }
        }, "compress").start();
    }
}
