/*
 * Carries two strings, ae_url and code, which are set and returned unchanged with no parsing or
 * checks.
 */
package com.callalio.app.http.api.red;

public class LinkData {

    private String ae_url;
    private String code;

    public String getAe_url() {
        return ae_url;
    }

    public String getCode() {
        return code;
    }

    public void setAe_url(String ae_url) {
        this.ae_url = ae_url;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
