/*
 * Upgrades a device's firmware over Bluetooth. offerUpgrade compares versions and shows
 * UpdateMcuDialog; accepting downloads the file over HTTP into external storage. Once the download
 * finishes, the file is sent with YModem through the BleClient in pieces of at most 20 bytes, and
 * the device's replies must be handed to onDataReceivedFromBLE to feed the running YModem. Results
 * reach the dialogs through the single OnUpdateFinishListener: a transfer progress of exactly
 * "100%" counts as success, a download or transfer failure as failure. The instance is a
 * process-wide singleton, so the client, context, listener and YModem are shared by all callers.
 */
package com.telnolix.smallappliances.function.devices.update;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.telnolix.smallappliances.function.devices.bean.DeviceVersionResponse;
import com.telnolix.smallappliances.function.devices.bluetooth.BleClient;
import com.telnolix.smallappliances.function.devices.bluetooth.BleUtil;
import com.telnolix.smallappliances.function.devices.utils.SerialDataUtils;
import com.project.core.util.FileUtil;

import java.io.File;

public class UpdateMcuUtil {

    private static UpdateMcuUtil instance;
    /* 保存解析的文件名 */
    private static final String saveFileName = "/sdcard/updatedemo/app-release.apk";
    /* 保存解析的文件路径 */
    private static final String savePath = "/sdcard/updatedemo/";

    private static File file;

    private static String URL = "http://192.168.3.249/app-release.apk";
    BleClient bleClient;
    Context context;

    /**
     * A Handler built with no Looper argument binds to the thread that first calls getInstance.
     * Messages with what 1 (download progress) are ignored; what 4 (transfer progress) with the
     * text "100%" reports success.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    break;
                case 4:
                    // Only this exact text counts, so a transfer whose truncated percentage never
                    // reaches 100 never reports success here.
                    if (msg.obj.equals("100%")) {
                        if (mListener != null) {
                            mListener.updateSuccess();
                        }
                    }
                    break;
            }
        }
    };

    private UpdateMcuUtil() {
    }


    public static UpdateMcuUtil getInstance() {
        if (instance == null) {
            synchronized (UpdateMcuUtil.class) {
                if (instance == null) {
                    instance = new UpdateMcuUtil();
                }
            }
        }
        return instance;
    }

    public void initBleClient(BleClient bleClient) {
        this.bleClient = bleClient;
    }


    private String fileName;

    /**
     * Stores fileName and context for startTransmission, which rebuilds the same path under
     * external storage from fileName.
     */
    public void download(final String str_url, String fileName, Context context) {
        this.fileName = fileName;
        this.context = context;
        File saveFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName);

