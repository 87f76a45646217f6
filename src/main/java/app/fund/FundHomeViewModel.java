/*
 * Backs the fund home screen: it holds localized titles, theme colours and ObservableBoolean flags
 * bound to the layout, plus BindingCommands for login, the options menu, the guide and the coin or
 * type filter. initData must run first with a Context. It fills the strings and colours, builds
 * the options SelectDialog, seeds the filter lists and starts loadCoupons, whose
 * CouponLoadConsumer may leave a dialog in couponDialog. Claiming a coupon goes through
 * checkVirtualFund, which shows either a success dialog that opens the virtual-fund web page or a
 * notice dialog. registerRxBus listens for ScoreHolder, MarketItem and SizeHolder events that
 * change the login, filter and currency state, and removeRxBus drops exactly those three
 * subscriptions.
 */
package app.fund;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.CouponData;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.SelectDialog;
import com.callalio.app.ui.fragment.fund.DivideFragment;
import com.callalio.app.ui.fragment.fund.FundLogFragment;
import com.callalio.app.ui.fragment.fund.HelpFragment;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.ft.sdk.FTAutoTrack;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import cache.CacheManager;
import app.event.IndexedLabel;
import app.event.MarketItem;
import app.event.ScoreHolder;
import app.event.SizeHolder;
import io.reactivex.functions.Consumer;
import app.http.service.FundApi2;
import httpdns.HttpDnsManager;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;
import theme.ThemeUtils;

