/*
 * Callbacks a YModem transfer uses to send data and report progress, resends and results.
 */
package com.telnolix.smallappliances.function.devices.update;

public interface YModemListener {

    void onDataReady(byte[] data);

    void onProgress(int whichPackage, int transmittedBytes);

    void onSuccess();

    void onFailed(String reason);

    void onReSend();

    void onShowExceptionDialog();
}
