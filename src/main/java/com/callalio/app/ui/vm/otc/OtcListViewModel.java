/*
 * Backs an OTC ad list screen and its quick-trade amount box. The list is loaded in pages of depth
 * entries from OtcApi into depthList, queried by coin, trade side, filter, verification flag and
 * payment method. Bus events change that query (OtcCoinEvent), supply the quote limits and
 * reference price (OneTradeData), refresh the balance (TokenData) or ask the view to reload
 * (LoginEvent). init has to run first, because it stores the context, the shared OtcViewModel and
 * the notice dialog that later callbacks use. The view learns of results when ObservableBoolean
 * flags are flipped. The balance call, the quote event and the submit check all share
 * availableAmount, maxAmount, minAmount and price.
 */
package com.callalio.app.ui.vm.otc;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.DepthData;
import com.callalio.app.http.api.otc.GenerateData;
import com.callalio.app.http.api.otc.OneTradeData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.QuickActivity;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.otc.AdDetailFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailCoinFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailNewFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.disposables.Disposable;

import events.LoginEvent;
import event.OtcCoinEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.livedata.SingleLiveEvent;

import app.http.service.OtcApi;

import callback.DialogCallback;

import me.goldze.mvvmhabit.http.BaseResponse;
import com.callalio.app.Utils.CommUtils;

public class OtcListViewModel extends MyBaseViewModel {

    /**
     * Built lazily by showLimitDialog on first use, with the context from init, and then reused.
     */
    private CommonInfoDialog limitDialog;

    // Each of these flags is flipped to notify the view
    public ObservableBoolean refreshComplete = new ObservableBoolean();

    public ObservableBoolean loadMoreComplete = new ObservableBoolean();

    public ObservableBoolean listChanged = new ObservableBoolean();

    /**
     * Rows the adapter shows. Page 1 results replace them, later pages append to them, and error
     * paths and coin events clear them. The view should re-read the list after listChanged flips.
     */
    public ArrayList<DepthData.Bean> depthList = new ArrayList<>();

    private Context context;

    /**
     * The coin sent with the depth query and matched against OneTradeData marks and OtcCoinEvent
     * coins.
     */
    public String coin = "USDT";

    public String payment = "";

    /**
     * The side sent with the depth query. Each response's first row is compared with it, and it is
     * replaced only when an OtcCoinEvent carries a different side.
     */
    public String tradeType = "buy";

    /**
     * Kept equal to tradeType being "buy" by the coin event. Texts, tips and the quick-trade
     * bundle read this flag, not tradeType.
     */
    public ObservableBoolean isBuy = new ObservableBoolean(true);

    public ObservableBoolean filterEnabled = new ObservableBoolean(true);

    public String buyText = getString3(R.string.App_OtcBuy_Buy);

    public String sellText = getString3(R.string.App_OtcBuy_Sell);

    public String firstTabText = getString3(R.string.OTCnew_1025_Z0);

    public String secondTabText = getString3(R.string.OTCnew_1025_Z1);

    // true: the amount is entered in coin, false: in fiat
    public ObservableBoolean byCoin = new ObservableBoolean(true);

    public String fiatHintText = getString3(R.string.OTCnew_1025_Z11);

    public String coinHintText = getString3(R.string.OTCnew_1025_Z10);

    public String coinHintAlt = getString3(R.string.OTCnew_1025_Z10);

    public String fiatHintAlt = getString3(R.string.OTCnew_1025_Z11);

    public ObservableField<String> inputHint = new ObservableField<>("");

    public ObservableField<String> amountTip = new ObservableField<>("");

    public ObservableField<String> inputValue = new ObservableField<>("");

    public String buyTitleFormat = getString3(R.string.OTCnew_1025_Z8);

    public String sellTitleFormat = getString3(R.string.OTCnew_1025_Z9);

    public String fiat = "CNY";

    public String referencePricePrefix = getString3(R.string.OTCnew_1025_Z13);

    public ObservableField<String> referencePrice = new ObservableField<>("");

