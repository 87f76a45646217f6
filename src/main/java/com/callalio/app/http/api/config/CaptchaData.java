/*
 * Holds the values of a captcha setup as plain mutable state: nine fields, each with a matching
 * getter and setter and no checks. Any field a caller never sets keeps its Java default, null for
 * strings and 0 for ints.
 */
package com.callalio.app.http.api.config;

public class CaptchaData {
    /**
     * success and new_captcha are stored as ints rather than booleans, so callers compare them
     * against numbers; the class itself gives no meaning to any value.
     */
    private int success;
    private String gt;
    private String challenge;
    /**
     * captcha_id and captcha_key are independent strings; nothing here ties them together or
     * checks that both are present.
     */
    private String captcha_id;
    private String captcha_key;
    private int new_captcha;
    private int plate_type;
    private int plate_id;
    private String site_key;


    public String getCaptcha_id() {
        return captcha_id;
    }

    public String getCaptcha_key() {
        return captcha_key;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getGt() {
        return gt;
    }

    public int getNew_captcha() {
        return new_captcha;
    }

    public int getPlate_id() {
        return plate_id;
    }

    public int getPlate_type() {
        return plate_type;
    }

    public String getSite_key() {
        return site_key;
    }

    public int getSuccess() {
        return success;
    }

    public void setCaptcha_id(String captcha_id) {
        this.captcha_id = captcha_id;
    }

    public void setCaptcha_key(String captcha_key) {
        this.captcha_key = captcha_key;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    public void setNew_captcha(int new_captcha) {
        this.new_captcha = new_captcha;
    }

    public void setPlate_id(int plate_id) {
        this.plate_id = plate_id;
    }

    public void setPlate_type(int plate_type) {
        this.plate_type = plate_type;
    }

    public void setSite_key(String site_key) {
        this.site_key = site_key;
    }

    public void setSuccess(int success) {
        this.success = success;
    }



}
