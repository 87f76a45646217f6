/*
 * Holds the parsed reply to a group creation request: the same status, error code and error text
 * fields as AddGroupData, plus a GroupId string, each bound to its capitalized JSON key by
 * @SerializedName.
 */
package com.callalio.app.http.api.im;

import com.google.gson.annotations.SerializedName;

public class CreateGroupData {
    @SerializedName(value = "ActionStatus")
    private String actionStatus;
    @SerializedName(value = "ErrorCode")
    private String errorCode;
    @SerializedName(value = "ErrorInfo")
    private String errorInfo;
    @SerializedName(value = "GroupId")
    private String groupId;

    public String getActionStatus() {
        return actionStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getGroupId() {
        return groupId;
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
