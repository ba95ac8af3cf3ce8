/*
 * Stores one saved device as a serializable bean: a nullable id, name, MAC address, type string,
 * connection flag and two int screen settings. Fields are set one by one through setters or all at
 * once through the full constructor, with no checks on any value. The connection flag has two
 * accessor pairs over the same field, and toString prints every field for logging.
 */
package com.belnono.zhimi.model;

import java.io.Serializable;

public class AddedDeviceModel implements Serializable {

    /**
     * Keeping this value fixed lets Java serialization read streams written by earlier builds
     * while the field layout stays compatible; changing it makes those reads fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 536871008L;

    /**
     * Boxed so it can hold null, unlike the primitive fields, which default to 0 or false.
     */
    private Long _id;
    private String deviceName;
    private String macAddress;
    private String deviceType;
    /**
     * Shared by isConnected/setConnected and getIsConnected/setIsConnected, so a value set through
     * one pair is seen through the other.
     */
    private boolean isConnected;
    private int screenSize;           //屏幕大小
    private int screenType;           //屏幕类型

    public AddedDeviceModel() {
    }

    public AddedDeviceModel(Long _id, String deviceName, String macAddress, String deviceType, boolean isConnected, int screenSize, int screenType) {
        this._id = _id;
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.deviceType = deviceType;
        this.isConnected = isConnected;
        this.screenSize = screenSize;
        this.screenType = screenType;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public int getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(int screenSize) {
        this.screenSize = screenSize;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    @Override
    public String toString() {
        // Ints and booleans are wrapped in single quotes too, e.g. isConnected='false',
        // screenSize='0' for a fresh instance.
        return "AddedDeviceModel{" +
                "_id=" + _id +
                ", deviceName='" + deviceName + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", isConnected='" + isConnected + '\'' +
                ", screenSize='" + screenSize + '\'' +
                ", screenType='" + screenType + '\'' +
                '}';
    }

    public boolean getIsConnected() {
        return this.isConnected;
    }

    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
