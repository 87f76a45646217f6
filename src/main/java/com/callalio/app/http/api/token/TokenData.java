/*
 * Holds the result of a login or token call. It carries an access token with its expiry and
 * signing secret, registration ids, resend targets, captcha switches, session ids and a nested
 * extra block with a second token set. Most String fields start as "". access_token,
 * need_send_type, show_uid and sign_secret start null, as do args and extra. Ints start at 0 and
 * new_user at false. loginFlag is public, set through the public constructor or setLoginFlag, and
 * read through isLoginFlag.
 */
package com.callalio.app.http.api.token;

import java.util.List;

public class TokenData {

    /**
     * A long here, while DmBean.expires is a String. The two expiry values need different
     * handling.
     */
    private long expires;
    private String access_token;
    /**
     * Initialised to "" so reads give an empty string instead of null unless a later assignment
     * stores null.
     */
    private String reg_id="";
    private String reg_sign="";
    private String action="";
    private String need_send_type;
    private String need_send_account = "";
    private boolean new_user = false;
    /**
     * Null until set. setArgs keeps the caller's list reference and getArgs hands back that same
     * list, so changes through either are shared.
     */
    private List<String> args;
    private String need_send_phone= "" ;//重发的携带手机号
    private String need_send_email= "" ;//重发的携带邮箱
    private String show_uid;
    private String email= "";
    private String session_id= "";
    private String s_id = "";
    /**
     * Has no initialiser, unlike most strings here, so it is null until set.
     */
    private String sign_secret;
    /**
     * Both captcha switches are ints that default to 0 when not set.
     */
    private int need_captcha = 0;
    private String tele_bot_name="";
    private int need_google_captcha = 0;
    private ExtraBean extra;
    /**
     * Public, so it can be written directly as well as through setLoginFlag.
     */
    public boolean loginFlag;

    /**
     * Used when a response is deserialized, so the field defaults above are applied.
     */
    private TokenData() {
    }

    /**
     * Creates the data with the given loginFlag.
     */
    public TokenData(boolean loginFlag) {
        // Field initialisers run before this assignment. The defaulted strings are therefore ""
        // here too, and only loginFlag differs from the private constructor's result.
        this.loginFlag = loginFlag;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAction() {
        return action;
    }

    public List<String> getArgs() {
        return args;
    }

    public String getEmail() {
        return email;
    }

    public long getExpires() {
        return expires;
    }

    /**
     * Null when no extra block was set, so chaining getExtra().getDm() then throws
     * NullPointerException.
     */
    public ExtraBean getExtra() {
        return extra;
    }

    public int getNeed_captcha() {
        return need_captcha;
    }

    public int getNeed_google_captcha() {
        return need_google_captcha;
    }

    public String getNeed_send_account() {
        return need_send_account;
    }

    public String getNeed_send_email() {
        return need_send_email;
    }

    public String getNeed_send_phone() {
        return need_send_phone;
    }

    public String getNeed_send_type() {
        return need_send_type;
    }

    public String getReg_id() {
        return reg_id;
    }

    public String getReg_sign() {
        return reg_sign;
    }

    public String getS_id() {
        return s_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getShow_uid() {
        return show_uid;
    }

    public String getSign_secret() {
        return sign_secret;
    }

    public String getTele_bot_name() {
        return tele_bot_name;
    }

    public boolean isLoginFlag() {
        return loginFlag;
    }

    public boolean isNew_user() {
        return new_user;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setArgs(List<String> args) {
        this.args = args;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setNeed_captcha(int need_captcha) {
        this.need_captcha = need_captcha;
    }

    public void setNeed_google_captcha(int need_google_captcha) {
        this.need_google_captcha = need_google_captcha;
    }

    public void setNeed_send_account(String need_send_account) {
        this.need_send_account = need_send_account;
    }

    public void setNeed_send_email(String need_send_email) {
        this.need_send_email = need_send_email;
    }

    public void setNeed_send_phone(String need_send_phone) {
        this.need_send_phone = need_send_phone;
    }

    public void setNeed_send_type(String need_send_type) {
        this.need_send_type = need_send_type;
    }

    public void setNew_user(boolean new_user) {
        this.new_user = new_user;
    }

    public void setReg_id(String reg_id) {
        this.reg_id = reg_id;
    }

    public void setReg_sign(String reg_sign) {
        this.reg_sign = reg_sign;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setShow_uid(String show_uid) {
        this.show_uid = show_uid;
    }

    public void setSign_secret(String sign_secret) {
        this.sign_secret = sign_secret;
    }

    public void setTele_bot_name(String tele_bot_name) {
        this.tele_bot_name = tele_bot_name;
    }

    /**
     * Wraps a single DmBean. It is null until setDm is called.
     */
    public static class ExtraBean {

        private DmBean dm;

        public DmBean getDm() {
            return dm;
        }

        public void setDm(DmBean dm) {
            this.dm = dm;
        }

        /**
         * A second token set whose three fields all start as "". Unlike the outer class, expires
         * here is a String.
         */
        public static class DmBean {
            private String access_token = "";
            private String expires = "";
            private String sign_secret = "";

            public String getAccess_token() {
                return access_token;
            }

            public String getExpires() {
                return expires;
            }

            public String getSign_secret() {
                return sign_secret;
            }

            public void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            public void setExpires(String expires) {
                this.expires = expires;
            }

            public void setSign_secret(String sign_secret) {
                this.sign_secret = sign_secret;
            }
        }
    }
}
