/*
 * Holds a user's profile and security flags and derives display strings from them: masked phone,
 * email and uid text, two-character initials, nickname fallbacks and one combined verification
 * status. Which contact counts as the account depends on reg_type, which defaults to 1 and so
 * selects phone. getUser_prove merges kyb_status, kyc_level and the raw user_prove into a single
 * code, and setProve refreshes user_prove and kyc_level, among others, from a UserEntityNew.
 * getShowStr, getShowNameStr and getIndexTopNameStr catch exceptions from substring and return a
 * fallback instead of throwing.
 */
package com.callalio.app.http.api.user;

import android.text.TextUtils;

import com.callalio.app.R;
import com.callalio.app.persistence.database.entity.UserEntityNew;

import app.resource.LangManager;

import java.io.Serializable;

import util.EmailValidator;
import util.StringUtils;

public class UserData implements Serializable {

    private String email;
    /**
     * Defaults to an empty string, so getAccount and getIndexTopNameStr see "" rather than null
     * until a value is set.
     */
    private String phone = "";
    private int ga_open;
    private int ga_login = 0;
    private String last_login_ip;
    private String last_login_time;
    private String invitor;
    private int vip_level;
    private String name;
    private int gender;
    private String country_code;
    private int cardtype = 1;
    private String id_doc_num;
    private String first_name;
    private String nickname;
    private String user_prove_info;
    private String user_prove_nationality;
    private int user_prove;
    private int reject_plat_type;
    /**
     * Defaults to 1, the value that makes getAccount return phone.
     */
    private int reg_type = 1;
    private int withdraw_whitelist_status;
    private int withdraw_whitelist_security_status;
    private int business_type = 0;
    private int is_in_kyb;
    private int account_type;
    private int kyc_level;
    private int kyb_status;
    private int hy_experience_status;
    private int agent_platform_user_type;

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }


    public String getAccount() {
        // reg_type 1 yields phone; any other value yields email, which may be null.
        if (reg_type == 1) {
            return phone;
        } else {
            return email;
        }
    }

    public int getReg_type() {
        return reg_type;
    }

    public void setReg_type(int reg_type) {
        this.reg_type = reg_type;
    }

    private SubaccountInfoBean subaccount_info;

    private boolean is_white;

    public boolean isIs_white() {
        return is_white;
    }

    public void setIs_white(boolean is_white) {
        this.is_white = is_white;
    }

    private boolean passkey_prior;

    public boolean isPasskey_prior() {
        return passkey_prior;
    }

    public void setPasskey_prior(boolean passkey_prior) {
        this.passkey_prior = passkey_prior;
    }

    /**
     * Joins name and show_uid with "/", so "Ann" and "1001" give "Ann/1001"; a null part shows as
     * the text null.
     */
    public String getChatName() {
        return name + "/" + show_uid;
    }

    private String show_uid;

    public String getShow_uid() {
        return show_uid;
    }

    public void setShow_uid(String show_uid) {
        this.show_uid = show_uid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneStr() {
        // Masks by length: 4 or fewer chars give ""; more than 8 keep the first and last four, so
        // "13812345678" becomes "1381****5678"; 5 to 8 keep only the last four, so "123456"
        // becomes "****3456".
        if (phone == null || phone.length() <= 4) {
            return "";
        } else if (phone.length() > 8) {
            return phone.substring(0, 4) + "****" + phone.substring(phone.length() - 4);
        } else {
            return "****" + phone.substring(phone.length() - 4);
        }
    }

    public String getIndexTopNameStr() {
        try {
            // Takes the first two chars of nickname, else of phone, else of email; nickname
            // "Annie" gives "An".
            if (TextUtils.isEmpty(nickname)) {
                if (!TextUtils.isEmpty(phone)) {
                    return phone.substring(0, 2);
                } else {
                    return email.substring(0, 2);
                }
            } else {
                return nickname.substring(0, 2);
            }
        } catch (Exception e) {
            // Reached when the chosen string is shorter than two chars or email is null; returns
            // the whole value in the same order of preference, so nickname "A" gives "A", and the
            // result may be null.
            if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            } else if (!TextUtils.isEmpty(phone)) {
                return phone;
            } else {
                return email;
            }
        }
    }

    public String getNickNameStr() {
        // An empty or null nickname falls back to show_uid.
        return TextUtils.isEmpty(nickname) ? show_uid : nickname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGa_open() {
        return ga_open;
    }

    public void setGa_open(int ga_open) {
        this.ga_open = ga_open;
    }

    public int getGa_login() {
        return ga_login;
    }

    public void setGa_login(int ga_login) {
        this.ga_login = ga_login;
    }

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public void setLast_login_ip(String last_login_ip) {
        this.last_login_ip = last_login_ip;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getInvitor() {
        return invitor;
    }

    public void setInvitor(String invitor) {
        this.invitor = invitor;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public int getCardtype() {
        return cardtype;
    }

    public void setCardtype(int cardtype) {
        this.cardtype = cardtype;
    }

    public String getId_doc_num() {
        return id_doc_num;
    }

    public void setId_doc_num(String id_doc_num) {
        this.id_doc_num = id_doc_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getUser_prove_info() {
        return LangManager.getCrowdinString(user_prove_info);
    }

    public void setUser_prove_info(String user_prove_info) {
        this.user_prove_info = user_prove_info;
    }

    public String getUser_prove_nationality() {
        return user_prove_nationality;
    }

    public void setUser_prove_nationality(String user_prove_nationality) {
        this.user_prove_nationality = user_prove_nationality;
    }

    /**
     * With kyb_status 0 and kyc_level 0, a raw value of 1 stays 1 and a raw 2 becomes 0; with
     * kyc_level 1, the result is 2 whatever the raw value.
     */
    public int getUser_prove() {
        // a verified KYB or any KYC level counts as verified (2)
        if (kyb_status == 1) {
            return 2;
        } else {
            if (kyc_level == 0) {
                return user_prove == 2 ? 0 : user_prove; // status 2 without a KYC level is shown as not verified
            } else {
                return 2;
            }
        }
    }

    public void setUser_prove(int user_prove) {
        this.user_prove = user_prove;
    }

    public int getReject_plat_type() {
        return reject_plat_type;
    }

    public void setReject_plat_type(int reject_plat_type) {
        this.reject_plat_type = reject_plat_type;
    }

    public SubaccountInfoBean getSubaccount_info() {
        return subaccount_info;
    }

    public void setSubaccount_info(SubaccountInfoBean subaccount_info) {
        this.subaccount_info = subaccount_info;
    }

    public int getWithdraw_whitelist_status() {
        return withdraw_whitelist_status;
    }

    public void setWithdraw_whitelist_status(int withdraw_whitelist_status) {
        this.withdraw_whitelist_status = withdraw_whitelist_status;
    }

    public int getWithdraw_whitelist_security_status() {
        return withdraw_whitelist_security_status;
    }

    public void setWithdraw_whitelist_security_status(int withdraw_whitelist_security_status) {
        this.withdraw_whitelist_security_status = withdraw_whitelist_security_status;
    }

    public String getShowStr(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            if (EmailValidator.isEmail(str)) {
                String[] strs = str.split("@");
                return strs[0].substring(0, 3) + "****" + "@" + strs[1];
            } else {
                return str.substring(0, 3) + "****" + str.substring(str.length() - 4);
            }
        } catch (Exception e) {
            // Any substring failure, such as a local part shorter than three chars, returns the
            // input unmasked.
            return str;
        }
    }

    public String getShowNameStr() {
        if (TextUtils.isEmpty(nickname)) {
            try {
                // Keeps the first two and last three chars: "12345678" gives "12***678"; a null
                // show_uid or one shorter than three chars throws here and yields "".
                return show_uid.substring(0, 2) + "***" + show_uid.substring(show_uid.length() - 3);
            } catch (Exception e) {
                return "";
            }
        } else {
            return nickname;
        }
    }

    public String getShowName() {
        if (TextUtils.isEmpty(nickname)) {
            // Without a nickname, returns a string resource looked up through LangManager instead
            // of an empty value.
            return LangManager.getString2(R.string.Otc_AccountSecurityPending_SetNickname);
        } else {
            return nickname;
        }
    }

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public int getIs_in_kyb() {
        return is_in_kyb;
    }

    public void setIs_in_kyb(int is_in_kyb) {
        this.is_in_kyb = is_in_kyb;
    }

    public int getKyc_level() {
        return kyc_level;
    }

    public void setKyc_level(int kyc_level) {
        this.kyc_level = kyc_level;
    }

    public int getKyb_status() {
        return kyb_status;
    }

    public void setKyb_status(int kyb_status) {
        this.kyb_status = kyb_status;
    }

    /**
     * Refreshes the verification fields from a UserEntityNew: the entity's kyc status becomes
     * user_prove and its level becomes kyc_level, the inputs getUser_prove reads besides
     * kyb_status, which this leaves unchanged.
     */
    public void setProve(UserEntityNew bean) {
        this.first_name = bean.getFirstName();
        this.id_doc_num = bean.getIdDocNum();
        this.user_prove = bean.getKycStatus();
        this.kyc_level = bean.getKycLevel();
        this.is_in_kyb = bean.getIsInKyb();
    }

    public int getHy_experience_status() {
        return hy_experience_status;
    }

    public void setHy_experience_status(int hy_experience_status) {
        this.hy_experience_status = hy_experience_status;
    }

    public int getAgent_platform_user_type() {
        return agent_platform_user_type;
    }

    public void setAgent_platform_user_type(int agent_platform_user_type) {
        this.agent_platform_user_type = agent_platform_user_type;
    }

    public String getRealName() {
        // Unlike getAccount, ignores reg_type: phone is returned unless StringUtils.isEmpty
        // reports it empty, and then email is returned.
        return StringUtils.isEmpty(phone) ? email : phone;
    }

    public boolean isGaOpen() {
        // Only 1 counts as open; any other ga_open value reads as closed.
        return ga_open == 1;
    }

    public static class SubaccountInfoBean implements Serializable {

        /**
         * Both counts are held as strings; no member here parses them.
         */
        private String available_subaccount_num;
        private String subaccount_num;

        public String getAvailable_subaccount_num() {
            return available_subaccount_num;
        }

        public void setAvailable_subaccount_num(String available_subaccount_num) {
            this.available_subaccount_num = available_subaccount_num;
        }

        public String getSubaccount_num() {
            return subaccount_num;
        }

        public void setSubaccount_num(String subaccount_num) {
            this.subaccount_num = subaccount_num;
        }
    }
}
