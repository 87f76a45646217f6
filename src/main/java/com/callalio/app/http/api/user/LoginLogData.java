package com.callalio.app.http.api.user;

import java.io.Serializable;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class LoginLogData implements Serializable {
    private int os_type;
    private String titleName;
    private String time_stamp;
    private String city;
    private String ip;
    private int type;
    private boolean login;

    public int getOs_type() {
        return os_type;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String getCity() {
        return city;
    }

    public String getIp() {
        return ip;
    }

    public int getType() {
        return type;
    }

    public boolean isLogin() {
        return login;
    }
}
