package com.callalio.app.http.api.scan_login;

import java.io.Serializable;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class ConfirmInfoData implements Serializable {
    private String qrCode;
    private String ip;
    private String location;
    private String device;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getIp() {
        return ip;
    }

    public String getLocation() {
        return location;
    }

    public String getDevice() {
        return device;
    }
}
