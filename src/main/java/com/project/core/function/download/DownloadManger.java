/*
 * Downloads an app package and hands it to the system installer. startFile deletes the .apk files
 * in the storage folder from FileUtil, then streams the package through a download Retrofit
 * service. It wraps the response body in a DownloadModel and writes it to disk on a computation
 * thread, while the listener reports progress or failure. The inner thread takes another path: it
 * reads a URL with HttpURLConnection into a fixed file and posts a finish message to the handler,
 * which opens the install screen. A single instance is created on first use of getInstance.
 */
package com.project.core.function.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.project.core.net.AbstractObserver;
import com.project.core.net.DefaultRetrofit;
import com.project.core.net.DownloadProgressListener;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadManger {

    private Context mContext;
    /* 是否取消更新 */
    private boolean cancelUpdate;
    /* 下载保存路径 */
    private String mSavePath;
    // 下载中消息
    private static final int DOWNLOAD = 1;
    // 下载完成消息
    private static final int DOWNLOAD_FINISH = 2;
    /**
     * The handler is built with the no-argument constructor, so it runs on the looper of the
     * thread that first creates this instance. Only DOWNLOAD_FINISH does work; DOWNLOAD messages
     * fall to default and are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case DOWNLOAD_FINISH:
                    //如果下载文件已经好了，打开安装界面
                    File file = new File(mSavePath + "/" + apkName);
                    // The path depends on mSavePath, which the download thread sets. NEW_TASK is
                    // required because mContext need not be an Activity.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Fixed file name that the inner thread writes and the handler opens. startFile uses its own
     * name argument instead.
     */
    private String apkName = "Smartmirror.apk";
    //下载链接
    private String downloadUrl;
    private DownloadProgressListener progressListener;

    /**
     * Holder class: the JVM initializes this field once, the first time getInstance reads it.
     */
    private static class DownloadMangerFactory {
        static DownloadManger mDownloadManger = new DownloadManger();
    }

    private DownloadManger() {
    }

    public static DownloadManger getInstance() {
        return DownloadMangerFactory.mDownloadManger;
    }

    /**
     * Nothing happens when the storage path is null or empty. Old .apk files in that folder are
     * removed first, so a repeated call also removes the previous download. The name is used
     * as-is, so it must carry its extension. The observer gets no presenter, so the returned
     * Disposable is not stored anywhere.
     */
    @SuppressLint("CheckResult")
    public void startFile(String url, Context context, String name, DownloadProgressListener downloadProgressListener) {
        if (FileUtil.getStoragePath() != null && !FileUtil.getStoragePath().equals("")) {
            deleteFile(FileUtil.getStoragePath());
            File file = new File(FileUtil.getStoragePath() + "/" + name);
            Logger.e("ConfirmBuyPresenter", "下载apk文件 name =>" + name);
            Logger.e("ConfirmBuyPresenter", "下载apk文件 url =>" + url);
            // The listener goes to the download request factory and is also used below to report
            // failures.
            DefaultRetrofit.createHttpDownloadRequest(DownloadService.class, downloadProgressListener).downloadApk(url)
                    .unsubscribeOn(Schedulers.io())  //运行在非UI线程
                    .map(
                            responseBody -> {
                                // Only the length and the open stream are taken here. The body is
                                // read later in onNext, so the stream stays open until
                                // FileUtil.writeFile consumes it.
                                DownloadModel downloadModel = new DownloadModel();
                                downloadModel.setTotalLength(responseBody.contentLength());
                                downloadModel.setInputStream(responseBody.byteStream());
                                return downloadModel;
                            })
                    .observeOn(Schedulers.computation())
                    .subscribe(new AbstractObserver<DownloadModel>(context) {
                        @Override
                        public void onNext(DownloadModel o) {
                            // super.onNext does nothing in AbstractObserver, so the write below is
                            // the only work.
                            super.onNext(o);
                            try {
                                if (o == null) {
                                    Logger.e("DownloadManger", "下载apk文件 DownloadModel=null");
                                    return;
                                }
                                // An IOException from the write is logged and reported through
                                // failed(). Other exception types are not caught here.
                                FileUtil.writeFile(o.getInputStream(), file, o.getTotalLength(), context);
                            } catch (IOException e) {
                                Logger.e("DownloadManger", "下载apk文件 异常 e=>" + e.toString());
                                e.printStackTrace();
                                downloadProgressListener.failed();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // super.onError only tests the exception type, so failed() is the only
                            // failure signal callers get.
                            super.onError(e);
                            Logger.e("DownloadManger", "下载apk文件 网络错误");
                            downloadProgressListener.failed();
                        }
                    });
        }
    }

    /**
     * Deletes regular files ending in .apk directly inside path, not in subfolders. A missing or
     * non-directory path lists as null, and then nothing is deleted. Delete results are ignored.
     */
    public static void deleteFile(String path) {
        Logger.d("DownloadManger", "下载新的apk之前先删除本地apk");
        File dirFile = new File(path);
        File[] files = dirFile.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && files[i].getName().endsWith(".apk")) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Downloads downloadUrl into a fixed folder on external storage under apkName, in 1024-byte
     * reads. It stops when a read returns zero or less, or when cancelUpdate is set.
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    // mSavePath is assigned here, and the handler reads it on DOWNLOAD_FINISH, so
                    // the finish message must come after this line.
                    mSavePath = sdpath + "Smartmirror";
                    Logger.d("downloadApkThread", "downloadUrl=" + downloadUrl);
                    URL url = new URL(downloadUrl);

                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    // mkdir creates only the last folder level; it relies on the external storage
                    // root already existing once it is mounted.
                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    Logger.d("downloadApkThread", "mSavePath=" + mSavePath);
                    Logger.d("downloadApkThread", "apkName=" + apkName);
                    File apkFile = new File(mSavePath, apkName);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // 更新进度条
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        if (progressListener != null) {
                            // The percentage is count divided by length in float, times 100, then
                            // truncated. For example, 512 of 2048 bytes gives 25.
                            progressListener.progress(100, (int) (((float) count / length) * 100));
                        }
                        // A read of -1 marks end of stream. The finish message is sent before the
                        // streams below are closed.
                        if (numread <= 0) {
                            // 下载完成通知安装
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                // Errors are only printed and no message is sent, so the install screen does not
                // open.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
