/*
 * Holds one reward entry (a USDT amount, a show_uid and a unit), a masked view of show_uid, and a
 * test() method that fills in sample values.
 */
package com.callalio.app.http.api.fund;

public class RewardData {
    public boolean flag = true;
    private String rewards_amount_usdt;
    private String show_uid;
    private String unit;

    public String getRewards_amount_usdt() {
        return rewards_amount_usdt;
    }

    public void setRewards_amount_usdt(String rewards_amount_usdt) {
        this.rewards_amount_usdt = rewards_amount_usdt;
    }

    // Masks the uid, keeping only its first and last two characters
    public String getShowUidStr(){
        // Needs show_uid to be non-null with at least two characters, or substring throws. For
        // example, "100271002" becomes "10*****02".
        return show_uid.substring(0,2)+"*****"+ show_uid.substring(show_uid.length()-2);
    }

    public String getShow_uid() {
        return show_uid;
    }

    public void setShow_uid(String show_uid) {
        this.show_uid = show_uid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void test() {
        show_uid = "100271002";
        rewards_amount_usdt = "104.02";
        unit = "USDT";
    }

}
