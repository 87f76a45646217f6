package com.callalio.app.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.LeadingMarginSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.callalio.app.BR;
import com.callalio.app.R;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.config.ConfigData;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.FetchData;
import com.callalio.app.http.api.user.RegionCodeData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.FetchImageDialog;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.callalio.app.http.api.lang.CurrencyInfo;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.persistence.database.entity.PairLimitEntityInfo;

import app.http.service.RegisterService;
import app.http.service2.TradeService;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.storage.CacheManager;
import data.BoxStoreProvider;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import retrofit2.HttpException;

/**
 * Shared helpers of the screens: sizes, theme colours for rises and falls, error toasts, input
 * limits, the login state, clipboard, files and a few text rules of the trading pairs.
 */
public class CommUtils {

    /** Locale of every number format (decimal point, no local digits). */
    public static final Locale usLocale = Locale.US;

    /**
     * DecimalFormat patterns by number of fraction digits (index 0 to 8): up to that many digits,
     * trailing zeros dropped.
     */
    public static final String[] patterns = {
            "######", "######.#", "######.##", "######.###", "######.####", "######.#####",
            "######.######", "######.#######", "######.########"
    };

    /** Coin name, logo ... by currency, filled when the currency list arrives. */
    public static final HashMap<String, CurrencyInfo.Currency> currencyInfoMap = new HashMap<>();

    /** Coin logo URL by currency mark: the table of {@link AppUtils#logoMap}. */
    public static final HashMap<String, String> currencyLogos = AppUtils.logoMap;

    /** Data binding id of the "viewModel" variable of every screen layout. */
    private static final int VIEW_MODEL_VARIABLE_ID = BR.viewModel;

    private static final Pattern SIX_DIGITS = Pattern.compile("\\d{6}");
    private static final Pattern ETF_BASE = Pattern.compile("^[A-Z0-9]+?\\d+[LS]([_/-].*)?$");
    private static final Gson GSON = new Gson();

    /** Result of a captcha or verification step shown by a helper. */
    public interface SuccessCallback {
        void onSuccess();
    }

    private static Context app() {
        return BaseApplication.getInstance();
    }

