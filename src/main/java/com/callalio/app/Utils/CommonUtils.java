package com.callalio.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.callalio.app.http.api.token.TokenData;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.lcodecore.tkrefreshlayout.IHeaderView;

import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * Helpers under the names the balance, finance and settings screens of this version call; each
 * is the helper of {@link AppUtils} / {@link CommUtils} / {@link NumberUtils} of the same job.
 */
public class CommonUtils {

    /** Coin name, logo ... by currency: the table of {@link CommUtils#currencyInfoMap}. */
    public static final java.util.HashMap<String, com.callalio.app.http.api.lang.CurrencyInfo.Currency> currencyMap = CommUtils.currencyInfoMap;

    public static void showError(Throwable throwable) {
        CommUtils.handleNetworkError(throwable);
    }

    /** Toast of networkErrorText for a network failure, of the error's own text otherwise. */
    public static void showError(Throwable throwable, String networkErrorText) {
        CommUtils.handleRequestError(throwable, networkErrorText);
    }

    public static void handleErrorWithMessage(Throwable throwable, String networkErrorText) {
        CommUtils.handleRequestError(throwable, networkErrorText);
    }

    public static void handleFinanceError(Throwable throwable) {
        CommUtils.handleNetworkError(throwable);
    }

    public static int getTrendResource(Context context, boolean up, int kind) {
        return CommUtils.getPriceColor(context, up, kind);
    }

    public static int getBindingVariableId() {
        return CommUtils.getVariableId();
    }

    public static String getLanguageCode(Context context) {
        return AppUtils.getLanguage(context);
    }

    public static String getMetaData(Context context, String key) {
        return CommUtils.getChannel(context, key);
    }

    public static String readAsset(String name, Context context) {
        return CommUtils.readAssetFile(name, context);
    }

    public static String getJsonFromAssets(String name, Context context) {
        return CommUtils.readAssetFile(name, context);
    }

    public static InstrumentListData.ItemBean getInstrumentItem(String instrumentId) {
        return CommUtils.getDrvInfo(instrumentId);
    }

    public static int getAttrResourceId(Context context, int attr) {
        return AppUtils.getAttrResId(context, attr);
    }

    public static boolean isNetworkConnected() {
        return AppUtils.isNetworkAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        return CommUtils.isNetworkConnected(context);
    }

    /** Stores the session of a successful login (see CommUtils.saveLoginState). */
    public static void saveLoginInfo(Context context, TokenData data, String account, String countryCode, String password) {
        CommUtils.saveLoginState(context, data, account, countryCode, password);
    }

    /** Request that opens a socket at a ws:// or wss:// address. */
    public static com.koushikdutta.async.http.AsyncHttpRequest buildUrl(String url) {
        return CommUtils.buildWebSocketRequest(url);
    }

    public static Object deserialize(byte[] bytes) {
        return AppUtils.deserialize(bytes);
    }

    public static byte[] toBytes(Object value) {
        return AppUtils.toBytes(value);
    }

    public static byte[] toByteArray(Object value) {
        return AppUtils.toBytes(value);
    }

    public static String limitDecimals(String text, int scale) {
        return CommUtils.truncateDecimal(text, scale);
    }

    public static void handleError(Throwable throwable) {
        AppUtils.handleError(throwable);
    }

    public static int dp2px(float dp) {
        return AppUtils.dp2px(dp);
    }

    public static void showResponseError(BaseResponse<?> response) {
        AppUtils.showResponseError(response);
    }

    public static String getString(String key) {
        return AppUtils.getString(key);
    }

    public static int getAttrColor(Context context, int attr) {
        return AppUtils.getAttrColor(context, attr);
    }

    public static double parseDouble(Object value) {
        return AppUtils.parseDouble(value);
    }

    public static double toDouble(Object value) {
        return AppUtils.toDouble(value);
    }

    public static String getLangString(String key) {
        return AppUtils.getLangString(key);
    }

    public static String convertPrice(Object value, Object multiplier, int scale) {
        return AppUtils.convertPrice(value, multiplier, scale);
    }

    public static String maskAccount(String account) {
        return AppUtils.maskAccount(account);
    }

    public static void handleThrowable(Throwable throwable) {
        AppUtils.handleThrowable(throwable);
    }

    public static long toLong(Object value) {
        return AppUtils.toLong(value);
    }

    public static int getStatusBarHeight() {
        return AppUtils.getStatusBarHeight();
    }

