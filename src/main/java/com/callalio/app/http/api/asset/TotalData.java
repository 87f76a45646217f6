/*
 * Wraps a single string, allmoneys, with a plain getter and setter and no conversion.
 */
package com.callalio.app.http.api.asset;

public class TotalData {

    private String allmoneys;

    public String getAllmoneys() {
        return allmoneys;
    }

    public void setAllmoneys(String allmoneys) {
        this.allmoneys = allmoneys;
    }
}
