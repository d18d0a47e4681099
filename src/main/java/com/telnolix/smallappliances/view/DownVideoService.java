/*
 * Runs each download on the IntentService worker thread, one intent at a time. It streams the
 * response body to a ".part" file beside the target, renames it into place, and records the path
 * only after the rename works.
 */
package com.telnolix.smallappliances.view;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import com.project.core.config.AppConstant;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the welcome video ("video_url") to the Movies folder under its URL-encoded address,
 * where WelcomeActivity looks for it, and saves that path under welcome_url for the next start.
 */
public class DownVideoService extends IntentService {

    public DownVideoService() {
        super("DownVideoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra(AppConstant.VIDEO_PLAY_URL);
        if (url == null) {
            return;
        }
        // The URL-encoded address is the file name, so the same address always maps to the same
        // file.
        File target = new File(FileUtil.getFilePath(this, Environment.DIRECTORY_MOVIES) + URLEncoder.encode(url));
        File part = new File(target.getPath() + ".part");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // An error status or a missing body logs the HTTP code and returns before anything is
            // written or saved.
            if (!response.isSuccessful() || response.body() == null) {
                Logger.e("DownVideoService", "download failed: " + response.code());
                return;
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // If the rename fails, the previously saved path is kept.
            if (part.renameTo(target)) {
                SPUtils.save(this, AppConstant.WELCOME_URL, target.getAbsolutePath());
            }
        } catch (Exception e) {
            // Any failure while fetching or writing removes the partial file; the target name is
            // only reached by a complete rename.
            part.delete();
            Logger.e("DownVideoService", "download failed: " + e);
        }
    }
}
