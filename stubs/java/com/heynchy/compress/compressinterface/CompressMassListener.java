// Stand-in for com.heynchy:compress (not served by the registry): what a compression reports.
package com.heynchy.compress.compressinterface;

public interface CompressMassListener {
    void onCompressMassSuccessed(String imgPath);

    void onCompressMassFailed(String imgPath, String errorMsg);
}
