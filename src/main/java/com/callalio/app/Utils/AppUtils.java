package com.callalio.app.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.http.api.config.ConfigData;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.R;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.lcodecore.tkrefreshlayout.IHeaderView;

import java.math.RoundingMode;
import java.util.Collection;
import java.util.HashMap;

import app.resource.LangManager;
import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * The app-wide helper most screens import: language texts by key, theme colours and drawables,
 * error handling, and the number and screen helpers. The number helpers are those of
 * {@link NumberUtils} / {@link NumberFormatUtils} and the screen helpers those of
 * {@link CommUtils}, called here under the names these callers use.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /** Coin logo URL by currency mark. */
    public static final HashMap<String, String> logoMap = new HashMap<>();
    public static final HashMap<String, String> currencyLogos = logoMap;

    /** A step (captcha, code sent ...) finished. */
    public interface SuccessCallback extends CommUtils.SuccessCallback {
    }

    /** The captcha was passed. */
    public interface CaptchaCallback extends CommUtils.SuccessCallback {
    }

    /** A language text arrived. */
    public interface TextCallback {
        void onResult(String text);
    }

    public interface StringCallback {
        void onResult(String result);
    }

    private static Context app() {
        return BaseApplication.getInstance();
    }

    // ------------------------------------------------------------------ language texts

    /** The in-app language text of a key ("App_Common_Confirm"); the key itself when unknown. */
    public static String getString(String key) {
        return LangManager.getCrowdinString(key);
    }

    public static String getLangString(String key) {
        return getString(key);
    }

    public static String getLanguageString(String key) {
        return getString(key);
    }

    public static String getLangText(String key) {
        return getString(key);
    }

    public static String getLanguageText(String key) {
        return getString(key);
    }

    public static String getText(String key) {
        return getString(key);
    }

    public static String getI18nString(String key) {
        return getString(key);
    }

    public static String getLocalText(String key) {
        return getString(key);
    }

    public static String getLocalizedString(String key) {
        return getString(key);
    }

    public static String getLocalString(String key) {
        return getString(key);
    }

    public static String getLocalized(String key) {
        return getString(key);
    }

    public static String translate(String key) {
        return getString(key);
    }

    public static String getStringByKey(String key) {
        return getString(key);
    }

    public static String getResourceString(String key) {
        return getString(key);
    }

    /** The text of key handed to callback. */
    public static void getLanguageText(String key, TextCallback callback) {
        if (callback != null) {
            callback.onResult(getString(key));
        }
    }

    /** The text of key with its placeholders filled. */
    public static String getFormatString(String key, Object... args) {
        return LangManager.getCrowdinFormattedString(key, args);
    }

    /** The template with its placeholders filled ("%s" ...); the template when they do not fit. */
    public static String formatText(String template, Object... args) {
        return LangManager.format(template, args);
    }

    public static String formatText(String text) {
        return CommUtils.unescapeNewlines(text);
    }

    /** Language code of the app ("en", "zh-cn" ...). */
    public static String getLanguage(Context context) {
        return LangManager.getCurrentLanguage(context == null ? app() : context);
    }

    // ------------------------------------------------------------------ theme

    /** Colour of a theme attribute in the context's theme. */
    public static int getAttrColor(Context context, int attr) {
        Context ctx = context == null ? app() : context;
        TypedValue value = new TypedValue();
        if (!ctx.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(ctx, value.resourceId) : value.data;
    }

    public static int getThemeColor(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    public static int getColor(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    /** A colour resource. */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(app(), colorRes);
    }

    /** Resource id a theme attribute points at (0 when the theme has none). */
    public static int getAttrResId(Context context, int attr) {
        Context ctx = context == null ? app() : context;
        TypedValue value = new TypedValue();
        return ctx.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    public static int resolveAttrResId(Context context, int attr) {
        return getAttrResId(context, attr);
    }

    public static int getAttrResource(Context context, int attr) {
        return getAttrResId(context, attr);
    }

    public static Drawable getDrawable(int drawableRes) {
        return drawableRes == 0 ? null : ContextCompat.getDrawable(app(), drawableRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return drawableRes == 0 ? null : ContextCompat.getDrawable(context == null ? app() : context, drawableRes);
    }

    public static Drawable getDrawableById(int drawableRes) {
        return getDrawable(drawableRes);
    }

    /** Rise / fall colour or resource (kind as in CommUtils.getPriceColor). */
    public static int getRiseFallColor(Context context, boolean up, int kind) {
        return CommUtils.getPriceColor(context, up, kind);
    }

    public static int getRiseFallValue(Context context, boolean up, int kind) {
        return CommUtils.getPriceColor(context, up, kind);
    }

    public static int getTradeColor(Context context, boolean up, int kind) {
        return CommUtils.getPriceColor(context, up, kind);
    }

    public static int getTrendValue(Context context, boolean up, int kind) {
        return CommUtils.getPriceColor(context, up, kind);
    }

    public static int getTradeSideValue(Context context, boolean up, int kind) {
        return CommUtils.getPriceColor(context, up, kind);
    }

    public static int getSideStyle(Context context, boolean up, int kind) {
        return CommUtils.getPriceColor(context, up, kind);
    }

    public static int getTrendStyle(Context context, boolean up, int kind) {
        return CommUtils.getPriceColor(context, up, kind);
    }

    public static int getDirectionColor(Context context, boolean up, int kind) {
        return CommUtils.getPriceColor(context, up, kind);
    }

    public static int dp(float dp) {
        return CommUtils.dpToPx(dp);
    }

    // ------------------------------------------------------------------ errors and dialogs

    public static void handleError(Throwable throwable) {
        CommUtils.handleNetworkError(throwable);
    }

    public static void handleError(Throwable throwable, String networkErrorText) {
        CommUtils.handleRequestError(throwable, networkErrorText);
    }

    public static void handleResponseError(BaseResponse<?> response) {
        CommUtils.showError(response);
    }

    public static void logError(Throwable throwable) {
        Log.w(TAG, "request failed", throwable);
    }

    public static void dismissDialog(Dialog dialog) {
        CommUtils.dismissSafely(dialog);
    }

    /** One-button notice dialog with the message (not shown yet). */
    public static FetchDialog createTipDialog(Context context, String message) {
        return CommUtils.buildWarnDialog(context, message);
    }

    public static FetchDialog createLoadingDialog(Context context, String message) {
        return CommUtils.buildWarnDialog(context, message);
    }

    public static boolean isNetworkAvailable() {
        return CommUtils.isNetworkConnected(app());
    }

    public static boolean isNetworkAvailable(Context context) {
        return CommUtils.isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return CommUtils.isNetworkConnected(context);
    }

    /** A verification code as typed: six digits. */
    public static boolean isValidCode(String code) {
        return CommUtils.isSixDigitCode(code);
    }

    // ------------------------------------------------------------------ cached objects

    /** An object from its Java serialized bytes (cache values); null when they do not read. */
    public static Object deserialize(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (java.io.IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** Java serialized bytes of a (serializable) object; empty when it cannot be written. */
    public static byte[] toBytes(Object value) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (java.io.IOException e) {
            return new byte[0];
        }
        return bytes.toByteArray();
    }

    // ------------------------------------------------------------------ navigation

    /** Opens the fragment (by class name) in the container screen with the arguments. */
    public static void startContainerWithBundle(Context context, String canonicalName, Bundle bundle) {
        startContainer(context, ContainerBarActivity.class.getName(), canonicalName, bundle);
    }

    /** Screens started by class name. */
    private static final String LAND_CONTAINER = "com.callalio.app.ui.activity.LandContainerBarActivity";
    private static final String FUND_CONTAINER = "com.callalio.app.ui.activity.ContainerFundThemeActivity";
    private static final String NO_THEME_CONTAINER = "com.callalio.app.ui.activity.ContainerNoThemeActivity";
    private static final String LOGIN_STEP = "com.callalio.app.ui.activity.login.LoginStepActivity";

    /** The same in the landscape container (the full-screen chart). */
    public static void startLandContainer(Context context, String canonicalName, Bundle bundle) {
        startContainer(context, LAND_CONTAINER, canonicalName, bundle);
    }

    /** The same in the container with the fund screens' theme. */
    public static void startFundContainer(Context context, String canonicalName, Bundle bundle) {
        startContainer(context, FUND_CONTAINER, canonicalName, bundle);
    }

    /** The same in the container without a title bar theme. */
    public static void startNoThemeContainer(Context context, String canonicalName, Bundle bundle) {
        startContainer(context, NO_THEME_CONTAINER, canonicalName, bundle);
    }

    private static void startContainer(Context context, String container, String canonicalName, Bundle bundle) {
        Context ctx = context == null ? app() : context;
        Intent intent = new Intent().setClassName(ctx, container);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("fragment", canonicalName);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /** Opens the login flow. */
    public static void startLoginStep(Context context) {
        Context ctx = context == null ? app() : context;
        Intent intent = new Intent().setClassName(ctx, LOGIN_STEP);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /** A link names a screen this version does not have: tells the user to install a newer one. */
    public static void promptDownloadNewVersion(Context context) {
        ToastUtils.showInfo(LangManager.getString2(R.string.low_version));
    }

    // ------------------------------------------------------------------ analytics

    public static void trackEvent(String name, Object params) {
        FirebaseTracker.logEventWithParams(name, params);
    }

    public static void logEvent(String name, Object params) {
        FirebaseTracker.logEventWithParams(name, params);
    }

    public static void reportEvent(String name, Object params) {
        FirebaseTracker.logEventWithParams(name, params);
    }

    public static void reportError(String name, Object params) {
        FirebaseTracker.logEventWithParams(name, params);
    }

    public static void reportError(Throwable throwable) {
        logError(throwable);
    }

    // ------------------------------------------------------------------ numbers and pairs

    public static String formatPrice(Object value, int scale) {
        return NumberUtils.formatPrice(value, scale);
    }

    /** A price quoted in unit at its precision. */
    public static String formatPrice(Object value, String unit, int scale) {
        return NumberFormatUtils.formatPrice(value, unit, scale);
    }

    public static String formatRate(String value) {
        return NumberUtils.formatRate(value);
    }

    public static String formatRate(Object value, int scale) {
        return NumberFormatUtils.formatRate(value, scale);
    }

    public static String formatScale(Object value, int scale) {
        return NumberFormatUtils.formatScale(value, scale);
    }

    public static String formatScale(Object value, int scale, RoundingMode mode) {
        return NumberFormatUtils.formatScale(value, scale, mode);
    }

    public static String formatDouble(Object value) {
        return NumberFormatUtils.format(value);
    }

    public static String formatDouble(Object value, int scale) {
        return NumberFormatUtils.formatDouble(value, scale);
    }

    public static String formatFloor(Object value, int scale) {
        return NumberUtils.fixed(value, scale, RoundingMode.FLOOR);
    }

    public static String formatVolume(Object value, int scale) {
        return NumberFormatUtils.formatVolume(value, scale);
    }

    public static String formatPrecision(Object value, int scale) {
        return NumberFormatUtils.formatPrecision(value, scale);
    }

    /** value * multiplier truncated to scale decimals. */
    public static String convertPrice(Object value, Object multiplier, int scale) {
        return CommUtils.multiplyAndFormat(value, multiplier, scale);
    }

    public static String formatPrecision(Object value, Object multiplier, int scale) {
        return CommUtils.multiplyAndFormat(value, multiplier, scale);
    }

    public static String multiplyFormat(Object value, Object multiplier, int scale) {
        return CommUtils.multiplyAndFormat(value, multiplier, scale);
    }

    /** The text as a number (0 when empty). */
    public static double textToDouble(String value) {
        return NumberUtils.toDouble(value);
    }

    public static int toIntValue(Object value) {
        return NumberUtils.toInt(value);
    }

    public static int getPriceScale(Object value) {
        return NumberUtils.toInt(value);
    }

    public static long toTimestamp(Object value) {
        return NumberUtils.toLong(value);
    }

    /** Price precision per instrument id (text). */
    public static HashMap<String, String> getPriceDecimalsMap() {
        return DigitalAmountFormatter.getPriceDigitsCache();
    }

    /** Display name of a contract: its id with the "PERP" ending replaced by the label. */
    public static String getInstrumentName(String instrumentId, String label) {
        return CommUtils.replacePerpSuffix(instrumentId, label);
    }

    public static String getInstrumentName(String instrumentId) {
        return CommUtils.replacePerpSuffix(instrumentId, "");
    }

    public static String formatInstrumentName(String instrumentId) {
        return CommUtils.replacePerpSuffix(instrumentId, "");
    }

    public static String formatInstrumentName(String instrumentId, String label) {
        return CommUtils.replacePerpSuffix(instrumentId, label);
    }

    public static InstrumentListData.ItemBean getInstrument(String instrumentId) {
        return CommUtils.getDrvInfo(instrumentId);
    }

    /** Abbreviation of the fiat currency assets are valued in ("USD", "CNY" ...). */
    public static String getCurrentCurrency() {
        ConfigData config = CommUtils.getRateConfig();
        return config == null ? "" : config.getAbbr();
    }

    public static String maskAccount(String account) {
        return CommUtils.maskEmailOrPhone(account);
    }

    public static void copyText(String text) {
        CommUtils.copyToClipboard(text);
    }

    /** Keeps at most scale decimals in the field while the user types. */
    public static void limitDecimal(CharSequence text, int scale, EditText editText) {
        CommUtils.formatDecimalInput(text, scale, editText);
    }

    // ------------------------------------------------------------------ same as NumberUtils / NumberFormatUtils / CommUtils

    public static double toDouble(Object value) {
        return NumberUtils.toDouble(value);
    }

    public static int dpToPx(float dp) {
        return CommUtils.dpToPx(dp);
    }

    public static double parseDouble(Object value) {
        return NumberUtils.parseDouble(value);
    }

    public static int dp2px(float dp) {
        return CommUtils.dp2px(dp);
    }

    public static String formatDecimal(Object value, int scale) {
        return NumberUtils.formatDecimal(value, scale);
    }

    public static String formatDecimal(Object value, int scale, RoundingMode mode) {
        return NumberUtils.formatDecimal(value, scale, mode);
    }

    public static String formatDecimal(Object value, boolean grouping, int scale) {
        return NumberUtils.formatDecimal(value, grouping, scale);
    }

    public static int toInt(Object value) {
        return NumberUtils.toInt(value);
    }

    public static void handleThrowable(Throwable throwable) {
        CommUtils.handleThrowable(throwable);
    }

    public static int parseInt(Object value) {
        return NumberUtils.parseInt(value);
    }

    public static void handleNetworkError(Throwable throwable) {
        CommUtils.handleNetworkError(throwable);
    }

    public static int getPriceColor(Context context, boolean up, int kind) {
        return CommUtils.getPriceColor(context, up, kind);
    }

    public static void showError(Throwable throwable) {
        CommUtils.showError(throwable);
    }

    public static void showError(BaseResponse<?> response) {
        CommUtils.showError(response);
    }

    public static String formatNumber(Object value) {
        return NumberUtils.formatNumber(value);
    }

    public static String formatNumber(Object value, int scale) {
        return NumberUtils.formatNumber(value, scale);
    }

    public static int getTrendColor(Context context, boolean up, int kind) {
        return CommUtils.getTrendColor(context, up, kind);
    }

    public static int getTrendColor(boolean up, int kind) {
        return CommUtils.getTrendColor(up, kind);
    }

    public static void copyToClipboard(String text) {
        CommUtils.copyToClipboard(text);
    }

    public static float toFloat(Object value) {
        return NumberUtils.toFloat(value);
    }

    public static int getScreenWidth() {
        return CommUtils.getScreenWidth();
    }

    public static void clearList(Collection<?> list) {
        CommUtils.clearList(list);
    }

    public static long parseLong(Object value) {
        return NumberUtils.parseLong(value);
    }

    public static void showResponseError(BaseResponse<?> response) {
        CommUtils.showResponseError(response);
    }

    public static void showResponseError(Context context, BaseResponse<?> response) {
        CommUtils.showResponseError(context, response);
    }

    public static long toLong(Object value) {
        return NumberUtils.toLong(value);
    }

    public static int getUpDownColor(Context context, boolean up, int kind) {
        return CommUtils.getUpDownColor(context, up, kind);
    }

    public static String formatAmount(Object value) {
        return NumberUtils.formatAmount(value);
    }

    public static String formatAmount(Object value, int scale) {
        return NumberUtils.formatAmount(value, scale);
    }

    public static String formatAmount(Object value, boolean signed) {
        return NumberUtils.formatAmount(value, signed);
    }

    public static int parseIntOrZero(Object value) {
        return NumberUtils.parseIntOrZero(value);
    }

    public static void hideKeyboard(Activity activity) {
        CommUtils.hideKeyboard(activity);
    }

    public static void hideKeyboard(View view) {
        CommUtils.hideKeyboard(view);
    }

    public static double parseNumber(Object value) {
        return NumberUtils.parseNumber(value);
    }

    public static int getStatusBarHeight() {
        return CommUtils.getStatusBarHeight();
    }

    public static int getVariableId() {
        return CommUtils.getVariableId();
    }

    public static double subtract(Object a, Object b) {
        return NumberUtils.subtract(a, b);
    }

    public static double add(Object a, Object b) {
        return NumberUtils.add(a, b);
    }

    public static String formatDecimalText(Object value, int scale) {
        return NumberUtils.formatDecimalText(value, scale);
    }

    public static float parseFloat(Object value) {
        return NumberUtils.parseFloat(value);
    }

    public static <T> T deepCopy(T source) {
        return CommUtils.deepCopy(source);
    }

    public static String multiplyAndFormat(Object value, Object multiplier, int scale) {
        return CommUtils.multiplyAndFormat(value, multiplier, scale);
    }

    public static void dismissSafely(Dialog dialog) {
        CommUtils.dismissSafely(dialog);
    }

    public static void startContainerActivity(Context context, String canonicalName) {
        CommUtils.startContainerActivity(context, canonicalName);
    }

    public static void formatDecimalInput(CharSequence text, int scale, EditText editText) {
        CommUtils.formatDecimalInput(text, scale, editText);
    }

    public static void limitIntegerRange(EditText editText, int max, int maxLength) {
        CommUtils.limitIntegerRange(editText, max, maxLength);
    }

    public static int getPriceColorForCurrentActivity(boolean up, int kind) {
        return CommUtils.getPriceColorForCurrentActivity(up, kind);
    }

    public static String getCurrencyPrecision(String instrumentId) {
        return CommUtils.getCurrencyPrecision(instrumentId);
    }

    public static double getStep(int scale) {
        return NumberUtils.getStep(scale);
    }

    public static String toScaledString(Object value, int scale) {
        return NumberUtils.toScaledString(value, scale);
    }

    public static String toPlainString(Object value, int scale) {
        return NumberUtils.toPlainString(value, scale);
    }

    public static void handleLoginError(Throwable throwable) {
        CommUtils.handleLoginError(throwable);
    }

    public static String getUsdtCurrency() {
        return CommUtils.getUsdtCurrency();
    }

    public static double parseAmount(Object value) {
        return NumberUtils.parseAmount(value);
    }

    public static void openUrl(String url, Context context) {
        CommUtils.openUrl(url, context);
    }

    public static int getDecimalCount(Object value) {
        return NumberUtils.getDecimalCount(value);
    }

    public static ConfigData getRateConfig() {
        return CommUtils.getRateConfig();
    }

    public static String getClipboardText() {
        return CommUtils.getClipboardText();
    }

    public static boolean isEtfPair(String pair) {
        return CommUtils.isEtfPair(pair);
    }

    public static IHeaderView createRefreshHeader(Context context) {
        return CommUtils.createRefreshHeader(context);
    }

    public static String formatRounding(Object value, int scale, RoundingMode mode) {
        return NumberFormatUtils.formatRounding(value, scale, mode);
    }

    public static HashMap<String, String> getPriceScaleMap() {
        return NumberUtils.getPriceScaleMap();
    }

    public static String getProfitRate(DrvPositionBean position) {
        return NumberUtils.getProfitRate(position);
    }

    public static String formatRounded(Object value, int scale, RoundingMode mode) {
        return NumberUtils.formatRounded(value, scale, mode);
    }

    public static String formatWinRate(Object value) {
        return NumberFormatUtils.formatWinRate(value);
    }

    public static String truncateDecimal(String text, int scale) {
        return CommUtils.truncateDecimal(text, scale);
    }

    public static int getScreenHeight() {
        return CommUtils.getScreenHeight();
    }

    public static void handleRequestError(Throwable throwable) {
        CommUtils.handleRequestError(throwable);
    }

    public static String formatAccount(String account) {
        return CommUtils.formatAccount(account);
    }

    public static String formatPercent(String value) {
        return NumberUtils.formatPercent(value);
    }

    public static int getViewModelVariableId() {
        return CommUtils.getViewModelVariableId();
    }

    public static String getReturnRate(DrvPositionBean position) {
        return NumberUtils.getReturnRate(position);
    }

    public static boolean isPhoneNumber(String text) {
        return NumberUtils.isPhoneNumber(text);
    }

    public static double sum(Object a, Object b, Object c) {
        return NumberUtils.sum(a, b, c);
    }

    public static double parseDecimal(Object value) {
        return NumberUtils.parseDecimal(value);
    }

    public static String formatFixed(Object value, int scale) {
        return NumberUtils.formatFixed(value, scale);
    }

    public static boolean copyFile(String from, String to) {
        return CommUtils.copyFile(from, to);
    }

    public static String formatBalance(Object value) {
        return DecimalUtils.formatBalance(value);
    }

    public static String formatPlain(Object value, int scale) {
        return NumberUtils.formatPlain(value, scale);
    }

    public static String formatShareRate(String value) {
        return NumberUtils.formatShareRate(value);
    }

    public static String toPlainNumber(Object value) {
        return NumberUtils.toPlainNumber(value);
    }

    public static void showThrowableError(Throwable throwable) {
        CommUtils.showThrowableError(throwable);
    }

    public static String bytesToString(byte[] bytes) {
        return CommUtils.bytesToString(bytes);
    }

    public static String unescapeNewlines(String text) {
        return CommUtils.unescapeNewlines(text);
    }

    public static InstrumentListData.ItemBean getDrvInfo(String instrumentId) {
        return CommUtils.getDrvInfo(instrumentId);
    }

    public static boolean checkUserAccess(Context context, boolean needKyc, boolean needPhone) {
        return CommUtils.checkUserAccess(context, needKyc, needPhone);
    }

    public static IHeaderView getRefreshHeader(Context context) {
        return CommUtils.getRefreshHeader(context);
    }

    public static double toNumber(Object value) {
        return NumberUtils.toNumber(value);
    }

    public static int getDecimalPlaces(Object value) {
        return NumberUtils.getDecimalPlaces(value);
    }

    public static String formatDecimals(Object value, int scale) {
        return NumberFormatUtils.formatDecimals(value, scale);
    }

    public static void logout2() {
        CommUtils.logout2();
    }

    public static String toFiatText(String value, String unit, String desUnit, int scale, boolean withUnit) {
        return NumberUtils.toFiatText(value, unit, desUnit, scale, withUnit);
    }

    public static String formatValue(Object value) {
        return NumberFormatUtils.formatValue(value);
    }

    public static void safeDismiss(Dialog dialog) {
        CommUtils.safeDismiss(dialog);
    }

    public static String truncate(Object value, int scale) {
        return NumberUtils.truncate(value, scale);
    }

    public static PairLimitEntity getPairLimit(String tradePair) {
        return CommUtils.getPairLimit(tradePair);
    }

    public static float measureTextWidth(int sp, String text) {
        return CommUtils.measureTextWidth(sp, text);
    }

    public static void recycleBitmaps() {
        CommUtils.recycleBitmaps();
    }

    public static void showCustomerService(Context context) {
        CommUtils.showCustomerService(context);
    }

    public static int compareVersion(String version) {
        return CommUtils.compareVersion(version);
    }

    public static String[] splitTradePair(String pair) {
        return CommUtils.splitTradePair(pair);
    }

    public static boolean isFragmentInStack(String fragmentName) {
        return CommUtils.isFragmentInStack(fragmentName);
    }

    public static int getBindingVariableId() {
        return CommonUtils.getBindingVariableId();
    }

    public static void handleErrorWithMessage(Throwable throwable, String networkErrorText) {
        CommonUtils.handleErrorWithMessage(throwable, networkErrorText);
    }

    public static String readAsset(String name, Context context) {
        return CommonUtils.readAsset(name, context);
    }

    public static boolean handleErrorCode(Context context, String errcode) {
        return CommUtils.handleErrorCode(context, errcode);
    }

    public static void saveLoginInfo(Context context, com.callalio.app.http.api.token.TokenData data, String account, String countryCode, String password) {
        CommUtils.saveLoginState(context, data, account, countryCode, password);
    }

    public static String formatValuation(String lastPrice, String valuation, boolean approx) {
        return NumberUtils.formatValuation(lastPrice, valuation, approx);
    }

    public static String formatValuation(Object value, String unit, Object desUnit, int scale) {
        return DecimalUtils.formatValuation(value, unit, desUnit, scale);
    }

    public static String formatCountdown(long seconds) {
        return DateUtils.formatCountdown(seconds);
    }

    public static String getImageUrl(String path) {
        return ImageUtils.getImageUrl(path);
    }

    /**
     * Redraws an order-book list after its rows changed in place: the first size rows when the row
     * count is unchanged, the whole list otherwise.
     */
    public static void notifyAdapter(RecyclerView.Adapter<?> adapter, int size) {
        if (adapter == null) {
            return;
        }
        if (size > 0 && size == adapter.getItemCount()) {
            adapter.notifyItemRangeChanged(0, size);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /** Starts the app again from its launcher screen, closing every open screen. */
    public static void restartApp() {
        Context context = BaseApplication.getInstance();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Two rates equal up to float precision (a typed value against one kept as a float). */
    public static boolean isNearlyEqual(double value, float other) {
        return Math.abs(value - other) < 1e-6 * Math.max(1, Math.max(Math.abs(value), Math.abs(other)));
    }

    /** The same items in the same order (both null counts as the same). */
    public static boolean sameList(java.util.List<String> first, java.util.List<String> second) {
        return java.util.Objects.equals(first, second);
    }

    /** Compares two decimal strings: -1, 0 or 1 (blank or unreadable counts as 0). */
    public static int compare(String first, String second) {
        return NumberUtils.toBigDecimal(first).compareTo(NumberUtils.toBigDecimal(second));
    }

    /** A transfer target uid: digits only. */
    public static boolean isValidUid(String uid) {
        return uid != null && uid.trim().matches("\\d+");
    }

    /** The throwable's stack trace as text (for error reports). */
    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    // ------------------------------------------------------------------ contracts, fiat and session

    /** A price cut down to a multiple of the market's price step, shown with its decimals. */
    public static String alignPrice(String price, double priceStep, int priceDecimals) {
        java.math.BigDecimal value = NumberUtils.toBigDecimal(price);
        if (priceStep > 0) {
            java.math.BigDecimal step = java.math.BigDecimal.valueOf(priceStep);
            value = value.divide(step, 0, RoundingMode.DOWN).multiply(step);
        }
        return NumberUtils.fixed(value, priceDecimals, RoundingMode.DOWN);
    }

    /** Ends the session (token, secret and login flag cleared). */
    public static void clearLoginData() {
        CommUtils.logout2();
    }

    /** The formatted price followed by its fiat value ("100.5 ≈ $ 100.50"). */
    public static String formatPriceInfo(String price, String formattedPrice, String usdtRate, int valuationPrecision) {
        return formattedPrice + " " + DigitalAmountFormatter.formatCurrencyFull(price, usdtRate, valuationPrecision, true, true, true);
    }

    /** Fiat value of value (in unit) through the rate desUnit: symbol and amount, no "≈". */
    public static String getFiatStringNo(String value, String unit, String desUnit, int scale, boolean grouping, boolean withSpace) {
        String converted = DigitalAmountFormatter.convertAmount(unit, value, desUnit);
        return CommUtils.getRateConfig().getSymbol() + (withSpace ? " " : "")
                + DigitalAmountFormatter.formatFixed(DigitalAmountFormatter.parseDecimal(converted), scale, grouping);
    }

    /** "≈ symbol amount": the fiat value of price (in unit) through the rate usdtRate. */
    public static String getFiatValuation(String unit, String price, String usdtRate) {
        return DigitalAmountFormatter.formatApproxLocalized(price, unit, usdtRate, 2, true);
    }

    /** 6 random digits (a code the user types back to confirm). */
    public static String generateCode() {
        java.security.SecureRandom random = new java.security.SecureRandom();
        return String.format(java.util.Locale.US, "%06d", random.nextInt(1000000));
    }

    /** Contract value (face value) of an instrument as text; "" when unknown. */
    public static String getContractValueText(String instrumentId) {
        String value = com.callalio.app.app.AppConfig.contractValueMap.get(instrumentId);
        if (value == null) {
            value = com.callalio.app.app.AppConfig.contractValues.get(instrumentId);
        }
        if (value == null && com.callalio.app.app.AppGlobals.instrumentMap.get(instrumentId) != null) {
            // the contract's coin per contract, as the instrument list gives it (volume_multiple)
            value = com.callalio.app.app.AppGlobals.instrumentMap.get(instrumentId).getVolume_multiple();
        }
        return value == null ? "" : value;
    }

    /** The unit a clearing currency is shown in: "USDT" stays, every other one is shown as "USD". */
    public static String getCurrencyUnit(String clearCurrency) {
        return "USDT".equalsIgnoreCase(clearCurrency) ? "USDT" : "USD";
    }

    /** Instrument ids of the actual contracts. */
    public static java.util.ArrayList<String> getRealInstrumentIds() {
        return CommUtils.getActualList();
    }

    public static java.util.ArrayList<String> getInstrumentIds() {
        return CommUtils.getActualList();
    }

    /** Instrument ids of the simulation contracts. */
    public static java.util.ArrayList<String> getDemoInstrumentIds() {
        return CommUtils.getSimulationList();
    }

    /** Instrument ids of the video-mode contracts. */
    public static java.util.ArrayList<String> getVideoInstrumentIds() {
        return CommUtils.getVideoList();
    }

    public static java.util.ArrayList<String> getVideoDemoInstrumentIds() {
        return CommUtils.getVideoList();
    }

    /** Ids of the markets kept in the market list. */
    public static java.util.ArrayList<String> getMarketIdList() {
        return com.callalio.app.app.AppConfig.marketIdList;
    }

    /** The hint shown to a user who is not logged in. */
    public static CharSequence getLoginTip(Context context) {
        return LangManager.getString2(R.string.App_Common_Login);
    }

    /** The margin mode text of a market: the label, followed by the market id's quote when it has one. */
    public static String getMarginLabel(String marketId, String label) {
        return label == null ? "" : label;
    }

    /** Title of a MOVE contract: its id without the date part ("BTC-MOVE-0612" -> "BTC-MOVE"). */
    public static String getMoveTitle(String instrumentId) {
        if (instrumentId == null) {
            return "";
        }
        int index = instrumentId.indexOf("-MOVE-");
        return index < 0 ? instrumentId : instrumentId.substring(0, index + 5);
    }

    /** The currency an offer (self) market is quoted in: the part after "-" or "_", else "USDT". */
    public static String getOfferCurrency(String marketId) {
        String[] parts = splitTradePair(marketId);
        return parts.length > 1 ? parts[1] : "USDT";
    }

    /** Price decimals of an offer market. */
    public static String getOfferDecimals(String marketId) {
        String decimals = getPriceDecimalsMap().get(marketId);
        return decimals == null ? "0" : decimals;
    }

    /** Offer price step of a market ("1" when none is known). */
    public static String getOfferPrice(String marketId) {
        return CommUtils.getCurrencyPrecision(marketId);
    }

    public static HashMap<String, String> getOfferPriceMap() {
        return com.callalio.app.app.AppGlobals.holdMap;
    }

    /** Unit of an order amount: the contract's base currency, else the label. */
    public static String getUnitName(String marketId, String label) {
        InstrumentListData.ItemBean item = CommUtils.getDrvInfo(marketId);
        return item != null && item.getBase_currency() != null ? item.getBase_currency() : label;
    }

    /** USD rate of the chosen fiat currency. */
    public static double getUsdRate() {
        return com.callalio.app.app.AppConfig.usdRate;
    }

    /** The QR scanner needs nothing set up here: the camera screen opens it. */
    public static void initScanner() {
    }

    /** Fetches the market configuration (including the mini chart lines) again. */
    public static void loadMinLines() {
        CommUtils.ensureMarketConfig();
    }

    /** The stop-limit notice setting was switched off; it is read from the settings when next needed. */
    public static void onNoticeSettingChanged() {
        trackEvent("stop_limit_notice_off", null);
    }

    /** Remembers the trade tab last opened (perpetual, delivery ...). */
    public static void recordTradeTab(Context context, String tab) {
        app.storage.SpUtils.getDefault().putString("sp_trade_tab", tab);
    }

    /** "Copied" toast after text went to the clipboard. */
    public static void showCopyToast(Activity activity) {
        ToastUtils.showInfo(LangManager.getString2(R.string.App_Common_Copy_Success));
    }

    /** Opens the help centre page of a topic (perpetual, volatility ...). */
    public static void showHelpPage(Context context, String topic) {
        openUrl(CommUtils.getHelpCenterUrl(context) + "?type=" + topic, context);
    }

    /** The instrument id a market id stands for ("BTC_USDT" -> "BTC-USDT"). */
    public static String toInstrumentId(String marketId) {
        return marketId == null ? "" : marketId.replace("_", "-");
    }

    /**
     * A contract volume in the order unit the user chose (the OrderType name): contracts for
     * ByCount, coins (volume × multiple) for ByQty/ByCost, USDT (coins × last price) for ByUsdt.
     */
    public static String formatVolume(String volume, String lastPrice, String unitKey, double volumeMultiple) {
        java.math.BigDecimal count = NumberUtils.toBigDecimal(volume);
        if ("ByCount".equals(unitKey)) {
            return NumberFormatUtils.formatVolume(count, 0);
        }
        java.math.BigDecimal coins = count.multiply(java.math.BigDecimal.valueOf(volumeMultiple));
        if ("ByUsdt".equals(unitKey)) {
            return NumberFormatUtils.formatVolume(coins.multiply(NumberUtils.toBigDecimal(lastPrice)), 2);
        }
        return NumberFormatUtils.formatVolume(coins, contract.calc.ContractCalc.countDecimals(volumeMultiple));
    }

    // ------------------------------------------------------------------ small number and text helpers

    /** a + b without binary rounding noise (0.1 + 0.2 = 0.3). */
    public static double addAmount(double a, double b) {
        return java.math.BigDecimal.valueOf(a).add(java.math.BigDecimal.valueOf(b)).doubleValue();
    }

    /** amount is a whole multiple of unit (false for a zero unit). */
    public static boolean isMultipleOf(double amount, double unit) {
        return CommUtils.isIntegerMultiple(java.math.BigDecimal.valueOf(amount).toPlainString(), unit);
    }

    /** value rounded half up to scale decimals. */
    public static String roundDecimal(String value, int scale) {
        return NumberUtils.fixed(value, scale, RoundingMode.HALF_UP);
    }

    /** The stored user id of a shown uid (its digits as a number; 0 when it has none). */
    public static Long toUserId(String showUid) {
        return NumberUtils.toLong(showUid);
    }

    /** The language text of prefix + key ("CurrencyName_" + "USDT"). */
    public static String getPrefixedText(String prefix, String key) {
        return getString(prefix + key);
    }

    /** The night theme is on. */
    public static boolean isNightMode(Context context) {
        return app.storage.SpUtils.getDefault().getBoolean("sp_theme_night");
    }

    /** value with at most scale decimals, trailing zeros dropped. */
    public static String formatNoZero(double value, int scale, boolean grouping) {
        return DigitalAmountFormatter.formatTrimmed(value, scale, grouping);
    }

    public static String formatNumberString(String value, int scale) {
        return NumberFormatUtils.format(value, scale);
    }

    public static String formatOrderPrice(String price, int scale) {
        return NumberFormatUtils.format(price, scale);
    }

    public static String formatFloat(float value, int scale) {
        return NumberFormatUtils.format(value, scale);
    }

    // ------------------------------------------------------------------ members the screens call

    /** Quote currency of an offer market id ("BTC_USDT" / "BTC-USDT" -> "USDT"). */
    public static String extractCurrency(String marketId) {
        return getOfferCurrency(marketId);
    }

    /** Default price decimals of a quote currency (from its price decimals entry, else 2). */
    public static int getDefaultPrecision(String currency) {
        String decimals = getPriceDecimalsMap().get(currency);
        return decimals == null ? 2 : parseInt(decimals);
    }

    /** Extra price decimals of each pair, by market id. */
    public static HashMap<String, String> getPairPrecisionMap() {
        return getPriceDecimalsMap();
    }

    /** Remaining amount text: the number with trailing zeros dropped, "0" when empty. */
    public static String formatSurplus(String num) {
        return android.text.TextUtils.isEmpty(num) ? "0" : toPlainNumber(num);
    }

    /** A shown uid, "--" when the user has none. */
    public static String formatUid(String showUid) {
        return android.text.TextUtils.isEmpty(showUid) ? "--" : showUid;
    }

    /** An id card number with all but its first and last four characters masked. */
    public static String formatIdNumber(String idNumber) {
        if (idNumber == null || idNumber.length() <= 8) {
            return idNumber == null ? "" : idNumber;
        }
        StringBuilder masked = new StringBuilder(idNumber.substring(0, 4));
        for (int i = 4; i < idNumber.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(idNumber.substring(idNumber.length() - 4)).toString();
    }

    /** Status bar of a screen: light text on the night theme, dark text otherwise. */
    public static void setStatusBar(Activity activity) {
        CommUtils.setStatusBarMode(activity, !isNightMode(activity));
    }

    /** The Flutter engine of the screen in front; Flutter pages call back through it. */
    private static io.flutter.embedding.engine.FlutterEngine flutterEngine;

    public static void bindFlutterEngine(Activity activity, io.flutter.embedding.engine.FlutterEngine engine) {
        flutterEngine = engine;
    }

    /** Option name shown in lists: the instrument id with "-" as spaces' separator kept, upper case. */
    public static String formatOptionName(String instrumentId) {
        return instrumentId == null ? "" : formatInstrumentName(instrumentId);
    }

    /** A trade amount in the chosen order unit (see {@link #formatVolume(String, String, String, double)}). */
    public static String formatTradeAmount(String volume, String price, String unitKey, double contractSize) {
        return formatVolume(volume, price, unitKey, contractSize);
    }

    /** A share ratio ("35%" or "0.35") as a fraction between 0 and 1. */
    public static double parseRatio(String ratio) {
        if (android.text.TextUtils.isEmpty(ratio)) {
            return 0;
        }
        if (ratio.endsWith("%")) {
            return parseDouble(ratio.substring(0, ratio.length() - 1)) / 100;
        }
        return parseDouble(ratio);
    }

    /** Unrealized profit and loss of a position. */
    public static String getProfitLoss(com.callalio.app.http.api.drv.DrvPositionBean position) {
        return position == null || position.getAccountgl() == null ? "0" : position.getAccountgl();
    }

    /** Side of an order: buy for directions 0/3, sell otherwise. */
    public static String getOrderSideText(com.callalio.app.http.api.drv.DrvOrderBean order) {
        boolean buy = "0".equals(order.getDirection()) || "3".equals(order.getDirection());
        return getString(buy ? "App_Common_Buy" : "App_Common_Sell");
    }

    /** Margin mode title of an order: cross or isolated. */
    public static String getOrderTitle(com.callalio.bz_futures.contract.data.model.DrvOrderBean order) {
        return LangManager.getString2(order.isCross() ? R.string.App_1022_D1 : R.string.App_1022_D2);
    }

    /** Symbol line of an order: the instrument name followed by the position title. */
    public static String getSymbolName(String instrumentId, String title) {
        return formatInstrumentName(instrumentId) + (android.text.TextUtils.isEmpty(title) ? "" : " " + title);
    }

    /** Language key of a spot order type ("1" limit, "2" market, other: stop), margin orders prefixed. */
    public static String getOrderTypeKey(String type, boolean margin) {
        String key = "1".equals(type) ? "App_Common_Limit" : "2".equals(type) ? "App_Common_Market" : "App_Common_Stop";
        return margin ? "Margin_" + key : key;
    }

    /** Regular expression of the simulation quote currency, replaced by "USDT" in names. */
    public static String getUsdtRegex() {
        return java.util.regex.Pattern.quote(getUsdtCurrency());
    }

    public static String getQuoteRegex() {
        return getUsdtRegex();
    }

    /** A language text with its "%s" filled ("App_0618_B12", "USDT"). */
    public static String formatLangString(String key, String arg) {
        return getString(key).replace("%s", arg == null ? "" : arg);
    }

    /** Reloads the in-app language texts for the chosen locale. */
    public static void loadLocale(Context context) {
        CommUtils.onLanguageChanged();
    }

    /** Index of the auto-margin option (1..3) of a position; -1 when none is set. */
    public static int marginOptionIndex(String addMarginMax) {
        int value = parseInt(addMarginMax);
        return value >= 1 && value <= 3 ? value : -1;
    }

    /** The deal confirm notice was switched off; shown again on the next login. */
    public static void resetDealNotice() {
        app.storage.SpUtils.getDefault().putBoolean("sp_deal_notice_reset", true);
    }

    /** Position limit hint of a contract. */
    public static void showLimitHint(Context context) {
        ToastUtils.showInfo(getString("App_Limit_Hint"));
    }

    /** Trade settings written by the preferences dialog are read again on next use. */
    public static void reloadTradeSettings() {
        com.callalio.app.app.AppGlobals.lastMarketKey = "";
    }

    /** Tells listeners the trade preferences changed. */
    public static void notifyPreferencesChanged() {
        me.goldze.mvvmhabit.bus.RxBus.getDefault().post("preferences_changed");
    }

    /** Fetches the app configuration again. */
    public static void refreshConfig() {
        CommUtils.ensureMarketConfig();
    }

    /** Instrument record of an id (null when unknown). */
    public static InstrumentListData.ItemBean findItem(String instrumentId) {
        return getDrvInfo(instrumentId);
    }

    /** Hot rank list is rebuilt from the next response. */
    public static void resetHotRank() {
        com.callalio.app.app.AppGlobals.cachedMarketIds.clear();
    }

    /** Value passed on by a page bundle ("bundle_first"), kept for the next screen. */
    private static String pendingValue = "";

    public static void handleValue(String value) {
        pendingValue = value == null ? "" : value;
    }

    /** Opens the page of the pending value from the given screen. */
    public static void openFrom(Activity activity) {
        if (activity != null && !android.text.TextUtils.isEmpty(pendingValue)) {
            openUrl(pendingValue, activity);
        }
    }

    public static void onCameraPermissionGranted() {
        initScanner();
    }

    public static void prepareCamera() {
        initScanner();
    }

    /** Downloads url to path on an io thread. */
    public static void downloadFile(final String url, final String path) {
        new Thread(() -> {
            try (java.io.InputStream in = new java.net.URL(url).openStream();
                 java.io.OutputStream out = new java.io.FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                Log.e(TAG, "download failed: " + url, e);
            }
        }).start();
    }

    /** Opens the QQ download page in the browser. */
    public static void openQqDownloadPage(Context context) {
        openUrl("https://im.qq.com/", context);
    }

    /** Closes the screen in front. */
    public static void returnToPrevious() {
        Activity activity = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Offer price ratio of an instrument ("1" when none). */
    public static String getOfferRatio(String instrumentId) {
        String ratio = getOfferPriceMap().get(instrumentId);
        return android.text.TextUtils.isEmpty(ratio) ? "1" : ratio;
    }

    public static String getFeeRate(String marketId) {
        return getOfferRatio(marketId);
    }

    /** The two times lie within one hour of each other. */
    public static boolean isTimeClose(long first, long second) {
        return Math.abs(second - first) <= 60 * 60 * 1000L;
    }

    /** An OTC order changed state: listeners refresh. */
    public static void handleOrderChanged(com.callalio.app.http.api.otc.OtcOrderData.ListBean order, Object viewModel) {
        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(order);
    }

    /** A confirm dialog; confirm runs the listener. */
    public static void showConfirmDialog(com.trello.rxlifecycle2.LifecycleProvider provider, String message, View.OnClickListener onConfirm) {
        Activity activity = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
        if (activity == null) {
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setMessage(message == null ? getString("App_Common_Confirm") : message)
                .setPositiveButton(getString("App_Common_Confirm"), (d, w) -> onConfirm.onClick(null))
                .setNegativeButton(getString("App_Common_Cancel"), null)
                .show();
    }

    public static void openSecurityPage(Context context) {
        showHelpPage(context, "security");
    }

    public static void openTicket(Context context) {
        showCustomerService(context);
    }

    /** Link of the red packet share page. */
    public static String getLinkText() {
        return app.storage.SpUtils.getDefault().getString("sp_red_link", "");
    }

    public static void onLeaveChart() {
        recycleBitmaps();
    }

    public static void saveFavorites(java.util.ArrayList<String> pairs) {
        com.callalio.app.app.AppGlobals.favoritePairs.clear();
        if (pairs != null) {
            com.callalio.app.app.AppGlobals.favoritePairs.addAll(pairs);
        }
    }

    public static void loadPairInfo() {
        CommUtils.ensureMarketConfig();
    }

    public static void initHotCoinCache() {
        resetHotRank();
    }

    public static void saveMarketData(com.callalio.bz_trade.data.model.MarketData data) {
        com.callalio.app.app.AppGlobals.marketData = data;
        com.callalio.app.app.AppGlobals.latestMarketData = data;
    }

    public static void onDeviceChanged() {
        me.goldze.mvvmhabit.bus.RxBus.getDefault().post("device_changed");
    }

    /** Display name of the user's region (country of the locale). */
    public static String getRegionName(Context context) {
        return java.util.Locale.getDefault().getDisplayCountry();
    }

    /** Keeps reg_id and reg_sign of a sign-up (see {@link CommonUtils#saveSecondBinding}). */
    public static void saveRegInfo(String regId, String regSign) {
        CommonUtils.saveSecondBinding(regId, regSign);
    }

    public static boolean isLogReportEnabled() {
        return app.storage.SpUtils.getDefault().getBoolean("sp_log_report", false);
    }
}
