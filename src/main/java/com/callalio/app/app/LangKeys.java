/*
 * Holds the string keys that the margin and balance screens look up; some are literals and some
 * copy AppConstants values.
 */
package com.callalio.app.app;

/** Language keys of the margin and balance screens of this version. */
public class LangKeys {

    public static final String MARGIN_TITLE = "App_Margin_Title";
    /**
     * Copied from AppConstants when the class loads, so it matches that constant, as the other
     * AppConstants copies here do.
     */
    public static final String MARGIN_AMOUNT = AppConstants.KEY_MARGIN_AMOUNT;
    public static final String MARGIN_AVAILABLE = "App_Margin_Available";
    public static final String MARGIN_ADD_SUCCESS = "App_Margin_Add_Success";
    public static final String MARGIN_REDUCE_SUCCESS = "App_Margin_Reduce_Success";
    public static final String NEXT_TIME_TIP = AppConstants.nextOpenTimeKey;
    public static final String UNIT_LABEL = AppConstants.UNIT_TEXT_KEY;
    public static final String UNIT_LABEL_USDT = "USDT";
    public static final String UNIT_LABEL_BTC = "BTC";
}
