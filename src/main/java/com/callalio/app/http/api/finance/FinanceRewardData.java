/*
 * Gson maps a flat JSON object with seven string keys onto this class, which has no nested types
 * or lists. Gson sets the fields by reflection through @SerializedName, and Serializable lets the
 * object go through Java object serialization.
 */
package com.callalio.app.http.api.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FinanceRewardData implements Serializable {
    @SerializedName("invitation")
    private String invitation;
    /**
     * Counts and amounts are kept as strings, so a JSON number arrives as its text. A missing key
     * leaves the field null rather than "0", so callers must handle null before parsing.
     */
    @SerializedName("invite_count")
    private String inviteCount;
    @SerializedName("received_amount")
    private String receivedAmount;
    /**
     * The value is stored exactly as sent, with no check on its range or format.
     */
    @SerializedName("share_percent")
    private String sharePercent;
    @SerializedName("total_reward")
    private String totalReward;
    /**
     * The unit is stored apart from the amount fields, and nothing here joins a unit to an amount.
     */
    @SerializedName("unit")
    private String unit;
    @SerializedName("unreceived_amount")
    private String unreceivedAmount;

    public String getInvitation() {
        return invitation;
    }

    public String getInviteCount() {
        return inviteCount;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public String getSharePercent() {
        return sharePercent;
    }

    public String getTotalReward() {
        return totalReward;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnreceivedAmount() {
        return unreceivedAmount;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public void setInviteCount(String inviteCount) {
        this.inviteCount = inviteCount;
    }

    public void setReceivedAmount(String receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public void setSharePercent(String sharePercent) {
        this.sharePercent = sharePercent;
    }

    public void setTotalReward(String totalReward) {
        this.totalReward = totalReward;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnreceivedAmount(String unreceivedAmount) {
        this.unreceivedAmount = unreceivedAmount;
    }
}
