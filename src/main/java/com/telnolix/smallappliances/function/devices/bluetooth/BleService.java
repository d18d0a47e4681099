/*
 * Manages one GATT link to a BLE device. connect opens it with gattCallback, which discovers
 * services, takes the characteristic for the configured UUIDs, marks the link connected, notifies
 * both the per-instance listener and the static scan-result listener, then enables notifications
 * on the device. Incoming notifications reach both listeners as raw bytes, and writeData sends to
 * that same characteristic only once the link is marked connected. initialize must run before
 * connect, because it supplies the adapter, context and UUIDs. An optional thread polls RSSI until
 * a disconnect stops it, resets the RSSI listener and clears the device cache.
 */
package com.telnolix.smallappliances.function.devices.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.UUID;

public class BleService{

	/**上下文对象*/
	private Context context;
	/**
	 * Used both to receive notifications and to write. It is set in onServicesDiscovered and
	 * cleared by close.
	 */
	private BluetoothGattCharacteristic mBleCharacteristic;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Replaced by connect and again by onServicesDiscovered. The RSSI thread and the write methods
	 * read it.
	 */
	private BluetoothGatt mBluetoothGatt;
	private BleClient.OnBleListener bleLinstener;
	private UUID serviceUUID;
	private UUID characteristicUUID;
	//默认读取信号强度的速度
	private final static long DEFAULE_READ_RSSI = 10000;
	/**
	 * Loop condition of the RSSI thread. The disconnect branch clears it, so the thread ends after
	 * its current sleep.
	 */
	private boolean isReadRSSI = false;
	/**
	 * connect sets connecting; services discovered sets connected; disconnect and close clear
	 * both. writeData sends nothing unless isConnected is true.
	 */
	private boolean isConnected,isConnecting;


	public boolean isConnected() {
		return isConnected;
	}
	/**
	 * Static, so one listener is shared by every instance until closeListener clears it.
	 */
	public static void setScanResultConnectChangedListener(OnScanResultConnectChangedListener mscanResultConnectChangedListener){
        scanResultConnectChangedListener =  mscanResultConnectChangedListener;
    }

	public void setConnected(boolean connected) {
		isConnected = connected;
	}
	public boolean isConnecting() {
		return isConnecting;
	}
	public void setConnecting(boolean connecting) {
		isConnecting = connecting;
	}
	private static OnScanResultConnectChangedListener scanResultConnectChangedListener;

	public interface OnScanResultConnectChangedListener {
		 void onResponse(byte[] data);

		 void onDisconnected(String mac);

		 void onConnected(BluetoothDevice device);
	}
	/**
	 * Only stores these values; no connection is opened here.
	 */
	public void initialize(Context context, BleClient.OnBleListener bleLinstener,
							  UUID serviceUUID,
							  UUID characteristicUUID) {
		this.bleLinstener = bleLinstener;
		this.context = context;
		this.serviceUUID = serviceUUID;
		this.characteristicUUID = characteristicUUID;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}
	/**
	 * 监听结果
	 */
	private BluetoothGattCallback gattCallback=new BluetoothGattCallback() {
		String ADD_DEVICE = "adddevice";
		// Address of the device whose services were last set up. Only the first branch of
		// onServicesDiscovered updates it; both branches do the same setup.
		String temp_address;

		/**
		 * 链接状态改变
		 * */
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			super.onConnectionStateChange(gatt, status, newState);
			if(newState== BluetoothGatt.STATE_CONNECTED){
				Log.i("连接成功222222222","；连接成功开始获取服务==============");
				// The link is not marked connected yet; that waits for onServicesDiscovered.
				gatt.discoverServices();
			}else if(newState==BluetoothGatt.STATE_DISCONNECTED){
				setConnected(false);
				setConnecting(false);
				if (BleService.scanResultConnectChangedListener != null) {
					BleService.scanResultConnectChangedListener.onDisconnected(gatt.getDevice().getAddress());
				}
				// Frees this GATT client. Any later connect creates a new one.
				gatt.close();
				isReadRSSI = false;
				if (rssiListener != null && context != null) {
					// A reading of 0 tells the RSSI listener that the link is gone.
					rssiListener.onRSSI(0);
				}
				// The next link's initRssiListener starts polling again.
				rssiListener = null;
				// Calls refresh through reflection on mBluetoothGatt so cached services are
				// rediscovered next time.
				refreshDeviceCache();
				if (bleLinstener != null) {
					bleLinstener.onDisconnect();
				}
			}
		}

