package com.belnono.zhimi.model;

import android.bluetooth.BluetoothDevice;

/**
 * A band found by the BLE scan, with the signal strength it was seen at.
 */
public class ScanDeviceModel {

    private BluetoothDevice bluetoothDevice;
    private int rssi;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
