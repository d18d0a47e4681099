/*
 * Callback pair marking the start and end of a compression run.
 */
package com.valnevo.compress;

public interface CompressListener {
    void startCompress();

    void completedCompress();

}
