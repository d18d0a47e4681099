// Stand-in for cn.finalteam:okhttpfinal: downloads a URL into a file on OkHttp.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {

    public static void download(final String url, final File target, final FileDownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        new Thread(() -> {
            long start = System.currentTimeMillis();
            try (Response response = OkHttpFinal.getInstance().getClient()
                    .newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    main.post(callback::onFailure);
                    return;
                }
                long total = response.body().contentLength();
                long read = 0;
                int lastProgress = -1;
                File parent = target.getParentFile();
                if (parent != null) parent.mkdirs();
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        int progress = total > 0 ? (int) (read * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            long speed = read * 1000 / Math.max(1, System.currentTimeMillis() - start);
                            main.post(() -> callback.onProgress(progress, speed));
                        }
                    }
                }
                main.post(callback::onDone);
            } catch (Exception e) {
                main.post(callback::onFailure);
            }
        }, "okhttpfinal-download").start();
    }
}
