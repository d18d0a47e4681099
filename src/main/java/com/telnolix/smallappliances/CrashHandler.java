/*
 * Registers one shared instance as the default handler for uncaught exceptions. It writes each
 * crash to its own text file, then passes the exception to the handler that was the default
 * before. init has to run first, because it stores the context used for the package line and
 * captures the previous handler. uncaughtException writes the file before delegating, so the
 * record exists before control leaves this class.
 */
package com.telnolix.smallappliances;

import android.content.Context;

import com.project.core.util.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception into a .txt file in FileUtil.getCrashPath(), which the next
 * start uploads, then hands it on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * Captured by init. It stays null when no handler was set before, and then uncaughtException
     * stops once the file is written.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // Without this check a second init would capture this object as the previous handler, and
        // uncaughtException would then call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashFile(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /** Returns the file written, or null when it could not be written. */
    File saveCrashFile(Thread thread, Throwable ex) {
        File dir = new File(FileUtil.getCrashPath());
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        // The nanoTime suffix keeps two crashes in the same second from sharing a name. The time
        // pattern holds only digits and dashes, which are valid in file names.
        File file = new File(dir, "crash-" + time + "-" + System.nanoTime() + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("time: " + time);
            writer.println("thread: " + thread.getName());
            writer.println("package: " + (mContext == null ? "" : mContext.getPackageName()));
            ex.printStackTrace(writer);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
