/*
 * Groups the app's shared runtime state by area: session flags and channel strings, language and
 * currency tables, market snapshots, spot and futures order state, option paging, chat ids and
 * picture paths. The collection fields are final, so writers refill the same object in place,
 * while the scalar and bean fields are reassigned whole. Some fields start with a usable default
 * (empty strings, currentLanguage, currentLocale, picturesDir) and others stay null until a writer
 * runs, so readers of the latter must check first. Nothing here locks, so any ordering between
 * writers and readers is left to the callers.
 */
package com.callalio.app.app;

import android.os.Bundle;
import android.os.Environment;

import androidx.collection.ArrayMap;

import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.entity.BankInfo;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.bz_futures.contract.data.model.HyAccountUpdateData;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.copy.data.model.AccountInfoData;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.TransactionData;
import com.callalio.bz_trade.data.model.ValraTiaListItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Process-wide state shared by the screens, view models and socket clients. Everything here is
 * plain static fields: writers set them from server answers and pushes, readers take them as they
 * are. Nothing is persisted; the stores in app.storage keep what must survive a restart.
 */
public class AppGlobals {

    // ---- start and session ----
    /** Link handed to the splash screen (deep link or download link), opened once main is up. */
    public static String deepLinkUrl = "";
    /** Server switch "contract_show": shows the futures/OTC price entries. */
    public static boolean isPriceVisible = false;
    public static boolean isLoggedIn = false;
    public static boolean isInitialized = false;
    public static boolean hasDftBalance = false;
    /**
     * Starts true, unlike the flags around it, so it reads as set until a writer clears it.
     */
    public static boolean hasDftAsset = true;
    /** Deduct-fee switch state shared by the fee screens. */
    public static boolean isDeductEnabled = false;
    public static boolean isBalanceHidden = false;
    /**
     * A different field from AppConfig2.isWideScreen; setting one leaves the other unchanged, so
     * each reader sees only the one it names.
     */
    public static boolean isWideScreen = false;
    public static boolean isOrderEnabled = false;
    public static boolean isTradeEnabled = false;
    public static boolean withdrawUpdated = false;
    public static boolean captchaVerified = false;
    public static boolean verifyPending = false;
    /** Seconds; language snapshots older than this are fetched again. */
    public static long startTimestamp = 0L;
    public static long lastRequestTime = 0L;
    /**
     * The text fields from here on start as empty strings rather than null, so equals, isEmpty or
     * concatenation on them works before any writer has run.
     */
    public static String lastToken = "";
    public static String downloadUrl = "";
    public static String registerUrl = "";
    public static String lastMarketKey = "";
    public static String lastOrderKey = "";
    public static String lastTradeKey = "";
    public static String registerChannel = "";
    public static String registerSource = "";
    public static String loginChannel = "";
    public static String loginSource = "";
    /** Notification id counter. */
    public static int notificationId = 0;
    /**
     * Stays null until assigned.
     */
    public static Bundle chatBundle;
    /**
     * Declared as Object, so a reader has to cast it to whatever type its writer stored.
     */
    public static Object configData;
    public static Serializable mMainViewModel;

    // ---- language and currency ----
    public static LangData langData;
    /**
     * Starts as an empty LangData rather than null, unlike langData above, so it can be read
     * before a language has been chosen.
     */
    public static LangData currentLanguage = new LangData();
    /**
     * Taken once when the class is first loaded; a later change of the device locale does not
     * update it unless a writer reassigns the field.
     */
    public static Locale currentLocale = Locale.getDefault();
    public static String defaultCurrency = "USD";
    /**
     * Both rates start at 1.0, the neutral factor, until a writer stores a real rate.
     */
    public static double currencyRate = 1.0;
    public static double baseRate = 1.0;
    public static int decimalPlaces = 0;
    public static int nickNameLength = 0;
    /**
     * Final only fixes the reference: refreshing one of these tables means clearing and putting
     * into this same map, and any code holding the reference sees the new entries at once.
     */
    public static final HashMap<String, String> coinUsdtRates = new HashMap<>();
    /**
     * The fully qualified android.util.ArrayMap, because the simple name ArrayMap in this file
     * refers to the imported androidx.collection class.
     */
    public static final android.util.ArrayMap<String, String> usdtFiatRates = new android.util.ArrayMap<>();
    public static final HashMap<String, String> tradeTextMap = new HashMap<>();
    /**
     * A separate map from AppConfig2.currencyLogoMap, which is its own new HashMap; filling one
     * does not fill the other.
     */
    public static final HashMap<String, String> currencyLogoMap = new HashMap<>();
    public static final HashMap<String, String> currencyPrices = new HashMap<>();
    public static final HashMap<String, String> rmbRateMap = new HashMap<>();
    public static final HashMap<String, String> instrumentIdByCoin = new HashMap<>();
    public static final HashMap<String, String> currencySymbols = new HashMap<>();
    public static final HashMap<String, String> langTextMap = new HashMap<>();
    public static final HashMap<String, String> excludedCurrencies = new HashMap<>();
    public static final ArrayList<String> supportedLangs = new ArrayList<>();
    /**
     * The same set object is exposed as AppConfig2.failedImageUrls, so an add through either name
     * shows in both; HashSet ignores a URL added twice.
     */
    public static final HashSet<String> failedImageUrls = new HashSet<>();
    public static final HashMap<String, BankInfo> bankInfoMap = new HashMap<>();
    public static final ArrayList<NoticeListData> noticeList = new ArrayList<>();

