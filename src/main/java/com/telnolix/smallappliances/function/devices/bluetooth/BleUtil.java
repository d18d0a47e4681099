/*
 * Holds one shared BleClient, created on the first getBleClient call with that call's context and
 * a fixed service and characteristic UUID pair. getClient returns it, or null before creation.
 * close releases it, so the next getBleClient builds a new one.
 */
package com.telnolix.smallappliances.function.devices.bluetooth;

import android.content.Context;

public class BleUtil {
    private static BleClient mBleClient;
    public static BleClient getBleClient(Context context) {
        // Later calls reuse the client and ignore their context.
        if (mBleClient == null){
            mBleClient = new BleClient();
            mBleClient.init(context);
            mBleClient.initUUID("0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe1-0000-1000-8000-00805f9b34fb");
        }
        return mBleClient;
    }

    public static BleClient getClient() {
        return mBleClient;
    }

    public static void close() {
        if (mBleClient != null) {
            mBleClient.close();
            mBleClient = null;
        }
    }
}
