/*
 * Turns a link string into in-app navigation. jump tests the link against two regular expressions,
 * parses a matching link into a JumpData and hands it to dispatchJump; any other http link opens
 * in a web view. dispatchJump runs a fixed chain of class-name and URL tests, and the first match
 * wins. The matched branch opens a container screen for a fragment, switches a MainActivity tab,
 * or starts another activity. Tab switches post an RxBus event when MainActivity is on top and the
 * app is in the foreground; otherwise they start MainActivity with extras that name the tab. Login
 * state comes from SpUtils.
 */
package com.callalio.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.activity.VoteActivity;
import com.callalio.app.ui.fragment.AssetFragment;
import com.callalio.app.ui.fragment.BonusFragment;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.fragment.DrawBeforeFragment;
import com.callalio.app.ui.fragment.IndexFragment;
import com.callalio.app.ui.fragment.RechargeBeforeFragment;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.TradeFragment;
import com.callalio.app.ui.fragment.bonus.RewardFragment;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundFragment;
import com.callalio.app.ui.fragment.fund.FundMainFragment;
import com.callalio.app.ui.fragment.im.ConversationFragment;
import com.callalio.app.ui.fragment.manager.ManagerFragment;
import com.callalio.app.ui.fragment.otc.AdFragment;
import com.callalio.app.ui.fragment.otc.MerchantApplyFragment;
import com.callalio.app.ui.fragment.otc.OrderFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.fragment.pairsort.TradePairLabelSortFragment;
import com.callalio.app.ui.fragment.pay.BuyFragment;
import com.callalio.app.ui.fragment.pay.ProtocolFragment;
import com.callalio.app.ui.fragment.pay.SellFragment;
import com.callalio.app.ui.fragment.red.RedNewFragment;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.callalio.bz_futures.contract.view.fragment.CopyFragment;
import com.callalio.bz_futures.contract.view.fragment.DrvTransactionFragment;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.view.fragment.TransactionFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.bus.RxBus;

import app.holder.CopyTradeEvent;

import app.event.MarketItem;

import app.storage.SpUtils;

import route.JumpData;

import me.goldze.mvvmhabit.utils.KLog;
import util.StringUtils;

/**
 * des 应对活动跳转通用封装
 */
public class UrlJumpUtils {
    private static final Pattern splashPattern =  Pattern.compile("^(exchange|tradeapp):\\/\\/(jump\\/splash|android\\/jump).*");
    private static final Pattern jumpPattern =  Pattern.compile("^https?://www\\.exchange\\.example\\/.*\\/splash");
    /**
     * Returns false for empty input; otherwise reports whether jumpPattern matches. Because the
     * pattern starts with ^, find here acts as a prefix match on the whole link.
     */
    public static boolean isSplashUrl(String url) {
        if (StringUtils.isEmpty(url)) return false;
        Matcher matcher = jumpPattern.matcher(url);
        return matcher.find();
    }
    /**
     * Returns false for empty input; otherwise reports whether splashPattern matches from the
     * start of the link.
     */
    public static boolean isJumpUrl(String url) {
        if (StringUtils.isEmpty(url)) return false;
        Matcher matcher = splashPattern.matcher(url);
        return matcher.find();
    }

    /**
     * Entry point for any link string, for example from a banner or push message; the context may
     * be an Activity or not, and later branches add FLAG_ACTIVITY_NEW_TASK when it is not.
     */
    public static void jump( Context context, String url) {
        try {
            KLog.i("jumpNative", url);
            // Web-host splash links are tested first, then custom-scheme links; both are parsed
            // into a JumpData and go through the same dispatch. Other http links open in the web
            // view, and links matching none of the three tests are ignored.
            if (isSplashUrl(url)) {
//              这里是远程跳转参数
                dispatchJump(context, new JumpData(Uri.parse(url)));
            } else if(isJumpUrl(url)) {
//                这里是本地路由跳转
                dispatchJump(context, new JumpData(Uri.parse(url)));
            }else if(url.startsWith("http")){
                WebViewActivity.startWithEnvDomain(context,url,"");
            }
        } catch (Exception e) {
            // Any exception from parsing or from dispatchJump, including failures to start an
            // activity, is logged and swallowed here, so a bad link never propagates to the
            // caller.
            KLog.d("flutter",e);
            e.printStackTrace();
        }
    }

