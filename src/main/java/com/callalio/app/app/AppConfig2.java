package com.callalio.app.app;

import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.http.api.dns.DnsData;
import com.callalio.app.http.api.lang.LangData;

import java.util.HashMap;
import java.util.HashSet;

/** Start-up state of the init service and the balance screens of this version. */
public class AppConfig2 {

    /** Language chosen at start (from the cached language list). */
    public static LangData currentLang;
    public static boolean rateInitialized = false;
    /** First HTTP DNS answer. */
    public static DnsData dnsData;
    public static MarketConfigData marketConfig;
    /** Tablet-width screen: more items per page. */
    public static boolean isWideScreen = false;
    public static boolean hasDft = false;
    public static int leverageRatio = 1;
    public static int currentChoice = 1;
    public static final HashSet<String> failedImageUrls = AppGlobals.failedImageUrls;
    public static final HashMap<String, String> currencyLogoMap = new HashMap<>();
    public static final HashMap<String, String> unsupportedCurrencyMap = new HashMap<>();
}
