/*
 * Holds an upload's result: the stored file name and an error message, each exposed by a plain
 * getter and setter with no checks.
 */
package com.callalio.app.http.api.user;

import java.io.Serializable;

public class UploadData implements Serializable {

    private String errorMsg;
    private String fileName;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFileName() {
        return fileName;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