    public ObservableField<String> title = new ObservableField<>("");

    public ObservableField<String> unit = new ObservableField<>("");

    public String maxText = getString3(R.string.App_OtcPlaceBuyOrder_Max);

    public String emptyBuyTip = getString3(R.string.OTCnew_0627_Z67);

    public String emptySellTip = getString3(R.string.OTCnew_1025_Z5);

    public String availableFormat = getString3(R.string.OTCnew_1120_Z3);

    public String fiatTip = getString3(R.string.OTCnew_1120_Z2);

    /**
     * Holds each bus subscription only long enough to add it to busSubscriptions, so after
     * onCreate it refers to the last one.
     */
    private Disposable subscription;

    private final List<Disposable> busSubscriptions = new ArrayList<>();

    /**
     * Becomes true on the first successful depth response. While it is false, a logged-in
     * LoginEvent posts reloadEvent.
     */
    private boolean loadedOnce = false;

    /**
     * "1" turns filterEnabled on, and any other value turns it off. Both init and the coin event
     * resync the flag.
     */
    public String filter = "1";

    // Posted when a login happens before the list was loaded once
    public MutableLiveData<String> reloadEvent = new SingleLiveEvent<>();

    /**
     * Minimum trade in fiat, taken from the quote. submitQuickTrade compares the entered amount,
     * converted to fiat, against it.
     */
    public double minAmount = 0.0;

    /**
     * Reference price per coin in fiat. It stays 0 until a matching OneTradeData event arrives.
     */
    public float price = 0.0f;

    /**
     * Latest quote, passed to QuickActivity. While it is null, submitQuickTrade fetches one before
     * opening the activity.
     */
    public OneTradeData oneTradeData;

    /**
     * Created in init. It is shown when openAdDetail, loadDepthPage or fetchOneTrade receive error
     * code 230304.
     */
    private LoadingDialog noticeDialog;

    /**
     * Shared view model whose orders list loadRecentOrders refills and openOrderDetail reads.
     */
    private OtcViewModel otcViewModel;

    private DepthData.Bean selectedBean;

    /**
     * Last page loaded. It moves forward only when a later page succeeds, and a refresh resets it
     * to 1.
     */
    private int page = 1;

    /**
     * Cleared when a page comes back empty. While it is false, later page requests only stop the
     * spinner and send nothing.
     */
    private boolean hasMore = true;

