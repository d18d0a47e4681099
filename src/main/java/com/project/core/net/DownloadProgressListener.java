package com.project.core.net;

public interface DownloadProgressListener {
    void progress(long totalLength, long currentLength);
}
