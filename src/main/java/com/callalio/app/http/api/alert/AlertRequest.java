/*
 * Carries an alert request: a base id, a currency id and a list of AlertData groups, each holding
 * its own alert entries.
 */
package com.callalio.app.http.api.alert;

import java.io.Serializable;
import java.util.ArrayList;

public class AlertRequest implements Serializable {

    private String base_id;

    /**
     * Each element is a whole AlertData, so the request nests a list of alerts inside a list.
     */
    private ArrayList<AlertData> configs;
    private String currency_id;

    public String getBase_id() {
        return base_id;
    }

    public ArrayList<AlertData> getConfigs() {
        return configs;
    }

    public String getCurrency_id() {
        return currency_id;
    }


    public void setBase_id(String base_id) {
        this.base_id = base_id;
    }

    public void setConfigs(ArrayList<AlertData> configs) {
        this.configs = configs;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public void init() {
    }

}