    public BindingCommand onRefreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Instrumentation hooks wrap the body of every command, so the real work sits between
            // pre and suf.
            NBSRunnableInstrumentation.preRunMethod(this);
            // Page 1 also makes loadDepthPage reset hasMore, so a refresh always reaches the
            // server even after the list ran out.
            OtcListViewModel.this.page = 1;
            OtcListViewModel.this.loadDepthPage(1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand onLoadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Asks for the page after the last loaded one. Because page only advances on success,
            // a failed load-more asks for the same number again.
            OtcListViewModel.this.loadDepthPage(OtcListViewModel.this.page + 1);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand switchUnitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // The unit flips first, because updateInputTexts reads it to rebuild the hint, tip and
            // unit. It also clears the typed value, which would mean a different amount in the
            // other unit.
            OtcListViewModel.this.byCoin.set(!OtcListViewModel.this.byCoin.get());
            OtcListViewModel.this.updateInputTexts();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand maxCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // A logged-out user is sent to login instead of getting a maximum.
            if (!SpHelper.getInstance().getBoolean("sp_login")) {
                OtcListViewModel.this.startLoginStep();
            } else if (OtcListViewModel.this.availableAmount >= 0.0 && (OtcListViewModel.this.byCoin.get() || OtcListViewModel.this.maxAmount >= 0.0)) {
                // The value is made a string and given to formatAmount with 8 decimals. With
                // byCoin on and a balance of 12.5, the text "12.5" is what gets formatted.
                OtcListViewModel.this.inputValue.set(NumberUtils.formatAmount((OtcListViewModel.this.byCoin.get() ? OtcListViewModel.this.availableAmount : OtcListViewModel.this.maxAmount) + "", 8));
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean expanded = new ObservableBoolean(false);

    public BindingCommand toggleExpandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            OtcListViewModel.this.expanded.set(!OtcListViewModel.this.expanded.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Sent to the depth query as "0" when true and "1" when false. Each coin event overwrites it.
     */
    public boolean verified = true;

    /**
     * -1 means the balance has not been loaded. fetchOtcRate replaces it with the value from
     * getOtc.
     */
    public double availableAmount = -1.0;

    /**
     * Fiat cap for the max button. -1 means unknown. On the sell side it is capped by price times
     * balance.
     */
    public double maxAmount = -1.0;

    public OtcListViewModel(Application application) {
        super(application);
    }

    /**
     * Opens the detail screen of the first order in the shared list and does nothing when the list
     * is null or empty. An appeal flag of 1 wins over any status. Otherwise status 0 and 2 each
     * get their own fragment, and any other status uses the general detail fragment.
     */
    private void openOrderDetail() {
        List<OtcOrderData.ListBean> list = this.otcViewModel.orders;
        if (list != null && !list.isEmpty()) {
            OtcOrderData.ListBean listBean = null;
            Iterator<OtcOrderData.ListBean> it = this.otcViewModel.orders.iterator();
            // Only the first element is taken. The iterator does not loop.
            if (it.hasNext()) {
                listBean = it.next();
            }
            if (listBean != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", listBean);
                if (listBean.getIs_appeal() == 1) {
                    startContainerBar(OtcOrderDetailFragment.class.getCanonicalName(), bundle);
                } else if (listBean.getOrder_status() == 0) {
                    startContainerBar(OtcOrderDetailNewFragment.class.getCanonicalName(), bundle);
                } else if (listBean.getOrder_status() == 2) {
                    startContainerBar(OtcOrderDetailCoinFragment.class.getCanonicalName(), bundle);
                } else {
                    startContainerBar(OtcOrderDetailFragment.class.getCanonicalName(), bundle);
                }
            }
        }
    }

    /**
     * Buying skips the auth check. Selling opens the screen only when checkOtcAuth passes, and it
     * is given 1 when tradeType is not "buy". The bundle carries the raw input text and the unit
     * flag, so QuickActivity reads the amount in the unit it was typed in.
     */
    private void openQuickTrade(Context context) {
        if (this.isBuy.get() || CommUtils.checkOtcAuth(context, !this.tradeType.equals("buy") ? 1 : 0)) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title", this.title.get());
            bundle.putString("bundle_type", this.isBuy.get() ? "buy" : "sell");
            bundle.putString("bundle_market", this.coin);
            bundle.putString("bundle_value", this.inputValue.get());
            bundle.putBoolean("bundle_flag", this.byCoin.get());
            bundle.putSerializable("bundle_object", this.oneTradeData);
            startActivity(QuickActivity.class, bundle);
        }
    }

    /**
     * Rebuilds the texts that depend on side, unit and login. The hint fills the coin or fiat
     * template with the side label. The tip shows the available balance only when a logged-in user
     * is selling in coin mode. Every call empties inputValue, so a unit switch, a side change or a
     * new quote all wipe the typed amount.
     */
    private void updateInputTexts() {
        String side = this.isBuy.get() ? this.buyText : this.sellText;
        this.inputHint.set(getString2(this.byCoin.get() ? R.string.OTCnew_1025_Z10 : R.string.OTCnew_1025_Z11, side));
        if (this.isBuy.get()) {
            this.amountTip.set(this.byCoin.get() ? this.emptyBuyTip : this.fiatTip);
        } else if (SpHelper.getInstance().getBoolean("sp_login")) {
            if (this.availableAmount >= 0.0) {
                this.amountTip.set(this.byCoin.get() ? getString2(R.string.OTCnew_1120_Z3, Double.valueOf(this.availableAmount)) : this.fiatTip);
            } else {
                // While the balance is still -1 the tip shows 0 instead of the marker value.
                this.amountTip.set(this.byCoin.get() ? getString2(R.string.OTCnew_1120_Z3, Integer.valueOf(0)) : this.fiatTip);
            }
        } else {
            this.amountTip.set(this.byCoin.get() ? this.emptySellTip : this.fiatTip);
        }
        // The unit label follows the input mode: the coin code in coin mode, the fiat code
        // otherwise.
        this.unit.set(this.byCoin.get() ? this.coin : this.fiat);
        this.inputValue.set("");
        this.title.set(getString2(this.isBuy.get() ? R.string.OTCnew_1025_Z8 : R.string.OTCnew_1025_Z9, this.coin));
    }

    /**
     * Re-reads the same resources as the field initializers when init runs. Texts therefore follow
     * the resources in effect at init, not at construction.
     */
    private void loadStrings() {
        this.firstTabText = getString3(R.string.OTCnew_1025_Z0);
        this.secondTabText = getString3(R.string.OTCnew_1025_Z1);
        this.fiatHintText = getString3(R.string.OTCnew_1025_Z11);
        this.coinHintText = getString3(R.string.OTCnew_1025_Z10);
        this.coinHintAlt = getString3(R.string.OTCnew_1025_Z10);
        this.fiatHintAlt = getString3(R.string.OTCnew_1025_Z11);
        this.buyTitleFormat = getString3(R.string.OTCnew_1025_Z8);
        this.sellTitleFormat = getString3(R.string.OTCnew_1025_Z9);
        this.referencePricePrefix = getString3(R.string.OTCnew_1025_Z13);
        this.maxText = getString3(R.string.App_OtcPlaceBuyOrder_Max);
        this.emptyBuyTip = getString3(R.string.OTCnew_0627_Z67);
        this.emptySellTip = getString3(R.string.OTCnew_1025_Z5);
        this.availableFormat = getString3(R.string.OTCnew_1120_Z3);
        this.fiatTip = getString3(R.string.OTCnew_1120_Z2);
    }

    private void showLimitDialog() {
        if (this.limitDialog == null) {
            this.limitDialog = new CommonInfoDialog(this.context);
            // Confirm button, cancel button, title and message are set once here, when the dialog
            // is built.
            this.limitDialog.setTitleInfoButtonSecondIcon(R.string.App_withdraw_notice, R.string.OTC_limit_order_text, R.string.OTC_limit_process_order, R.string.App_Common_Cancel, R.drawable.icon_dialog_warn);
            this.limitDialog.setButtonActions(new DialogClickListener() {
                @Override
                public void onClick() {
                    // The confirm button fetches recent orders, which opens the first order's
                    // detail on success, and then closes the dialog.
                    OtcListViewModel.this.loadRecentOrders();
                    OtcListViewModel.this.limitDialog.dismiss();
                }
            });
        }
        // The isShowing check stops a repeated error from stacking a second show on an open
        // dialog.
        if (!this.limitDialog.isShowing()) {
            this.limitDialog.show();
        }
    }

    /**
     * Loads the user's balance for the current coin, and only when logged in. A failure is
     * swallowed, so availableAmount keeps its old value, which is -1 if it never loaded.
     */
    @SuppressLint({"CheckResult"})
    public void fetchOtcRate() {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            ApiClient.getInstance().create(OtcApi.class).getOtcRate(this.coin).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>() {
                @Override
                public void accept(BaseResponse<CommonData> httpResponse) {
                    if (httpResponse.isSuccess()) {
                        OtcListViewModel.this.availableAmount = httpResponse.getData().getOtc();
                        // Only the coin-mode sell tip shows the balance, so other modes keep their
                        // tip.
                        if (OtcListViewModel.this.byCoin.get() && !OtcListViewModel.this.isBuy.get()) {
                            OtcListViewModel.this.amountTip.set(OtcListViewModel.this.getString2(R.string.OTCnew_1120_Z3, OtcListViewModel.this.availableAmount));
                        }
                        // With no reference price yet, or on the buy side, maxAmount is left alone.
                        // Otherwise it is the smaller of the quote maximum and price times balance.
                        if (OtcListViewModel.this.price > 0.0f && !OtcListViewModel.this.isBuy.get() && OtcListViewModel.this.oneTradeData != null) {
                            // With price 7.0 and a balance of 100, price times balance is 700. A
                            // quote max of "500" then makes maxAmount 500.
                            OtcListViewModel.this.maxAmount = Math.min(OtcListViewModel.this.price * OtcListViewModel.this.availableAmount, NumberUtils.parseDouble(OtcListViewModel.this.oneTradeData.getMax_amount()));
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) {
                }
            });
        }
    }

    /**
     * Checks the entered amount against the quote minimum, then opens quick trade. Coin input is
     * turned into fiat by multiplying by price, and fiat input is used as is. Buying is allowed
     * while logged out, but selling sends a logged-out user to login. When no quote is held yet,
     * one is fetched and the screen opens from its callback.
     */
    public void submitQuickTrade(Context context) {
        float fiatAmount = NumberUtils.parseFloat(this.inputValue.get());
        if (this.byCoin.get()) {
            // Example: input "2" at price 7.2 gives 14.4 in fiat.
            fiatAmount *= this.price;
        }
        if (this.byCoin.get()) {
            // Only coin mode rejects empty text here. The fiat branch relies on the minimum check.
            if (TextUtils.isEmpty(this.inputValue.get())) {
                ToastUtils.showInfo(this.isBuy.get() ? this.emptyBuyTip : this.emptySellTip);
                return;
            }
            double fiatValue = (double) fiatAmount;
            double minFiat = this.minAmount;
            if (fiatValue < minFiat) {
                // The minimum is shown in coin by dividing by price. With a minimum of 100 and
                // price 7.2, the toast gets about 13.88888889 plus the coin code.
                ToastUtils.showInfo(getString2(this.isBuy.get() ? R.string.OTCnew_1112_Z3 : R.string.OTCnew_1112_Z4, NumberUtils.formatDouble(minFiat / ((double) this.price), 8) + this.coin));
                return;
            }
        } else {
            double fiatValue = (double) fiatAmount;
            double minFiat = this.minAmount;
            if (fiatValue < minFiat) {
                // Fiat mode shows the fiat minimum unchanged.
                ToastUtils.showInfo(getString2(R.string.OTCnew_1030_Z29, Double.valueOf(minFiat)));
                return;
            }
        }
        if (SpHelper.getInstance().getBoolean("sp_login") || this.isBuy.get()) {
            // Without a quote, fetchOneTrade stores one and then calls openQuickTrade itself.
            if (this.oneTradeData == null) {
                fetchOneTrade(context);
            } else {
                openQuickTrade(context);
            }
        } else {
            startLoginStep();
        }
    }

    @SuppressLint({"CheckResult"})
    public void openAdDetail(final Context context, final DepthData.Bean bean) {
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            ApiClient.getInstance().create(OtcApi.class).generateAdDetail(bean.getAd_id(), bean.getTrade_type()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    OtcListViewModel.this.showDialog();
                }
            }).subscribe(new Consumer<BaseResponse<GenerateData>>() {
                @Override
                public void accept(BaseResponse<GenerateData> httpResponse) {
                    OtcListViewModel.this.dismissDialog();
                    if (httpResponse.isSuccess()) {
                        Bundle bundle = new Bundle();
                        GenerateData data = httpResponse.getData();
                        // The online flag comes from the list row, not from the generated
                        // response.
                        data.setOnline(bean.getOnline());
                        bundle.putSerializable("bundle_value", data);
                        OtcListViewModel.this.startAdDetail(AdDetailFragment.class.getCanonicalName(), bundle);
                    } else if (httpResponse.getErrcode().equals("230304")) {
                        OtcListViewModel.this.noticeDialog.show();
                    } else if (httpResponse.getErrcode().equals("230500")) {
                        OtcListViewModel.this.showLimitDialog();
                    } else if (!AppUtils.handleErrorCode(context, httpResponse.getErrcode())) {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) {
                    OtcListViewModel.this.dismissDialog();
                    AppUtils.handleThrowable(th);
                }
            });
        }
    }

