/*
 * Holds the parsed reply to a group-member add request: a status, an error code and text, and one
 * MemberListBean per account with its own integer result. Gson fills it through the
 * @SerializedName keys, which are capitalized and differ from the field names.
 */
package com.callalio.app.http.api.im;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddGroupData {
    @SerializedName(value = "ActionStatus")
    private String actionStatus;
    @SerializedName(value = "ErrorCode")
    private String errorCode;
    @SerializedName(value = "ErrorInfo")
    private String errorInfo;
    @SerializedName(value = "MemberList")
    private List<MemberListBean> memberList;

    public String getActionStatus() {
        return actionStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public void setActionStatus(String actionStatus) {
        this.actionStatus = actionStatus;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }

    /**
     * One MemberList entry; Result is read as an int, so a missing key leaves it at 0.
     */
    public static class MemberListBean {
        @SerializedName(value = "Member_Account")
        private String member_Account;
        @SerializedName(value = "Result")
        private int result;

        public String getMember_Account() {
            return member_Account;
        }

        public int getResult() {
            return result;
        }

        public void setMember_Account(String member_Account) {
            this.member_Account = member_Account;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
