/*
 * Full-screen dialog that downloads a new app version as soon as it is created and shows its
 * progress. onCreate looks up the progress views and calls loadFile. loadFile builds a file name
 * from the AppVersion, clears old .apk files and starts DownloadManger with a listener. The
 * listener throttles progress updates and posts them through a WeakHandler, which updates the text
 * and the bar; a failure dismisses the dialog. setAppVersion must be called before the dialog is
 * first shown, or loadFile returns without downloading.
 */
package com.project.core.function.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.project.core.R;
import com.project.core.function.download.entities.AppVersion;
import com.project.core.net.DownloadProgressListener;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.WeakHandler;
import com.project.core.util.WriteLogUtil;
import com.project.core.view.AbstractDialog;
import com.project.core.view.ProgressView;

import java.io.File;

public class UpgradeDialog extends AbstractDialog {

    ProgressView idProgressView;
    AppCompatTextView idDownloadProgressTv;

    private static final int PROGRESS_MSG = 0;
    private AppVersion mAppVersion;

    /**
     * Turns a PROGRESS_MSG bundle into a percentage and a bar position. For example, 3,000 of
     * 12,000 bytes gives (int)(0.25 * 100) = 25, shown as 25%.
     */
    private WeakHandler mWeakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == PROGRESS_MSG) {
                Bundle bundle = msg.getData();
                long currentLength = bundle.getLong("currentLength");
                long totalLength = bundle.getLong("totalLength");
                int progress = (int) ((float) currentLength / totalLength * 100);
                idDownloadProgressTv.setText(mContext.getString(R.string.face_upgrade_prgoress, String.valueOf(progress) + "%"));
                idProgressView.builderProgress(currentLength).builderTotalProgress(totalLength).invalidate();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadFile();
    }

    private void initView() {
        idProgressView = findViewById(R.id.id_progress_view);
        idDownloadProgressTv = findViewById(R.id.id_download_progress_tv);
    }

    public UpgradeDialog(Context context) {
        super(context);
    }

    /**
     * The back key is swallowed, so the user cannot close the dialog during the download. In this
     * class only failed() dismisses it.
     */
    @Override
    public void onBackPressed() {
        //重写返回键
    }

    public void setAppVersion(AppVersion appVersion) {
        this.mAppVersion = appVersion;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View initContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.upgrade_version, null);
    }

    public void loadFile() {
        if (mAppVersion == null) return;
        // A name containing .apk anywhere is kept unchanged; otherwise .apk is appended. So
        // version 2.1 becomes the prefix plus 2.1.apk.
        String name = "Samrtmirror_" + mAppVersion.getVersionName();
        if (!name.contains(".apk")) {
            name = name + ".apk";
        }
        Logger.e("UpgradeDialog", "强制开始下载" + name);
        WriteLogUtil.getInstance().writeLog("强制开始下载"+name);
        deleteFile(FileUtil.getStoragePath());
        DownloadManger.getInstance().startFile(mAppVersion.getDownPath(), getContext(), name, new DownloadProgressListener() {
            // Byte count of the last forwarded update. While it is 0, every callback is forwarded.
            private long mLastProgress = 0;

            @Override
            public void progress(long totalLength, long currentLength) {
                // An update is forwarded when it advanced at least 1% of the total since the last
                // one, when the download is complete, or while nothing has been forwarded yet.
                // Example: with a total of 10,000 and a last value of 2,000, 2,050 is skipped
                // because 50 < 100, and 2,100 is sent.
                if (!(currentLength - mLastProgress < totalLength * 0.01) || (totalLength == currentLength) || mLastProgress == 0) {
                    mLastProgress = currentLength;
                    Bundle bundle = new Bundle();
                    bundle.putLong("currentLength", currentLength);
                    bundle.putLong("totalLength", totalLength);
                    Message message = new Message();
                    message.what = PROGRESS_MSG;
                    message.setData(bundle);
                    mWeakHandler.sendMessage(message);
                }
            }

            @Override
            public void failed() {
                // failed() can arrive from a worker thread, so dismiss is posted to the handler's
                // thread.
                mWeakHandler.post(UpgradeDialog.this::dismiss);
            }
        });
    }

    /**
     * Same .apk cleanup as DownloadManger.deleteFile, with an extra WriteLogUtil entry.
     */
    public static void deleteFile(String path) {
        Logger.d("DownloadManger", "下载新的apk之前先删除本地apk");
        WriteLogUtil.getInstance().writeLog("下载新的apk之前先删除本地apk");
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
}
