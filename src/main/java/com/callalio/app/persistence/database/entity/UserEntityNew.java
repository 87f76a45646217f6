/*
 * Holds a user's profile as an ObjectBox entity, copied from a UserData bean, and derives display
 * values from it. The account shown depends on reg_type, and the names fall back to show_uid. A
 * single verification status is folded from the KYB state, the KYC level and the proof state. The
 * two withdrawal whitelist settings are the only fields with setters.
 */
package com.callalio.app.persistence.database.entity;

import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.user.UserData;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class UserEntityNew {
    @Id
    Long id;
    int ga_login = 0;

    public int getGaOpen() {
        return ga_open;
    }

    int ga_open;
    int cardtype = 1;
    String show_uid;
    String phone;
    int gender;
    int user_prove;
    String user_prove_info;
    int reg_type = 1;
    String email;
    String name;
    String nickname;
    String last_login_time;
    String last_login_ip;
    boolean is_white;
    private int kyc_level;
    private String first_name;
    /***
     * user identification number.
     */
    private String id_doc_num;
    /***
     * user KYB state.
     */
    private int is_in_kyb;

    /***
     * user KYB review state.
     */
    int kyb_status;
    /***
     * 提币白名单开关状态
     */
    int withdraw_whitelist_status;
    /***
     * 提币白名单安全模式
     * */
    int withdraw_whitelist_security_status;

    public UserEntityNew(UserData bean) {

        // The key is derived from show_uid through DigitalAmountFormatter.toLongOrZero instead of
        // being left for the store to assign.
        this.id = DigitalAmountFormatter.toLongOrZero(bean.getShow_uid());
        this.show_uid = bean.getShow_uid();
        this.phone = bean.getPhone();
        this.email = bean.getEmail();
        this.gender = bean.getGender();
        this.user_prove = bean.getUser_prove();
        this.user_prove_info = bean.getUser_prove_info();
        this.ga_open = bean.getGa_open();
        this.ga_login = bean.getGa_login();
        this.cardtype = bean.getCardtype();
        this.reg_type = bean.getReg_type();
        this.name = bean.getName();
        this.nickname = bean.getNickname();
        this.last_login_time = bean.getLast_login_time();
        // last_login_ip is filled from getLast_login_ip.
        this.last_login_ip = bean.getLast_login_ip();
        this.kyc_level = bean.getKyc_level();
        this.first_name = bean.getFirst_name();
        this.id_doc_num = bean.getId_doc_num();
        this.is_in_kyb = bean.getIs_in_kyb();
        this.kyb_status = bean.getKyb_status();
        this.withdraw_whitelist_status = bean.getWithdraw_whitelist_status();
        this.withdraw_whitelist_security_status = bean.getWithdraw_whitelist_security_status();
        this.is_white = bean.isIs_white();
    }

    /**
     * A reg_type of 1 returns the phone; any other value, 2 for example, returns the email.
     */
    public String getAccount() {
        if (reg_type == 1) {
            return phone;
        } else {
            return email;
        }
    }

    /**
     * This is plain string concatenation, so a null name shows as the text "null"; for example,
     * show_uid 1234 gives "null/1234".
     */
    public String getDisplayName() {
        return name + "/" + show_uid;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return first_name;
    }

    public String getIdDocNum() {
        return id_doc_num;
    }

    public int getIsInKyb() {
        return is_in_kyb;
    }

    public int getKycLevel() {
        return kyc_level;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one falls back to show_uid.
     */
    public String getDisplayNickname() {
        if (TextUtils.isEmpty(nickname)) {
            return show_uid;
        } else {
            return nickname;
        }
    }

    public String getPhone() {
        return phone;
    }

    public int getRegType() {
        return reg_type;
    }


    /**
     * With no nickname, show_uid must be non-null and at least three characters long, or substring
     * throws. For "12345678" it returns "12***678", and for "1234" the two ends overlap, giving
     * "12***234".
     */
    public String getShortDisplayName() {
        if (TextUtils.isEmpty(nickname)) {
            return show_uid.substring(0, 2) + "***" + show_uid.substring(show_uid.length() - 3);
        } else {
            return nickname;
        }
    }

    /***
     * 返回认证状态 2、认证
     */
    public int getKycStatus() {
        // A kyb_status of 1 overrides everything and gives 2. Otherwise a nonzero kyc_level also
        // gives 2. At kyc_level 0, user_prove is passed through except that 2 becomes 0; for
        // example, user_prove 1 gives 1 and user_prove 2 gives 0.
        if (kyb_status == 1) {
            return 2;
        }
        if (kyc_level == 0) {
            return user_prove == 2 ? 0 : user_prove;
        } else {
            return 2;
        }
    }

    /**
     * Leaves reg_type and cardtype at 1 and every other field null, zero or false.
     */
    public UserEntityNew() {
    }

    public int getWithdrawWhitelistSecurityStatus() {
        return withdraw_whitelist_security_status;
    }


    public int getWithdrawWhitelistStatus() {
        return withdraw_whitelist_status;
    }

    public boolean isWhite() {
        return is_white;
    }

    public void setWithdrawWhitelistSecurityStatus(int withdraw_whitelist_security_status) {
        this.withdraw_whitelist_security_status = withdraw_whitelist_security_status;
    }

    public void setWithdrawWhitelistStatus(int withdraw_whitelist_status) {
        this.withdraw_whitelist_status = withdraw_whitelist_status;
    }
}
