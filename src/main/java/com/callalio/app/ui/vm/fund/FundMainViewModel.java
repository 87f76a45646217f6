/*
 * View model for the fund main screen that exposes labels, colours, observable flags and binding
 * commands to the layout. init fills the texts, picks a help link by language, builds the option
 * dialog and the currency and sort lists, sets the first-run guide flag, and then requests
 * coupons, which CouponDialogHandler turns into couponDialog. onStart subscribes to login, refresh
 * and currency bus events and registers each subscription, and onStop removes them again.
 * Confirming a coupon calls checkVirtualFund, which shows either a plain notice dialog or one that
 * opens the virtual fund web page.
 */
package com.callalio.app.ui.vm.fund;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.FundCurrencyData;
import httpdns.HttpDnsManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.SelectDialog;
import com.callalio.app.ui.fragment.fund.DivideFragment;
import com.callalio.app.ui.fragment.fund.FundLogFragment;
import com.callalio.app.ui.fragment.fund.HelpFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import app.network2.ApiClient;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import callback.DialogCallback;

import event.CurrencyFilterEvent;
import event.RefreshEvent3;
import event.LoginEvent2;
import event.CurrencyEvent;

import io.reactivex.functions.Consumer;

import resource.ResourceUtils;

import theme.ThemeUtils;

import api.FundListApi;

public class FundMainViewModel extends MyBaseViewModel {

    /**
     * Starts true; checkLoginCommand sets it false when the stored login flag is set, while
     * showLoginCommand and a LoginEvent2 of type 0 set it back to true.
     */
    public ObservableBoolean isLoggedOut = new ObservableBoolean(true);

