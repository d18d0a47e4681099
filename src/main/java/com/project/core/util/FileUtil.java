package com.project.core.util;

import android.content.Context;
import android.os.Environment;

import com.project.core.config.AppConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The app's folders on external storage, and file helpers.
 */
public class FileUtil {

    private static String rootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstant.FileName;
    }

    /** Creates the app's folders. */
    public static void initPath() {
        new File(getCrashPath()).mkdirs();
        new File(getStoragePath()).mkdirs();
    }

    public static String getCrashPath() {
        return rootPath() + File.separator + "crash";
    }

    /** Where downloaded apks go. */
    public static String getStoragePath() {
        return rootPath() + File.separator + "download";
    }

    /** The app's folder of the given type, ending in a separator. */
    public static String getFilePath(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getExternalPicturesPath(Context context) {
        return getFilePath(context, Environment.DIRECTORY_PICTURES);
    }

    public static void createNewFile(String path) {
        new File(path).mkdirs();
    }

    /** Deletes a folder with all it holds. */
    public static void deleteDirectory(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /** Deletes the files in a folder whose names end with the suffix. */
    public static void deleteFileEndsWith(String path, String suffix) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(suffix)) {
                    file.delete();
                }
            }
        }
    }

    /** Splits bytes into byte[] pieces of at most size bytes. */
    public static Object[] splitAry(byte[] ary, int size) {
        int count = (ary.length + size - 1) / size;
        Object[] pieces = new Object[count];
        for (int i = 0; i < count; i++) {
            pieces[i] = Arrays.copyOfRange(ary, i * size, Math.min(ary.length, (i + 1) * size));
        }
        return pieces;
    }

    /** Copies the stream into the file. */
    public static void writeFile(InputStream inputStream, File file, long totalLength, Context context) throws IOException {
        file.getParentFile().mkdirs();
        try (InputStream in = inputStream; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
