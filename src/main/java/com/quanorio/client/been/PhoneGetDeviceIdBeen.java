/*
 * Plain holder for two strings, a device and a device id, each with a getter and setter; both
 * start null.
 */
package com.quanorio.client.been;

public class PhoneGetDeviceIdBeen {

    private String Device;
    private String DeviceId;

    public String getDevice() {
        return Device;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }
}
