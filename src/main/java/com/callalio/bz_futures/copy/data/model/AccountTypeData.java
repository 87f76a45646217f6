/*
 * Plain holder for an account's show_uid and its integer locked and type values, each with only a
 * setter and a getter; the ints read 0 until set.
 */
package com.callalio.bz_futures.copy.data.model;

public class AccountTypeData {
    private String show_uid;
    private int locked;
    private int type;

    public void setShow_uid(String show_uid) {
        this.show_uid = show_uid;
    }

    public String getShow_uid() {
        return show_uid;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getLocked() {
        return locked;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