    // ------------------------------------------------------------------ sizes

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dpToPx(24f);
    }

    /** Measured {width, height} of a view laid out without limits. */
    public static int[] measureView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    // ------------------------------------------------------------------ data binding ids

    public static int getVariableId() {
        return VIEW_MODEL_VARIABLE_ID;
    }

    public static int getViewModelVariableId() {
        return VIEW_MODEL_VARIABLE_ID;
    }

    public static int getViewModelId() {
        return VIEW_MODEL_VARIABLE_ID;
    }

    public static int getDefaultVariableId() {
        return VIEW_MODEL_VARIABLE_ID;
    }

    public static int getVmVariableId() {
        return VIEW_MODEL_VARIABLE_ID;
    }

    // ------------------------------------------------------------------ rise / fall colours

    /**
     * Colour (or resource) of a rise (up) or a fall. "sp_color" (default true) means red for
     * rises and green for falls; off, the other way round. kind: 1 text colour, 2 translucent
     * colour, 4 and 5 lighter shades of the text colour (chart lines), 7 translucent fill and
     * 3, 8 soft background as resource ids (callers set them as backgrounds).
     */
    public static int getPriceColor(Context context, boolean up, int kind) {
        Context ctx = context == null ? app() : context;
        boolean redUp = SpUtils.getDefault().getBooleanOr("sp_color", true);
        boolean red = up == redUp;
        switch (kind) {
            case 2:
                return attrColor(ctx, red ? R.attr.up_red_tran : R.attr.down_green_tran);
            case 4:
                return withAlpha(attrColor(ctx, red ? R.attr.up_red : R.attr.bg_green), 0x99);
            case 5:
                return withAlpha(attrColor(ctx, red ? R.attr.up_red : R.attr.bg_green), 0x4D);
            case 7:
                return attrResource(ctx, red ? R.attr.up_red_tran : R.attr.down_green_tran);
            case 3:
            case 8:
            case 10:
                return attrResource(ctx, red ? R.attr.bg_red_soil : R.attr.bg_green_soil);
            default:
                return attrColor(ctx, red ? R.attr.up_red : R.attr.bg_green);
        }
    }

    public static int getTrendColor(Context context, boolean up, int kind) {
        return getPriceColor(context, up, kind);
    }

    /** Text colour of a rise or a fall on the screen in front. */
    public static int getTrendColor(boolean up, int kind) {
        return getPriceColorForCurrentActivity(up, kind);
    }

    public static int getChangeColor(Context context, boolean up, int kind) {
        return getPriceColor(context, up, kind);
    }

    public static int getUpDownColor(Context context, boolean up, int kind) {
        return getPriceColor(context, up, kind);
    }

    public static int getUpDownColor(boolean up, int kind) {
        return getPriceColorForCurrentActivity(up, kind);
    }

    public static int getTrendRes(Context context, boolean up, int kind) {
        return getPriceColor(context, up, kind);
    }

    /** As getPriceColor, with the theme of the activity in front (kinds other than 1..8 give 1). */
    public static int getPriceColorForCurrentActivity(boolean up, int kind) {
        Activity activity = AppManager.getAppManager().currentActivity();
        return getPriceColor(activity != null ? activity : app(), up, kind >= 1 && kind <= 8 ? kind : 1);
    }

    private static int attrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return Color.GRAY;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }

    private static int attrResource(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    // ------------------------------------------------------------------ errors

    /** Toast for a failed request: no network, time-out, HTTP status or the error's message. */
    public static void handleNetworkError(Throwable throwable) {
        ToastUtils.showError(errorText(throwable));
    }

    public static void handleError(Throwable throwable) {
        handleNetworkError(throwable);
    }

    public static void handleThrowable(Throwable throwable) {
        handleNetworkError(throwable);
    }

    public static void handleLoginError(Throwable throwable) {
        handleNetworkError(throwable);
    }

    public static void handleRequestError(Throwable throwable) {
        handleNetworkError(throwable);
    }

    public static void showThrowableError(Throwable throwable) {
        handleNetworkError(throwable);
    }

    /** Toast of the given text for a network failure, of the error's own text otherwise. */
    public static void handleRequestError(Throwable throwable, String networkErrorText) {
        boolean network = throwable instanceof UnknownHostException || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException;
        ToastUtils.showError(network && !TextUtils.isEmpty(networkErrorText) ? networkErrorText : errorText(throwable));
    }

    public static void showError(Throwable throwable) {
        handleNetworkError(throwable);
    }

    /** Toast of the language text of the response's error code (LangManager.getErrorMessage). */
    public static void showError(BaseResponse<?> response) {
        if (response != null && !response.isSuccess()) {
            ToastUtils.showError(errorCodeText(response.getErrcode()));
        }
    }

    public static void showResponseError(BaseResponse<?> response) {
        showError(response);
    }

    public static void showResponseError(Context context, BaseResponse<?> response) {
        showError(response);
    }

    public static void showApiError(Context context, BaseResponse<?> response) {
        showError(response);
    }

    /**
     * Handles a response error code: "300001" (no valid session) ends the login; any other
     * error code is shown. Returns true when the code was an error and has been handled.
     */
    public static boolean handleErrorCode(Context context, String errcode) {
        if (TextUtils.isEmpty(errcode) || BaseResponse.SUCCESS_CODE.equals(errcode)) {
            return false;
        }
        if ("300001".equals(errcode)) {
            logout2();
        }
        ToastUtils.showError(errorCodeText(errcode));
        return true;
    }

    static String errorCodeText(String errcode) {
        return LangManager.getInstance().getErrorMessage(errcode);
    }

    static String errorText(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        Throwable t = throwable instanceof ResponseThrowable && throwable.getCause() != null ? throwable.getCause() : throwable;
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            return LangManager.getString2(R.string.App_NetworkErrorScreen_PleaseCheckNetwork);
        }
        if (t instanceof SocketTimeoutException) {
            return LangManager.getString2(R.string.App_NetworkErrorScreen_PleaseCheckNetwork);
        }
        if (t instanceof HttpException) {
            return "HTTP " + ((HttpException) t).code();
        }
        return t.getMessage() == null ? t.getClass().getSimpleName() : t.getMessage();
    }

    // ------------------------------------------------------------------ dialogs and views

    public static void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException ignored) {
            // the window went away with its activity
        }
    }

    public static void safeDismiss(Dialog dialog) {
        dismissSafely(dialog);
    }

    /** One-button notice dialog with the message (not shown yet). */
    public static FetchDialog buildWarnDialog(Context context, String message) {
        return DialogUtils.buildMessageDialog(context, "", message, LangManager.getString2(R.string.App_Common_Confirm));
    }

    /** Pull-down header of the refresh layouts: a spinner shown while refreshing. */
    public static IHeaderView createRefreshView(Context context) {
        return new RefreshHeader(context);
    }

    public static IHeaderView createRefreshHeader(Context context) {
        return new RefreshHeader(context);
    }

    public static IHeaderView getRefreshHeader(Context context) {
        return new RefreshHeader(context);
    }

    private static final class RefreshHeader extends FrameLayout implements IHeaderView {
        private final ProgressBar progress;

        RefreshHeader(Context context) {
            super(context);
            progress = new ProgressBar(context);
            int size = dpToPx(24f);
            addView(progress, new LayoutParams(size, size, Gravity.CENTER));
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(56f)));
            progress.setVisibility(INVISIBLE);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
            progress.setVisibility(fraction > 0.2f ? VISIBLE : INVISIBLE);
        }

        @Override
        public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
            if (fraction < 0.2f) {
                progress.setVisibility(INVISIBLE);
            }
        }

        @Override
        public void startAnim(float maxHeadHeight, float headHeight) {
            progress.setVisibility(VISIBLE);
        }

        @Override
        public void onFinish(OnAnimEndListener animEndListener) {
            progress.setVisibility(INVISIBLE);
            if (animEndListener != null) {
                animEndListener.onAnimEnd();
            }
        }

        @Override
        public void reset() {
            progress.setVisibility(INVISIBLE);
        }
    }

    public static void hideKeyboardFor(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboardFor(activity);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Text with the lines after the first indented by indentDp (numbered tips). */
    public static void setIndentedText(String text, TextView view, int indentDp) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new LeadingMarginSpan.Standard(0, dpToPx(indentDp)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    public static String unescapeNewlines(String text) {
        return text == null ? "" : text.replace("\\n", "\n");
    }

    /** Light (dark icons) or dark status bar. */
    public static void setStatusBarMode(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean light) {
        setStatusBarMode(activity, light);
    }

    /** Day or night theme as "sp_theme_night" says, before the content view is set. */
    public static void applyDayNightTheme(Activity activity) {
        boolean night = SpUtils.getDefault().getBoolean("sp_theme_night");
        activity.setTheme(night ? R.style.AppTheme_Night : R.style.AppTheme_Day);
    }

    public static void applyTranslucentTheme(Activity activity) {
        applyDayNightTheme(activity);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    // ------------------------------------------------------------------ input limits

    /** Keeps at most scale decimals in the field while the user types. */
    public static void formatDecimalInput(CharSequence text, int scale, EditText editText) {
        if (text == null || editText == null) {
            return;
        }
        String s = text.toString();
        int dot = s.indexOf('.');
        if (dot == 0) {
            s = "0" + s;
            dot = 1;
        } else if (dot < 0 || s.length() - dot - 1 <= scale) {
            return;
        }
        if (dot >= 0 && s.length() - dot - 1 > scale) {
            s = scale == 0 ? s.substring(0, dot) : s.substring(0, dot + scale + 1);
        }
        editText.setText(s);
        editText.setSelection(s.length());
    }

    /** Cuts a typed number to scale decimals (text kept as typed otherwise). */
    public static String truncateDecimal(String text, int scale) {
        if (text == null) {
            return "";
        }
        int dot = text.indexOf('.');
        if (dot < 0 || text.length() - dot - 1 <= scale) {
            return text;
        }
        return scale <= 0 ? text.substring(0, dot) : text.substring(0, dot + scale + 1);
    }

    /** A whole number no larger than max. */
    public static void setMaxValue(EditText editText, int max) {
        limitRange(editText, max, 0, String.valueOf(max).length());
    }

    /** A whole number no larger than max, with at most maxLength digits. */
    public static void limitIntegerRange(EditText editText, int max, int maxLength) {
        limitRange(editText, max, 0, maxLength);
    }

    /** A number no larger than max, with at most maxDecimals decimals. */
    public static void setInputLimit(EditText editText, int max, int maxDecimals) {
        limitRange(editText, max, maxDecimals, 0);
    }

    /** A number no larger than max with the decimals of step (0.01 gives 2). */
    public static void limitDecimalRange(EditText editText, int max, double step) {
        limitRange(editText, max, NumberUtils.getDecimalCount(step), 0);
    }

    private static void limitRange(final EditText editText, final double max, final int decimals, final int maxLength) {
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.isEmpty()) {
                    return;
                }
                String fixed = decimals > 0 ? truncateDecimal(text, decimals) : text.replace(".", "");
                if (maxLength > 0 && fixed.length() > maxLength) {
                    fixed = fixed.substring(0, maxLength);
                }
                if (NumberUtils.toDouble(fixed) > max) {
                    fixed = NumberUtils.plain(max);
                }
                if (!fixed.equals(text)) {
                    s.replace(0, s.length(), fixed);
                }
            }
        });
    }

    /** No blank can be typed into the field. */
    public static void disableSpaces(EditText editText) {
        if (editText == null) {
            return;
        }
        addFilter(editText, (source, start, end, dest, dstart, dend) ->
                source != null && source.toString().contains(" ") ? source.toString().replace(" ", "") : null);
    }

    public static void setNoSpaceAndMaxLength(EditText editText, int maxLength) {
        disableSpaces(editText);
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    // ------------------------------------------------------------------ text rules

    public static boolean isSixDigitCode(String code) {
        return code != null && SIX_DIGITS.matcher(code.trim()).matches();
    }

    /** "ab***@mail.com" for an e-mail, "138****5678" for a phone number. */
    public static String maskEmailOrPhone(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        int at = account.indexOf('@');
        if (at > 0) {
            String name = account.substring(0, at);
            String keep = name.length() <= 2 ? name.substring(0, 1) : name.substring(0, 2);
            return keep + "***" + account.substring(at);
        }
        if (account.length() <= 7) {
            return account.length() <= 3 ? account : account.substring(0, 3) + "****";
        }
        return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
    }

    public static String formatAccount(String account) {
        return maskEmailOrPhone(account);
    }

    /** "BTC_USDT" as "BTC/USDT". */
    public static String reversePairSlash(String pair) {
        return pair == null ? "" : pair.replace("_", "/");
    }

    /** A contract id with its "PERP" ending replaced by the given label ("BTCUSDTPERP" -> "BTCUSDT" + label). */
    public static String replacePerpSuffix(String instrumentId, String label) {
        if (instrumentId == null) {
            return "";
        }
        String base = instrumentId.endsWith("PERP") ? instrumentId.substring(0, instrumentId.length() - 4) : instrumentId;
        return label == null ? base : base + label;
    }

    /** Drops the two characters at index 8 (the day part of an option id's date). */
    public static String removeTwoDigitsAt8(String id) {
        if (id == null || id.length() < 10) {
            return id == null ? "" : id;
        }
        return id.substring(0, 8) + id.substring(10);
    }

    /** Leveraged token pairs (BTC3L_USDT, ETH5S/USDT ...). */
    public static boolean isEtfPair(String pair) {
        return pair != null && ETF_BASE.matcher(pair.toUpperCase(Locale.US)).matches();
    }

    /**
     * The coin of the simulated (demo) option and contract market, which stands in instrument ids
     * where the real market has USDT ("BTC-USDT2-..."); screens show it as USDT.
     */
    public static String getUsdtCurrency() {
        return "USDT2";
    }

    /** "50%" or "50X" read as 50. */
    public static int parseIntWithoutSuffix(String text) {
        if (text == null) {
            return 0;
        }
        return NumberUtils.toInt(text.replaceAll("[^0-9.\\-]", ""));
    }

    public static String toPlainNumber(String text) {
        return NumberUtils.plain(text);
    }

    public static String formatDecimal(Object value, int scale) {
        return NumberUtils.formatDecimal(value, scale);
    }

    public static String padTwoDigits(int value) {
        return DigitalAmountFormatter.padTwoDigits(value);
    }

    /** True when amount is a whole multiple of unit. */
    public static boolean isIntegerMultiple(String amount, double unit) {
        BigDecimal u = NumberUtils.toBigDecimal(unit);
        if (u.signum() == 0) {
            return false;
        }
        return NumberUtils.toBigDecimal(amount).remainder(u).signum() == 0;
    }

    /** value * multiplier, truncated to scale decimals. */
    public static String multiplyAndFormat(Object value, Object multiplier, int scale) {
        return NumberUtils.fixed(NumberUtils.toBigDecimal(value).multiply(NumberUtils.toBigDecimal(multiplier)), scale, java.math.RoundingMode.DOWN);
    }

    /** Contract size (volume multiple) of a futures instrument, "1" when unknown. */
    public static String getCurrencyPrecision(String instrumentId) {
        String size = AppGlobals.holdMap.get(instrumentId);
        if (TextUtils.isEmpty(size)) {
            size = DigitalAmountFormatter.getVolumeMultipleCache().get(instrumentId);
        }
        return TextUtils.isEmpty(size) ? "1" : size;
    }

    public static InstrumentListData.ItemBean getDrvInfo(String instrumentId) {
        return AppGlobals.instrumentMap.get(instrumentId);
    }

    /** The fiat currency the user values assets in (chosen in settings, cached). */
    public static ConfigData getRateConfig() {
        if (AppConfig.currentRate != null) {
            return AppConfig.currentRate;
        }
        // the user's choice (ValuationViewModel), else the one the start-up chose (InitService)
        ConfigData cached = cache.CacheManager.getInstance().get("cache_rate_new", new TypeToken<ConfigData>() {
        });
        if (cached == null) {
            com.callalio.app.persistence.database.entity.CacheEntity started =
                    com.callalio.app.persistence.database.CacheDatabase.getInstance().getCache("cache_rate_new");
            cached = started == null ? null : (ConfigData) AppUtils.deserialize(started.getValue());
        }
        if (cached != null) {
            AppConfig.currentRate = cached;
            AppGlobals.defaultCurrency = cached.getAbbr();
            AppGlobals.currencyRate = NumberUtils.toDouble(cached.getRate());
            return cached;
        }
        // nothing chosen and the start-up has not answered: the default currency
        String symbol = java.util.Currency.getInstance(AppGlobals.defaultCurrency).getSymbol(java.util.Locale.US);
        return new Gson().fromJson("{\"abbr\":\"" + AppGlobals.defaultCurrency + "\",\"symbol\":\"" + symbol + "\"}", ConfigData.class);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static void clearList(Collection<?> list) {
        if (list != null) {
            list.clear();
        }
    }

    /** A copy through JSON, so that editing it leaves the original as it was. */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T source) {
        if (source == null) {
            return null;
        }
        return (T) GSON.fromJson(GSON.toJson(source), source.getClass());
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Lower-case hex HMAC-SHA1 of text with key (request signatures). */
    public static String hmacSha1(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] out = mac.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(out.length * 2);
            for (byte b : out) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ------------------------------------------------------------------ sockets

    /** Request that opens a socket at a ws:// or wss:// address (AndroidAsync takes http/https). */
    public static AsyncHttpRequest buildWebSocketRequest(String url) {
        // the production socket host ("wss://api.exchange.example/...") is the environment's socket origin
        String socket = url == null ? "" : url.replaceFirst("^wss://api\\.exchange\\.example", com.callalio.app.app.AppConstants.socketOrigin());
        String http = socket.replaceFirst("^wss://", "https://").replaceFirst("^ws://", "http://");
        return new AsyncHttpGet(http);
    }

    /** Text of a socket frame: zlib-deflated frames are inflated, plain ones read as UTF-8. */
    public static String readInflatedBody(ByteBufferList buffer) {
        if (buffer == null) {
            return "";
        }
        byte[] bytes = buffer.getAllByteArray();
        String inflated = inflate(bytes, false);
        if (inflated == null) {
            inflated = inflate(bytes, true);
        }
        return inflated != null ? inflated : new String(bytes, StandardCharsets.UTF_8);
    }

    private static String inflate(byte[] bytes, boolean raw) {
        Inflater inflater = new Inflater(raw);
        try {
            inflater.setInput(bytes);
            ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length * 4);
            byte[] buf = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    /** 16 random letters and digits. */
    public static String generateRandomString() {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder out = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            out.append(chars.charAt(random.nextInt(chars.length())));
        }
        return out.toString();
    }

    // ------------------------------------------------------------------ language

    /** The language text of key, handed to callback (the key itself when there is none). */
    public static void loadLanguage(String key, LangManager.Callback callback) {
        String text = LangManager.getCrowdinString(key);
        if (callback != null) {
            callback.onResult(text);
        }
    }

    public static String loadLanguage(String key) {
        return LangManager.getCrowdinString(key);
    }

    // ------------------------------------------------------------------ login state

    /** Stores the session of a successful login and marks the user logged in. */
    public static void saveLoginState(Context context, TokenData data, String account, String countryCode, String password) {
        if (data == null) {
            return;
        }
        SpUtils sp = SpUtils.getDefault();
        sp.putString("sp_access_token", nonNull(data.getAccess_token()));
        sp.putString("sp_secret", nonNull(data.getSign_secret()));
        sp.putString("sp_session", nonNull(data.getSession_id()));
        sp.putString("sp_account", nonNull(data.getShow_uid()));
        if (!TextUtils.isEmpty(account)) {
            sp.putString("sp_account_name", account);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            sp.putString("sp_code", countryCode);
        }
        if (!TextUtils.isEmpty(password)) {
            sp.putString("sp_pwd_str", password);
        }
        sp.putBoolean("sp_login", true);
        AppGlobals.isLoggedIn = true;
        // the screens that listen for the session (the Mine page, assets, orders) load the account's data
        data.setLoginFlag(true);
        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(data);
    }

    /** Ends the session: token, secret and login flag are cleared. */
    public static void logout2() {
        SpUtils sp = SpUtils.getDefault();
        sp.putString("sp_access_token", "");
        sp.putString("sp_secret", "");
        sp.putString("sp_session", "");
        sp.putString("sp_pwd_str", "");
        sp.putBoolean("sp_login", false);
        AppGlobals.isLoggedIn = false;
    }

    /** True when the user is logged in (the login screen is not opened here) and, when needKyc, verified (checkOtcAuth). */
    public static boolean checkUserAccess(Context context, boolean needKyc, boolean needPhone) {
        return SpUtils.getDefault().getBoolean("sp_login") && (!needKyc || checkOtcAuth(context, 0));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    // ------------------------------------------------------------------ activities

    /** Finishes every open screen but the main one. */
    public static void finishNonMainActivities() {
        Stack<Activity> stack = AppManager.getActivityStack();
        if (stack == null) {
            return;
        }
        for (Activity activity : new java.util.ArrayList<>(stack)) {
            if (!"MainActivity".equals(activity.getClass().getSimpleName())) {
                activity.finish();
            }
        }
    }

    /** Opens the fragment (by class name) in the container screen. */
    public static void startContainerActivity(Context context, String canonicalName) {
        Context ctx = context == null ? app() : context;
        Intent intent = new Intent(ctx, ContainerBarActivity.class);
        intent.putExtra("fragment", canonicalName);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static void openUrl(String url, Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no browser
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ------------------------------------------------------------------ app info

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long getVersionCode() {
        try {
            Context context = app();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A manifest meta-data value (the install channel). */
    public static String getChannel(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ------------------------------------------------------------------ clipboard and files

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static String getClipboardText() {
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    /** The pasted code: the clipboard text without spaces when it is all digits, else empty. */
    public static String getClipboardNumber() {
        String text = getClipboardText().replace(" ", "").trim();
        return text.matches("\\d+") ? text : "";
    }

    /** Text of a file in the app's internal files directory (e.g. a download saved there); empty if none. */
    public static String readInternalFile(String name, Context context) {
        try (InputStream in = new FileInputStream(new java.io.File(context.getFilesDir(), name))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static String readAssetFile(String name, Context context) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** File path of a content or file URI (picked images). */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
            // provider without a data column
        }
        return uri.getPath();
    }

    /**
     * Frees the decoded bitmaps the image loader holds in memory, so that a camera shot or a large
     * picture has room. The memory cache is cleared on the main thread.
     */
    public static void recycleBitmaps() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app()).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Glide.get(app()).clearMemory());
        }
    }

    /** Precision and size limits of a trade pair ("BTC_USDT") from the local store; null if none. */
    public static PairLimitEntity getPairLimit(String tradePair) {
        BoxStore store = BoxStoreProvider.getBoxStore();
        if (store == null || TextUtils.isEmpty(tradePair)) {
            return null;
        }
        Query<PairLimitEntity> query = store.boxFor(PairLimitEntity.class).query()
                .equal(PairLimitEntityInfo.trade_pair, tradePair, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build();
        try {
            return query.findFirst();
        } finally {
            query.close();
        }
    }

    /**
     * Opens the customer service chat; with a chat request pending (the ConversationFragment
     * route keeps its user or group in AppGlobals.chatBundle) the chat list, which opens that chat.
     */
    public static void showCustomerService(Context context) {
        Context ctx = context == null ? app() : context;
        if (AppGlobals.chatBundle != null) {
            startContainerActivity(ctx, "com.callalio.app.ui.fragment.im.ConversationFragment");
            return;
        }
        Intent intent = new Intent().setClassName(ctx, "com.callalio.app.ui.activity.CustomerServiceChatActivity");
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /** Width in pixels of the text drawn at the size (sp). */
    public static float measureTextWidth(int sp, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0f;
        }
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()));
        return paint.measureText(text);
    }

    /** Names the signed-in account to analytics and install attribution; empty when signed out. */
    public static void setUserIdentity(String account) {
        TrackUtils.firebaseAnalytics.setUserId(account);
        AppsFlyerLib.getInstance().setCustomerUserId(account);
    }

    /** The same for the user the server returned. */
    public static void setAnalyticsUser(UserData user) {
        if (user != null) {
            setUserIdentity(user.getAccount());
        }
    }

    /** Base and quote currency of a trade pair: "BTC_USDT" or "BTC/USDT" gives {"BTC", "USDT"}. */
    public static String[] splitTradePair(String pair) {
        return pair == null ? new String[0] : pair.split("[_/]");
    }

    /**
     * Compares a version name from the server with the installed one, number by number:
     * 1 when the server's is newer, 0 when equal, -1 when older.
     */
    public static int compareVersion(String version) {
        String[] remote = (version == null ? "" : version).split("\\.");
        String[] local = getVersionName(app()).split("\\.");
        for (int i = 0; i < Math.max(remote.length, local.length); i++) {
            int r = i < remote.length ? parseIntWithoutSuffix(remote[i]) : 0;
            int l = i < local.length ? parseIntWithoutSuffix(local[i]) : 0;
            if (r != l) {
                return r > l ? 1 : -1;
            }
        }
        return 0;
    }

    /** Whether a container screen showing this fragment (by class name) is open in the task. */
    public static boolean isFragmentInStack(String fragmentName) {
        for (Activity activity : AppManager.getActivityStack()) {
            Intent intent = activity.getIntent();
            if (intent != null && TextUtils.equals(fragmentName, intent.getStringExtra("fragment"))) {
                return true;
            }
        }
        return false;
    }

    public static void startLoginStep(Context context) {
        AppUtils.startLoginStep(context);
    }

    public static void startNoThemeContainer(Context context, String canonicalName, Bundle bundle) {
        AppUtils.startNoThemeContainer(context, canonicalName, bundle);
    }

    public static void copyText(String text) {
        AppUtils.copyText(text);
    }

    public static void trackEvent(String name, Object params) {
        AppUtils.trackEvent(name, params);
    }

    public static void logEvent(String name, Object params) {
        AppUtils.logEvent(name, params);
    }

    public static String formatInstrumentName(String instrumentId) {
        return AppUtils.formatInstrumentName(instrumentId);
    }

    // ------------------------------------------------------------------ popups and market config

    /** Cache key of the last popup list (FetchData), which keeps each popup's show history. */
    public static String getFetchCacheKey() {
        return "cache_fetch_popup";
    }

    /**
     * Shows the first popup left in the queue and takes it out; the popup asks for the next one when
     * it closes. location is the page the popups belong to (1 home, 4 assets), used for tracking.
     */
    public static void showNextPopup(Context context, ArrayList<FetchData.ListBean> list, int location) {
        if (context == null || list == null || list.isEmpty()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        FetchData.ListBean item = list.remove(0);
        new FetchImageDialog(context, item, list, location).show();
        PopupTracker.trackImpression(location, item);
    }

    /**
     * Makes AppGlobals.marketConfig available: the cached copy at once if it is not loaded yet, and a
     * fresh copy from the server (cached too) when it arrives. It can still be null afterwards.
     */
    public static void ensureMarketConfig() {
        if (AppGlobals.marketConfig == null) {
            AppGlobals.marketConfig = cache.CacheManager.getInstance().get("cache_market_config", new TypeToken<MarketConfigData>() {
            });
        }
        RetrofitClient.getInstance().createService(TradeService.class).getMarketConfig()
                .compose(RxUtils.<BaseResponse<MarketConfigData>>schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        AppGlobals.marketConfig = response.getData();
                        cache.CacheManager.getInstance().put("cache_market_config", response.getData());
                    }
                }, throwable -> KLog.e(throwable));
    }

    /**
     * Asks the server whether the given business ("perpetual", "follow") is blocked for
     * maintenance and, when its answer says popup 1, shows the blocker notice over the screen.
     */
    public static void checkBlockerPopup(Context context, String type) {
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("type", type);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), body.toString().getBytes());
        RetrofitClient.getInstance().createService(app.contract.api.ContractApi.class).getServiceBlockerPopup(requestBody)
                .compose(RxUtils.<BaseResponse<com.callalio.bz_futures.contract.data.model.BlockerData>>schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null && response.getData().getPopup() == 1) {
                        new com.lxj.xpopup.XPopup.Builder(context)
                                .asCustom(new com.callalio.bz_futures.contract.view.dialog.BlockerPopup(context, response.getData()))
                                .show();
                    }
                }, throwable -> KLog.e(throwable));
    }

    // ------------------------------------------------------------------ web links, lists, devices

    /** A link given as a path of the web site ("/en/notice/1") as a full address; full ones stay. */
    public static String toAbsoluteUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "https://www.exchange.example" + (url.startsWith("/") ? "" : "/") + url;
    }

    /** The help centre in the app's language (English unless the app is in Chinese). */
    public static String getHelpCenterUrl(Context context) {
        return "https://support.exchange.example/hc/" + (LangManager.isNotChinese() ? "en-us" : "zh-cn");
    }

    /** Rows change in place without the fade, move and size animations. */
    public static void disableItemAnimations(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator == null) {
            return;
        }
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /** A square QR code of the text, 200dp wide; null for an empty text. */
    public static Bitmap createQrCode(Context context, String content) {
        int size = dpToPx(200);
        return QrCodeUtils.createQrCode(content, size, size, null);
    }

    /** True when the device has a strong biometric (fingerprint) enrolled and ready to use. */
    public static boolean checkBiometricSupport(Context context) {
        return BiometricManager.from(context == null ? app() : context)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * Fills a phone-number prefix field ("+1"): the region the user saved ("sp_code") wins; else the
     * default region of the cached list, or of the bundled country.json, at once, and of the
     * server's list when it arrives (which is cached under "cache_code").
     */
    public static void loadRegionCode(Context context, LifecycleProvider<?> lifecycle, ObservableField<String> countryCode) {
        String savedCode = SpUtils.getDefault().getStringOr("sp_code", "");
        if (!TextUtils.isEmpty(savedCode)) {
            countryCode.set(savedCode.startsWith("+") ? savedCode : "+" + savedCode);
        } else {
            RegionCodeData regionCodeData = cache.CacheManager.getInstance().get("cache_code", new TypeToken<RegionCodeData>() {
            });
            if (regionCodeData == null) {
                regionCodeData = new Gson().fromJson(readAssetFile("country.json", context), RegionCodeData.class);
            }
            if (regionCodeData != null) {
                countryCode.set("+" + regionCodeData.getDefaultCode().getRegion_code());
            }
        }
        RetrofitClient.getInstance().createService(RegisterService.class).getRegionCodes()
                .compose(RxUtils.<BaseResponse<RegionCodeData>>bindToLifecycle(lifecycle))
                .compose(RxUtils.<BaseResponse<RegionCodeData>>schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        RegionCodeData data = response.getData();
                        data.clearCode();
                        if (TextUtils.isEmpty(savedCode)) {
                            countryCode.set("+" + data.getDefaultCode().getRegion_code());
                        }
                        cache.CacheManager.getInstance().put("cache_code", data);
                    }
                }, throwable -> KLog.e(throwable));
    }

    /** Offers the text to the apps that share plain text (the system chooser). */
    public static void shareText(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** a / b, or 0 when b is 0 (an empty unit price). */
    public static double safeDivide(double a, double b) {
        return b == 0 ? 0 : a / b;
    }

    /** Both second timestamps fall on the same calendar day (device time zone). */
    public static boolean isSameDay(long firstSeconds, long secondSeconds) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.setTimeInMillis(firstSeconds * 1000L);
        java.util.Calendar second = java.util.Calendar.getInstance();
        second.setTimeInMillis(secondSeconds * 1000L);
        return first.get(java.util.Calendar.YEAR) == second.get(java.util.Calendar.YEAR)
                && first.get(java.util.Calendar.DAY_OF_YEAR) == second.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** A name in Chinese characters (two or more, a middle dot allowed between parts). */
    public static boolean isChineseName(String name) {
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$", name) && name.length() >= 2;
    }

    /** Screen height less the status bar: the height the content can use. */
    public static int getUsableHeight() {
        return getScreenHeight() - getStatusBarHeight();
    }

    /**
     * OTC entry check (type: 0 buy, 1 sell, 2 orders, 4 ads): a signed-in user whose identity is
     * verified (user_prove 2) may go on; otherwise the login or identity page opens and false is
     * returned.
     */
    public static boolean checkOtcAuth(Context context, int type) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            startLoginStep(context);
            return false;
        }
        Context ctx = context == null ? app() : context;
        UserData user = CacheManager.get(ctx).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (user == null || user.getUser_prove() != 2) {
            startContainerActivity(ctx, com.callalio.app.ui.fragment.AuthIdentityFragment.class.getCanonicalName());
            return false;
        }
        return true;
    }

    /**
     * Opens the deposit (deposit true) or withdraw page of the coin, as the coin jump link does:
     * withdrawing needs checkUserAccess first.
     */
    public static void openCoinAction(com.callalio.app.http.api.asset.AssetData.Coin coin, boolean deposit, Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_flag", deposit);
        bundle.putSerializable("bundle_coin", coin);
        if (deposit) {
            AppUtils.startContainerWithBundle(context, com.callalio.app.ui.fragment.RechargeBeforeFragment.class.getCanonicalName(), bundle);
        } else if (checkUserAccess(context, false, true)) {
            AppUtils.startContainerWithBundle(context, com.callalio.app.ui.fragment.DrawBeforeFragment.class.getCanonicalName(), bundle);
        }
    }

    /** After a login: the pending "marketing again" request (sp_marketing_again) is done; clears it. */
    public static void clearMarketingFlag() {
        SpUtils.getDefault().putBoolean("sp_marketing_again", false);
    }

    /** Fiat symbol of an OTC country (filled from the OTC country list), "" when unknown. */
    public static String getCountryCurrencySymbol(String countryId) {
        String symbol = com.callalio.app.app.AppGlobals.currencySymbols.get(countryId);
        return symbol == null ? "" : symbol;
    }

    /** Index of the first chain whose is_enabled is 1, or -1 when none is. */
    public static int findFirstEnabledIndex(Context context, java.util.List<com.callalio.app.http.api.asset.AssetData.Coin.TypeBean> types) {
        if (types == null) {
            return -1;
        }
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i) != null && types.get(i).getIs_enabled() == 1) {
                return i;
            }
        }
        return -1;
    }

    /** A mark with the "2"/"3" account suffix ("USDT2", "BTC3") shown as the plain currency. */
    public static String stripDigits23(String mark) {
        if (mark == null) {
            return "";
        }
        return mark.matches(".*[A-Za-z][23]$") ? mark.substring(0, mark.length() - 1) : mark;
    }

    /** Focuses the field and opens the soft keyboard on it once it is laid out. */
    public static void requestInputFocus(final EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    // ------------------------------------------------------------------ contract id lists
    // The futures market list fills AppGlobals.contractKeys (type 1, simulation), contractSymbols
    // (type 2, actual) and contractPairs (type 3, video) and caches them; a cold start reads the
    // cached lists until the market list loads again.

    /** Instrument ids of the simulation (non-USDT) contracts. */
    public static ArrayList<String> getSimulationList() {
        return cachedIds(com.callalio.app.app.AppGlobals.contractKeys, "cache_simulation_list");
    }

    /** Instrument ids of the actual USDT contracts. */
    public static ArrayList<String> getActualList() {
        return cachedIds(com.callalio.app.app.AppGlobals.contractSymbols, "cache_actual_list");
    }

    /** Instrument ids of the video-mode USDT contracts. */
    public static ArrayList<String> getVideoList() {
        return cachedIds(com.callalio.app.app.AppGlobals.contractPairs, "cache_video_list");
    }

    private static ArrayList<String> cachedIds(ArrayList<String> ids, String cacheKey) {
        if (ids.isEmpty()) {
            ArrayList<String> cached = cache.CacheManager.getInstance().getObject(cacheKey, new TypeToken<ArrayList<String>>() {
            });
            if (cached != null) {
                ids.addAll(cached);
            }
        }
        return ids;
    }

    /**
     * Puts the system notice board (AppGlobals.noticeList) over the top of the screen until the
     * user closes it; once closed (AppConfig.isNoticeShown) it is not shown again.
     */
    public static void showNoticeBoard(Activity activity) {
        if (activity == null || com.callalio.app.app.AppConfig.isNoticeShown
                || com.callalio.app.app.AppGlobals.noticeList.isEmpty()) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final com.callalio.app.ui.dialog.NoticeSystemBoardDialog board =
                new com.callalio.app.ui.dialog.NoticeSystemBoardDialog(activity,
                        new ArrayList<>(com.callalio.app.app.AppGlobals.noticeList));
        content.addView(board, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final io.reactivex.disposables.Disposable closeSubscription =
                me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(event.NoticeBoardCloseEvent.class).take(1)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<event.NoticeBoardCloseEvent>() {
                    @Override
                    public void accept(event.NoticeBoardCloseEvent e) {
                        content.removeView(board);
                    }
                });
        board.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                closeSubscription.dispose();
            }
        });
    }

    /** Offers the newer version: the upgrade button opens its download page. */
    public static void showUpdateDialog(final Context context, final com.callalio.app.http.api.token.UpdateData updateData) {
        if (context == null || updateData == null) {
            return;
        }
        com.callalio.app.ui.dialog.UpdateDialog dialog = new com.callalio.app.ui.dialog.UpdateDialog(context, updateData);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(updateData.getDownload_url(), context);
            }
        });
        dialog.show();
    }

    /** Keeps the freshly loaded user as the cached "cache_user" the screens read. */
    public static void updateUserData(UserData userData) {
        if (userData == null) {
            return;
        }
        CacheManager.get(app()).put("cache_user", userData);
    }

    /** Keeps the OTC bank list (logo and background per bank name) for the payment screens. */
    public static void cacheBankInfo(Context context, com.callalio.app.http.api.otc.OtcData otcData) {
        if (otcData == null || otcData.getBank_conf_list() == null) {
            return;
        }
        com.callalio.app.app.AppGlobals.bankInfoMap.clear();
        // bank_bg_type picks one of the card backgrounds (the readers take a drawable id); others show yellow
        int[] backgrounds = {R.drawable.bg_bank_yellow, R.drawable.bg_bank_light_blue, R.drawable.bg_bank_green};
        for (com.callalio.app.http.api.otc.OtcData.BankConfListBean bank : otcData.getBank_conf_list()) {
            int type = bank.getBank_bg_type();
            com.callalio.app.app.AppGlobals.bankInfoMap.put(bank.getBank_name(),
                    new com.callalio.app.entity.BankInfo(bank.getBank_logo(), type >= 0 && type < 3 ? backgrounds[type] : backgrounds[0]));
        }
    }

    // ------------------------------------------------------------------ start-up loads, pairs, pickers

    /** A web page opened from the app sets this; the web screen reads and clears it. */
    private static boolean webFlag;

    public static boolean getFlag() {
        return webFlag;
    }

    public static void setFlag(boolean flag) {
        webFlag = flag;
    }

    /** count × price × rate as plain text (an amount in the market's unit). */
    public static String calculateAmountString(String count, String price, String marketName, double rate) {
        BigDecimal amount = NumberUtils.toBigDecimal(count).multiply(NumberUtils.toBigDecimal(price))
                .multiply(BigDecimal.valueOf(rate));
        return amount.stripTrailingZeros().toPlainString();
    }

    public static String calculateAmount(String count, String price, String marketName, double rate) {
        return calculateAmountString(count, price, marketName, rate);
    }

    /** Asks the server where the user is; the answer is cached ("cache_ip_info") for the region checks. */
    public static void checkChinaIp() {
        RetrofitClient.getInstance().createService(app.http.service.UserApi.class).getIpInfo()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        CacheManager.get(app()).put("cache_ip_info", response.getData());
                    }
                }, throwable -> KLog.e(throwable));
    }

    /** A message dialog with a confirm button. */
    public static FetchDialog createDialog(Context context, String message) {
        return buildWarnDialog(context, message);
    }

    public static FetchDialog createFetchDialog(Context context, String message) {
        return buildWarnDialog(context, message);
    }

    /** The addresses of the images (src of each img tag) in an HTML text. */
    public static String[] extractImageUrls(String html) {
        ArrayList<String> urls = new ArrayList<>();
        if (html != null) {
            java.util.regex.Matcher matcher = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(html);
            while (matcher.find()) {
                urls.add(matcher.group(1));
            }
        }
        return urls.toArray(new String[0]);
    }

    /** The instrument id a market id stands for ("BTC_USDT" -> "BTC-USDT"). */
    public static String formatInstrumentId(String marketId) {
        return AppUtils.toInstrumentId(marketId);
    }

    /** Contract size of a market (its volume multiple, "1" when unknown). */
    public static String getContractUnit(String marketId) {
        return getCurrencyPrecision(marketId);
    }

    /** Whole days since the epoch (UTC). */
    public static long getDayNumber() {
        return System.currentTimeMillis() / 86400000L;
    }

    public static String getMoveContractName(String instrumentId) {
        return AppUtils.getMoveTitle(instrumentId);
    }

    /** Side of a futures order: "1" is short, every other direction long. */
    public static String getOrderTypeLabel(com.callalio.bz_futures.contract.data.model.DrvOrderBean order) {
        return LangManager.getString2("1".equals(order.getDirection()) ? R.string.App_ExchangeMargin_Short : R.string.App_ExchangeMargin_Long);
    }

    /** Type text of a spot order: "Limit" or "Market" (a type such as "buy_market"), with "Margin" before it for margin orders. */
    public static String getOrderTypeText(String type, boolean margin) {
        String text = type != null && type.contains("market") ? LangManager.getString2(R.string.App_Common_Market_Type) : LangManager.getString2(R.string.Web_SpotBalance_Limit);
        return margin ? LangManager.getString2(R.string.App_BalanceSpot_Margin) + " " + text : text;
    }

    /** Loads what the screens of a view model need first: the market configuration. */
    public static void initLifecycle(Context context, LifecycleProvider<?> lifecycle, Object unused) {
        ensureMarketConfig();
    }

    /** The language text of key, handed to callback. */
    public static void loadConfigText(String key, LangManager.Callback callback) {
        loadLanguage(key, callback);
    }

    /** Coin logo URLs by currency mark (logoMap), from the currency info list. */
    public static void loadCurrencyLogos() {
        for (java.util.Map.Entry<String, CurrencyInfo.Currency> entry : currencyInfoMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().getCurrency_logo() != null) {
                AppUtils.logoMap.put(entry.getKey(), entry.getValue().getCurrency_logo());
            }
        }
    }

    /** Loads the popups (FetchData) shown over the home page and keeps them in the cache. */
    public static void loadFetchPopups() {
        RetrofitClient.getInstance().createService(app.http.service.UserApi.class).fetchPopup()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        CacheManager.get(app()).put(getFetchCacheKey(), response.getData());
                    }
                }, throwable -> KLog.e(throwable));
    }

    /** Futures instruments (all types) into the instrument map; their settlement coins are added to list when given. */
    public static void loadDrvInstruments(LifecycleProvider<?> lifecycle, ArrayList<String> list) {
        loadDrvInstrumentsThen(lifecycle, list, null);
    }

    public static void loadDrvInstrumentsThen(LifecycleProvider<?> lifecycle, ArrayList<String> list, View.OnClickListener then) {
        RetrofitClient.getInstance().createService(api.InstrumentApi.class).getInstrumentList("")
                .compose(RxUtils.bindToLifecycle(lifecycle))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        InstrumentListData data = response.getData();
                        for (java.util.List<InstrumentListData.ItemBean> items : java.util.Arrays.asList(data.getNormal(), data.getInverse(), data.getDelivery())) {
                            if (items == null) {
                                continue;
                            }
                            for (InstrumentListData.ItemBean item : items) {
                                AppGlobals.instrumentMap.put(item.getInstrument_id(), item);
                                // a transfer names the settlement coin; its contract is looked up here
                                AppGlobals.instrumentIdByCoin.putIfAbsent(item.getClear_currency(), item.getInstrument_id());
                                if (list != null && !list.contains(item.getClear_currency())) {
                                    list.add(item.getClear_currency());
                                }
                            }
                        }
                    }
                    if (then != null) {
                        then.onClick(null);
                    }
                }, throwable -> KLog.e(throwable));
    }

    public static void loadInstrumentLists() {
        loadDrvInstruments(null, null);
    }

    /** Margin trading currencies into list (when given) and the cache "cache_margin_list". */
    public static void loadMarginList(LifecycleProvider<?> lifecycle, ArrayList<String> list) {
        RetrofitClient.getInstance().createService(app.http.service.CommonService.class).getMarginList()
                .compose(RxUtils.bindToLifecycle(lifecycle))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        if (list != null) {
                            list.clear();
                            list.addAll(response.getData());
                        }
                        CacheManager.get(app()).put("cache_margin_list", response.getData());
                    }
                }, throwable -> KLog.e(throwable));
    }

    /** OTC currencies: the cached list into list (when given). */
    public static void loadOtcData(Context context, LifecycleProvider<?> lifecycle, ArrayList<String> list) {
        ArrayList<String> cached = CacheManager.get(app()).getObject("cache_otc_currency", new TypeToken<ArrayList<String>>() {
        });
        if (list != null && cached != null) {
            list.clear();
            list.addAll(cached);
        }
    }

    /** Pairs margin trading offers. */
    public static final java.util.HashSet<String> marginPairs = new java.util.HashSet<>();

    /** Marks the pairs of the market list that margin trading offers (cache "cache_margin_list"). */
    public static void markMarginPairs(com.callalio.bz_trade.data.model.MarketData data) {
        ArrayList<String> margins = CacheManager.get(app()).getObject("cache_margin_list", new TypeToken<ArrayList<String>>() {
        });
        marginPairs.clear();
        if (margins != null) {
            marginPairs.addAll(margins);
        }
    }

    /** Start-up loads that keep their last copy in the cache until the server answers again. */
    public static void loadPairGroups() {
        ensureMarketConfig();
    }

    public static void loadMapData() {
        ensureMarketConfig();
    }

    public static void loadThirdPayConfig() {
    }

    public static void loadHySwitch() {
    }

    public static void loadTimestampSetting() {
    }

    public static void loadTradeTabs() {
    }

    /**
     * The rates amounts are valued with: USDT in each fiat currency (AppGlobals.usdtFiatRates) and
     * each coin in USDT (AppGlobals.coinUsdtRates).
     */
    public static void loadUsdtToFiat() {
        TradeService service = RetrofitClient.getInstance().createService(TradeService.class);
        service.getFiatRates()
                .compose(RxUtils.<BaseResponse<com.callalio.bz_trade.data.model.MapData>>schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null && response.getData().getUsdt2fiat() != null) {
                        AppGlobals.usdtFiatRates.putAll(response.getData().getUsdt2fiat());
                    }
                }, throwable -> KLog.e(throwable));
        service.getDcToUsdtRates()
                .compose(RxUtils.<BaseResponse<com.callalio.bz_trade.data.model.MapData>>schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null && response.getData().getList() != null) {
                        AppGlobals.coinUsdtRates.putAll(response.getData().getList());
                    }
                }, throwable -> KLog.e(throwable));
    }

    public static void loadVideoDemoFlag() {
    }

    /** The pair labels (id and title) into AppGlobals.tradeLabels, which the pair detail's label strip matches ids against. */
    public static void loadTradeLabels(Object unused) {
        RetrofitClient.getInstance().createService(api.MarketApi.class).getTradeLabels()
                .compose(RxUtils.<BaseResponse<com.callalio.bz_trade.data.model.ValraTiaListInfo>>schedulersTransformer())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        AppGlobals.tradeLabels.clear();
                        AppGlobals.tradeLabels.addAll(response.getData().getData());
                    }
                }, throwable -> KLog.e(throwable));
    }

    /** The preferences sheet's five order notices, as stored, go to the contract account's preference config. */
    public static void submitNoticeSettings() {
        SpUtils sp = SpUtils.getDefault();
        RetrofitClient.getInstance().createService(app.contract.api.ContractApi.class).changePreferenceConfig(
                        sp.getBoolean("sp_second_notice", true) ? 1 : 0, sp.getBoolean("sp_quick_close_notice", true) ? 1 : 0,
                        sp.getBoolean("sp_market_backhand_notice", true) ? 1 : 0, sp.getBoolean("sp_stop_limit", true) ? 1 : 0,
                        sp.getBoolean("sp_stop_limit_notice", true) ? 1 : 0)
                .compose(RxUtils.<BaseResponse<com.callalio.app.http.api.CommonData>>schedulersTransformer())
                .subscribe(response -> {
                }, throwable -> KLog.e(throwable));
    }

    public static void submitAlertSettings() {
    }

    /** The language changed: texts loaded by key are fetched again in the new language. */
    public static void onLanguageChanged() {
        finishNonMainActivities();
    }

    /** Opens the trade detail of the default market. */
    public static void openDefaultTradeDetail(Context context) {
        startContainerActivity(context, "com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment");
    }

    /** Opens the help centre page of a topic. */
    public static void openHelpCenter(Context context, String topic) {
        AppUtils.showHelpPage(context, topic);
    }

    /** Reopens the OTC order detail screen for the order in its new status. */
    public static void openOtcOrderDetail(com.callalio.app.http.api.otc.OtcOrderData.ListBean order, app.otc.OtcOrderDetailViewModel3 viewModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", order);
        viewModel.startContainerActivity(order.getOrderStatusFragment(), bundle);
        viewModel.finish();
    }

    /** "USDT_BTC" as "BTC_USDT" (the two parts of a pair swapped). */
    public static String reversePairName(String pair) {
        if (pair == null || !pair.contains("_")) {
            return pair == null ? "" : pair;
        }
        String[] parts = pair.split("_", 2);
        return parts[1] + "_" + parts[0];
    }

    public static String swapPairUnderscore(String pair) {
        return reversePairName(pair);
    }

    /** A pair without its leverage ending ("BTC/USDT 5X" -> "BTC/USDT"). */
    public static String stripLeverageSuffix(String pair) {
        return pair == null ? "" : pair.replaceAll("\\s*\\d+(\\.\\d+)?[xX]$", "");
    }

    /** HTML text with its links shown in linkColor and clickable. */
    public static void setLinkText(Context context, TextView view, int linkColor, String html) {
        view.setText(androidx.core.text.HtmlCompat.fromHtml(html == null ? "" : html, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY));
        view.setLinkTextColor(linkColor);
        view.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    /** Web view settings of the message pages: scripts, DOM storage, pages fitted to the width. */
    public static void setupWebView(com.callalio.app.ui.widget.X5WebView webView, androidx.fragment.app.FragmentActivity activity, android.widget.LinearLayout layout, app.message.WebViewModel viewModel) {
        android.webkit.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Once the page is drawn the loading ends, and a tap on one of its images goes to the
        // "imagelistener" bridge (MJavascriptInterface.openImage) with that image's address.
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                viewModel.dismissDialog();
                view.evaluateJavascript("(function(){var imgs=document.getElementsByTagName('img');"
                        + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imagelistener.openImage(this.src);};}})()", null);
            }
        });
    }

    /** Opens the guide to adding a bank card. */
    public static void showBankGuide(Context context) {
        openUrl(getHelpCenterUrl(context), context);
    }

    /** Opens the gallery to pick an image; the fragment receives it in onActivityResult. */
    public static void showImagePicker(androidx.fragment.app.Fragment fragment, String path) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, 1001);
    }

    /** Tells the user a security step is needed (message and a confirm button). */
    public static void showSecurityDialog(Context context, String message, String button, int type, boolean cancelable) {
        FetchDialog dialog = DialogUtils.buildMessageDialog(context, "", message, button);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /** Copies the settings the Flutter pages read ("flutter." keys) from the app's settings. */
    public static void syncFlutterPrefs(Context context) {
        SpUtils sp = SpUtils.getDefault();
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("flutter.token", sp.getStringOr("sp_access_token", ""));
        editor.putBoolean("flutter.login", sp.getBoolean("sp_login"));
        editor.apply();
    }

    /** A login password: at least one letter and one digit. */
    public static boolean isPasswordValid(String password) {
        return password != null && Pattern.compile("[A-Za-z]").matcher(password).find() && Pattern.compile("\\d").matcher(password).find();
    }

    public static void loadMinLines() {
        ensureMarketConfig();
    }

    /** The login flag kept in memory is read again from the stored session (a trading screen resets it on opening). */
    public static void resetLoginState() {
        AppGlobals.isLoggedIn = SpUtils.getDefault().getBoolean("sp_login");
    }

    /** After a logout: the futures account snapshot is dropped. */
    public static void resetAccountState() {
        AppGlobals.accountUpdateMap.clear();
        AppGlobals.accountUpdate = null;
    }

    /** Opens the deposit (deposit true) or withdraw screen of a coin. */
    public static void startRecharge(com.callalio.app.http.api.asset.AssetData.Coin coin, boolean deposit, Context context) {
        openCoinAction(coin, deposit, context);
    }

    /** Form fields as plain-text multipart parts. */
    public static java.util.Map<String, okhttp3.RequestBody> toRequestBodyMap(java.util.Map<String, String> map) {
        java.util.Map<String, okhttp3.RequestBody> body = new HashMap<>();
        for (java.util.Map.Entry<String, String> entry : map.entrySet()) {
            body.put(entry.getKey(), okhttp3.RequestBody.create(entry.getValue() == null ? "" : entry.getValue(), okhttp3.MediaType.parse("text/plain")));
        }
        return body;
    }

    /** The app was installed from a channel whose logs go to the server. */
    public static boolean isServerLogChannel() {
        return app.storage.SpUtils.getDefault().getBoolean("sp_server_log", false);
    }

    /** Binds the push token of the device to the user's channel (type, key, action "apply"/"cancel"). */
    public static void bindDeviceChannel(String type, String key, String action) {
        app.storage.SpUtils.getDefault().putString("sp_push_bind", type + "|" + key + "|" + action);
        me.goldze.mvvmhabit.bus.RxBus.getDefault().post("push_bind_" + action);
    }

    /** Dialog switching the automatic IP choice on or off; the choice lands in enabled. */
    public static void showIpSwitchDialog(Context context, final androidx.databinding.ObservableBoolean enabled) {
        new android.app.AlertDialog.Builder(context)
                .setMessage(AppUtils.getString("App_Auto_Ip"))
                .setPositiveButton(AppUtils.getString("App_Common_Confirm"), (d, w) -> enabled.set(true))
                .setNegativeButton(AppUtils.getString("App_Common_Cancel"), (d, w) -> enabled.set(false))
                .show();
    }

    /** Opens QQ in the app market. */
    public static void openQqMarket(Context context) {
        openUrl("market://details?id=com.tencent.mobileqq", context);
    }

    /** Regular expression of the settle (simulation) currency, replaced by "USDT" in names. */
    public static String getSettleCurrencyPattern() {
        return Pattern.quote(getUsdtCurrency());
    }

    /** Reads the trade preferences again (they are read from the settings on next use). */
    public static void loadPreferences() {
        com.callalio.app.app.AppGlobals.lastMarketKey = "";
    }

    /** A market id with its "-", "_" and "/" markers removed ("BTC-USDT" -> "BTCUSDT"). */
    public static String stripThreeMarkers(String marketId) {
        return marketId == null ? "" : marketId.replace("-", "").replace("_", "").replace("/", "");
    }
}
