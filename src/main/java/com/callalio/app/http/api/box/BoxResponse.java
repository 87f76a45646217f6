/*
 * Holds four result values. Two are ints that default to 0 (is_reward_one and locked_days), and
 * two are strings that stay null until set (receive_num and locked_num). The accessors only read
 * or replace them.
 */
package com.callalio.app.http.api.box;

public class BoxResponse {
    private int is_reward_one;
    private String receive_num;
    private int locked_days;
    private String locked_num;

    public int getIs_reward_one() {
        return is_reward_one;
    }

    public int getLocked_days() {
        return locked_days;
    }

    public String getLocked_num() {
        return locked_num;
    }

    public String getReceive_num() {
        return receive_num;
    }

    public void setIs_reward_one(int is_reward_one) {
        this.is_reward_one = is_reward_one;
    }

    public void setLocked_days(int locked_days) {
        this.locked_days = locked_days;
    }

    public void setLocked_num(String locked_num) {
        this.locked_num = locked_num;
    }

    public void setReceive_num(String receive_num) {
        this.receive_num = receive_num;
    }
}