		/**
		 * 发现新服务（蓝牙连接）
		 * */
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			super.onServicesDiscovered(gatt, status);
			// Without the device's service there is no link to use: drop it, and the listeners
			// hear of a disconnect.
			if (status != BluetoothGatt.GATT_SUCCESS || gatt.getService(serviceUUID) == null) {
				gatt.disconnect();
				return;
			}

			// A device different from the last one set up; record its address.
			if( !gatt.getDevice().getAddress().equals(temp_address)){
				temp_address = gatt.getDevice().getAddress();

				Log.i("test","---连接成功222222222----获取服务zhendeaaaa成功"+gatt.getDevice().getAddress());
				mBluetoothGatt=gatt;
				//接收消息通知
				mBluetoothGatt.setCharacteristicNotification(gatt.getService(serviceUUID).getCharacteristic(characteristicUUID),true);
				//获取写特征
				mBleCharacteristic=gatt.getService(serviceUUID).getCharacteristic(characteristicUUID);
				// Set before the listeners run, so what they write in onConnected is sent.
				setConnected(true);
				setConnecting(false);
				if (bleLinstener != null) {
					bleLinstener.onConnected();
				}
				if (scanResultConnectChangedListener != null) {
					scanResultConnectChangedListener.onConnected(gatt.getDevice());
				}

				// Writing ENABLE_NOTIFICATION_VALUE to the client characteristic configuration
				// descriptor makes the device send notifications; setCharacteristicNotification
				// above only enables their local delivery.
				BluetoothGattDescriptor descriptor = mBleCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				mBluetoothGatt.writeDescriptor(descriptor);

			}else {
				// Same device as last time: the setup is repeated, since the old GATT was closed
				// on disconnect.
				mBluetoothGatt=gatt;
				//接收消息通知
				mBluetoothGatt.setCharacteristicNotification(gatt.getService(serviceUUID).getCharacteristic(characteristicUUID),true);
				//获取写特征
				mBleCharacteristic=gatt.getService(serviceUUID).getCharacteristic(characteristicUUID);
				setConnected(true);
				setConnecting(false);
				if (bleLinstener != null) {
					bleLinstener.onConnected();
				}
				if (scanResultConnectChangedListener != null) {
					scanResultConnectChangedListener.onConnected(gatt.getDevice());
				}

				BluetoothGattDescriptor descriptor = mBleCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				mBluetoothGatt.writeDescriptor(descriptor);
			}

		}

		/**
		 * 蓝牙返回数据在这里
		 * */
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			super.onCharacteristicChanged(gatt, characteristic);

			// Both listeners get the same value array, and only after initialize has set context.
			if (bleLinstener != null && context != null) {
				bleLinstener.onResponse(characteristic.getValue());
			}
			if(scanResultConnectChangedListener!=null&&context!=null){
				scanResultConnectChangedListener.onResponse(characteristic.getValue());

			}
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			super.onReadRemoteRssi(gatt, rssi, status);
			// Answers to the readRemoteRssi calls made by the polling thread.
			if (rssiListener != null && context != null) {
				rssiListener.onRSSI(rssi);
			}
		}

	};

	/**
	 * 蓝牙连接信号设置
	 * @param listener 监听
	 */
	public void initRssiListener(final BleClient.OnBleRSSIListener listener)
	{
		// Only the first listener starts a thread. Later calls are ignored until a disconnect sets
		// rssiListener back to null. With DEFAULE_READ_RSSI at 10000 ms, a reading is asked for
		// every 10 s.
		if (rssiListener == null) {
			rssiListener = listener;
			isReadRSSI = true;
			new Thread(new Runnable() {
				public void run() {
					while (isReadRSSI) {
						if (mBluetoothGatt!=null) {
							mBluetoothGatt.readRemoteRssi();
							// The sleep follows a read, so the interval is measured from each
							// request.
							SystemClock.sleep(DEFAULE_READ_RSSI);
						}
					}
				}
			}).start();
		}
	}
	private BleClient.OnBleRSSIListener rssiListener;
	/**
	 * 蓝牙连接信号设置
	 * @param listener 监听
	 * @param readTimeOut 信号强度读取间隔
	 */
	public void initRssiListener(final BleClient.OnBleRSSIListener listener,final long readTimeOut)
	{
		// Same as the other overload, but readTimeOut gives the interval in ms; for example, 2000
		// asks for a reading every 2 s.
		if (rssiListener == null) {
			rssiListener = listener;
			isReadRSSI = true;
			new Thread(new Runnable() {
				public void run() {
					while (isReadRSSI) {
						if (mBluetoothGatt!=null) {
							mBluetoothGatt.readRemoteRssi();
							SystemClock.sleep(readTimeOut);
						}
					}
				}
			}).start();
		}
	}



	/**
	 * 连接蓝牙设备
	 * 返回不一定为蓝牙连接成功，连接成功监听请参考BleClient.OnBleListener
	 * @param address 蓝牙地址
	 * @return boolean
	 */
	public  boolean connect(String address){

		// State is set to connecting before connectGatt, so the callback never sees stale
		// connected flags.
		setConnecting(true);
		setConnected(false);
		Log.i("连接成功222222222","开始去连接服务connect==============");
		// getRemoteDevice throws IllegalArgumentException for a malformed address.
		BluetoothDevice device=mBluetoothAdapter.getRemoteDevice(address);
		mBluetoothGatt = device.connectGatt(context, false, gattCallback);
		// Always true, because the outcome comes later through gattCallback.
		return true;
	}

	public boolean connect(BluetoothDevice device) {
		setConnecting(true);
		setConnected(false);
		//Gatt连接
		mBluetoothGatt = device.connectGatt(context, false, gattCallback);
		return true;
	}

	/**
	 * 清理缓存
	 */
	public boolean refreshDeviceCache() {
		//用反射获取bluetoothgatt中的refresh清理缓存方法
		BluetoothGatt bluetoothGatt = mBluetoothGatt;
		if (bluetoothGatt != null) {
			try {
				// refresh is a hidden BluetoothGatt method. If it is absent, getMethod throws, the
				// catch logs it, and false is returned.
				Method refresh = bluetoothGatt.getClass().getMethod("refresh");
				if (refresh != null) {
					return (Boolean) refresh.invoke(bluetoothGatt);
				}
			} catch (Exception e) {
				Log.i("refreshDeviceCache", "An exception occured while refreshing device");
			}
		}
		return false;
	}

	/**
	 * 关闭连接
	 */
	public void close() {
		// Resets state and frees the GATT directly instead of waiting for the disconnect callback.
		setConnected(false);
		setConnecting(false);
		mBleCharacteristic = null;
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;

		}

	}

	/**
	 * 断开
	 */
	public void disconnect() {
		if (mBluetoothGatt == null) {
			return;
		}
		// The cleanup itself happens when STATE_DISCONNECTED reaches gattCallback.
		mBluetoothGatt.disconnect();
	}

	/**
	 * Reports a connect timeout for the current device's address before tearing the link down.
	 */
	public void closeDevice(BleClient.OnConnectOverTimeListener listener){
		if (mBluetoothGatt == null) {
			return;
		}

		if (listener != null) {
			listener.onConnectOverTime(mBluetoothGatt.getDevice().getAddress());
		}
		setConnecting(false);
		setConnected(false);
		mBluetoothGatt.disconnect();
		mBluetoothGatt.close();
	}


	/**
	 * 写数据
	 */
	public void writeData(String string) {
		// All three guards must pass: a GATT exists, services were discovered, and the link is
		// marked connected. Otherwise the data is dropped without error.
		if (mBluetoothGatt == null) {
			return;
		}
		if(mBleCharacteristic==null){
			return;
		}
		if (!isConnected()) {
			return;
		}
		// Stores the string's bytes in the characteristic, and writeCharacteristic then sends
		// them.
		mBleCharacteristic.setValue(string);
		mBluetoothGatt.writeCharacteristic(mBleCharacteristic);

	}

	/**
	 * Same guards as the String overload; the bytes are sent unchanged.
	 */
	public void writeData(byte[] bArr) {
		if (mBluetoothGatt == null) {
			return;
		}
		if(mBleCharacteristic==null){
			return;
		}
		if (!isConnected()) {
			return;
		}
		mBleCharacteristic.setValue(bArr);
		mBluetoothGatt.writeCharacteristic(mBleCharacteristic);
	}


	/**
	 * Clears the static listener for every instance.
	 */
	public static void closeListener(){

		scanResultConnectChangedListener=null;
	}



}