    /**
     * 处理跳转关系
     * @param jumpData 跳转的数据
     */
    private static void dispatchJump(Context context, JumpData jumpData) {
        // The order of these tests matters: the first match wins, and some branches test
        // getClassName with equals while others test getUrl with equals or contains.
        if (jumpData.getUrl().startsWith("http")) {
            WebViewActivity.startWithEnvDomain(context, jumpData.getUrl(), "");
        } else if (jumpData.getClassName().equals(TradeDetailFragment.class.getCanonicalName())) {
            //行情详情参数
            Bundle bundle = new Bundle();
            // Builds a MarketEntity from the JumpData's market fields and passes it under
            // bundle_market to a landscape container that hosts TradeDetailFragment.
            bundle.putSerializable("bundle_market", new MarketEntity(jumpData.getMarketType(), jumpData.getCurrencyId(), jumpData.getMarketSub(), jumpData.getMarketInfo(), jumpData.getMarketExtra()));
            AppUtils.startLandContainer(context, TradeDetailFragment.class.getCanonicalName(), bundle);
        } else if (jumpData.getUrl().equals(TransactionFragment.class.getSimpleName())) {
            // The activity now on top decides between posting an event to the running MainActivity
            // and starting MainActivity afresh.
            Activity topActivity = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
            MarketEntity marketEntity = new MarketEntity(jumpData.getMarketType(), jumpData.getCurrencyId(), jumpData.getMarketSub(), jumpData.getMarketInfo(), jumpData.getMarketExtra());
            // Fast path: MainActivity is in front and the app is not in the background, so the tab
            // change is posted as an event instead of starting a new activity.
            if (topActivity instanceof MainActivity && !me.goldze.mvvmhabit.base.BaseApplication.getInstance().isBackground) {
                // Tab index 2 carries the market; the third argument is true only when the
                // position converts to 0 (for example "0"), and the fourth is the inverse of
                // isNotify.
                MarketItem item = new MarketItem(2,
                        marketEntity, NumberUtils.toIntOrZero(jumpData.getPosition()) == 0, !jumpData.isNotify());

                RxBus.getDefault().post(item);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                if (!(context instanceof Activity)) {
                    // Starting an activity from a non-Activity context, such as an application
                    // context, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Bundle mBundle = new Bundle();
                // bundle_position picks the MainActivity tab (2 here), bundle_value carries the
                // converted position, and bundle_object carries the market.
                mBundle.putInt("bundle_position", 2);
                mBundle.putInt("bundle_value", NumberUtils.toIntOrZero(jumpData.getPosition()));
                mBundle.putSerializable("bundle_object", marketEntity);
                intent.putExtras(mBundle);
                context.startActivity(intent);
                // On this path the same MarketItem is also posted after the start request, so a
                // receiver that is already listening also gets the market selection.
                MarketItem item = new MarketItem(2,
                        marketEntity, NumberUtils.toIntOrZero(jumpData.getPosition()) == 0, !jumpData.isNotify());
                RxBus.getDefault().post(item);
            }
        } else if (jumpData.getClassName().equals(AssetFragment.class.getCanonicalName())) {
            KLog.d("flutter", "AssetFragment");
            // The asset tab needs a logged-in user; without one, the login flow starts instead.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                Activity topActivity = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
                if (topActivity instanceof MainActivity && !me.goldze.mvvmhabit.base.BaseApplication.getInstance().isBackground) {
                    // Tab index 4; selectedCount carries the converted position, for example "1"
                    // becomes 1.
                    MarketItem item = new MarketItem(4);
                    item.selectedCount = NumberUtils.toIntOrZero(jumpData.getPosition());
                    RxBus.getDefault().post(item);
                    KLog.d("flutter", "MainActivity");
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("bundle_position", 4);
                    mBundle.putInt("bundle_value", NumberUtils.toIntOrZero(jumpData.getPosition()));
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                    KLog.d("flutter", "FLAG_ACTIVITY_NEW_TASK");
                }
            } else {
                AppUtils.startLoginStep(context);
            }
        } else if (jumpData.getClassName().equals(OtcFragment.class.getCanonicalName())) {
            // Opens the OTC screen in a plain container with no extras.
            AppUtils.startContainerActivity(context, OtcFragment.class.getCanonicalName());
        } else if (jumpData.getUrl().contains(CopyFragment.class.getSimpleName())) {
            //copyFragment
            Activity topActivity = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
            // Defaults to an empty string so the extras below never hold a null pair name.
            String pairName="";
            if(!TextUtils.isEmpty(jumpData.getPairName())) pairName=jumpData.getPairName();
            if (topActivity instanceof MainActivity && !me.goldze.mvvmhabit.base.BaseApplication.getInstance().isBackground) {
                // A pair event for tab 3 is posted only when a pair name was given; the copy-trade
                // event with TYPE_DEFAULT is always posted.
                if (!TextUtils.isEmpty(pairName)) RxBus.getDefault().post(new MarketItem(3, pairName));
                RxBus.getDefault().post(new CopyTradeEvent(CopyTradeEvent.TYPE_DEFAULT));
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Bundle mBundle = new Bundle();
                // Cold path: tab 3 plus the pair name, with TYPE_DEFAULT sent as bundle_value
                // instead of a position.
                mBundle.putInt("bundle_position", 3);
                mBundle.putString("bundle_pair", pairName);
                mBundle.putInt("bundle_value", CopyTradeEvent.TYPE_DEFAULT);
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }

        } else if (jumpData.getClassName().equals(IndexFragment.class.getCanonicalName())) {
            // Same two-path tab switch for tab index 0, with the converted position both as the
            // MarketItem argument and as selectedCount.
            Activity topActivity = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
            if (topActivity instanceof MainActivity && !me.goldze.mvvmhabit.base.BaseApplication.getInstance().isBackground) {
                MarketItem item = new MarketItem(0, NumberUtils.toIntOrZero(jumpData.getPosition()));
                item.selectedCount = NumberUtils.toIntOrZero(jumpData.getPosition());
                RxBus.getDefault().post(item);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Bundle mBundle = new Bundle();
                mBundle.putInt("bundle_position", 0);
                mBundle.putInt("bundle_value", NumberUtils.toIntOrZero(jumpData.getPosition()));
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }

        } else if (jumpData.getClassName().equals(TradeFragment.class.getCanonicalName())) {
            // Same two-path tab switch for tab index 1.
            Activity topActivity = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
            if (topActivity instanceof MainActivity && !me.goldze.mvvmhabit.base.BaseApplication.getInstance().isBackground) {
                MarketItem item = new MarketItem(1, NumberUtils.toIntOrZero(jumpData.getPosition()));
                item.selectedCount = NumberUtils.toIntOrZero(jumpData.getPosition());
                RxBus.getDefault().post(item);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Bundle mBundle = new Bundle();
                mBundle.putInt("bundle_position", 1);
                mBundle.putInt("bundle_value", NumberUtils.toIntOrZero(jumpData.getPosition()));
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
        } else if(jumpData.getUrl().contains(DrvTransactionFragment.class.getSimpleName())) {
            // Matched with contains on the URL and tested after the copy branch, so a URL that
            // also contains the copy fragment's name never reaches here.
            Activity topActivity = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
            String pair="";
            // The flag becomes pinned on the event in the fast path and picks TYPE_OPEN or
            // TYPE_CLOSE in the cold path.
            boolean flag=jumpData.isFlag();
            if(!TextUtils.isEmpty(jumpData.getPairName())) pair=jumpData.getPairName();
            if (topActivity instanceof MainActivity && !me.goldze.mvvmhabit.base.BaseApplication.getInstance().isBackground) {
                MarketItem item = new MarketItem(3, pair);
                item.selectedCount = NumberUtils.toIntOrZero(jumpData.getPosition());
                item.pinned=flag;
                // tabPos is read from the JumpData bundle and defaults to -1 when absent.
                item.level=jumpData.getBundle().getInt("tabPos",-1);
                RxBus.getDefault().post(item);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // In the cold path the copy-trade event is posted before MainActivity is started,
                // and the same tabPos value travels as bundle_first.
                RxBus.getDefault().post(new CopyTradeEvent(flag? CopyTradeEvent.TYPE_OPEN:CopyTradeEvent.TYPE_CLOSE));
                Bundle mBundle = new Bundle();
                mBundle.putInt("bundle_position", 3);
                mBundle.putInt("bundle_value", NumberUtils.toIntOrZero(jumpData.getPosition()));
                mBundle.putString("bundle_pair", pair);
                mBundle.putBoolean("bundle_flag", flag);
                mBundle.putInt("bundle_first", jumpData.getBundle().getInt("tabPos",-1));
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
        } else if (jumpData.getClassName().equals(BonusFragment.class.getCanonicalName())) {
            // The bonus entry needs login and opens RewardFragment rather than BonusFragment.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                AppUtils.startContainerActivity(context, RewardFragment.class.getCanonicalName());
            } else {
                AppUtils.startLoginStep(context);
            }
        } else if (jumpData.getClassName().equals(RedNewFragment.class.getCanonicalName())) {
            Bundle mBundle = new Bundle();
            // The market-extra field is passed as bundle_name only when it is non-empty; otherwise
            // the fragment gets an empty bundle.
            if (!TextUtils.isEmpty(jumpData.getMarketExtra())) {
                mBundle.putString("bundle_name", jumpData.getMarketExtra());
            }
            AppUtils.startContainerWithBundle(context, RedNewFragment.class.getCanonicalName(), mBundle);
        } else if (jumpData.getClassName().equals(TradePairLabelSortFragment.class.getCanonicalName())) {
            Bundle mBundle = new Bundle();
            if (!TextUtils.isEmpty(jumpData.getParamId())) {
                // The param id is sent as an int under bundle_id; the key is left out when the id
                // is empty.
                mBundle.putInt("bundle_id", NumberUtils.toIntOrZero(jumpData.getParamId()));
            }
            AppUtils.startContainerWithBundle(context, TradePairLabelSortFragment.class.getCanonicalName(), mBundle);
        } else if (jumpData.getClassName().equals(CoinFragment.class.getCanonicalName())) {
            // Every coin action needs login; return stops here so no coin screen opens for a
            // logged-out user.
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                AppUtils.startLoginStep(context);
                return;
            }
            // typeFlag "1" means flag true; for coins other than DFC, true opens the recharge page
            // and false the withdraw page.
            boolean flag = jumpData.getTypeFlag().equals("1");
            // With no market type, the coin list opens with only the flag; otherwise a coin is
            // built from market type, currency id and market extra, the last two converted to
            // ints.
            if (TextUtils.isEmpty(jumpData.getMarketType())) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("bundle_flag", flag);
                AppUtils.startContainerWithBundle(context, CoinFragment.class.getCanonicalName(), mBundle);
            } else {
                AssetData.Coin assetCoin = new AssetData.Coin(jumpData.getMarketType(), NumberUtils.toIntOrZero(jumpData.getCurrencyId()), NumberUtils.toIntOrZero(jumpData.getMarketExtra()));
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("bundle_flag", flag);
                mBundle.putSerializable("bundle_coin", assetCoin);
                // The DFC coin uses its own buy or sell flow, gated by checkUserAccess, whose
                // third argument is the inverse of the flag.
                if (assetCoin.getCurrency_mark().equals("DFC")) {
                    if (AppUtils.checkUserAccess(context, true, !flag)) {
                        // Protocol consent is read from a store opened with the saved account
                        // name, so each account has its own consent state.
                        boolean agree = SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).getBoolean("sp_protocol");
                        if (!agree) {
    //                        协议确认页面
                            AppUtils.startContainerWithBundle(context, ProtocolFragment.class.getCanonicalName(), mBundle);
                        } else {
                            // Buy and sell screens open without the coin bundle.
                            if (flag) {
    //                            购买页面
                                AppUtils.startContainerActivity(context, BuyFragment.class.getCanonicalName());
                            } else {
    //                            出售页面
                                AppUtils.startContainerActivity(context, SellFragment.class.getCanonicalName());
                            }
                        }
                    }
                } else {
                    // The withdraw-before page is gated by checkUserAccess(context, false, true);
                    // the recharge-before page opens with no access check.
                    if (!flag) {
    //                    提币前置页面
                        if (AppUtils.checkUserAccess(context, false, true)) {
                            AppUtils.startContainerWithBundle(context, DrawBeforeFragment.class.getCanonicalName(), mBundle);
                        }
                    } else {
    //                    充币前置页面
                        AppUtils.startContainerWithBundle(context, RechargeBeforeFragment.class.getCanonicalName(), mBundle);
                    }
                }
            }
        } else if (jumpData.getClassName().equals(OrderFragment.class.getCanonicalName())) {
            Bundle mBundle = new Bundle();
            // The position converts to an int that tells the order screen which page to show, with
            // 0 for an empty or non-numeric value if NumberUtils behaves as named.
            mBundle.putInt("bundle_position", NumberUtils.toIntOrZero(jumpData.getPosition()));
            AppUtils.startContainerWithBundle(context, OrderFragment.class.getCanonicalName(), mBundle);
        } else if (jumpData.getClassName().equals(AdFragment.class.getCanonicalName())) {
            Bundle mBundle = new Bundle();
            // Same position handling for the ad screen.
            mBundle.putInt("bundle_position", NumberUtils.toIntOrZero(jumpData.getPosition()));
            AppUtils.startContainerWithBundle(context, AdFragment.class.getCanonicalName(), mBundle);
        } else if (jumpData.getClassName().equals(MerchantApplyFragment.class.getCanonicalName())) {
            AppUtils.startContainerWithBundle(context, MerchantApplyFragment.class.getCanonicalName(),  new Bundle());
        } else if (jumpData.getClassName().equals(FundFragment.class.getCanonicalName()) || jumpData.getClassName().equals(FundMainFragment.class.getCanonicalName())) {
            // Both fund class names land on FundMainFragment inside the fund-themed container.
            AppUtils.startFundContainer(context, FundMainFragment.class.getCanonicalName(), new Bundle());
        } else if (jumpData.getClassName().equals(FundDetailFragment.class.getCanonicalName())) {
            Bundle mBundle = new Bundle();
            // The param id goes in as a string here, unlike the int bundle_id used for pair
            // sorting.
            mBundle.putString("bundle_string", jumpData.getParamId());
            mBundle.putBoolean("bundle_flag", jumpData.isFlag());
            AppUtils.startFundContainer(context, FundDetailFragment.class.getCanonicalName(), mBundle);
        } else if (jumpData.getClassName().equals(DebitFragment.class.getCanonicalName())) {
            Bundle mBundle = new Bundle();
            // The coin is added only when a market type is given, with its currency id converted
            // to an int.
            mBundle.putInt("bundle_position", NumberUtils.toIntOrZero(jumpData.getPosition()));
            if (!TextUtils.isEmpty(jumpData.getMarketType())) {
                AssetData.Coin assetCoin = new AssetData.Coin();
                assetCoin.setCurrency_id(NumberUtils.toIntOrZero(jumpData.getCurrencyId()));
                assetCoin.setCurrency_mark(jumpData.getMarketType());
                mBundle.putSerializable("bundle_coin", assetCoin);
            }
            AppUtils.startContainerWithBundle(context, DebitFragment.class.getCanonicalName(), mBundle);
        } else if (jumpData.getUrl().equals("current")) {
            // The literal URL "current" opens the current-finance screen in a plain container.
            KLog.d("flutter", "JUMP_CURRENT");
            AppUtils.startContainerActivity(context, FinanceCurrentFragment.class.getCanonicalName());
        } else if (jumpData.getUrl().equals("vote")) {
            Intent vote = new Intent(context, VoteActivity.class);
            // Vote screen; NEW_TASK is added for non-Activity contexts, as in the tab branches.
            if (!(context instanceof Activity)) vote.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(vote);
        } else if (jumpData.getUrl().equals("app")) {
            // The literal URL "app" launches another installed app by the package_name stored in
            // the JumpData bundle; any failure to start it ends in jump's catch.
            String packageName = jumpData.getBundle().getString("package_name");
            Intent intentp = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intentp);
        } else if (jumpData.getClassName().equals(ManagerFragment.class.getCanonicalName())) {
            AppUtils.startFundContainer(context, ManagerFragment.class.getCanonicalName(), new Bundle());
        } else if (jumpData.getClassName().equals(ConversationFragment.class.getCanonicalName())) {
            // The chat bundle is stored in a shared static field before showCustomerService runs,
            // so it is already set when that call reads global state.
            AppGlobals.chatBundle = jumpData.getBundle();
            CommUtils.showCustomerService(context);
        }else {
            // Generic fallback for any other class name; login is enforced only when the JumpData
            // says it is required.
            if (!SpUtils.getDefault().getBoolean("sp_login") && jumpData.isLoginRequired()) {
                AppUtils.startLoginStep(context);
                return;
            }
            try {
                // Checks that the named class exists in this build; if it does not, the user is
                // prompted to download a newer version instead.
                Class.forName(jumpData.getClassName());
                // A bundle with more than one entry carries real parameters; otherwise the class
                // opens in a plain container with no extras.
                if (jumpData.getBundle().size()>1) {
                    // bundle_theme is checked first and bundle_flag is the fallback, for example
                    // {bundle_theme:"fund", id:"7"} opens in the fund container.
                    String flag_string = jumpData.getBundle().getString("bundle_theme", "");
                    if (TextUtils.isEmpty(flag_string)) {
                        flag_string = jumpData.getBundle().getString("bundle_flag", "");
                    }
                    // An empty theme or any value other than "fund" or "none" opens in the
                    // standard container with the whole bundle.
                    if (TextUtils.isEmpty(flag_string)) {
                        AppUtils.startContainerWithBundle(context, jumpData.getClassName(), jumpData.getBundle());
                    } else if ("fund".equals(flag_string)) {
                        AppUtils.startFundContainer(context, jumpData.getClassName(), jumpData.getBundle());
                    } else if ("none".equals(flag_string)) {
                        AppUtils.startNoThemeContainer(context, jumpData.getClassName(), jumpData.getBundle());
                    } else {
                        AppUtils.startContainerWithBundle(context, jumpData.getClassName(), jumpData.getBundle());
                    }
                } else {
                    AppUtils.startContainerActivity(context, jumpData.getClassName());
                }
            } catch (ClassNotFoundException e) {
                // Any failure while resolving or opening the screen is treated the same as a
                // missing class and shows the download prompt.
                AppUtils.promptDownloadNewVersion(context);
            } catch (Exception e) {
                AppUtils.promptDownloadNewVersion(context);
            }
        }
    }


}