        HttpRequest.download(str_url, saveFile, new FileDownloadCallback() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onProgress(int progress, long networkSpeed) {
                super.onProgress(progress, networkSpeed);
                /**
                 * 文件下载进度
                 * @param progress 进度 0-100
                 * @param networkSpeed 网速 bytes/s
                 */
                Log.i("test", progress + "-----------------------");
                Message message = new Message();
                message.what = 1;
                message.obj = progress;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                //下载失败
                Log.i("test", "------------下载失败-----------");
                if (mListener != null) {
                    mListener.updateFail();
                }
            }

            @Override
            public void onDone() {
                super.onDone();
                Log.i("test", "---------下载成功--------------");
                // The transfer starts only after the whole file is saved.
                startTransmission(fileName);

            }

        });


    }

    /**
     * Holds the last block handed to onDataReady, so onReSend can write it again.
     */
    byte[] temp;

    public void init() {

    }

    public void startTransmission(String fileName) {

        String path = Environment.getExternalStorageDirectory() + "/" + fileName;

        Log.i("test", "path--------------" + path);
        // Each call builds a new YModem and replaces the previous one, which onDataReceivedFromBLE
        // then stops feeding.
        ymodem = new YModem.Builder()
                .with(context)
                .filePath(path)
                .fileName(fileName)
                .checkMd5("")
                .callback(new YModemListener() {
                    @Override
                    public void onDataReady(byte[] bytes) {
                        Log.i("test", SerialDataUtils.ByteArrToHex(bytes) + "--------------------------发送");
                        temp = bytes;
                        // 按 20 字节分包写入蓝牙
                        if (bytes.length > 20) {
                            Object[] subAry = FileUtil.splitAry(bytes, 20);
                            for (Object obj : subAry) {
                                try {
                                    byte[] aryItem = (byte[]) obj;
                                    bleClient.writeData(aryItem);
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            bleClient.writeData(bytes);
                        }

                    }

                    @Override
                    public void onProgress(int currentSent, int total) {
                        // Integer percentage, truncated: 512 of 2048 bytes gives 51200/2048 =
                        // "25%", and 2047 of 2048 gives "99%" rather than "100%".
                        String re = (currentSent * 100) / total + "%";
                        Log.i("test", "--------------onProgress-----------" + re);
                        Message message = new Message();
                        message.what = 4;
                        message.obj = re;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i("test", "---------MCU升级成功----");
                        // Only clears the flag; the success dialog is driven by the "100%"
                        // progress message instead.
                        upgrading = false;
                    }

                    @Override
                    public void onFailed(String s) {
                        Log.i("test", "--------升级失败----");
                        // Posted so the listener runs on the handler's thread, unlike the
                        // download's onFailure, which calls it directly.
                        handler.post(() -> {
                            if (mListener != null) {
                                mListener.updateFail();
                            }
                        });
                    }


                    @Override
                    public void onReSend() {
                        // Writes the saved block again, in the same pieces and with the same
                        // pauses as onDataReady.
                        if (temp.length > 20) {
                            Object[] subAry = FileUtil.splitAry(temp, 20);
                            for (Object obj : subAry) {
                                try {
                                    byte[] aryItem = (byte[]) obj;
                                    bleClient.writeData(aryItem);
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            bleClient.writeData(temp);
                            Log.i("test", SerialDataUtils.ByteArrToHex(temp) + "--------------------------temp");
                        }

                    }

                    @Override
                    public void onShowExceptionDialog() {

                    }
                }).build();

        ymodem.start();
    }

    /**
     * Offers the server's firmware when it is newer than the device's version. Accepting upgrades the
     * connected device: UpdatingDialog while the file downloads and goes over, then
     * UpdateSuccessDialog or UpdateFailDialog. The device's replies come in through
     * onDataReceivedFromBLE.
     */
    public void offerUpgrade(final Activity activity, String deviceVersion, final DeviceVersionResponse latest) {
        // Does nothing when either input is null or the server's version is not strictly newer, so
        // equal versions are never offered.
        if (latest == null || deviceVersion == null || !isNewer(latest.getResult().getVersion(), deviceVersion)) {
            return;
        }
        // Replaces any listener on the dialog. It captures latest, so OK starts the upgrade with
        // this response's file URL and name.
        UpdateMcuDialog.setOnUpdateListener(() -> startUpgrade(activity, latest.getResult().getFileurl(), latest.getResult().getApkname()));
        UpdateMcuDialog.showDialog(activity, latest);
    }

    /** Whether version a is after version b, number by number ("1.10" after "1.9"). */
    private static boolean isNewer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        // Compares part by part up to the longer list, with missing parts counting as 0. "1.0"
        // against "1" finds no difference and returns false; "1.10" against "1.9" gives 0, then
        // 10-9=1, so true.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int difference = number(x, i) - number(y, i);
            if (difference != 0) {
                return difference > 0;
            }
        }
        return false;
    }

    private static int number(String[] parts, int i) {
        // Non-digits are stripped before parsing, so "v2" reads 2 and "2b3" reads 23. A part with
        // no digits counts as 0, and one with more digits than an int holds throws
        // NumberFormatException.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private void startUpgrade(final Activity activity, String fileUrl, String fileName) {
        // Set first, so isUpgrading is already true while the dialogs change and the download
        // runs. It returns to false on failure or on YModem success.
        upgrading = true;
        // Takes a client from BleUtil with the application context on every upgrade, replacing any
        // client set before.
        initBleClient(BleUtil.getBleClient(activity.getApplicationContext()));
        UpdatingDialog.showDialog(activity, true);
        // Replaces the previous listener. activity is captured, so the result dialogs open on the
        // activity that accepted the offer.
        setOnUpdateListener(new OnUpdateFinishListener() {
            @Override
            public void updateSuccess() {
                UpdatingDialog.myDismiss();
                UpdateSuccessDialog.showDialog(activity, true);
            }

            @Override
            public void updateFail() {
                upgrading = false;
                UpdatingDialog.myDismiss();
                UpdateFailDialog.showDialog(activity, true);
            }
        });
        download(fileUrl, fileName, activity);
    }

    public void onDataReceivedFromBLE(byte[] dataReceived) {
        // Replies that arrive before the first transfer is built are dropped; after a transfer
        // ends, replies still go to the last YModem.
        if (ymodem != null) {

            ymodem.onReceiveData(dataReceived);
        }
    }

    private YModem ymodem;

    /** From an accepted offer to the transfer's end; the device then takes only the file's blocks. */
    private volatile boolean upgrading;

    public boolean isUpgrading() {
        return upgrading;
    }

    /**
     * Only drops the listener, so a running download or transfer goes on but reports to no one.
     */
    public void close() {
        if (mListener != null) {
            mListener = null;
        }
    }

    private OnUpdateFinishListener mListener;

    public void setOnUpdateListener(OnUpdateFinishListener mListener) {
        this.mListener = mListener;
    }

    public interface OnUpdateFinishListener {
        void updateSuccess();

        void updateFail();
    }
}
