/*
 * Plain holder of three values for an account: an integer locked flag, its show_uid and an integer
 * type, each with a getter and setter and no other logic.
 */
package com.callalio.app.http.api.follow;

public class AccountTypeData {

    private int locked;
    private String show_uid;
    private int type;

    public int getLocked() {
        return locked;
    }

    public String getShow_uid() {
        return show_uid;
    }

    public int getType() {
        return type;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setShow_uid(String show_uid) {
        this.show_uid = show_uid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
