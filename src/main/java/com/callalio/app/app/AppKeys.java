package com.callalio.app.app;

/** Store and extra keys of the chat, unlock, OTC and futures screens of this version. */
public class AppKeys {

    public static final String CHAT_INFO = AppConstants.chatInfoKey;
    public static final String CHAT_TIME_KEY = "_chat_time_";
    public static final String UNLOCK_MODE = "_unlock_mode";
    public static final String UNLOCK_INTERVAL = "_unlock_interval";
    public static final String ENROLL_IDS = "sp_enroll_ids";
    public static final String ORDER_CONFIRM_KEY = AppConstants.KEY_ORDER_CONFIRM;
    public static final String profitPopupShown = "sp_profit_popup_shown";
    public static final String profitPopupDate = "sp_profit_popup_date";
    /** "bundle_source" value of the OTC screens. */
    public static final String SOURCE_OTC = "otc";
    public static final String CHAIN_DISABLED_TIP = "App_Chain_Disabled_Tip";

    /** The payment form (AppConstants.paymentFormHtml) filled for the web page. */
    public static String epayFormData = "";
}
