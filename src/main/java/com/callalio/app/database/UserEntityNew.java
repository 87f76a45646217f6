/*
 * ObjectBox entity for a user's profile, built from a UserData response and keyed by an id parsed
 * from show_uid. Besides plain getters it derives display values: a login name chosen by
 * registration type, and a display name that falls back to show_uid. It also gives a masked form
 * of that uid, one verification level merged from the personal and company verification fields,
 * and a name/uid label. The two withdraw whitelist statuses are the only fields with setters.
 */
package com.callalio.app.database;

import android.text.TextUtils;

import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.http.api.user.UserData;

import io.objectbox.annotation.Entity;

@Entity
public class UserEntityNew {

    /**
     * 用户id
     */
    Long id;
    /**
     * Feeds both the id and the display-name fallbacks.
     */
    String show_uid;

    /**
     * 电话号码
     */
    String phone;

    /**
     * 邮箱
     */
    String email;

    /**
     * 性别:0=保密,1=男,2=女
     */
    int gender;

    /**
     * 用户是否认证
     */
    int user_prove;

    String user_prove_info;

    int ga_open;

    int ga_login = 0;

    /**
     * 1,身份证 2.护照 3.国付宝校验 4.驾驶证
     */
    int cardtype = 1;

    /**
     * 1，电话号码注册，2,邮箱注册
     */
    int reg_type = 1;


    /**
     * 护照/身份证姓名
     */
    String name;
    String nickname;
    String last_login_time;
    String last_login_ip;

    /**
     * b'0-匿名； 1-实名'
     */
    private int kyc_level;
    /**
     * b'根据登录语言该字段由英文或汉字组成 个人姓名'
     */
    private String first_name;
    /**
     * b'证件号后四位'
     */
    private String id_doc_num;
    /**
     * b'是否参加过企业认证 1：参加过 0：没有'
     */
    private int is_in_kyb;
    /**
     * b'企业认证状态
     * 0. 未认证
     * 1. 审核中
     * 2. 已认证通过
     * 3. 未认证通过'
     */
    int kyb_status;

    /**
     * 提币白名单
     */
    int withdraw_whitelist_status;

    int withdraw_whitelist_security_status;

    public UserEntityNew() {}


    /**
     * 电话号码注册返回电话号码，否则返回邮箱
     */
    public String getLoginName(){
        // Only reg_type 1 selects phone; every other value, including 0 and 2, returns email.
        if(reg_type == 1){
            return phone;
        }
        return email;
    }

    public String getDisplayName(){
        // TextUtils.isEmpty treats null and "" alike, so both fall back to show_uid.
        if(TextUtils.isEmpty(nickname)){
            return show_uid;
        }
        return nickname;
    }

    public String getMaskedDisplayName(){
        if(TextUtils.isEmpty(nickname)){
            // Keeps the first two and last three characters: show_uid "12345678" becomes
            // "12***678". show_uid must be non-null with at least three characters or substring
            // throws. Under five characters the kept parts overlap, as "1234" gives "12***234".
            return show_uid.substring(0,2)+"***"+show_uid.substring(show_uid.length()-3);
        }
        return nickname;
    }

    /**
     * A kyb_status of 1 outranks everything and yields 2. Otherwise kyc_level 0 passes user_prove
     * through except that 2 becomes 0, so user_prove 1 gives 1, 2 gives 0 and 3 gives 3. Any
     * non-zero kyc_level gives 2.
     */
    public int getVerifyLevel(){
        if(kyb_status==1){
            return 2;
        }
        if(kyc_level == 0){
            return user_prove == 2?0:user_prove;
        }
        return 2;//实名认证显示2
    }

    public UserEntityNew(UserData userData){
        show_uid = userData.getShow_uid();
        // The id is parsed from show_uid by CommonUtils.toLong rather than taken from a separate
        // field, so the record key follows the shown uid.
        id = CommonUtils.toLong(show_uid);
        phone = userData.getPhone();
        email = userData.getEmail();
        gender = userData.getGender();
        user_prove = userData.getUser_prove();
        user_prove_info = userData.getUser_prove_info();
        ga_open = userData.getGa_open();
        ga_login = userData.getGa_login();
        cardtype = userData.getCardtype();
        reg_type = userData.getReg_type();
        name = userData.getName();
        nickname = userData.getNickname();
        last_login_time = userData.getLast_login_time();
        // last_login_ip is filled from getLast_login_ip.
        last_login_ip = userData.getLast_login_ip();
        kyc_level = userData.getKyc_level();
        first_name = userData.getFirst_name();
        id_doc_num = userData.getId_doc_num();
        is_in_kyb = userData.getIs_in_kyb();
        kyb_status = userData.getKyb_status();
        withdraw_whitelist_status = userData.getWithdraw_whitelist_status();
        withdraw_whitelist_security_status = userData.getWithdraw_whitelist_security_status();
    }


    /**
     * A null name or show_uid is concatenated as the text "null", as in "null/12345678".
     */
    public String getNameAndUid() {
        return name + "/" + show_uid;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return first_name;
    }

    public int getGaOpen() {
        return ga_open;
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

    public String getPhone() {
        return phone;
    }

    public int getRegType() {
        return reg_type;
    }

    public int getWithdrawWhitelistSecurityStatus() {
        return withdraw_whitelist_security_status;
    }

    public int getWithdrawWhitelistStatus() {
        return withdraw_whitelist_status;
    }

    public void setWithdrawWhitelistSecurityStatus(int status) {
        withdraw_whitelist_security_status = status;
    }

    public void setWithdrawWhitelistStatus(int status) {
        withdraw_whitelist_status = status;
    }
}
