/*
 * Carries five string values from a captcha check: output, generation time, lot number, pass token
 * and an offline marker. It has plain accessors, and nothing here validates or converts them.
 */
package com.callalio.app.http.api.token;

public class GeetestData {
    private String captcha_output;
    private String gen_time;
    /**
     * Unlike its siblings, this name is camel-case, and it is a String rather than a boolean.
     * Callers must compare it as text, and the stored value can be null.
     */
    private String isOffline;
    private String lot_number;
    private String pass_token;

    public String getCaptcha_output() {
        return captcha_output;
    }

    public String getGen_time() {
        return gen_time;
    }

    public String getIsOffline() {
        return isOffline;
    }

    public String getLot_number() {
        return lot_number;
    }

    public String getPass_token() {
        return pass_token;
    }

    public void setCaptcha_output(String captcha_output) {
        this.captcha_output = captcha_output;
    }

    public void setGen_time(String gen_time) {
        this.gen_time = gen_time;
    }

    public void setIsOffline(String isOffline) {
        this.isOffline = isOffline;
    }

    public void setLot_number(String lot_number) {
        this.lot_number = lot_number;
    }

    public void setPass_token(String pass_token) {
        this.pass_token = pass_token;
    }
}