public class FundHomeViewModel extends BaseViewModel {
    public String assetTitle;
    public String profitTitle;
    public String holdTitle;
    public String historyTitle;
    public String profitLabel;
    public int blueTextColor;
    public String cancelText;
    public String confirmText;
    public int normalTextColor;
    /**
     * Starts true. loginCommand and a ScoreHolder with score 0 set it true, and fundClickCommand
     * sets it false when "sp_login" is true. showCouponCommand shows the coupon dialog only while
     * it is true.
     */
    public ObservableBoolean isLoggedIn = new ObservableBoolean(true);
    /**
     * Calls finish(), as a MarketItem event does too.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * selectDialog is created only in initSelectDialog, so this command depends on initData having
     * run.
     */
    public BindingCommand showSelectCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            selectDialog.show();

        }
    });
    public int selectedTabIndex;
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public BindingCommand toggleExpandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isExpanded.set(!isExpanded.get());
        }
    });
    public String riskText;
    public String ruleText;
    /**
     * Empty until initData chooses the help article by language. The fifth menu option reads it at
     * click time.
     */
    private String learnMoreUrl = "";
    private SelectDialog selectDialog;
    public BindingCommand loginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isLoggedIn.set(true);
        }
    });
    /**
     * When "sp_login" is true it sets isLoggedIn false. On the first such click only, it also
     * records "sp_guide_fund_2" and raises showGuide. Without a login flag it calls openLoginStep
     * instead.
     */
    public BindingCommand fundClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                isLoggedIn.set(false);
                if (!SpUtils.getDefault().getBooleanOr("sp_guide_fund_2", false)) {
                    SpUtils.getDefault().putBoolean("sp_guide_fund_2", true);
                    showGuide.set(true);
                }
            } else {
                openLoginStep();
            }
        }
    });

    public FundHomeViewModel(Application application) {
        super(application);

    }

    /**
     * Empty hook. initData calls it before the select dialog is built.
     */
    public void onFundPrepare() {

    }

    /**
     * Wires the five SelectDialog options in order: the fund log fragment, the virtual-fund web
     * page, the divide fragment, the help fragment and the learn-more URL. Each option first
     * records the click with FTAutoTrack and dismisses the dialog, then navigates. The context is
     * captured by the listeners, so it must outlive the dialog.
     */
    private void initSelectDialog(Context context) {
        selectDialog = new SelectDialog(context);
        selectDialog.setOptionListeners(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FTAutoTrack.trackViewOnClick(v);
                        selectDialog.dismiss();
                        torteVoContainer(FundLogFragment.class.getCanonicalName());
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FTAutoTrack.trackViewOnClick(v);
                        selectDialog.dismiss();
                        // Builds "<prefix>/<language>/fund/virtual". When the language is not
                        // Chinese, the first match of getDomain() is replaced with the fixed
                        // host.
                        String urlPrefix = HttpDnsManager.applyMainlineDomain("https://m.exchange.example");
                        String language = LangManager.getCurrentLanguage(context);
                        String baseUrl = urlPrefix + "/" + language + "/fund/virtual";
                        String finalUrl;
                        if (LangManager.isNotChinese()) {
                            finalUrl = baseUrl.replaceFirst(HttpDnsManager.getDomain(), "exchange.example");
                        } else {
                            finalUrl = baseUrl;
                        }
                        WebViewActivity.startWithEnvDomain(context, finalUrl, "");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FTAutoTrack.trackViewOnClick(v);
                        selectDialog.dismiss();
                        torteVoContainer(DivideFragment.class.getCanonicalName());
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FTAutoTrack.trackViewOnClick(v);
                        selectDialog.dismiss();
                        torteVoContainer(HelpFragment.class.getCanonicalName());
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FTAutoTrack.trackViewOnClick(v);
                        selectDialog.dismiss();
                        // initData sets learnMoreUrl before it calls initSelectDialog, so this
                        // opens the language-specific help article.
                        WebViewActivity.startWithEnvDomain(context, learnMoreUrl, "");
                    }
                }
        );
    }

    /**
     * Asks the server to claim couponId and answers with one of two dialogs. A successful response
     * gives a confirm dialog whose button opens the virtual-fund page for the current language.
     * Any other response gives a notice dialog whose button only dismisses it. Errors reach an
     * empty consumer, so a failed request shows nothing.
     */
    @SuppressLint("CheckResult")
    public void checkVirtualFund(final Context context, String couponId) {
        RetrofitClient.getInstance()
                .createService(FundApi2.class)
                .getCoupon(couponId)
                .compose(RxUtils.<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            // virtualDialog is replaced on each response, and the listener below
                            // dismisses whatever the field holds when clicked.
                            virtualDialog = DialogUtils.buildConfirmDialog(context,
                                    getString(R.string.App_0716_B5), getString(R.string.App_0716_B6));
                            virtualDialog.setClickListeners(new listener.DialogClickListener() {
                                @Override
                                public void onClick() {
                                    virtualDialog.dismiss();
                                    String urlPrefix = HttpDnsManager.applyMainlineDomain("https://m.exchange.example");
                                    String language = LangManager.getCurrentLanguage(context);
                                    String baseUrl = urlPrefix + "/" + language + "/fund/virtual";
                                    String finalUrl;
                                    if (LangManager.isNotChinese()) {
                                        // Unlike the menu entry, this path replaces
                                        // getMainlineDomain() rather than getDomain().
                                        finalUrl = baseUrl.replaceFirst(HttpDnsManager.getMainlineDomain(), "exchange.example");
                                    } else {
                                        finalUrl = baseUrl;
                                    }
                                    WebViewActivity.startWithEnvDomain(context, finalUrl, "");
                                }
                            });
                            virtualDialog.show();
                        } else {
                            // The failure texts come from LangManager.getString2, while the
                            // success branch uses getString.
                            virtualDialog = DialogUtils.buildConfirmDialog(context,
                                    LangManager.getString2(R.string.App_0716_B7), LangManager.getString2(R.string.App_Common_Confirm));
                            virtualDialog.setClickListeners(new listener.DialogClickListener() {
                                @Override
                                public void onClick() {
                                    virtualDialog.dismiss();
                                }
                            });
                            virtualDialog.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private CustomerDialog virtualDialog;
    /**
     * Package-private so that CouponLoadConsumer can set it and CouponConfirmListener can dismiss
     * it. It stays null until a recommended coupon is found.
     */
    CustomerDialog couponDialog;

    /**
     * Hands the coupon list response to CouponLoadConsumer, which may build couponDialog. Errors
     * are dropped without a message.
     */
    @SuppressLint("CheckResult")
    public void loadCoupons(final Context context) {
        RetrofitClient.getInstance()
                .createService(FundApi2.class)
                .getReceivableCoupons(1, 20)
                .compose(RxUtils.<me.goldze.mvvmhabit.http.BaseResponse<CouponData>>bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new CouponLoadConsumer(this, context), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Must run before the commands that use selectDialog, coinNames or typeNames. Each of those
     * lists gets its first entry here.
     */
    public void initData(final Context context) {
        assetTitle = getString(R.string.App_0106_B1);
        profitTitle = getString(R.string.Web_0609_B22);
        this.holdTitle = getString(R.string.App_0106_B20);
        historyTitle = getString(R.string.App_0106_B18);
        profitLabel = getString(R.string.Web_0609_B22);
        this.cancelText = getString(R.string.App_Common_Cancel);
        this.confirmText = getString(R.string.App_Common_Confirm);
        this.normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        this.blueTextColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        // When isAvailable is true the English help article is used, and otherwise the Chinese
        // one.
        this.learnMoreUrl =
                LangManager.isAvailable(context)
                        ? "https://help.exchange.example/hc/en-us/articles/900000009346"
                        : "https://help.exchange.example/hc/zh-cn/articles/900000009346";
        onFundPrepare();
        initSelectDialog(context);
        // coinNames is cleared and reseeded with the all-coin label. typeNames is appended without
        // clearing, so each call adds seven more entries.
        coinNames.clear();
        coinNames.add(getString(R.string.App_FinancialLogSpot_AllCoin));
        typeNames.add(getString(R.string.App_0427_B0));
        typeNames.add(getString(R.string.App_0106_B8));
        typeNames.add(getString(R.string.App_0106_B6));
        typeNames.add(getString(R.string.App_0106_B9));
        typeNames.add(getString(R.string.App_0106_B10));
        typeNames.add(getString(R.string.App_0106_B14));
        typeNames.add(getString(R.string.App_0106_B15));
        this.ruleText = getString(R.string.App_0716_B1);
        this.riskText = getString(R.string.App_0716_B2);
        // Only the first run raises showGuide. The flag is written before loadCoupons starts, and
        // CouponLoadConsumer reads the same flag to decide whether to show its dialog at once.
        if (!SpUtils.getDefault().getBooleanOr("sp_guide_fund_1", false)) {
            SpUtils.getDefault().putBoolean("sp_guide_fund_1", true);
            showGuide.set(true);
        }
        loadCoupons(context);
    }

    private io.reactivex.disposables.Disposable eventDisposable;
    private io.reactivex.disposables.Disposable scoreDisposable;


    /**
     * Each subscription is added to RxSubscriptions and its handle is kept in a field, so
     * removeRxBus can remove exactly these three.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // This ScoreHolder subscription keeps its own handle, so removeRxBus removes it.
        RxSubscriptions.add(scoreDisposable = RxBus.getDefault().toObservable(ScoreHolder.class).subscribe(new Consumer<ScoreHolder>() {
            @Override
            public void accept(ScoreHolder holder) {
                // Score 0 sets isLoggedIn true. Any other score flips filterToggled, because an
                // ObservableBoolean notifies only when its value changes, and flipping always
                // produces a change for bound views.
                if (holder.score == 0) {
                    isLoggedIn.set(true);
                } else {
                    filterToggled.set(!filterToggled.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }

        }));
        // Any MarketItem event finishes the screen, whatever its content.
        RxSubscriptions.add(eventDisposable = RxBus.getDefault().toObservable(MarketItem.class).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem holder) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }

        }));
        RxSubscriptions.add(coinDisposable = RxBus.getDefault().toObservable(SizeHolder.class).subscribe(new Consumer<SizeHolder>() {
            @Override
            public void accept(SizeHolder holder) {
                // Size 2 reloads the coin list from the cache. Every other size shows the filter
                // panel and resets the selection: size 1 picks the first coin name with isRmbUnit
                // false, and any other size picks the first type name with isRmbUnit true.
                if (holder.size == 2) {
                    FundCurrencyData cached = CacheManager.getInstance().getObject("cache_fund_currency",
                            new TypeToken<FundCurrencyData>() {
                            });
                    // With no cached currency data, coinNames and the flag are left unchanged.
                    if (cached != null) {
                        coinNames.clear();
                        coinNames.add(getString(R.string.App_FinancialLogSpot_AllCoin));
                        for (FundCurrencyData.ListBean b : cached.getList()) {
                            coinNames.add(b.getCurrency_mark());
                        }
                        // Flipped rather than set, so observers are notified on every reload.
                        currencyListLoaded.set(!currencyListLoaded.get());
                    }
                } else {
                    isFilterVisible.set(true);
                    if (holder.size == 1) {
                        // coinNames.get(0) and typeNames.get(0) rely on initData having seeded
                        // both lists.
                        selectedCoin = coinNames.get(0);
                        isRmbUnit.set(false);
                    } else {
                        selectedCoin = typeNames.get(0);
                        isRmbUnit.set(true);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }

        }));

    }

    private io.reactivex.disposables.Disposable coinDisposable;

    public ObservableBoolean filterToggled = new ObservableBoolean(false);
    public ObservableBoolean currencyListLoaded = new ObservableBoolean(false);
    public ObservableBoolean isFilterVisible = new ObservableBoolean(false);
    public ObservableBoolean isRmbUnit = new ObservableBoolean(true);
    public ArrayList<String> coinNames = new ArrayList<>();
    public ArrayList<String> typeNames = new ArrayList<>();
    /**
     * Holds a coin name or a type name, depending on the last SizeHolder. Both filter commands
     * post it.
     */
    public String selectedCoin = "";
    /**
     * Hides the filter and posts index -1, whereas confirmCommand posts 0 or 1.
     */
    public BindingCommand clearCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isFilterVisible.set(false);
            RxBus.getDefault().post(new IndexedLabel(-1, selectedCoin));
        }
    });
    public BindingCommand confirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isFilterVisible.set(false);
            // isRmbUnit true maps to 0 and false to 1. For example, after a SizeHolder of size 1,
            // isRmbUnit is false, so index 1 is posted with the first coin name.
            int index = isRmbUnit.get() ? 0 : 1;
            RxBus.getDefault().post(new IndexedLabel(index, selectedCoin));
        }
    });

    /**
     * Removes the subscriptions added in registerRxBus. See the note on the ScoreHolder subscription there.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(scoreDisposable);
        RxSubscriptions.remove(eventDisposable);
        RxSubscriptions.remove(coinDisposable);
    }

    /**
     * Raised by the first initData and by the first logged-in fund click, and lowered by
     * showCouponCommand.
     */
    public ObservableBoolean showGuide = new ObservableBoolean(false);
    /**
     * Closing the guide also shows the pending coupon dialog, but only if isLoggedIn is true and
     * CouponLoadConsumer built one.
     */
    public BindingCommand showCouponCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showGuide.set(false);
            if (isLoggedIn.get() && couponDialog != null) {
                couponDialog.show();
            }
        }
    });
}
