package com.callalio.app.app;

import android.text.TextUtils;

import com.callalio.app.entity.BankInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.storage.SpUtils;

/**
 * Server addresses, storage keys and language keys used across the app.
 *
 * <p>The addresses follow the app's environment setting, the one the debug screen
 * (EnviFragment) writes into the default store: with "sp_envi_flag" on, "sp_envi_domain" names
 * the domain the app talks to instead of the production one. The domain may also be a full
 * origin ("http://127.0.0.1:8080"); then every API and socket path is served from that origin
 * (plain http / ws), which is how a local test server is reached. A JVM system property with the
 * same name ("sp_envi_domain") overrides the store, so a test or start command can point the app
 * at its server before anything is opened.
 */
public class AppConstants {

    public static final String ENVI_FLAG_KEY = "sp_envi_flag";
    public static final String ENVI_DOMAIN_KEY = "sp_envi_domain";
    /** Production domain, used while the environment setting is off. */
    public static final String DEFAULT_DOMAIN = "callalio.io";

    /** REST root (ends with "/"), read when the Retrofit clients are built. */
    public static String baseUrl = origin("api") + "/";
    /** Static page root, base URL for pages rendered from HTML. */
    public static String staticBaseUrl = origin("static") + "/";
    /** Language snapshot: language code, then the newest date held (seconds). */
    public static String langUrlFormat = origin("static") + "/lang/%s.json?date=%d";
    /** Public market feed. */
    public static String wsUrl = socketOrigin() + "/ws/v1/";
    /** Private trade feed; the access token is appended. */
    public static String wsAccessUrl = socketOrigin() + "/hyws/v1/?token=";
    /** Private user message feed; the access token is appended. */
    public static String wsUserMsgUrl = socketOrigin() + "/msgws/v1/?token=";

    /**
     * Points the addresses at the environment the setting names now (after EnviFragment wrote it);
     * the REST clients built from here on use the new root.
     */
    public static void applyEnvironment() {
        baseUrl = origin("api") + "/";
        staticBaseUrl = origin("static") + "/";
        langUrlFormat = origin("static") + "/lang/%s.json?date=%d";
        wsUrl = socketOrigin() + "/ws/v1/";
        wsAccessUrl = socketOrigin() + "/hyws/v1/?token=";
        wsUserMsgUrl = socketOrigin() + "/msgws/v1/?token=";
        paymentFormHtml = paymentForm();
        app.network2.RetrofitClient.baseUrl = baseUrl;
    }

    /** Domain or origin chosen by the environment setting. */
    public static String envDomain() {
        String domain = System.getProperty(ENVI_DOMAIN_KEY);
        if (TextUtils.isEmpty(domain)) {
            try {
                SpUtils sp = SpUtils.getDefault();
                if (sp.getBoolean(ENVI_FLAG_KEY)) {
                    domain = sp.getStringOr(ENVI_DOMAIN_KEY, "");
                }
            } catch (RuntimeException | LinkageError e) {
                // store not opened yet: production domain
                domain = null;
            }
        }
        return TextUtils.isEmpty(domain) ? DEFAULT_DOMAIN : domain.trim();
    }

    /** https://{sub}.{domain}, or the configured origin itself when it carries a scheme. */
    public static String origin(String sub) {
        String domain = envDomain();
        if (domain.contains("://")) {
            return domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
        }
        return "https://" + sub + "." + domain;
    }

    /** Socket origin: wss for a domain, ws/wss for an origin with http/https. */
    public static String socketOrigin() {
        String http = origin("api");
        if (http.startsWith("https://")) {
            return "wss://" + http.substring("https://".length());
        }
        if (http.startsWith("http://")) {
            return "ws://" + http.substring("http://".length());
        }
        return http;
    }