    @SuppressLint({"CheckResult"})
    public void loadDepthPage(final int i) {
        if (i == 1) {
            this.hasMore = true;
        }
        if (!this.hasMore) {
            if (i == 1) {
                this.refreshComplete.set(!this.refreshComplete.get());
            } else {
                this.loadMoreComplete.set(!this.loadMoreComplete.get());
            }
        } else {
            KLog.d("OtcViewModel", this.coin + ":" + this.filter + ":" + this.tradeType);
            // Filter and payment are sent as stored, and the verified flag becomes "0" or "1".
            ApiClient.getInstance().create(OtcApi.class).listTradeDepth(i, this.coin, this.tradeType, this.filter, this.verified ? "0" : "1", this.payment).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<DepthData>>() {
                @Override
                public void accept(BaseResponse<DepthData> httpResponse) {
                    // Closes the loading dialog that the coin event opens before its reload.
                    // Refresh and load-more open none here.
                    OtcListViewModel.this.dismissDialog();
                    // The completion flag is flipped before the result is checked, so the spinner
                    // stops on success and on a server error alike.
                    if (i == 1) {
                        OtcListViewModel.this.refreshComplete.set(!OtcListViewModel.this.refreshComplete.get());
                    } else {
                        OtcListViewModel.this.loadMoreComplete.set(!OtcListViewModel.this.loadMoreComplete.get());
                    }
                    if (httpResponse.isSuccess()) {
                        if (!OtcListViewModel.this.loadedOnce) {
                            OtcListViewModel.this.loadedOnce = true;
                        }
                        int current = i;
                        if (current == 1) {
                            OtcListViewModel.this.depthList.clear();
                        } else {
                            // Only a successful later page advances page, so a failed one is asked
                            // for again next time.
                            OtcListViewModel.this.page = current;
                        }
                        List<DepthData.Bean> list = httpResponse.getData().getList();
                        // An empty page ends paging: the next load-more only flips
                        // loadMoreComplete.
                        if (list.size() == 0) {
                            OtcListViewModel.this.hasMore = false;
                        }
                        // Ignore a response that belongs to the other trade side
                        if (list.size() <= 0 || list.get(0).getTrade_type().equals(OtcListViewModel.this.tradeType)) {
                            OtcListViewModel.this.depthList.addAll(list);
                            OtcListViewModel.this.listChanged.set(!OtcListViewModel.this.listChanged.get());
                        }
                    } else if (httpResponse.getErrcode().equals("230304")) {
                        // The list is cleared even for a later page, so earlier pages go too.
                        OtcListViewModel.this.depthList.clear();
                        OtcListViewModel.this.listChanged.set(!OtcListViewModel.this.listChanged.get());
                        OtcListViewModel.this.noticeDialog.show();
                    } else {
                        OtcListViewModel.this.depthList.clear();
                        OtcListViewModel.this.listChanged.set(!OtcListViewModel.this.listChanged.get());
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable th) {
                    OtcListViewModel.this.dismissDialog();
                    // A thrown error empties the list only on refresh. A failed load-more keeps
                    // the rows already shown.
                    if (i == 1) {
                        OtcListViewModel.this.refreshComplete.set(!OtcListViewModel.this.refreshComplete.get());
                        OtcListViewModel.this.depthList.clear();
                        OtcListViewModel.this.listChanged.set(!OtcListViewModel.this.listChanged.get());
                    } else {
                        OtcListViewModel.this.loadMoreComplete.set(!OtcListViewModel.this.loadMoreComplete.get());
                    }
                    AppUtils.handleThrowable(th);
                }
            });
        }
    }

