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
}