    // ---- storage keys ----
    public static final String chatInfoKey = "chatInfo";
    public static final String exeGainActivityIdKey = "sp_exe_gain_activity_id";
    public static final String exeGainAllSuccessKey = "sp_exe_gain_all_success";
    public static final String fingerSettingKey = "_finger_setting";
    public static final String fingerTimeKey = "_finger_time";
    public static final String FINGERPRINT_TIME_KEY = fingerTimeKey;
    public static final String noFurtherRemindersKey = "sp_no_further_reminders";
    public static final String yesFinanceDialogKey = "sp_yes_finance_dialog_date";
    public static final String imMsgSendServiceKey = "_im_msg_send_service_";
    public static final String levelRemindKey = "sp_level_remind";
    public static final String KEY_ORDER_CONFIRM = "sp_order_confirm";
    public static final String MARKET_VALUE_KEY = "cache_market_value";
    /** "bundle_source" value of the mining screens. */
    public static final String sourceMiningKey = "mining";
    public static final String SOURCE_MINING = sourceMiningKey;
    /** Design width (dp) used on wide (unfolded) screens. */
    public static final int wideDesignWidthDp = 600;

    // ---- pages ----
    /** Filled payment form (see paymentFormHtml) handed to the web page. */
    public static String emptyPlaceholder = "";
    /** Auto-submitting payment form: account, name, amount, payment id, status url, language, sign. */
    public static String paymentFormHtml = paymentForm();

    private static String paymentForm() {
        return "<html><body onload=\"document.forms[0].submit()\">"
            + "<form method=\"post\" action=\"" + origin("api") + "/epay/merReceive\">"
            + "<input type=\"hidden\" name=\"PAYEE_ACCOUNT\" value=\"%s\"/>"
            + "<input type=\"hidden\" name=\"PAYEE_NAME\" value=\"%s\"/>"
            + "<input type=\"hidden\" name=\"PAYMENT_AMOUNT\" value=\"%s\"/>"
            + "<input type=\"hidden\" name=\"PAYMENT_ID\" value=\"%s\"/>"
            + "<input type=\"hidden\" name=\"STATUS_URL\" value=\"%s\"/>"
            + "<input type=\"hidden\" name=\"LANGUAGE\" value=\"%s\"/>"
            + "<input type=\"hidden\" name=\"V2_HASH\" value=\"%s\"/>"
            + "</form></body></html>";
    }

    // ---- data ----
    /** Surnames whose first character reads differently: the character to index them under. */
    public static final Map<String, String> characterReplacements = new HashMap<>();
    /** Bank details by bank name, filled from the bank list. */
    public static final Map<String, BankInfo> bankInfos = new HashMap<>();
    /** Finance record types that carry a fee. */
    public static final List<String> noticeTypeIds = Arrays.asList("3", "4", "5", "6");

    static {
        characterReplacements.put("曾", "增");
        characterReplacements.put("单", "善");
        characterReplacements.put("仇", "求");
        characterReplacements.put("解", "谢");
        characterReplacements.put("查", "渣");
        characterReplacements.put("朴", "嫖");
        characterReplacements.put("区", "欧");
        characterReplacements.put("长孙", "张");
        characterReplacements.put("尉迟", "玉");
        characterReplacements.put("万俟", "莫");
    }

