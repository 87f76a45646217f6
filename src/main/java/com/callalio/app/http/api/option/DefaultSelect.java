/*
 * Wraps one selectName string, set through the constructor and changeable through its setter;
 * there is no no-argument constructor.
 */
package com.callalio.app.http.api.option;

import java.io.Serializable;

public class DefaultSelect implements Serializable {

    private String selectName;

    public DefaultSelect(final String selectName) {
        this.selectName = selectName;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(final String selectName) {
        this.selectName = selectName;
    }
}
