/*
 * Backs an over-the-counter trading screen: a paged list of ads for one market and side, plus a
 * quick-trade panel where an amount is typed either in coin or in fiat. Sticky bus events set the
 * side, filters and quote (minimum, maximum, reference price), and each answer from OtcApi updates
 * observable fields the view binds to. initialize must run before requests whose answers can show
 * riskDialog or the notice dialog, since it builds that dialog and stores the context and order
 * holder they use. registerRxBus and removeRxBus pair up: every bus subscription is tracked in
 * busDisposables and dropped together.
 */
package app.otc;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.DepthData;
import com.callalio.app.http.api.otc.GenerateData;
import com.callalio.app.http.api.otc.OneTradeData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.activity.QuickActivity;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.otc.AdDetailFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailCoinFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailNewFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.event.BooleanHolder;
import app.event.OtcTradeRequest;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import listener.DialogClickListener;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.http.service.OtcApi;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class OtcViewModel extends AppBaseViewModel {
    public String amountHint;
    public String altLabel;
    /**
     * Declared as MutableLiveData but built as a SingleLiveEvent; posted when a true BooleanHolder
     * flag arrives before any page has loaded.
     */
    public MutableLiveData<String> refreshEvent;
    /**
     * Rows shown by the list. They are cleared on a successful page 1, on a side or filter change,
     * or on a failed answer, and appended to for later pages; the view learns of changes through
     * dataChanged.
     */
    public ArrayList<DepthData.Bean> depthList;
    private final List<Disposable> busDisposables = new ArrayList<>();
    /**
     * Flipped, not set to false, when a load ends: ObservableBoolean only notifies on a change of
     * value, so toggling makes every completion visible to the bound view. loadingMore and
     * dataChanged are used the same way.
     */
    public ObservableBoolean refreshing;
    public ObservableBoolean loadingMore;
    public BindingCommand loadMoreCommand;
    /**
     * Quote used by the quick trade; filled by the sticky OneTradeData event or by
     * requestOneTrade, and fetched by onPlaceOrder when still null.
     */
    public OneTradeData oneTrade;
    public ObservableBoolean dataChanged;
    public String sellText;
    public String buyText;
    public String loginHint;
    /**
     * True means the amount is typed in coin units of market; false means it is typed in the fiat
     * currency.
     */
    public ObservableBoolean coinMode;
    /**
     * Built in initialize and shown whenever an answer carries error code 230304.
     */
    private FetchDialog riskDialog;
    public String balanceLabel;
    public String headerText;
    /**
     * Side string sent with page requests; isBuy and this are both set from OtcTradeRequest.data,
     * this one only when it differs.
     */
    public String tradeType;
    public BindingCommand refreshCommand;
    /**
     * Fiat minimum from the quote; coin amounts are converted at referencePrice before being
     * compared with it.
     */
    public double minAmount;
    public String sellHintLabel;
    private CommonInfoDialog infoDialog;
    public ObservableBoolean isExpanded;
    public String currency;
    public String maxLabel;
    public float referencePrice;
    public ObservableField<String> amountLabel;
    public ObservableBoolean hasFilter;
    /**
     * Stored by initialize for the notice dialog, which is built lazily on this context.
     */
    private Context context;
    /**
     * Its orders list is replaced by loadRecentOrders and read by openLatestOrder.
     */
    private OtcViewModel2 orderHolder;
    public String priceLabel;
    public ObservableField<String> amountText;
    public String market;
    public BindingCommand maxCommand;
    public BindingCommand expandCommand;
    /**
     * Sent to listTradeDepth as "0" when true and "1" when false.
     */
    public boolean filterFlag;
    public String tipLabel;
    /**
     * Becomes true at the first successful page and stays so; until then a true BooleanHolder flag
     * triggers refreshEvent.
     */
    private boolean hasLoaded;
    public ObservableField<String> currencyValue;
    public ObservableField<String> priceValue;
    public String hintLabel;
    /**
     * Last page that loaded successfully; load-more asks for page + 1, and this only advances when
     * that page arrives.
     */
    private int page;
    public ObservableBoolean isBuy;
    public String noLoginLabel;
    public String emptyLabel;
    /**
     * False after an empty page; reset to true by every page 1 request.
     */
    private boolean hasMore;
    public double otcBalance;
    /**
     * Defaults to "1"; hasFilter is true only while status equals "1", and status is sent with
     * every page request.
     */
    public String status;
    public String titleLabel = this.getString(R.string.OTCnew_1025_Z8);
    public String subtitleLabel = this.getString(R.string.OTCnew_1025_Z9);
    public ObservableField<String> priceText;
    private DepthData.Bean selectedBean;
    public ObservableField<String> titleText;
    public double maxLimit;
    public String extraFilter;
    public BindingCommand toggleUnitCommand;

    /**
     * Builds the bound fields and commands with default state; titleLabel and subtitleLabel are
     * already set by their field initializers. No request is made here: loading starts from
     * initialize, the bus events or the refresh command.
     */
    public OtcViewModel(Application application) {
        super(application);
        this.refreshing = new ObservableBoolean();
        this.loadingMore = new ObservableBoolean();
        this.dataChanged = new ObservableBoolean();
        this.depthList = new ArrayList<>();
        this.market = "USDT";
        this.extraFilter = "";
        this.tradeType = "buy";
        this.isBuy = new ObservableBoolean(true);
        this.hasFilter = new ObservableBoolean(true);
        this.buyText = this.getString(R.string.App_OtcBuy_Buy);
        this.sellText = this.getString(R.string.App_OtcBuy_Sell);
        this.headerText = this.getString(R.string.OTCnew_1025_Z0);
        this.amountHint = this.getString(R.string.OTCnew_1025_Z1);
        this.coinMode = new ObservableBoolean(true);
        this.tipLabel = this.getString(R.string.OTCnew_1025_Z11);
        this.hintLabel = this.getString(R.string.OTCnew_1025_Z10);
        this.sellHintLabel = this.getString(R.string.OTCnew_1025_Z10);
        this.altLabel = this.getString(R.string.OTCnew_1025_Z11);
        this.titleText = new ObservableField<>("");
        this.priceText = new ObservableField<>("");
        this.amountText = new ObservableField<>("");
        this.currency = "CNY";
        this.priceLabel = this.getString(R.string.OTCnew_1025_Z13);
        this.priceValue = new ObservableField<>("");
        this.amountLabel = new ObservableField<>("");
        this.currencyValue = new ObservableField<>("");
        this.maxLabel = this.getString(R.string.App_OtcPlaceBuyOrder_Max);
        this.noLoginLabel = this.getString(R.string.OTCnew_0627_Z67);
        this.loginHint = this.getString(R.string.OTCnew_1025_Z5);
        this.balanceLabel = this.getString(R.string.OTCnew_1120_Z3);
        this.emptyLabel = this.getString(R.string.OTCnew_1120_Z2);
        this.hasLoaded = false;
        this.status = "1";
        this.refreshEvent = new SingleLiveEvent<>();
        this.minAmount = 0;
        this.referencePrice = 0.0f;
        this.page = 1;
        this.hasMore = true;
        this.refreshCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Resetting page before the call makes loadPage treat this as a refresh: it
                // re-enables paging and clears the list when the answer arrives.
                page = 1;
                loadPage(page);
            }
        });
        this.loadMoreCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Asks for the next page without moving page, so a failed load is retried with the
                // same number. For example, with page 2 loaded this asks for 3, and page stays 2
                // until 3 succeeds.
                loadPage(page + 1);
            }
        });
        this.toggleUnitCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // refreshLabels also empties amountText, so a number typed in one unit is not
                // carried over into the other.
                coinMode.set(!coinMode.get());
                refreshLabels();
            }
        });
        this.maxCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Logged-out users are sent to the login step instead of having the field filled.
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    openLoginStep();
                } else {
                    // otcBalance stays -1 until the balance loads, and maxLimit until a quote
                    // arrives, so Max does nothing before then. In coin mode the balance fills the
                    // field, otherwise the fiat maxLimit does, rounded down to 8 digits.
                    if (otcBalance >= 0 && (coinMode.get() || maxLimit >= 0)) {
                        amountText.set(NumberUtils.formatStringDownMax((coinMode.get() ?
                                otcBalance
                                : maxLimit) + "", 8));
                    }
                }
            }
        });
        this.isExpanded = new ObservableBoolean(false);
        this.expandCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                isExpanded.set(!isExpanded.get());
            }
        });
        this.filterFlag = true;
        this.otcBalance = -1;
        this.maxLimit = -1;
    }




    /**
     * Opens QuickActivity with the typed amount, unit, side and quote. Only a sell-side order is
     * gated by checkOtcAuth, whose 0 or 1 argument follows tradeType; when it returns false
     * nothing opens.
     */
    private void openQuickTrade(Context context) {
        if (!isBuy.get()) { // 点击卖出广告时才判断，点击购买广告不拦截
            if ((!CommUtils.checkOtcAuth(context, tradeType.equals("buy") ? 0 : 1))) {
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_title", amountLabel.get());
        bundle.putString("bundle_type", isBuy.get() ? "buy" : "sell");
        bundle.putString("bundle_market", market);
        // bundle_value is the raw text of the amount field, and bundle_flag gives its unit through
        // coinMode.
        bundle.putString("bundle_value", amountText.get());
        bundle.putBoolean("bundle_flag", coinMode.get());
        bundle.putSerializable("bundle_object", oneTrade);
        startActivity(QuickActivity.class, bundle);
    }

    /**
     * Re-reads every static label from resources, so initialize uses the resources in effect at
     * that time rather than at construction. refreshLabels reads noLoginLabel, loginHint and
     * emptyLabel, so this must run before it.
     */
    private void resetLabels() {
        headerText = getString(R.string.OTCnew_1025_Z0);
        amountHint = getString(R.string.OTCnew_1025_Z1);
        tipLabel = getString(R.string.OTCnew_1025_Z11);
        hintLabel = getString(R.string.OTCnew_1025_Z10);
        sellHintLabel = getString(R.string.OTCnew_1025_Z10);
        altLabel = getString(R.string.OTCnew_1025_Z11);
        titleLabel = getString(R.string.OTCnew_1025_Z8);
        subtitleLabel = getString(R.string.OTCnew_1025_Z9);
        priceLabel = getString(R.string.OTCnew_1025_Z13);
        maxLabel = getString(R.string.App_OtcPlaceBuyOrder_Max);
        noLoginLabel = getString(R.string.OTCnew_0627_Z67);
        loginHint = getString(R.string.OTCnew_1025_Z5);
        balanceLabel = getString(R.string.OTCnew_1120_Z3);
        emptyLabel = getString(R.string.OTCnew_1120_Z2);
    }

    private void refreshLabels() {
        // direction fills the title placeholder; the title template itself differs by unit.
        String direction = isBuy.get() ? buyText : sellText;
        titleText.set(getStringWithArgs(coinMode.get() ? R.string.OTCnew_1025_Z10 : R.string.OTCnew_1025_Z11, direction));
        String priceHint;
        // The hint under the amount field depends on side, unit and login. Buy side: a fixed hint
        // in coin mode, emptyLabel in fiat. Sell side in coin mode: the balance when logged in,
        // shown as 0 while otcBalance is still -1, or the login hint when logged out. Sell side in
        // fiat mode always shows emptyLabel.
        if (isBuy.get()) {
            priceHint = coinMode.get() ? noLoginLabel : emptyLabel;
        } else {
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                priceHint = otcBalance >= 0 ?
                        (coinMode.get() ? getStringWithArgs(R.string.OTCnew_1120_Z3, otcBalance) : emptyLabel) :
                        (coinMode.get() ? getStringWithArgs(R.string.OTCnew_1120_Z3, 0) : emptyLabel);
            } else {
                priceHint = coinMode.get() ? loginHint : emptyLabel;
            }
        }
        priceText.set(priceHint);
        currencyValue.set(coinMode.get() ? market : currency);
        // Every caller that changes side, unit or quote therefore also empties the typed amount.
        amountText.set("");
        amountLabel.set(getStringWithArgs(isBuy.get() ? R.string.OTCnew_1025_Z8 : R.string.OTCnew_1025_Z9, market));
    }

    /**
     * Builds the notice dialog once per context, as initialize sets infoDialog back to null. Its
     * button loads recent orders, which then opens the first one; show is skipped while it is
     * already on screen.
     */
    private void showNoticeDialog() {
        if (infoDialog == null) {
            infoDialog = new CommonInfoDialog(context);
            infoDialog.setTitleInfoButtonSecondIcon(R.string.App_withdraw_notice,
                    R.string.OTC_limit_order_text,
                    R.string.OTC_limit_process_order,
                    R.string.App_Common_Cancel, R.drawable.icon_dialog_warn);
            infoDialog.setButtonActions(new DialogClickListener() {
                @Override
                public void onClick() {
                    loadRecentOrders();
                    infoDialog.dismiss();
                }
            });
        }
        if (!infoDialog.isShowing()) {
            infoDialog.show();
        }
    }

    /**
     * Fetches the OTC balance for market only when logged in. A failed answer or a network error
     * leaves otcBalance and maxLimit as they were.
     */
    @SuppressLint("CheckResult")
    public void loadOtcBalance() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.getInstance().createService(OtcApi.class)
                .getOtcBalance(market)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> model) {
                        if (model.isSuccess()) {
                            otcBalance = model.getData().getOtc();
                            // The balance goes into the hint only in coin mode on the sell side,
                            // matching what refreshLabels shows.
                            if (coinMode.get() && !isBuy.get()) {
                                priceText.set(getStringWithArgs(R.string.OTCnew_1120_Z3, otcBalance));
                            }
                            // maxLimit is only capped when a reference price is known, and only on
                            // the sell side. For example, a balance of 3 at 7.0 caps it at 21. The
                            // buy side keeps the limit that came from the quote.
                            if (referencePrice > 0 && !isBuy.get()) {
                                maxLimit = Math.min(otcBalance * referencePrice, maxLimit);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Checks run in order: empty coin input, minimum amount, login for selling, then the quote.
     * Without a quote it fetches one, and requestOneTrade opens the quick trade itself when that
     * succeeds.
     */
    public void onPlaceOrder(Context context) {
        float amount = DigitalAmountFormatter.toFloatOrZero(amountText.get());
        // Coin input is turned into fiat at referencePrice so both units are checked against the
        // same fiat minAmount. For example, 2 coins at 7.0 give 14, which fails a minimum of 100.
        if (coinMode.get()) {
            amount = amount * referencePrice;
        }
        if (coinMode.get()) {
            if (TextUtils.isEmpty(amountText.get())) {
                ToastUtils.showInfo(isBuy.get() ? noLoginLabel : loginHint);
                return;
            } else {
                if (amount < minAmount) {
                    // The fiat minimum is converted back into coins for the message, formatted to
                    // at most 8 digits and followed by the market; a minimum of 100 at 7.0 appears
                    // as about 14.2857 coins.
                    String minCoinAmount = DigitalAmountFormatter.formatDownMaxDigits(minAmount / referencePrice, 8);
                    ToastUtils.showInfo(getStringWithArgs(isBuy.get() ?
                            R.string.OTCnew_1112_Z3 : R.string.OTCnew_1112_Z4, minCoinAmount + market));
                    return;
                }
            }
        } else {
            if (amount < minAmount) {
                ToastUtils.showInfo(getStringWithArgs(R.string.OTCnew_1030_Z29, minAmount));
                return;
            }
        }
        // Only selling needs a login here; a logged-out buyer goes on, and requestOneTrade then
        // uses the public quote endpoint.
        if (!SpUtils.getDefault().getBoolean("sp_login") && !isBuy.get()) {
            openLoginStep();
            return;
        }
        if (oneTrade == null) {
            requestOneTrade(context);
            return;
        }
        openQuickTrade(context);
    }

    /**
     * Loads the full ad for a list row and opens AdDetailFragment. Logged-out users get no
     * reaction at all. The progress dialog shown on subscribe is dismissed in both callbacks.
     */
    @SuppressLint("CheckResult")
    public void openAdDetail(Context context, DepthData.Bean entity) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(OtcApi.class)
                .getAdDetail(entity.getAd_id(), entity.getTrade_type())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<GenerateData>>() {
                    @Override
                    public void accept(BaseResponse<GenerateData> model) {
                        dismissDialog();
                        if (model.isSuccess()) {
                            Bundle bundle = new Bundle();
                            GenerateData bean = model.getData();
                            // The online flag comes from the list row and is copied onto the
                            // detail bean before it is passed on.
                            bean.setOnline(entity.getOnline());
                            bundle.putSerializable("bundle_value", bean);
                            startContainerActivity(AdDetailFragment.class.getCanonicalName(), bundle);
                        } else if (model.getErrcode().equals("230304")) {
                            riskDialog.show();
                        } else if (model.getErrcode().equals("230500")) {
                            showNoticeDialog();
                        } else {
                            if (!CommUtils.handleErrorCode(context, model.getErrcode())) {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(model));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Requests one page of ads for market, tradeType, status and the two filters. A page 1 request
     * re-enables paging first. When paging has ended, the matching indicator is flipped back at
     * once and no request is made.
     */
    @SuppressLint("CheckResult")
    public void loadPage(final int page) {
        if (page == 1) hasMore = true;
        if (!hasMore) {
            if (page == 1) {
                refreshing.set(!refreshing.get());
            } else {
                loadingMore.set(!loadingMore.get());
            }
            return;
        }
        KLog.d("OtcViewModel", market + ":" + status + ":" + tradeType);
        // Records the side this request was made for, so the answer can be checked against
        // tradeType after a possible switch.
        final String side = tradeType;
        RetrofitClient.getInstance().createService(OtcApi.class)
                .listTradeDepth(page, market, tradeType, status,
                        filterFlag ? "0" : "1", extraFilter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<DepthData>>() {
                    @Override
                    public void accept(BaseResponse<DepthData> model) {
                        // Closes the progress dialog that the OtcTradeRequest handler opens before
                        // calling this; the indicator is flipped whether or not the answer is
                        // used.
                        dismissDialog();
                        if (page == 1) {
                            refreshing.set(!refreshing.get());
                        } else {
                            loadingMore.set(!loadingMore.get());
                        }
                        // an answer for the side the user has left (an empty one too) leaves this side's list alone
                        if (!side.equals(tradeType)) return;
                        if (model.isSuccess()) {
                            if (!hasLoaded) hasLoaded = true;
                            // Only a successful later page moves the page field, since a refresh
                            // already set it to 1. Clearing here, on success, keeps the old rows
                            // visible while a refresh from refreshCommand is in flight.
                            if (page == 1) {
                                depthList.clear();
                            } else {
                                OtcViewModel.this.page = page;
                            }
                            List<DepthData.Bean> temp = model.getData().getList();
                            // An empty page ends paging until the next refresh; if page 3 comes
                            // back empty, hasMore turns false and later load-more calls return at
                            // once.
                            if (temp.size() == 0) {
                                hasMore = false;
                            }
                            // A second check on the rows themselves: if the first row's trade type
                            // differs from tradeType, the page is not added and dataChanged is not
                            // flipped.
                            if (temp.size() > 0) {
                                if (!temp.get(0).getTrade_type().equals(tradeType)) {
                                    return;
                                }
                            }
                            depthList.addAll(temp);
                            dataChanged.set(!dataChanged.get());
                        } else {
                            // A failed answer empties the list whatever page was asked for; 230304
                            // also shows the risk warning built in initialize.
                            if (model.getErrcode().equals("230304")) {
                                depthList.clear();
                                dataChanged.set(!dataChanged.get());
                                riskDialog.show();
                            } else {
                                depthList.clear();
                                dataChanged.set(!dataChanged.get());
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(model));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // A network error clears the list only on a refresh; a failed later page
                        // keeps the rows already shown.
                        if (page == 1) {
                            refreshing.set(!refreshing.get());
                            depthList.clear();
                            dataChanged.set(!dataChanged.get());
                        } else {
                            loadingMore.set(!loadingMore.get());
                        }
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Opens the detail screen for the first order in orderHolder, doing nothing when there is
     * none. An order under appeal always goes to OtcOrderDetailFragment; otherwise order_status 0
     * and 2 each have their own screen, and any other status falls back to OtcOrderDetailFragment.
     */
    public void openLatestOrder() {
        if (orderHolder.orders == null || orderHolder.orders.isEmpty()) return;
        OtcOrderData.ListBean bean = null;
        for (OtcOrderData.ListBean o : orderHolder.orders) {
            bean = o;
            break;
        }
        if (bean == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", bean);
        if (bean.getIs_appeal() == 1) {
            openContainerBarWithArgs(OtcOrderDetailFragment.class.getCanonicalName(), bundle);
        } else if (bean.getOrder_status() == 0) {
            openContainerBarWithArgs(OtcOrderDetailNewFragment.class.getCanonicalName(), bundle);
        } else if (bean.getOrder_status() == 2) {
            openContainerBarWithArgs(OtcOrderDetailCoinFragment.class.getCanonicalName(), bundle);
        } else {
            openContainerBarWithArgs(OtcOrderDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * Must be called with the screen's context before requests whose answers show dialogs. Labels
     * are re-read before refreshLabels uses them, and the balance request starts last, updating
     * the hint again if it succeeds.
     */
    public void initialize(Context context, OtcViewModel2 orderHolder) {
        this.context = context;
        this.orderHolder = orderHolder;
        // Dropping the old notice dialog makes showNoticeDialog build a new one on this context.
        this.infoDialog = null;
        resetLabels();
        hasFilter.set(status.equals("1"));
        riskDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0320_C0));
        refreshLabels();
        loadOtcBalance();
    }

    /**
     * Positions past the end of depthList are ignored. The auth check uses the row's own trade
     * type, 0 for buy and 1 otherwise, rather than the screen's side.
     */
    public void onItemClick(Context context, int position) {
        if (depthList.size() <= position) return;
        selectedBean = depthList.get(position);
        if ((!CommUtils.checkOtcAuth(context, selectedBean.getTrade_type().equals("buy") ? 0 : 1))) {
            return;
        }
        openAdDetail(context, selectedBean);
    }

    /**
     * Lists the orders of the last seven days and, on success, hands the first one to
     * openLatestOrder. A network error only closes the progress dialog.
     */
    @SuppressLint("CheckResult")
    public void loadRecentOrders() {
        // Seven days is 7 * 24 * 3600 * 1000 = 604,800,000 ms, which fits in an int; start and end
        // are Unix seconds, sent as strings.
        int start = (int) ((System.currentTimeMillis() - 7 * 24 * 3600 * 1000) / 1000);
        int end = (int) (System.currentTimeMillis() / 1000);
        String startTime = "" + start;
        String endTime = "" + end;
        RetrofitClient.getInstance().createService(OtcApi.class)
                .listOtcOrders(1, 100, "00", "", 0, 3,
                        startTime, endTime, "0")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OtcOrderData>>() {
                    @Override
                    public void accept(BaseResponse<OtcOrderData> model) {
                        dismissDialog();
                        if (model.isSuccess()) {
                            // The holder's list is replaced, not merged, so openLatestOrder reads
                            // only this answer.
                            orderHolder.orders.clear();
                            orderHolder.orders.addAll(model.getData().getList());
                            openLatestOrder();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(model));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                    }
                });
    }

    /**
     * Fetches a USDT quote for the current side, from the logged-in endpoint when signed in and
     * the public one otherwise. On success it stores the quote and opens the quick trade directly;
     * unlike the sticky OneTradeData event it leaves minAmount, maxLimit and referencePrice
     * unchanged.
     */
    @SuppressLint("CheckResult")
    public void requestOneTrade(final Context context) {
        (SpUtils.getDefault().getBoolean("sp_login") ?
                RetrofitClient.getInstance().createService(OtcApi.class)
                        .getOneTrade("1", "USDT", isBuy.get() ? "buy" : "sell") :
                RetrofitClient.getInstance().createService(OtcApi.class)
                        .getOneTradePublic("1", "USDT", isBuy.get() ? "buy" : "sell"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OneTradeData>>() {
                    @Override
                    public void accept(BaseResponse<OneTradeData> model) {
                        if (model.isSuccess()) {
                            oneTrade = model.getData();
                            openQuickTrade(context);
                        }
                        // 230304 is tested apart from success and shows the risk warning; other
                        // failures go through handleErrorCode, then a toast if it did not handle
                        // them.
                        if (model.getErrcode().equals("230304")) {
                            riskDialog.show();
                        } else if (!model.isSuccess()) {
                            if (!CommUtils.handleErrorCode(context, model.getErrcode())) {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(model));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }


    /**
     * Subscribes to four bus events. OtcTradeRequest and OneTradeData are sticky, so the last one
     * posted arrives right on subscribe and the screen starts from the latest choice and quote.
     * Errors from every stream are ignored.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        Disposable disposable = RxBus.getDefault().toObservableSticky(OtcTradeRequest.class).subscribe(new Consumer<OtcTradeRequest>() {
            @Override
            public void accept(OtcTradeRequest otcCoinEvent) {
                // Requests for another currency are ignored; an empty currency applies to any
                // market.
                if (market.equals(otcCoinEvent.currency) || TextUtils.isEmpty(otcCoinEvent.currency)) {
                    KLog.d("test", "OtcCoinEvent:" + otcCoinEvent.countryId);
                    page = 1;
                    // countryId, when present, replaces status, which goes with each page request
                    // and decides hasFilter.
                    if (!TextUtils.isEmpty(otcCoinEvent.countryId)) {
                        status = otcCoinEvent.countryId;
                        hasFilter.set(status.equals("1"));
                    }
                    filterFlag = otcCoinEvent.filterFlag;
                    // Labels are rebuilt only when the direction actually changes, because
                    // refreshLabels also clears amountText. The isBuy value is set before
                    // refreshLabels, so the labels are built from the new direction.
                    isBuy.set(otcCoinEvent.data.equals("buy"));
                    if (!tradeType.equals(otcCoinEvent.data)) {
                        tradeType = otcCoinEvent.data;
                        refreshLabels();
                    }
                    // The list is emptied and the dialog shown before loading; loadPage dismisses
                    // it when its answer or error arrives, and page was reset to 1, so paging is
                    // re-enabled.
                    depthList.clear();
                    dataChanged.set(!dataChanged.get());
                    showDialog();
                    // Set before loadPage so the request already carries the new filter.
                    extraFilter = otcCoinEvent.extraFilter;
                    loadPage(page);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        busDisposables.add(disposable);
        // Each subscription is kept in busDisposables, so removeRxBus can remove all of them.
        disposable = RxBus.getDefault().toObservable(BooleanHolder.class).subscribe(new Consumer<BooleanHolder>() {
            @Override
            public void accept(BooleanHolder booleanHolder) {
                // A true flag posts refreshEvent only while no page has loaded; after the first
                // success such flags are ignored.
                if (!hasLoaded && booleanHolder.getFlag()) {
                    refreshEvent.postValue("");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        busDisposables.add(disposable);
        disposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
                // After a login the balance is fetched again, which on the sell side can also cap
                // maxLimit.
                if (tokenData.loginFlag) {
                    loadOtcBalance();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        busDisposables.add(disposable);
        disposable = RxBus.getDefault().toObservableSticky(OneTradeData.class).subscribe(new Consumer<OneTradeData>() {
            @Override
            public void accept(OneTradeData oneTradeData) {
                // Quotes for another market are skipped. On the sell side with a known balance,
                // maxLimit is capped at balance times price: a balance of 10 at 6.5 against a
                // maximum of 50 gives min(65, 50) = 50.
                if (oneTradeData.getMark().equals(market)) {
                    minAmount = DigitalAmountFormatter.parseDecimal(oneTradeData.getMin_amount());
                    maxLimit = DigitalAmountFormatter.parseDecimal(oneTradeData.getMax_amount());
                    referencePrice = DigitalAmountFormatter.toFloatOrZero(oneTradeData.getReference_price());
                    if (!isBuy.get() && otcBalance >= 0) {
                        maxLimit = Math.min(otcBalance * referencePrice, maxLimit);
                    }
                    oneTrade = oneTradeData;
                    // refreshLabels clears the amount field, so each new quote also empties a
                    // typed amount. priceValue is plain concatenation: the price label, the raw
                    // price text, then the currency, such as 7.0CNY.
                    refreshLabels();
                    priceValue.set(priceLabel + oneTradeData.getReference_price() + currency);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        busDisposables.add(disposable);
        // Every subscription is added here and removed in removeRxBus.
        for (Disposable d : busDisposables) {
            RxSubscriptions.add(d);
        }
    }

    /**
     * Removes each tracked subscription from RxSubscriptions and empties the list, so a later
     * registerRxBus adds only its own new four.
     */
    @Override
    public void removeRxBus() {
        //停止异步
        super.removeRxBus();
        for (Disposable d : busDisposables) {
            RxSubscriptions.remove(d);
        }
        busDisposables.clear();
    }

}