    // ---- language keys ----
    public static final String NO_PRICE_TEXT = "--";
    public static final String KEY_EMPTY_PRICE = "--";
    public static final String KEY_COUNT_LABEL_4 = "future_1226_C11";
    public static final String UNIT_TEXT_KEY = "App_Unit";
    public static final String COUNT_LABEL_KEY = "App_Count";
    public static final String KEY_MIN_ORDER_AMOUNT = "ErrCode_210007";
    public static final String KEY_PREFERENCES_TITLE = "App_Preferences_Title";
    public static final String KEY_PREFERENCES_INFO = "App_Preferences_Info";
    public static final String KEY_PREFERENCES_DESC1 = "App_Preferences_Desc1";
    public static final String KEY_PREFERENCES_DESC2 = "App_Preferences_Desc2";
    public static final String KEY_PREFERENCES_DESC3 = "App_Preferences_Desc3";
    public static final String KEY_PREFERENCES_DESC4 = "App_Preferences_Desc4";
    public static final String KEY_PREFERENCES_DESC5 = "App_Preferences_Desc5";
    public static final String BASE_PRICE_MARKET_INFO = "App_BasePrice_Market";
    public static final String BASE_PRICE_FAIR_INFO = "App_BasePrice_Fair";
    public static final String AUTO_MARGIN_TITLE = "App_AutoMargin_Title";
    public static final String AUTO_MARGIN_INFO = "App_AutoMargin_Info";
    public static final String AUTO_MARGIN_OPTION_FOUR = "App_AutoMargin_Option4";
    public static final String depthTitleKey = "App_Depth";
    public static final String KEY_DELIVERY_TIME = "App_Delivery_Time";
    public static final String KEY_DELIVERY_DIRECTION = "App_Delivery_Direction";
    public static final String KEY_DELIVERY_PROFIT = "App_Delivery_Profit";
    public static final String KEY_DELIVERY_PRICE = "App_Delivery_Price";
    public static final String KEY_DELIVERY_AMOUNT = "App_Delivery_Amount";
    public static final String KEY_TIME_EDIT_OTHER = "App_Time_Edit_Other";
    public static final String TYPE_LABEL_KEY = "App_Type";
    public static final String REASON_LABEL_KEY = "App_Reason";
    public static final String KEY_MODE_0 = "App_Mode_0";
    public static final String KEY_MODE_1 = "App_Mode_1";
    public static final String KEY_MODE_2 = "App_Mode_2";
    public static final String KEY_PLACEHOLDER = "--";
    public static final String KEY_EMPTY_VOLUME = "--";
    public static final String KEY_EMPTY_AMOUNT = "--";
    public static final String KEY_EMPTY_RATE = "--";
    public static final String KEY_EMPTY_LABEL = "--";
    public static final String KEY_DEFAULT_6 = "App_Default_6";
    public static final String KEY_DEFAULT_7 = "App_Default_7";
    public static final String KEY_DEFAULT_8 = "App_Default_8";
    public static final String KEY_ORDER_LIMIT = "App_Order_Limit";
    public static final String KEY_ORDER_MARKET = "App_Order_Market";
    public static final String KEY_POSITION = "App_Position";
    public static final String TP_TRIGGER_EMPTY = "App_Tp_Trigger_Empty";
    public static final String SL_TRIGGER_EMPTY = "App_Sl_Trigger_Empty";
    public static final String TP_PRICE_EMPTY = "App_Tp_Price_Empty";
    public static final String SL_PRICE_EMPTY = "App_Sl_Price_Empty";
    public static final String TP_TRIGGER_ZERO = "App_Tp_Trigger_Zero";
    public static final String SL_TRIGGER_ZERO = "App_Sl_Trigger_Zero";
    public static final String COPY_TIP_PRIMARY_KEY = "App_Copy_Tip_Primary";
    public static final String COPY_TIP_SECONDARY_KEY = "App_Copy_Tip_Secondary";
    public static final String marginAutoOffTip = "App_Margin_Auto_Off";
    public static final String marginAdjustTip = "App_Margin_Adjust";
    public static final String marginMaxTip = "App_Margin_Max";
    public static final String USDT_LABEL_KEY = "USDT";
    public static final String KEY_ORDER_TIP = "App_Order_Tip";
    public static final String KEY_TPSL_TIP_FIRST = "App_TpSl_Tip_1";
    public static final String KEY_TPSL_TIP_SECOND = "App_TpSl_Tip_2";
    public static final String KEY_TPSL_TIP_THIRD = "App_TpSl_Tip_3";
    public static final String KEY_TPSL_TIP_FOURTH = "App_TpSl_Tip_4";
    public static final String KEY_POPUP_TIP = "App_Popup_Tip";
    public static final String KEY_FEATURE_TIP = "App_Feature_Tip";
    public static final String BUY_PRICE_REQUIRED = "App_Buy_Price_Required";
    public static final String SELL_PRICE_REQUIRED = "App_Sell_Price_Required";
    public static final String LONG_LABEL_KEY = "App_Long";
    public static final String SHORT_LABEL_KEY = "App_Short";
    public static final String ISOLATED_LABEL_KEY = "App_Isolated";
    public static final String POSITION_LABEL_KEY = "App_Position";
    public static final String ORDER_LABEL_KEY = "App_Order";
    public static final String HISTORY_LABEL_KEY = "App_History";
    public static final String ASSET_LABEL_KEY = "App_Asset";
    public static final String OPEN_LABEL_KEY = "App_Open";
    public static final String MARGIN_LABEL_KEY = "App_Margin";
    public static final String LEVERAGE_LABEL_KEY = "App_Leverage";
    public static final String FEE_LABEL_KEY = "App_Fee";
    public static final String FUNDING_LABEL_KEY = "App_Funding";
    public static final String KEY_APPLY_TRADER_TITLE = "App_Apply_Trader";
    public static final String POSITION_MODE_SUCCESS = "App_Position_Mode_Success";
    public static final String LEVERAGE_SUCCESS = "App_Leverage_Success";
    public static final String MARGIN_MODE_SUCCESS = "App_Margin_Mode_Success";
    public static final String FIRST_LABEL_KEY = "App_Label_1";
    public static final String SECOND_LABEL_KEY = "App_Label_2";
    public static final String THIRD_LABEL_KEY = "App_Label_3";
    public static final String nextOpenTimeKey = "App_Next_Open_Time";
    public static final String MARGIN_DIALOG_KEY = "App_Margin_Dialog";
    public static final String MARGIN_TEXT_KEY = "App_Margin_Text";
    public static final String CLOSE_ALL_HINT_ZF = "App_Close_All_Zf";
    public static final String CLOSE_ALL_HINT_AF = "App_Close_All_Af";
    public static final String CLOSE_ALL_HINT_XF = "App_Close_All_Xf";
    public static final String CLOSE_ALL_HINT_YF = "App_Close_All_Yf";
    public static final String KEY_ADJUST_TITLE = "App_Adjust_Margin";
    public static final String KEY_CONFIRM = "App_Common_Confirm";
    public static final String KEY_CANCEL = "App_Common_Cancel";
    public static final String KEY_MARGIN_AMOUNT = "App_Margin_Amount";
    public static final String KEY_OPEN_PRICE = "App_Open_Price";
    public static final String KEY_DECIMAL_HINT = "App_Decimal_Hint";
    public static final String KEY_MAX_HINT = "App_Max_Hint";
    public static final String KEY_BALANCE_HINT = "App_Balance_Hint";
    public static final String KEY_TITLE = "App_Title";
    public static final String KEY_RISK = "App_Risk";
    public static final String KEY_CURRENCY = "App_Currency";
    public static final String KEY_SUBMIT = "App_Submit";
    public static final String KEY_CROSS_MODE = "App_Cross_Mode";
    public static final String KEY_LEVERAGE = "App_Leverage";
    public static final String KEY_LIQUIDATION = "App_Liquidation";
    public static final String KEY_CLOSE = "App_Close";
    public static final String KEY_ISOLATED_MODE = "App_Isolated_Mode";
    public static final String KEY_OPEN_TEXT = "App_Open";
    public static final String KEY_CLOSE_TEXT = "App_Close";
    public static final String KEY_SHARE_TITLE = "App_Share";
    public static final String MARGIN_DEFAULT_SUCCESS = "App_Margin_Default_Success";
    public static final String MARGIN_LIMIT_SUCCESS = "App_Margin_Limit_Success";
    public static final String MARGIN_MAX_SUCCESS = "App_Margin_Max_Success";
    public static final String ADJUST_ADD_TIP = "App_Adjust_Add_Tip";
    public static final String ADJUST_REDUCE_TIP = "App_Adjust_Reduce_Tip";
    public static final String ADJUST_TIP_TITLE = "App_Adjust_Tip_Title";
    public static final String ADD_MARGIN_OFF_TIP = "App_Add_Margin_Off";
    public static final String ADD_MARGIN_ON_TIP = "App_Add_Margin_On";
    public static final String ADD_MARGIN_SET_TIP = "App_Add_Margin_Set";
}