    public static String formatInstrumentName(String instrumentId, String label) {
        return AppUtils.formatInstrumentName(instrumentId, label);
    }

    public static boolean copyFile(String from, String to) {
        return AppUtils.copyFile(from, to);
    }

    public static String getLanguage(Context context) {
        return AppUtils.getLanguage(context);
    }

    public static IHeaderView createRefreshHeader(Context context) {
        return AppUtils.createRefreshHeader(context);
    }

    public static int getColor(int colorRes) {
        return AppUtils.getColor(colorRes);
    }

    public static int getVariableId() {
        return AppUtils.getVariableId();
    }

    public static void logError(Throwable throwable) {
        AppUtils.logError(throwable);
    }

    public static String getLanguageString(String key) {
        return AppUtils.getLanguageString(key);
    }

    public static float toFloat(Object value) {
        return AppUtils.toFloat(value);
    }

    public static String getCurrentCurrency() {
        return AppUtils.getCurrentCurrency();
    }

    public static boolean handleErrorCode(Context context, String errcode) {
        return CommUtils.handleErrorCode(context, errcode);
    }

    public static String formatPrice(Object value, String unit, int scale) {
        return AppUtils.formatPrice(value, unit, scale);
    }

    public static void setStatusBarMode(Activity activity, boolean light) {
        CommUtils.setStatusBarMode(activity, light);
    }

    public static IHeaderView getRefreshHeader(Context context) {
        return AppUtils.getRefreshHeader(context);
    }

    public static String formatDecimal(Object value, int scale) {
        return AppUtils.formatDecimal(value, scale);
    }

    public static int getScreenWidth() {
        return AppUtils.getScreenWidth();
    }

    public static Drawable getDrawable(int drawableRes) {
        return AppUtils.getDrawable(drawableRes);
    }

    public static int getViewModelVariableId() {
        return AppUtils.getViewModelVariableId();
    }

    public static String getImageUrl(String path) {
        return ImageUtils.getImageUrl(path);
    }

    public static String formatAccount(String account) {
        return AppUtils.formatAccount(account);
    }

    public static int dp(float dp) {
        return AppUtils.dp(dp);
    }

    public static String readAssetFile(String name, Context context) {
        return CommUtils.readAssetFile(name, context);
    }

    public static boolean isNumeric(String text) {
        return NumberUtils.isNumeric(text);
    }

    public static String getVersionName(Context context) {
        return CommUtils.getVersionName(context);
    }

    public static void trackEvent(String name, Object params) {
        AppUtils.trackEvent(name, params);
    }

    // ------------------------------------------------------------------ start-up (InitService) and share texts

    /** Uses the best address of the DNS list for the requests that follow. */
    public static void applyDnsConfig() {
        httpdns.HttpDnsManager.initCache(me.goldze.mvvmhabit.base.BaseApplication.getInstance());
    }

    /** Clears the cached trading lists (positions, orders). */
    public static void clearCache() {
        com.callalio.app.app.AppGlobals.ordersCache.clear();
    }

    /** Clears the futures account snapshot of the session. */
    public static void clearSession() {
        com.callalio.app.app.AppGlobals.accountUpdateMap.clear();
        com.callalio.app.app.AppGlobals.accountUpdate = null;
    }

    /** Start-up finished. */
    public static void finishInit() {
        me.goldze.mvvmhabit.utils.KLog.d("InitService", "init finished");
    }

    /** Contract size of an instrument ("1" when unknown). */
    public static String getContractUnit(String instrumentId) {
        return CommUtils.getCurrencyPrecision(instrumentId);
    }

    /** Leverage of a pair ("5X"), from the pair's limits; "" when unknown. */
    public static String getLeverageText(String tradePair) {
        com.callalio.app.persistence.database.entity.PairLimitEntity limit = CommUtils.getPairLimit(tradePair);
        return limit == null ? "" : limit.getLeverageRatio() + "X";
    }

    /** Side of a futures order: "1" is short, every other direction long. */
    public static String getOrderSideText(com.callalio.bz_futures.contract.data.model.DrvOrderBean order) {
        return CommUtils.getOrderTypeLabel(order);
    }

    /** Install channel (manifest "CHANNEL") reported to the analytics. */
    public static void initChannelTracking(Context context) {
        CommUtils.trackEvent("channel", CommUtils.getChannel(context, "CHANNEL"));
    }

