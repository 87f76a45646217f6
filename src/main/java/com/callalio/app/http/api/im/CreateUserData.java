/*
 * Holds a user creation reply: a status, an integer error code, the error text and the list of
 * accounts that failed.
 */
package com.callalio.app.http.api.im;

import java.util.List;

public class CreateUserData {
    private String actionStatus;
    private int errorCode;
    private String errorInfo;
    private List<String> failAccounts;

    public String getActionStatus() {
        return actionStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public List<String> getFailAccounts() {
        return failAccounts;
    }

    public void setActionStatus(String actionStatus) {
        this.actionStatus = actionStatus;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }


    public void setFailAccounts(List<String> failAccounts) {
        this.failAccounts = failAccounts;
    }
}
