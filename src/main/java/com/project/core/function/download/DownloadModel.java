/*
 * Plain holder pairing an input stream with a total length; the getters return whatever the
 * setters last stored, and null and 0 before that.
 */
package com.project.core.function.download;

import java.io.InputStream;

public class DownloadModel {
    private long totalLength;
    private InputStream inputStream;

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }
}
