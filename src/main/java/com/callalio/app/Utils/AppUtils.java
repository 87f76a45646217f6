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
    public static double orderToggle(String value) {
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
}