    /**
     * Must run before dialogs or server callbacks are used, since it sets the context, the shared
     * view model and noticeDialog. Strings load before updateInputTexts, which reads them, and the
     * balance request comes last.
     */
    public void init(Context context, OtcViewModel otcViewModel) {
        this.context = context;
        this.otcViewModel = otcViewModel;
        loadStrings();
        this.filterEnabled.set(this.filter.equals("1"));
        this.noticeDialog = CommUtils.createDialog(context, getString3(R.string.App_0320_C0));
        updateInputTexts();
        fetchOtcRate();
    }

    public void onItemClick(Context context, int i) {
        // Taps outside the list size are ignored.
        if (this.depthList.size() > i) {
            this.selectedBean = this.depthList.get(i);
            // Auth is checked for the side of the tapped row, with 1 for any side other than
            // "buy", and not for the screen's own side.
            if (CommUtils.checkOtcAuth(context, !this.selectedBean.getTrade_type().equals("buy") ? 1 : 0)) {
                openAdDetail(context, this.selectedBean);
            }
        }
    }

    @SuppressLint({"CheckResult"})
    public void loadRecentOrders() {
        // Orders of the last 7 days
        String valueOf = String.valueOf((int) ((System.currentTimeMillis() - 604800000L) / 1000L));
        String valueOf2 = String.valueOf((int) (System.currentTimeMillis() / 1000L));
        ApiClient.getInstance().create(OtcApi.class).listOtcOrders(1, 100, "00", "", 0, 3, valueOf, valueOf2, "0").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                OtcListViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<OtcOrderData>>() {
            @Override
            public void accept(BaseResponse<OtcOrderData> httpResponse) {
                OtcListViewModel.this.dismissDialog();
                if (httpResponse.isSuccess()) {
                    OtcListViewModel.this.otcViewModel.orders.clear();
                    OtcListViewModel.this.otcViewModel.orders.addAll(httpResponse.getData().getList());
                    OtcListViewModel.this.openOrderDetail();
                    return;
                }
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
                OtcListViewModel.this.dismissDialog();
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void fetchOneTrade(final Context context) {
        boolean loggedIn = SpHelper.getInstance().getBoolean("sp_login");
        (loggedIn ? ApiClient.getInstance().create(OtcApi.class).getOneTradeAuthed("1", "USDT", this.isBuy.get() ? "buy" : "sell")
                : ApiClient.getInstance().create(OtcApi.class).getOneTradePublic("1", "USDT", this.isBuy.get() ? "buy" : "sell")).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<OneTradeData>>() {
            @Override
            public void accept(BaseResponse<OneTradeData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    OtcListViewModel.this.oneTradeData = httpResponse.getData();
                    OtcListViewModel.this.openQuickTrade(context);
                }
                if (httpResponse.getErrcode().equals("230304")) {
                    OtcListViewModel.this.noticeDialog.show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
                AppUtils.handleThrowable(th);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.subscription = RxBus.getDefault().toObservable(OtcCoinEvent.class).subscribe(new Consumer<OtcCoinEvent>() {
            @Override
            public void accept(OtcCoinEvent otcCoinEvent) {
                // An event with no coin applies to every list, and one with a coin applies only to
                // the matching list.
                if (OtcListViewModel.this.coin.equals(otcCoinEvent.coin) || TextUtils.isEmpty(otcCoinEvent.coin)) {
                    KLog.d("test", "OtcCoinEvent:" + otcCoinEvent.filter);
                    // Resetting page makes the load below a refresh, which also resets hasMore, so
                    // a request always goes out.
                    OtcListViewModel.this.page = 1;
                    // An empty filter keeps the current one, while verified, side and payment are
                    // always taken from the event.
                    if (!TextUtils.isEmpty(otcCoinEvent.filter)) {
                        OtcListViewModel.this.filter = otcCoinEvent.filter;
                        OtcListViewModel.this.filterEnabled.set(OtcListViewModel.this.filter.equals("1"));
                    }
                    OtcListViewModel.this.verified = otcCoinEvent.verified;
                    OtcListViewModel.this.isBuy.set(otcCoinEvent.side.equals("buy"));
                    // Texts are rebuilt, and the input cleared, only when the side really changes.
                    if (!OtcListViewModel.this.tradeType.equals(otcCoinEvent.side)) {
                        OtcListViewModel.this.tradeType = otcCoinEvent.side;
                        OtcListViewModel.this.updateInputTexts();
                    }
                    OtcListViewModel.this.depthList.clear();
                    OtcListViewModel.this.listChanged.set(!OtcListViewModel.this.listChanged.get());
                    // This loading dialog is dismissed in either loadDepthPage callback.
                    OtcListViewModel.this.showDialog();
                    // Payment is stored before the load so that the query uses it.
                    OtcListViewModel.this.payment = otcCoinEvent.payment;
                    OtcListViewModel.this.loadDepthPage(OtcListViewModel.this.page);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.busSubscriptions.add(this.subscription);
        this.subscription = RxBus.getDefault().toObservableSticky(LoginEvent.class).subscribe(new Consumer<LoginEvent>() {
            @Override
            public void accept(LoginEvent loginEvent) {
                // Once the list has loaded, later logins post nothing.
                if (!OtcListViewModel.this.loadedOnce && loginEvent.isLoggedIn()) {
                    OtcListViewModel.this.reloadEvent.postValue("");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.busSubscriptions.add(this.subscription);
        this.subscription = RxBus.getDefault().toObservableSticky(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                // Each token event with loginFlag set reloads the balance, which also recomputes
                // maxAmount on the sell side.
                if (tokenData.loginFlag) {
                    OtcListViewModel.this.fetchOtcRate();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.busSubscriptions.add(this.subscription);
        this.subscription = RxBus.getDefault().toObservable(OneTradeData.class).subscribe(new Consumer<OneTradeData>() {
            @Override
            public void accept(OneTradeData tradeData) {
                // Quotes for other coins are ignored.
                if (tradeData.getMark().equals(OtcListViewModel.this.coin)) {
                    OtcListViewModel.this.minAmount = NumberUtils.parseDouble(tradeData.getMin_amount());
                    OtcListViewModel.this.maxAmount = NumberUtils.parseDouble(tradeData.getMax_amount());
                    OtcListViewModel.this.price = NumberUtils.parseFloat(tradeData.getReference_price());
                    // Example: min "100", max "50000", price "7.1" and a balance of 200 on the
                    // sell side give maxAmount 1420, the smaller of 1420 and 50000.
                    if (!OtcListViewModel.this.isBuy.get() && OtcListViewModel.this.availableAmount >= 0.0) {
                        OtcListViewModel.this.maxAmount = Math.min(OtcListViewModel.this.price * OtcListViewModel.this.availableAmount, OtcListViewModel.this.maxAmount);
                    }
                    OtcListViewModel.this.oneTradeData = tradeData;
                    // Rebuilding the texts here also clears any amount typed before the quote
                    // arrived.
                    OtcListViewModel.this.updateInputTexts();
                    // The raw price text is joined with the prefix and the fiat code, for example
                    // the prefix, then "7.1", then "CNY".
                    OtcListViewModel.this.referencePrice.set(OtcListViewModel.this.referencePricePrefix + tradeData.getReference_price() + OtcListViewModel.this.fiat);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
            }
        });
        this.busSubscriptions.add(this.subscription);
        // All four subscriptions are registered only after they are created, so onDestroy can
        // remove the same set.
        for (Disposable disposable : this.busSubscriptions) {
            RxSubscriptions.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        // The base class is torn down before the bus subscriptions are removed.
        super.onDestroy();
        // Each subscription registered in onCreate is removed, and the list is then emptied so
        // that a later onCreate begins with none.
        for (Disposable disposable : this.busSubscriptions) {
            RxSubscriptions.remove(disposable);
        }
        this.busSubscriptions.clear();
    }
}
