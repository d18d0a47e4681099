package com.project.core.net;

public interface DownloadProgressListener {
    void progress(long totalLength, long currentLength);

    /** The download or the writing of its file failed: no more progress comes. */
    default void failed() {
    }
}
