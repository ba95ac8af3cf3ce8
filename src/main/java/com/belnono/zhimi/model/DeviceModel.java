/*
 * Holds a device entry's name, description and drawable resource id as public fields.
 */
package com.belnono.zhimi.model;

public class DeviceModel {
    public String name;
    public String desc;
    public int drawableId;
}
