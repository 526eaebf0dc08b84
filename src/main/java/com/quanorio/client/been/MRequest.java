/*
 * Plain holder for one request's timestamp, device type, client type, device id, device name and
 * signature. AccountManager.createRequest fills it, and createSignParams reads it back into the
 * parameters sent.
 */
package com.quanorio.client.been;

/**
 * The signed common parameters of a request, built by AccountManager.createRequest.
 */
public class MRequest {

    private String TimeStamp;
    private String DeviceType;
    private String ClientType;
    private String DeviceId;
    private String DeviceName;
    /**
     * Computed from the other five fields, the app id and the user id at signing time. Changing
     * any field afterwards makes the sent parameters disagree with this signature.
     */
    private String SignData;

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getClientType() {
        return ClientType;
    }

    public void setClientType(String clientType) {
        ClientType = clientType;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getSignData() {
        return SignData;
    }

    public void setSignData(String signData) {
        SignData = signData;
    }
}
