/*
 * Appends timestamped text entries to files in a fixed folder on external storage, split into a
 * Log, an Error and a crash directory. One lazily built instance is shared, and building it runs
 * clearLog, which deletes Log-directory files older than seven days. Each writer resolves a path
 * through an isCreat helper or checkCrashFileName, which also creates the directory when storage
 * is mounted. It then trims an oversized file and appends one entry through RandomAccessFile. The
 * static writeable flag gates clearLog and every writer except writeCarsh, and its setter can
 * change it at any time.
 */
package com.project.core.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.project.core.config.AppConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 写log日志
 */
public class WriteLogUtil {
    private static volatile WriteLogUtil instance = null;
    /**
     * Each path is built once, when the single instance is constructed, under the external storage
     * root, and ends with a separator so a file name can be appended directly.
     */
    private String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstant.FileName + File.separator;
    private String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstant.FileName + "/Log" + File.separator;
    private String errorPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstant.FileName + "/Error" + File.separator;
    private String crashPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstant.FileName + "/crash" + File.separator;
    /**
     * Starts true, so logging is on unless setWriteable(false) is called. Being static, it can be
     * switched off before the instance exists, which also skips the constructor's clean-up.
     */
    private static boolean writeable=true;

    public static void setWriteable(boolean writeable) {
        WriteLogUtil.writeable = writeable;
    }

    public static boolean isWriteable() {
        return writeable;
    }

    /**
     * Runs the seven-day purge once, on the first getInstance call; later calls reuse the instance
     * and purge again only if clearLog is called directly.
     */
    private WriteLogUtil() {
        clearLog();
    }