    /**
     * The refresh action closes the screen instead of reloading, just as a RefreshEvent3 on the
     * bus does.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public int selectedTab;

    private SelectDialog selectDialog;

    /**
     * Needs init to have run first, because selectDialog is only created in initSelectDialog.
     */
    public BindingCommand showSelectCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            selectDialog.show();
        }
    });

    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public BindingCommand toggleExpandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each call flips the flag, so the bound view alternates between expanded and
            // collapsed.
            isExpanded.set(!isExpanded.get());
        }
    });

    public String titleText;
    public String subtitleText;
    public String tipText;
    public String buttonText;
    public String hintText;
    public String cancelText;
    public String confirmText;
    public int normalTextColor;
    public int blueTextColor;

    private String helpUrl = "";

    public BindingCommand showLoginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isLoggedOut.set(true);
        }
    });

    public BindingCommand checkLoginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // When logged in, the fund guide is raised once only: sp_guide_fund_2 is written true
            // before showGuide is set, so later calls skip it.
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                isLoggedOut.set(false);
                if (!SpHelper.getInstance().getBoolean("sp_guide_fund_2", false)) {
                    SpHelper.getInstance().putBoolean("sp_guide_fund_2", true);
                    showGuide.set(true);
                }
            } else {
                startLoginStep();
            }
        }
    });

    /**
     * These two flags carry no meaning in their value; handlers flip them so that observers are
     * notified even though ObservableBoolean only notifies when the value changes.
     */
    public ObservableBoolean isCurrencyChanged = new ObservableBoolean(false);
    public ObservableBoolean isCurrencyListUpdated = new ObservableBoolean(false);
    /**
     * Set true by any CurrencyEvent whose type is not 2 and cleared again by resetCommand and
     * sendCommand.
     */
    public ObservableBoolean isLoadFailed = new ObservableBoolean(false);
    public ObservableBoolean isDescending = new ObservableBoolean(true);
    public ArrayList<String> currencyNames = new ArrayList<>();
    public ArrayList<String> sortNames = new ArrayList<>();
    /**
     * Holds the chosen currency or sort label that is sent along with each CurrencyFilterEvent.
     */
    public String currentCurrency = "";

    public BindingCommand resetCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isLoadFailed.set(false);
            // A filter type of -1 marks a reset, unlike the 0 or 1 order codes that sendCommand
            // sends.
            RxBus.getDefault().post(new CurrencyFilterEvent(-1, currentCurrency));
        }
    });

    public BindingCommand sendCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isLoadFailed.set(false);
            // Descending order maps to 0 and ascending to 1; for example, with isDescending false
            // the event is posted with type 1.
            int filterType = isDescending.get() ? 0 : 1;
            RxBus.getDefault().post(new CurrencyFilterEvent(filterType, currentCurrency));
        }
    });

    public String tipTitle;
    public String tipContent;
    public ObservableBoolean showGuide = new ObservableBoolean(false);
    public BindingCommand showCouponCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showGuide.set(false);
            // Dismissing the guide shows the coupon dialog only if isLoggedOut is true and a
            // coupon response has already built a dialog.
            if (isLoggedOut.get() && couponDialog != null) {
                couponDialog.show();
            }
        }
    });
    /**
     * These are kept as fields so that onStop can remove the same instances that onStart
     * registered.
     */
    private Disposable eventSubscription;
    private Disposable loginSubscription;
    private Disposable currencySubscription;
    /**
     * Package-visible so that CouponDialogHandler can assign it and CouponConfirmCallback can
     * dismiss it.
     */
    CustomerDialog couponDialog;
    private CustomerDialog virtualDialog;

    public FundMainViewModel(Application application) {
        super(application);
    }

    public void init(Context context) {
        titleText = getString3(R.string.App_0106_B1);
        subtitleText = getString3(R.string.Web_0609_B22);
        tipText = getString3(R.string.App_0106_B20);
        buttonText = getString3(R.string.App_0106_B18);
        hintText = getString3(R.string.Web_0609_B22);
        cancelText = getString3(R.string.App_Common_Cancel);
        confirmText = getString3(R.string.App_Common_Confirm);
        normalTextColor = ThemeUtils.getColor(context, R.attr.text_normal);
        blueTextColor = ThemeUtils.getColor(context, R.attr.text_blue);

        // The help page variant depends on whether the context's language is Chinese; the fifth
        // option of the select dialog opens it.
        helpUrl = ResourceUtils.isChinese(context)
                ? "https://support.exchange.example/hc/zh-cn/articles/900000009346--D%E7%BD%91%E5%9F%BA%E9%87%91-1%E5%88%86%E9%92%9F%E4%BA%86%E8%A7%A3D%E7%BD%91%E5%9F%BA%E9%87%91"
                : "https://support.exchange.example/hc/en-us/articles/900000009346--D-Funds-Learn-how-to-utilise-your-assets-with-D-Funds-";

        initDefaults();
        initSelectDialog(context);

        // Index 0 always holds the "all coins" label, and a CurrencyEvent of type 1 relies on that
        // entry as its fallback.
        currencyNames.clear();
        currencyNames.add(getString3(R.string.App_FinancialLogSpot_AllCoin));
        sortNames.add(getString3(R.string.App_0427_B0));
        sortNames.add(getString3(R.string.App_0106_B8));
        sortNames.add(getString3(R.string.App_0106_B6));
        sortNames.add(getString3(R.string.App_0106_B9));
        sortNames.add(getString3(R.string.App_0106_B10));
        sortNames.add(getString3(R.string.App_0106_B14));
        sortNames.add(getString3(R.string.App_0106_B15));

        tipTitle = getString3(R.string.App_0716_B1);
        tipContent = getString3(R.string.App_0716_B2);

        // The first init sets both the stored flag and showGuide; later inits leave the guide
        // hidden.
        if (!SpHelper.getInstance().getBoolean("sp_guide_fund_1", false)) {
            SpHelper.getInstance().putBoolean("sp_guide_fund_1", true);
            showGuide.set(true);
        }

        // Must come after the guide flag is written, since the coupon handler checks that flag
        // before showing its dialog.
        loadCoupons(context);
    }

    public void initDefaults() {
    }

    private void initSelectDialog(Context context) {
        selectDialog = new SelectDialog(context);
        // The five listeners are passed in the dialog's option order, and each one dismisses the
        // dialog before it navigates.
        selectDialog.setOptionListeners(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        selectDialog.dismiss();
                        startFundThemeContainer(FundLogFragment.class.getCanonicalName());
                    }
                },
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        selectDialog.dismiss();
                        // The web address joins the mainline domain, the language code and the
                        // virtual fund path; for a non-Chinese language the mainline domain is
                        // then replaced by a fixed host.
                        String url = HttpDnsManager.applyMainlineDomain("https://m.exchange.example") + "/" + ResourceUtils.getLanguage(context) + "/fund/virtual";
                        if (!ResourceUtils.isChinese()) {
                            url = url.replaceFirst(HttpDnsManager.getMainlineDomain(), "exchange.example");
                        }
                        WebViewActivity.startWithEnvDomain(context, url, "");
                    }
                },
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        selectDialog.dismiss();
                        startFundThemeContainer(DivideFragment.class.getCanonicalName());
                    }
                },
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        selectDialog.dismiss();
                        startFundThemeContainer(HelpFragment.class.getCanonicalName());
                    }
                },
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        selectDialog.dismiss();
                        WebViewActivity.startWithEnvDomain(context, helpUrl, "");
                    }
                }
        );
    }

    @Override
    public void onStart() {
        super.onStart();

        loginSubscription = RxBus.getDefault().toObservable(LoginEvent2.class)
                .subscribe(new Consumer<LoginEvent2>() {
                    @Override
                    public void accept(LoginEvent2 event) {
                        // Type 0 sets isLoggedOut; any other type only flips isCurrencyChanged to
                        // notify observers.
                        if (event.type == 0) {
                            isLoggedOut.set(true);
                        } else {
                            isCurrencyChanged.set(!isCurrencyChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });

        RxSubscriptions.add(loginSubscription);

        eventSubscription = RxBus.getDefault().toObservable(RefreshEvent3.class)
                .subscribe(new Consumer<RefreshEvent3>() {
                    @Override
                    public void accept(RefreshEvent3 event) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
        // Each subscription is registered here and removed again in onStop.
        RxSubscriptions.add(eventSubscription);

        currencySubscription = RxBus.getDefault().toObservable(CurrencyEvent.class)
                .subscribe(new Consumer<CurrencyEvent>() {
                    @Override
                    public void accept(CurrencyEvent event) {
                        // Type 2 rebuilds the currency names from the cached currency data,
                        // keeping the "all coins" entry first. If that cache entry is missing, the
                        // list is left unchanged and no notification is sent.
                        if (event.type == 2) {
                            FundCurrencyData cached = CacheManager.getInstance()
                                    .get("cache_fund_currency", new TypeToken<FundCurrencyData>() {
                                    });
                            if (cached != null) {
                                currencyNames.clear();
                                currencyNames.add(getString3(R.string.App_FinancialLogSpot_AllCoin));
                                for (FundCurrencyData.ListBean item : cached.getList()) {
                                    currencyNames.add(item.getCurrency_mark());
                                }
                                isCurrencyListUpdated.set(!isCurrencyListUpdated.get());
                            }
                        } else {
                            // Every other type marks the load as failed and resets the selection.
                            // Type 1 selects the first currency in ascending order, and any other
                            // type selects the first sort label in descending order.
                            isLoadFailed.set(true);
                            if (event.type == 1) {
                                currentCurrency = currencyNames.get(0);
                                isDescending.set(false);
                            } else {
                                currentCurrency = sortNames.get(0);
                                isDescending.set(true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
        RxSubscriptions.add(currencySubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Without this removal, the bus subscriptions would keep delivering events to this view
        // model after the screen stops.
        RxSubscriptions.remove(loginSubscription);
        RxSubscriptions.remove(eventSubscription);
        RxSubscriptions.remove(currencySubscription);
    }

    @SuppressLint("CheckResult")
    public void loadCoupons(Context context) {
        // The call is bound to the lifecycle provider and run through the shared schedulers
        // transformer. Its result is handled by CouponDialogHandler, and errors are ignored.
        ApiClient.getInstance().create(FundListApi.class)
                .page(1, 20)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new CouponDialogHandler(this, context), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
    }

    /**
     * Uses the same lifecycle binding and schedulers as loadCoupons, and ignores transport errors.
     * Each response replaces virtualDialog with a new one-button dialog.
     */
    @SuppressLint("CheckResult")
    public void checkVirtualFund(Context context, String productId) {
        ApiClient.getInstance().create(FundListApi.class)
                .setProductId(productId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> response) {
                        // When the response is not a success, the dialog only shows a notice, and
                        // its button just dismisses it.
                        if (!response.isSuccess()) {
                            virtualDialog = DialogUtils.showSingleButtonDialog(
                                    context,
                                    ResourceUtils.getString(R.string.App_0716_B7),
                                    ResourceUtils.getString(R.string.App_Common_Confirm));
                            virtualDialog.setOnBtnClickL(new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    virtualDialog.dismiss();
                                }
                            });
                            virtualDialog.show();
                            return;
                        }
                        virtualDialog = DialogUtils.showSingleButtonDialog(
                                context,
                                getString3(R.string.App_0716_B5),
                                getString3(R.string.App_0716_B6));
                        virtualDialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                virtualDialog.dismiss();
                                // On success the button opens the same virtual fund page as the
                                // select dialog's second option, built the same way from the
                                // mainline domain and language.
                                String url = HttpDnsManager.applyMainlineDomain("https://m.exchange.example") + "/" + ResourceUtils.getLanguage(context) + "/fund/virtual";
                                if (!ResourceUtils.isChinese()) {
                                    url = url.replaceFirst(HttpDnsManager.getMainlineDomain(), "exchange.example");
                                }
                                WebViewActivity.startWithEnvDomain(context, url, "");
                            }
                        });
                        virtualDialog.show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
    }
}
