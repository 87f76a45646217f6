/*
 * Carries one usage record's time, pair, coin and amount text as public fields with preset
 * defaults.
 */
package com.callalio.app.http.api.user;

import java.io.Serializable;

public class UseData implements Serializable {
    public String                   time   = "18-06-15 10：00";
    public String                   pair   = "DFT/USDT";
    public String                   coin   = "USDT";
    public String                   data = "182.35";
}