    /**
     * Holds the class lock for the whole check-and-create, so concurrent first calls still build
     * at most one instance; the inner block re-enters the same lock.
     */
    public static WriteLogUtil getInstance() {
        synchronized (WriteLogUtil.class) {
            if (instance == null) {
                synchronized (WriteLogUtil.class) {
                    if (instance == null) {
                        instance = new WriteLogUtil();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Formats today's date in the default time zone, so all entries from one calendar day share a
     * file and a new file starts after midnight.
     */
    private String creatLogFileName() {
        // 以当前日期创建Data2010-01-01.txt形式文件名
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = "Data" + sDateFormat.format(new Date());
        date += ".txt";
        return date;
    }

    /**
     * Same scheme with an Error prefix; writeError uses it, so error entries also roll over to a
     * new file each day.
     */
    private String creatErrorFileName() {
        // 以当前日期创建Error2010-01-01.txt形式文件名
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = "Error" + sDateFormat.format(new Date());
        date += ".txt";
        return date;
    }

    /**
     * Used by isCreatCrashFile; writeCarsh instead writes to the undated name from
     * checkCrashFileName.
     */
    private String creatCrashFileName() {
        // 以当前日期创建Crash2010-01-01.txt形式文件名
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = "Crash" + sDateFormat.format(new Date());
        date += ".txt";
        return date;
    }

    /**
     * Walks the tree depth first, deleting every regular file and recursing into subdirectories;
     * the directories themselves stay in place, empty. A null, missing or non-directory argument
     * returns at once, and any exception ends the walk without a report.
     */
    public static void deleteDirWihtFile(File dir) {
        try {
            if (dir == null || !dir.exists() || !dir.isDirectory())// 判断是否是目录
                return;
            for (File file : dir.listFiles()) {
                if (file.isFile())
                    file.delete(); // 删除所有文件
                else if (file.isDirectory())
                    deleteDirWihtFile(file); // 递规的方式删除文件夹
            }
        } catch (Exception e) {
        }
    }

    /**
     * Age is taken from each file's last-modified time, which every append updates, so a daily
     * file goes only after seven days without writes. Only the Log directory is scanned; Error and
     * crash files are kept.
     */
    public void clearLog(){
        try {

            if(!writeable){
                return;
            }

            // Names containing ".txt" after the first character, as the writers below name their
            // daily files.
            List<String> list = getFileNameList(logPath,"txt");

            // getFileNameList gives null if listing throws and an empty list for a missing
            // directory, so both cases end here with nothing deleted.
            if(list!=null&&list.size()>0){
                for (String name : list) {

                    String path = logPath+name;
                    File file = new File(path);
                    // 7*24*60*60*1000L is 604,800,000 ms; the L makes the last multiplication
                    // long. A file last modified eight days ago (about 691,200,000 ms) is deleted,
                    // while one modified six days ago is kept.
                    if(System.currentTimeMillis() - file.lastModified() > 7*24*60*60*1000L){
                        file.delete();
                    }

                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns one undated crash path, so writeCarsh keeps appending to the same file across days.
     * If storage is not mounted, it returns the bare name Crash.txt, which java.io.File resolves
     * against the process working directory.
     */
    private String checkCrashFileName() {
        String crashFileName = "Crash.txt";
        String stated = Environment.getExternalStorageState();
        // 如果状态不是mounted，无法读写
        if (!Environment.MEDIA_MOUNTED.equals(stated)) {
            return crashFileName;
        }
        File f = new File(crashPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        return crashPath + crashFileName;
    }
    /**
     * 判定是否需要创建文件
     *
     * */
    private String isCreatLogFile(String name) {
        // A non-empty name overrides the dated default, letting writeLog(filename, ...) choose its
        // own file inside the Log directory; null or empty falls back to today's Data name. If
        // mkdirs cannot create the folder, the failure appears later as an IOException from
        // createNewFile, caught by the writer.
        try {
            String logFileName = creatLogFileName(); // 创建log文件名
            if (!TextUtils.isEmpty(name)) {
                logFileName = name;
            }
            String stated = Environment.getExternalStorageState();
            // 如果状态不是mounted，无法读写
            if (!Environment.MEDIA_MOUNTED.equals(stated)) {
                return logFileName;
            }
            File f = new File(logPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            return logPath + logFileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. The writer's new File(null) then throws
        // NullPointerException, which its own catch prints, so nothing is written.
        return null;
    }

    /**
     * Same resolution as isCreatLogFile, but in the Error directory with the Error daily name as
     * the default.
     */
    private String isCreatErrorFile(String name) {
        try {
            String logFileName = creatErrorFileName(); // 创建log文件名
            if (!TextUtils.isEmpty(name)) {
                logFileName = name;
            }
            String stated = Environment.getExternalStorageState();
            // 如果状态不是mounted，无法读写
            if (!Environment.MEDIA_MOUNTED.equals(stated)) {
                return logFileName;
            }
            File f = new File(errorPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            return errorPath + logFileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Crash counterpart, defaulting to the dated Crash name in the crash directory; writeCarsh
     * does not call it.
     */
    private String isCreatCrashFile(String name) {
        try {
            String logFileName = creatCrashFileName(); // 创建log文件名
            if (!TextUtils.isEmpty(name)) {
                logFileName = name;
            }
            String stated = Environment.getExternalStorageState();
            // 如果状态不是mounted，无法读写
            if (!Environment.MEDIA_MOUNTED.equals(stated)) {
                return logFileName;
            }
            File f = new File(crashPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            return crashPath + logFileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取文件集合
     */
    public static List<String> getFileNameList(String filePath,final String nameFilter) {
        // Keeps only plain files, skipping subdirectories. It returns an empty list for an empty
        // path or an unlistable directory, and null only when an exception is thrown.
        try {
            List<String> conList = new ArrayList<String>();
            if (TextUtils.isEmpty(filePath)) {
                return Collections.emptyList();
            }
            File dirFile = new File(filePath);
            /* 只接受名字中含有"."+nameFilter的文件 */
            File[] imgfiles = dirFile.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    // The match may sit anywhere after the first character: with "txt", a.txt.bak
                    // passes, while a name that is only .txt fails because its index is zero.
                    return name.indexOf("." + nameFilter) > 0;
                }
            });
            if (imgfiles == null) {
                return Collections.emptyList();
            }
            for (File file : imgfiles) {
                if (file.isFile()) {
                    conList.add(file.getName());
                }
            }
            return conList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Runs whatever writeable says, so crash entries are still recorded while other logging is
     * switched off.
     */
    public void writeCarsh(Context context, String sb) {
        RandomAccessFile raf = null;
        FileInputStream fis = null;
        try {
            File log = new File(checkCrashFileName());

            if (!log.exists()) {
                log.createNewFile();
            } else {
                fis = new FileInputStream(log);
                // Integer division drops the remainder. At 512,000 bytes the result is 500 and the
                // file is kept; at 513,024 bytes it is 501 and the file is deleted, so the cut-off
                // is 501 KiB.
                if (fis.available() / 1024 > 500) { // log文件大于500K先删除以前的再重新创建
                    log.delete();
                }
            }
            // True only when the size check just deleted the file; for a fresh or kept file this
            // does nothing.
            if (!log.exists()) {
                log.createNewFile();
            }
            StringBuilder builder = new StringBuilder();
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());
            // Each entry starts with CRLF, then the timestamp and LF, then the text with no
            // trailing newline, so the next entry's leading CRLF separates the two.
            builder.append("\r\n" + date + "\n");
            builder.append(sb);

            raf = new RandomAccessFile(log, "rwd");
            // Seeking to the current length turns the write into an append. In "rwd" mode each
            // content update is written synchronously to storage, so the entry persists once write
            // returns.
            raf.seek(log.length()); // 移动文件指针位置
            // getBytes encodes with the platform default charset.
            raf.write(builder.toString().getBytes()); // 写入log
            // The streams are closed here and again in finally; closing an already closed stream
            // has no effect.
            raf.close();
            if (fis != null) {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the dated name explicitly, so isCreatLogFile keeps that same name, and applies the
     * same 501 KiB trim as the crash writer.
     */
    public void writeLog(String context) {
        RandomAccessFile raf = null;
        FileInputStream fis = null;
        try {
            if(!writeable){
                return;
            }

            File log = new File(isCreatLogFile(creatLogFileName()));

            if (!log.exists()) {
                log.createNewFile();
            } else {
                fis = new FileInputStream(log);
                if (fis.available() / 1024 > 500) { // log文件大于500K先删除以前的再重新创建
                    log.delete();
                }
            }
            if (!log.exists()) {
                log.createNewFile();
            }
            StringBuilder builder = new StringBuilder();
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());
            builder.append("\r\n" + date + "\n");
            builder.append(context);

            raf = new RandomAccessFile(log, "rwd");
            raf.seek(log.length()); // 移动文件指针位置
            raf.write(builder.toString().getBytes()); // 写入log
            if (fis != null) {
                fis.close();
            }
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as writeLog(String), but it targets the Error directory and the Error daily name.
     */
    public void writeError(String context) {
        RandomAccessFile raf = null;
        FileInputStream fis = null;
        try {
            if(!writeable){
                return;
            }
            File log = new File(isCreatErrorFile(creatErrorFileName()));

            if (!log.exists()) {
                log.createNewFile();
            } else {
                fis = new FileInputStream(log);
                if (fis.available() / 1024 > 500) { // log文件大于500K先删除以前的再重新创建
                    log.delete();
                }
            }
            if (!log.exists()) {
                log.createNewFile();
            }
            StringBuilder builder = new StringBuilder();
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());
            builder.append("\r\n" + date + "\n");
            builder.append(context);

            raf = new RandomAccessFile(log, "rwd");
            raf.seek(log.length()); // 移动文件指针位置
            raf.write(builder.toString().getBytes()); // 写入log
            if (fis != null) {
                fis.close();
            }
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Size is read with File.length() and checked only when checkSize is true. With false, the
     * daily file grows until clearLog removes it.
     */
    public void writeLog(String context,boolean checkSize) {
        RandomAccessFile raf = null;
        try {
            if(!writeable){
                return;
            }
            File log = new File(isCreatLogFile(creatLogFileName()));

            if (!log.exists()) {
                log.createNewFile();
            } else {
                if(checkSize){
                    // 20,480,000 bytes divides to exactly 20000 and is kept; 20,481,024 bytes
                    // gives 20001, so the file is emptied by delete and re-create before this
                    // entry is added.
                    if (log.length() / 1024 > 20000) { // log文件大于20000K先删除以前的再重新创建
                        log.delete();
                        log.createNewFile();
                    }
                }
            }
            StringBuilder builder = new StringBuilder();
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());
            builder.append("\r\n" + date + "\n");
            builder.append(context);

            raf = new RandomAccessFile(log, "rwd");
            raf.seek(log.length()); // 移动文件指针位置
            raf.write(builder.toString().getBytes()); // 写入log
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * filename names a file inside the Log directory; null or empty falls back to today's Data
     * file, and the 501 KiB trim applies.
     */
    public void writeLog(String filename,String context) {
        RandomAccessFile raf = null;
        FileInputStream fis = null;
        try {
            if(!writeable){
                return;
            }
            File log = new File(isCreatLogFile(filename));

            if (!log.exists()) {
                log.createNewFile();
            } else {
                fis = new FileInputStream(log);
                if (fis.available() / 1024 > 500) { // log文件大于500K先删除以前的再重新创建
                    log.delete();
                }
            }

            if (!log.exists()) {
                log.createNewFile();
            }

            StringBuilder builder = new StringBuilder();
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());
            builder.append("\r\n" + date + "\n");
            builder.append(context);

            raf = new RandomAccessFile(log, "rwd");
            raf.seek(log.length()); // 移动文件指针位置
            raf.write(builder.toString().getBytes()); // 写入log
            raf.close();
            if (fis != null) {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs a caller-chosen name with the optional 20000 KiB check. A custom-named file is purged
     * by clearLog only if its name contains .txt after the first character.
     */
    public void writeLog(String filename,String context,boolean checkSize) {
        RandomAccessFile raf = null;
        try {
            if(!writeable){
                return;
            }
            File log = new File(isCreatLogFile(filename));

            if (!log.exists()) {
                log.createNewFile();
            } else {
                if(checkSize){
                    if (log.length() / 1024 > 20000) { // log文件大于20000K先删除以前的再重新创建
                        log.delete();
                        log.createNewFile();
                    }
                }
            }

            StringBuilder builder = new StringBuilder();
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());
            builder.append("\r\n" + date + "\n");
            builder.append(context);

            raf = new RandomAccessFile(log, "rwd");
            raf.seek(log.length()); // 移动文件指针位置
            raf.write(builder.toString().getBytes()); // 写入log
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
