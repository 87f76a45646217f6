/*
 * Gson maps a JSON response whose "list" key holds a single object. The outer object owns one
 * ListDTO with two strings, and both classes implement Serializable.
 */
package com.callalio.app.http.api.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FinanceShareData implements Serializable {
    /**
     * Despite its name, this field is an object, not an array. A JSON array here makes Gson's
     * parse fail, and a missing key leaves the field null.
     */
    @SerializedName("list")
    private ListDTO list;

    public ListDTO getList() {
        return list;
    }

    public void setList(ListDTO list) {
        this.list = list;
    }

    public static class ListDTO implements Serializable {
        @SerializedName("annualization")
        private String annualization;
        @SerializedName("invite_code")
        private String inviteCode;

        public String getAnnualization() {
            return annualization;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setAnnualization(String annualization) {
            this.annualization = annualization;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }
    }
}
