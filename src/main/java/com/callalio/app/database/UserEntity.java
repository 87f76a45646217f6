/*
 * Holds one user's profile as an ObjectBox entity, filled from a UserData response and read
 * through getters that choose which contact or name to show. The id is set from show_uid through
 * AppUtils.toUserId before any save.
 */
package com.callalio.app.database;

import android.text.TextUtils;

import com.callalio.app.http.api.user.UserData;

import io.objectbox.annotation.Entity;

@Entity
public class UserEntity {
    Long id;
    String show_uid;
    String phone;
    String email;
    int gender;
    int user_prove;
    String user_prove_info;
    int ga_open;
    /**
     * These defaults apply only to instances from the no-arg constructor, so getAccount returns
     * phone until reg_type is changed.
     */
    int ga_login=0;
    int cardtype=1;
    int reg_type=1;
    String name;
    String nickname;
    String last_login_time;
    String last_login_ip;

    public UserEntity() {
    }

    public String getAccount() {
        // Only reg_type 1 selects phone; any other value, such as 2, returns email.
        return (reg_type == 1) ?
                phone : email;
    }

    public String getNameWithUid() {
        return name + "/" + show_uid;
    }

    public String getEmail() {
        return email;
    }

    public int getGaOpen() {
        return ga_open;
    }

    public String getName() {
        return name;
    }

    public String getDisplayNickname() {
        // A null or empty nickname falls back to show_uid.
        return TextUtils.isEmpty(nickname) ?
                show_uid : nickname;
    }

    public String getPhone() {
        return phone;
    }

    public int getRegType() {
        return reg_type;
    }

    public String getMaskedNickname() {
        // With no nickname, keeps the first two and last three characters of show_uid, so
        // "12345678" becomes "12***678". show_uid then needs at least three characters, or
        // substring throws.
        return TextUtils.isEmpty(nickname) ?
                show_uid.substring(0, 2) + "***" + show_uid.substring(show_uid.length() - 3)
                : nickname;
    }

    public int getUserProve() {
        return user_prove;
    }

    public UserEntity(UserData userData) {
        show_uid = userData.getShow_uid();
        // show_uid is assigned first because the id is computed from it.
        id = com.callalio.app.Utils.AppUtils.toUserId(show_uid);
        this.phone = userData.getPhone();
        this.email = userData.getEmail();
        this.gender = userData.getGender();
        this.user_prove = userData.getUser_prove();
        this.user_prove_info = userData.getUser_prove_info();
        this.ga_open = userData.getGa_open();
        this.ga_login = userData.getGa_login();
        this.cardtype = userData.getCardtype();
        this.reg_type = userData.getReg_type();
        this.name = userData.getName();
        this.nickname = userData.getNickname();
        this.last_login_time = userData.getLast_login_time();
        this.last_login_ip = userData.getLast_login_ip();
    }
}
