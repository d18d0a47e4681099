// Stand-in for cn.finalteam:okhttpfinal: what a download reports, on the main thread.
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {
    public void onStart() {
    }

    /** @param progress 0-100, @param networkSpeed bytes/s */
    public void onProgress(int progress, long networkSpeed) {
    }

    public void onFailure() {
    }

    public void onDone() {
    }
}