    // ---- markets ----
    public static MarketConfigData marketConfig;
    /**
     * These MarketData references start null and are independent of each other; assigning one does
     * not change the others.
     */
    public static MarketData marketData;
    public static MarketData marketDataCache;
    public static MarketData latestMarketData;
    public static MarketData lastMarketData;
    public static List<MarketBean.TradeListBean> tradeList;
    /**
     * Final and never null, unlike tradeList above, which starts null and is replaced whole.
     */
    public static final ArrayList<MarketBean.TradeListBean> tradeListCache = new ArrayList<>();
    public static final ArrayList<ValraTiaListItem> tradeLabels = new ArrayList<>();
    /** Favourite pair ids (spot and futures). */
    public static final ArrayList<String> favoritePairIds = new ArrayList<>();
    public static final ArrayList<String> favoriteList = new ArrayList<>();
    /** Kline points per pair id, for the small trend lines. */
    public static final HashMap<String, ArrayList<String>> pairTrendMap = new HashMap<>();
    /** Currency marks per market index (4 = the USDT zone). */
    public static final HashMap<Integer, List<String>> indexedKeys = new HashMap<>();
    public static final HashMap<Integer, List<String>> marketMarkLists = new HashMap<>();
    public static final ArrayList<String> cachedMarketIds = new ArrayList<>();

    // ---- spot orders ----
    public static int marginLeverage = 1;
    public static int marginRate = 0;
    public static final ArrayList<TransactionData.DataBean.OrdersBean> ordersCache = new ArrayList<>();
    public static final ArrayList<String> buyOrderPrices = new ArrayList<>();
    public static final ArrayList<String> sellOrderPrices = new ArrayList<>();
    public static final ArrayList<String> cancelledOrderIds = new ArrayList<>();
    public static final ArrayList<String> favoritePairs = new ArrayList<>();
    public static final ArrayList<String> orderMapB = new ArrayList<>();
    public static final ArrayList<String> buyTagPrices = new ArrayList<>();
    public static final ArrayList<String> sellTagPrices = new ArrayList<>();

    // ---- futures ----
    public static final HashMap<String, InstrumentListData.ItemBean> instrumentMap = new HashMap<>();
    /** Price precision per instrument id, as text. */
    public static final HashMap<String, String> contractMap = new HashMap<>();
    /** Contract size (volume multiple) per instrument id. */
    public static final HashMap<String, String> holdMap = new HashMap<>();
    public static final HashMap<String, String> orderMapD = new HashMap<>();
    public static final HashMap<String, String> orderMapC = new HashMap<>();
    public static final ArrayList<String> contractKeys = new ArrayList<>();
    public static final ArrayList<String> contractPairs = new ArrayList<>();
    public static final ArrayList<String> contractSymbols = new ArrayList<>();
    public static final ArrayList<String> copyInstrumentIds = new ArrayList<>();
    public static final ArrayList<String> cancelledContractOrderIds = new ArrayList<>();
    public static final ArrayList<String> buyOrderPriceKeys = new ArrayList<>();
    public static final ArrayList<String> sellOrderPriceKeys = new ArrayList<>();
    public static HyAccountUpdateData.DataBean accountUpdate;
    public static HyAccountUpdateData.DataBean hyAccountData;
    public static final HashMap<String, HyAccountUpdateData.DataBean> accountUpdateMap = new HashMap<>();
    /**
     * Like usdtFiatRates, these two use android.util.ArrayMap, not the imported androidx class.
     */
    public static final android.util.ArrayMap<String, OrderListData.ListBean> positionMap = new android.util.ArrayMap<>();
    public static final android.util.ArrayMap<String, OrderListData.ListBean> positionPlanMap = new android.util.ArrayMap<>();
    /**
     * From here the maps are androidx.collection.ArrayMap, a different class from the
     * android.util.ArrayMap fields above, although both are keyed by String here.
     */
    public static final ArrayMap<String, OrderListData.ListBean> orderDirectionMap = new ArrayMap<>();
    public static final ArrayMap<String, OrderListData.ListBean> orderCacheMap = new ArrayMap<>();
    public static final ArrayMap<String, OrderListData.ListBean> planCacheMap = new ArrayMap<>();
    public static final ArrayList<OrderListData.ListBean> orderList = new ArrayList<>();
    /**
     * Three separate AccountInfoData references, all null until set; writing one leaves the other
     * two as they were.
     */
    public static AccountInfoData accountInfo;
    public static AccountInfoData accountInfoCache;
    public static AccountInfoData cachedAccountInfo;

    // ---- options and earn ----
    public static final ArrayList<OptionHoldHistoryBean.DataDTO> optionHistory = new ArrayList<>();
    /** 1 real, 2 simulation, -1 not chosen yet. */
    public static int optionIndex = -1;
    public static int optionCount = 0;
    public static int optionStatus = 1;
    public static int optionPage = 2;

    // ---- identity check ----
    public static int certPlateType = 0;
    public static int certPlateId = 0;

    // ---- chat ----
    /** Union (official) account ids of the chat service. */
    public static final ArrayList<String> unionAccountIds = new ArrayList<>();

    // ---- files ----
    /** Directory (with trailing separator) where posters and photos are written. */
    public static String picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator;
    /**
     * These three copy the value picturesDir has when the class is initialised; since a String
     * field holds a reference, reassigning picturesDir later leaves them pointing at the old path.
     */
    public static String storedPicturesDir = picturesDir;
    public static String imagePath = picturesDir;
    public static String imageCacheDir = picturesDir;
}