    /** Coin logos by currency mark from the currency list. */
    public static void initCoinIcons() {
        for (java.util.Map.Entry<String, com.callalio.app.http.api.lang.CurrencyInfo.Currency> entry : currencyMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().getCurrency_logo() != null) {
                AppUtils.logoMap.put(entry.getKey(), entry.getValue().getCurrency_logo());
            }
        }
    }

    /** Reads the cached DNS list, then asks the DNS host again when refresh is set. */
    public static void initHttpDns(String host, boolean refresh, Context context) {
        httpdns.HttpDnsManager.initCache(context);
        if (refresh) {
            httpdns.HttpDnsManager.updateDns(context);
        }
    }

    public static void requestDnsList(Context context) {
        httpdns.HttpDnsManager.updateDns(context);
    }

    /** Coin types: the currency list loads with the language list. */
    public static void loadCoinTypes() {
        initCoinIcons();
    }

    /** A new install (no version kept yet): the session an older install left is cleared. */
    public static void resetLocalData(com.callalio.app.persistence.SpHelper spHelper) {
        spHelper.putString("sp_access_token", "");
        spHelper.putBoolean("sp_login", false);
    }

    /** The bytes of a socket buffer as UTF-8 text (the buffer is read out). */
    public static String bufferToString(com.koushikdutta.async.ByteBufferList buffer) {
        return new String(buffer.getAllByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    public static void checkMarketConfig() {
        CommUtils.ensureMarketConfig();
    }

    /** "BTC_USDT" as "BTC/USDT". */
    public static String formatPair(String pair) {
        return CommUtils.reversePairSlash(pair);
    }

    /** Memory the app uses and may use, in MB ("used/max MB"). */
    public static String getMemoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        long used = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
        return used + "/" + runtime.maxMemory() / (1024 * 1024) + "MB";
    }

    public static com.callalio.app.persistence.database.entity.PairLimitEntity getPairLimitEntity(String pair) {
        return CommUtils.getPairLimit(pair);
    }

    /** The language code that starts the tracked page paths. */
    public static String getPathPrefix(Context context) {
        return getLanguageCode(context);
    }

    /** The folder pictures are saved to exists. */
    public static void prepareStorage() {
        new java.io.File(com.callalio.app.app.AppGlobals.picturesDir).mkdirs();
    }

    /** The language changed: the screens load their texts again. */
    public static void refreshAppData() {
        CommUtils.onLanguageChanged();
    }

    /** Futures instruments into the instrument map; their settlement coins go to list when given. */
    public static void updateDrvList(android.app.Application application, java.util.ArrayList<String> list) {
        CommUtils.loadDrvInstruments(null, list);
    }

    /** Status bar of a screen: light icons on the night theme, dark icons otherwise. */
    public static void initStatusBar(Activity activity) {
        setStatusBarMode(activity, !app.storage.SpUtils.getDefault().getBoolean("sp_theme_night"));
    }

    /** Title of the total balance: "Total balance (unit)" in the chosen fiat unit. */
    public static CharSequence getBalanceText(Context context) {
        return AppUtils.getString("App_Balance_Total") + "(" + app.storage.SpUtils.getDefault().getString("sp_rate_unit", "USD") + ")";
    }

    /** The display alias of a currency mark (its code, upper case, without a trailing network tag). */
    public static String getCurrencyAlias(String currency) {
        if (currency == null) {
            return "";
        }
        int index = currency.indexOf('_');
        return (index > 0 ? currency.substring(0, index) : currency).toUpperCase(java.util.Locale.US);
    }

    /** A real name: 2 to 50 letters (any script), spaces, dots or middle dots, no digits. */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[\\p{L}][\\p{L} .·]{1,49}");
    }

    /** Keeps the bound third-party account (Telegram / Google value and id) of a plain sign-up. */
    public static void saveFirstBinding(String bindValue, String bindId) {
        app.storage.SpUtils.getDefault().putString("sp_bind_value", bindValue == null ? "" : bindValue);
        app.storage.SpUtils.getDefault().putString("sp_bind_id", bindId == null ? "" : bindId);
    }

    /** Keeps the registration id and signature (reg_id, reg_sign) of a first-login sign-up. */
    public static void saveSecondBinding(String regId, String regSign) {
        app.storage.SpUtils.getDefault().putString("sp_reg_id", regId == null ? "" : regId);
        app.storage.SpUtils.getDefault().putString("sp_reg_sign", regSign == null ? "" : regSign);
    }
}
