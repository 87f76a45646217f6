/*
 * Generic serializable wrapper for an API response that carries a typed result, an error message
 * and a request id.
 */
package com.callalio.app.Utils.webSocket.model;

import java.io.Serializable;

import util.StringUtils;

/**
 * 接口数据实体父类
 */

public class BaseResult<T> implements Serializable {

    private T result;

    private String error;
    private int id;

    public String getError() {
        // Null and empty errors both come back as "", so callers never receive null from this
        // getter.
        if (StringUtils.isEmpty(error)) {
            return "";
        } else {
            return error;
        }
    }

    public int getId() {
        return id;
    }

    public T getResult() {
        return result;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setResult(T result) {
        this.result = result;
    }
}
