/*
 * Holds a single nullable Integer status, exposed through a matching getter and setter.
 */
package com.callalio.app.http.api.option;

import java.io.Serializable;

public class OptionTaskStatus implements Serializable {

    private Integer tast_status;

    public Integer getTast_status() {
        return tast_status;
    }

    public void setTast_status(Integer tast_status) {
        this.tast_status = tast_status;
    }
}
