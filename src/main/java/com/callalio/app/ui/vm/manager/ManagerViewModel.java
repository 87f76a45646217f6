/*
 * Backs an asset-overview screen that shows the user's totals across several product kinds, along
 * with operation icons, banners, fund lists and a top list, all through observable fields and
 * lists the views bind to. initStrings must run first: it resolves strings, colours, drawables and
 * the maintenance dialog, then starts the requests whose callbacks fill those fields. assetStatis
 * holds the latest asset statistics, and amountVisible, persisted per account under "sp_fund_eye",
 * decides whether refreshAssetDisplay writes the formatted figures or maskAssetDisplay writes
 * asterisks. Most commands check "sp_login" and call startLoginStep when logged out; otherwise
 * they open a fragment through startContainerBar. Flags such as recommendChanged, fundListChanged
 * and requestPending are flipped rather than set, so observers react to each change whatever the
 * value.
 */
package com.callalio.app.ui.vm.manager;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppKeys;
import com.callalio.app.http.api.dual.TopListData;
import com.callalio.app.http.api.finance.FinanceAnnualData;
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentListData;
import com.callalio.app.http.api.financeadv.MaxYiedData;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.http.api.manager.AssetStatisData;
import com.callalio.app.http.api.manager.FundListData;
import com.callalio.app.http.api.manager.OperateListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.dual.DoubleMainFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinancingAdvMainFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundShareFragment;
import com.callalio.app.ui.fragment.manager.ProfitFragment;
import com.callalio.app.ui.fragment.manager.RegularMainFragment;
import com.callalio.app.ui.fragment.open.NewExclusiveFragment;
import com.callalio.app.ui.fragment.open.TorteVoMainFragment;
import com.callalio.app.ui.fragment.open.OpenRegularMainFragment;
import com.callalio.app.ui.fragment.open.VipExclusiveFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import resource.ResourceUtils;

import event.LoginEvent2;
import event.RefreshEvent3;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.FinanceAdvApi;
import app.http.service.FinanceApi;
import app.http.service.FundApi;
import apiservice.FundApiService;
import api.ApiService;
import com.callalio.app.Utils.DateUtils;

/**
 * Each request below is composed with RxUtils.bindToLifecycle(getLifecycleProvider()) and the
 * schedulers transformer, so results arrive on the scheduler that transformer chooses and are tied
 * to the lifecycle of the bound view.
 */
public class ManagerViewModel extends MyBaseViewModel {
    /**
     * Written only by loadCurrentFinancing, and only when its once-per-day check passes; otherwise
     * it keeps its previous value, 0.0 at start.
     */
    public double lastTotalProfitUsdt;
    /**
     * Filled by loadMaxYield as the localized prefix, a space, the yield and "%", for example
     * "<prefix> 5.2%".
     */
    public ObservableField<String> maxYieldText =new ObservableField<>("");
    public ObservableField<String> annualizationText = new ObservableField<>("");
    public ObservableField<String> annualizationLabel = new ObservableField<>("");
    /**
     * True shows real figures and false shows asterisks. initStrings restores it from the
     * account-scoped "sp_fund_eye" preference, toggleEyeCommand flips and persists it, and
     * loadAssetStats reads it when a response arrives.
     */
    public ObservableBoolean amountVisible = new ObservableBoolean(true);
    public ObservableField<String> totalUsdtText = new ObservableField<>();
    public ObservableField<String> holdProfitText = new ObservableField<>();
    public ObservableField<String> cumulativeProfitText = new ObservableField<>();
    /**
     * Flipped by showAmountCommand and toggleAmountCommand; masking in this class is driven by
     * amountVisible, not by this flag.
     */
    public ObservableBoolean amountHidden = new ObservableBoolean(false);
    public ObservableField<String> balanceText = new ObservableField<>();
    public ObservableField<String> managerUsdtText = new ObservableField<>();
    public ObservableField<String> managerHoldProfitText = new ObservableField<>();
    /**
     * True only when the manager hold profit parses to more than zero, so a zero, negative or
     * unparsable value hides it.
     */
    public ObservableBoolean managerProfitVisible = new ObservableBoolean(true);
    public ObservableField<String> financingProfitText = new ObservableField<>();
    public ObservableField<String> regularProfitText = new ObservableField<>();
    /**
     * Set by loadFundList to true when either the fund list or the regular list has at least one
     * entry.
     */
    public ObservableBoolean doubleVisible = new ObservableBoolean(false);
    /**
     * loadFundList turns this on when funds exist but regular items do not; showHoldingsCommand
     * and hideHoldingsCommand also set it.
     */
    public ObservableBoolean holdingsVisible = new ObservableBoolean(false);
    public ObservableBoolean hasFundsFlag = new ObservableBoolean(false);
    public ObservableBoolean recommendVisible = new ObservableBoolean(true);
    public ObservableField<String> financeProfitText = new ObservableField<>();
    public ObservableField<String> financeProfitLabel = new ObservableField<>();
    public ObservableField<String> regularProfitLabel = new ObservableField<>();
    public ObservableField<String> doubleProfitLabel = new ObservableField<>();
    public ObservableBoolean regularRateVisible = new ObservableBoolean(true);
    public ObservableBoolean regularHasItems = new ObservableBoolean(false);
    public ObservableField<String> doubleUsdtText = new ObservableField<>();
    public ObservableField<String> doubleHoldProfitText = new ObservableField<>();
    /**
     * The colour states are paired as follows: totalColorState follows the manager hold profit,
     * financeProfitColorState the current-financing profit, neutralColorState the regular hold
     * profit and doubleColorState the double hold profit. holdProfitColorState is changed only by
     * maskAssetDisplay.
     */
    public ObservableInt totalColorState = new ObservableInt();
    public ObservableInt holdProfitColorState = new ObservableInt();
    public ObservableInt financeProfitColorState = new ObservableInt();
    public ObservableInt neutralColorState = new ObservableInt();
    public ObservableInt doubleColorState = new ObservableInt();
    public ObservableBoolean hasBanner = new ObservableBoolean(false);
    public ObservableBoolean flexiVisible = new ObservableBoolean(false);
    public ObservableBoolean regularVisibleFlag = new ObservableBoolean(false);
    public String holdingAmountLabel;
    public String holdingAmountWithUnit;
    public String cumulativeProfitLabel;
    public ObservableField<Drawable> fundIconDrawable = new ObservableField<>();
    public ObservableField<Drawable> openIconDrawable = new ObservableField<>();

    public ObservableBoolean lastProfitVisible = new ObservableBoolean(false);
    private int pageNum = 1;
    /**
     * Flipped once per response, success or failure, by both loadFundList and loadTopList, so its
     * value depends on how many responses arrived. Starting from false, one response leaves it
     * true and two leave it false, so observers should react to the change rather than read the
     * value.
     */
    public ObservableBoolean requestPending = new ObservableBoolean(false);
    public ObservableBoolean loadFailed = new ObservableBoolean(false);
    public ObservableBoolean showEmpty = new ObservableBoolean(false);
    public String managerHoldLabel;
    public String financeHoldLabel;
    public String doubleHoldLabel;
    public String regularHoldLabel;

    /**
     * Refresh path: unlike initStrings, it requests asset statistics even when logged out and also
     * loads the top list, but it skips the annualization, max-yield and current-financing
     * requests.
     */
    public BindingCommand loadAllCommand = new BindingCommand(() -> {
        loadAssetStats();
        loadOperateList();
        loadFundList();
        loadTopList();
    });

    public String assetAmountLabel;
    public String fundYieldTitle;
    public String fundYieldSubtitle;
    public String topListLabel;
    public StringBuffer logBuffer = new StringBuffer();
    public StringBuffer messageBuffer = new StringBuffer();
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    /**
     * Built in initStrings; onFundClick and onRegularClick call show on it, so initStrings must
     * run before either click handler.
     */
    private FetchDialog maintenanceDialog;
    public BindingCommand reloadCommand = new BindingCommand(() -> finish());
    public BindingCommand emptyCommand = new BindingCommand(() -> { });
    /**
     * Logged out, it starts the login step. Logged in, it posts RefreshEvent3(4, 4) on the bus
     * before closing, so the event is sent before finish runs.
     */
    public BindingCommand loginRefreshCommand = new BindingCommand(() -> {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            RxBus.getDefault().post(new RefreshEvent3(4, 4));
            finish();
        }
    });

    /**
     * Kept so removeRxBus removes the same subscription that registerRxBus added.
     */
    private Disposable loginSubscription;

    /**
     * Opens its fragment with "bundle_position" 1 when logged in; the torte, regular-main and
     * double commands below follow the same pattern with their own fragment.
     */
    public BindingCommand openRegularPositionCommand = new BindingCommand(() -> {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_position", 1);
            startContainerBar(OpenRegularMainFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand torteVoPositionCommand = new BindingCommand(() -> {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_position", 1);
            startContainerBar(TorteVoMainFragment.class.getCanonicalName(), bundle);
        }
    });
    /**
     * Never sends the user to login: logged out passes "bundle_position" 0 and logged in passes 1,
     * and the fragment opens in both cases.
     */
    public BindingCommand financingPositionCommand = new BindingCommand(() -> {
        Bundle bundle = new Bundle();
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            bundle.putInt("bundle_position", 0);
        }else{
            bundle.putInt("bundle_position", 1);
        }
        startContainerBar(CurrentFinancingAdvMainFragment.class.getCanonicalName(),bundle);
    });
    public BindingCommand regularMainCommand = new BindingCommand(() -> {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_position", 1);
            startContainerBar(RegularMainFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand doubleCommand = new BindingCommand(() -> {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_position", 1);
            startContainerBar(DoubleMainFragment.class.getCanonicalName(), bundle);
        }
    });

    public String fundDetailLabel;
    public String financeLabel;
    public String financeSubLabel;
    public String regularLabel;
    public String doubleLabel;
    public String profitLabelFull;
    public String holdProfitLabel;
    public String assetHintText;
    public ObservableField<String> inputText = new ObservableField<>();
    public ObservableBoolean financeVisible = new ObservableBoolean(false);
    public ObservableBoolean regularVisible = new ObservableBoolean(false);
    public String regularHintText;
    public String emptyStateText;
    public TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    public String nativeStr;
    /**
     * The four background drawables are loaded once in initStrings through getDrawableOrDefault.
     */
    private Drawable bgFundList1Drawable;
    private Drawable bgFundList2Drawable;
    private Drawable bgOpenList1Drawable;
    private Drawable bgOpenList2Drawable;
    public String shortLabel;
    public String withdrawAllText;

    private ArrayList<FundAssetData.ListBean> fundAssets = new ArrayList<>();
    /**
     * Resolved in initStrings: upColor (m_red_1) marks positive profit, downColor (m_green_1)
     * negative profit, neutralColor zero profit and whiteColor masked figures.
     */
    public int neutralColor;
    public int upColor;
    public int downColor;
    public int whiteColor;
    public ObservableBoolean recommendChanged = new ObservableBoolean(false);
    /**
     * Replaced in place by setRecommendList, so anything holding this list instance sees the new
     * items.
     */
    public ArrayList<RecommendData.ListBean> recommendList = new ArrayList<>();
    public ObservableBoolean financeLoaded = new ObservableBoolean(false);
    /**
     * onFundClick and onRegularClick index these lists by adapter position, so the adapters must
     * show them in this order.
     */
    public List<FundListData.FundListBean> fundList = new ArrayList<>();
    public List<FundListData.FundListBean> regularList = new ArrayList<>();
    /**
     * Indexed by position in onBannerClick; loadOperateList replaces its contents in place.
     */
    public List<OperateListData.IconOperateListBean> bannerList = new ArrayList<>();
    public ObservableBoolean listLoaded = new ObservableBoolean(false);
    public ObservableBoolean fundListChanged = new ObservableBoolean(false);
    public ArrayList<TopListData.DataBean> topList = new ArrayList<>();
    public String exclusiveText;
    public String openText;
    public String yieldLabel;
    public String flexiHintText;
    public String annualYieldLabel;
    public String hintText;
    public String rateLabel;
    public String moreText;
    public String tipText;
    public String noDataText;
    /**
     * Null until loadAssetStats succeeds, or until initStrings sets an empty AssetStatisData for a
     * logged-out user. toggleEyeCommand and the profit commands do nothing while it is null.
     */
    private AssetStatisData assetStatis;
    public String doubleLabelFull;
    public String dailyProfitLabel;

    public ManagerViewModel(Application application) {
        super(application);
    }

    /**
     * Requires assetStatis to be non-null. Field names and contents pair as follows:
     * financeProfitText holds the current-financing amount and financeProfitLabel its profit,
     * regularProfitLabel holds the regular amount and doubleProfitLabel the regular hold profit.
     * Profit values are formatted with true as the second argument and amounts with false. Each
     * text is set before updateProfitColor runs, because that call may replace the text. Example:
     * a manager hold profit of "0" leaves managerHoldProfitText as noDataText, totalColorState as
     * neutralColor and managerProfitVisible false.
     */
    private void refreshAssetDisplay() {
        totalUsdtText.set(NumberUtils.formatAmount(assetStatis.getTotal_usdt(), false));
        balanceText.set(NumberUtils.formatAmount(assetStatis.getBalance(), false));
        holdProfitText.set(NumberUtils.formatAmount(assetStatis.getAll_hold_profit(), true));
        cumulativeProfitText.set(NumberUtils.formatAmount(assetStatis.getAll_cumulative_profit(), true));
        managerUsdtText.set(NumberUtils.formatAmount(assetStatis.getManager_usdt(), false));
        managerHoldProfitText.set(NumberUtils.formatAmount(assetStatis.getManager_hold_profit_usdt(), true));
        managerProfitVisible.set(NumberUtils.toDouble(assetStatis.getManager_hold_profit_usdt()) > 0.0);
        updateProfitColor(assetStatis.getManager_hold_profit_usdt(), totalColorState, managerHoldProfitText);
        financeProfitText.set(NumberUtils.formatAmount(assetStatis.getCur_financing_usdt(), false));
        recommendVisible.set(NumberUtils.toDouble(assetStatis.getCur_financing_profit_usdt()) > 0.0);
        financeProfitLabel.set(NumberUtils.formatAmount(assetStatis.getCur_financing_profit_usdt(), true));
        updateProfitColor(assetStatis.getCur_financing_profit_usdt(), financeProfitColorState, financeProfitLabel);
        regularProfitLabel.set(NumberUtils.formatAmount(assetStatis.getRegular_usdt(), false));
        doubleProfitLabel.set(NumberUtils.formatAmount(assetStatis.getRegular_hold_profit_usdt(), true));
        regularRateVisible.set(NumberUtils.toDouble(assetStatis.getRegular_hold_profit_usdt()) > 0.0);
        updateProfitColor(assetStatis.getRegular_hold_profit_usdt(), neutralColorState, doubleProfitLabel);
        doubleUsdtText.set(NumberUtils.formatAmount(assetStatis.getDouble_usdt(), false));
        doubleHoldProfitText.set(NumberUtils.formatAmount(assetStatis.getDouble_hold_profit_usdt(), true));
        updateProfitColor(assetStatis.getDouble_hold_profit_usdt(), doubleColorState, doubleHoldProfitText);
    }

    private void updateProfitColor(String profitText, ObservableInt colorState, ObservableField<String> displayField) {
        double value = NumberUtils.toDouble(profitText);
        if (value == 0.0) {
            displayField.set(noDataText);
            colorState.set(neutralColor);
        } else {
            colorState.set(value > 0.0 ? upColor : downColor);
        }
    }

    /**
     * On success it stores the data and redraws. On a non-success response it shows the API error
     * message in a toast, and transport errors go to AppUtils.handleError; in both failure cases
     * assetStatis keeps its previous value.
     */
    @SuppressLint("CheckResult")
    public void loadAssetStats() {
        ApiClient.getInstance().create(FundApi.class)
                .getAssetStatis()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<AssetStatisData>>() {
                    @Override
                    public void accept(BaseResponse<AssetStatisData> result) {
                        if (result.isSuccess()) {
                            assetStatis = result.getData();
                            // amountVisible is read when the response arrives, so a toggle made
                            // while the request was in flight is still respected.
                            if (amountVisible.get()) {
                                refreshAssetDisplay();
                            } else {
                                maskAssetDisplay();
                            }
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(result).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * On success both lists are cleared and refilled, their flags are recomputed and
     * fundListChanged is flipped so bound adapters redraw. A non-success response changes nothing
     * except requestPending.
     */
    @SuppressLint("CheckResult")
    public void loadFundList() {
        ApiClient.getInstance().create(FundApiService.class)
                .getFundList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FundListData>>() {
                    @Override
                    public void accept(BaseResponse<FundListData> result) {
                        requestPending.set(!requestPending.get());
                        if (result.isSuccess()) {
                            FundListData data = result.getData();
                            fundList.clear();
                            fundList.addAll(data.getFund_list());
                            hasFundsFlag.set(fundList.size() > 0);
                            regularList.clear();
                            regularList.addAll(data.getRegular_list());
                            regularHasItems.set(regularList.size() > 0);
                            fundListChanged.set(!fundListChanged.get());
                            // This only ever switches holdingsVisible on; a later response that
                            // has regular items leaves it as it was.
                            if (!regularHasItems.get() && hasFundsFlag.get()) {
                                holdingsVisible.set(true);
                            }
                            doubleVisible.set(regularHasItems.get() || hasFundsFlag.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        requestPending.set(!requestPending.get());
                    }
                });
    }

    /**
     * Items with is_maintenance equal to 1 show the maintenance dialog. Other items open the fund
     * detail with the fund id converted to a string under "bundle_string".
     */
    public void onFundClick(int position) {
        FundListData.FundListBean item = fundList.get(position);
        if (item.getIs_maintenance() == 1) {
            maintenanceDialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_string",item.getFund_id() + "");
            startContainerBar(FundDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    @SuppressLint("CheckResult")
    public void loadAnnualization() {
        ApiClient.getInstance().create(FinanceApi.class)
                .getFinanceAnnual()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
            }
        }).subscribe(new Consumer<BaseResponse<FinanceAnnualData>>() {
            @Override
            public void accept(BaseResponse<FinanceAnnualData> result) {
                if (result.isSuccess()) {
                    annualizationText.set(result.getData().getAnnualization());
                    annualizationLabel.set(getString(R.string.App_0925_B11));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable mThrowable) {
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadCurrentFinancing() {
        Gson gson = new Gson();
        // The request body is sent as JSON with a UTF-8 content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(""));
        ApiClient.getInstance().create(FinanceAdvApi.class)
                .getCurrentList(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FinanceAdvCurrentListData>>() {
                    @Override
                    public void accept(BaseResponse<FinanceAdvCurrentListData> result) {
                        if (result.isSuccess()) {
                            // The popup amount is shown only when the profitPopupShown preference
                            // is false and the stored profitPopupDate differs from today's
                            // formatted date. Example: if the stored date equals today, nothing
                            // here changes. This method reads those preferences but does not write
                            // them.
                            String todayDate = DateUtils.formatDate(System.currentTimeMillis());
                            boolean shown = SpHelper.getInstance().getBoolean(AppKeys.profitPopupShown);
                            boolean shouldShow = !shown && !todayDate.equals(SpHelper.getInstance().getString(AppKeys.profitPopupDate));
                            if (shouldShow) {
                                lastTotalProfitUsdt = NumberUtils.toDouble(result.getData().getList().getLast_total_profit_usdt());
                                // Only a positive last total profit makes lastProfitVisible true;
                                // this method never sets it back to false.
                                if (lastTotalProfitUsdt > 0) {
                                    lastProfitVisible.set(true);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable mThrowable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadMaxYield() {
        ApiClient.getInstance().create(FinanceAdvApi.class)
                .getMaxAnnualizedYield()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MaxYiedData>>() {
                    @Override
                    public void accept(BaseResponse<MaxYiedData> result) {
                        if (result.isSuccess()) {
                            // Builds the text from the localized prefix and the max annualized
                            // yield; failures leave the previous text.
                            maxYieldText.set(getString(R.string.Flexi_1207_D0) + " " + result.getData().getList().getMax_annualized_yield() + "%");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable mThrowable) {
                    }
                });
    }

    /**
     * The loading dialog is dismissed on both the success and the error path. Each icon item is
     * wrapped in a RecommendData.ListBean together with nativeStr, so initStrings must set
     * nativeStr before this runs, which it does.
     */
    @SuppressLint("CheckResult")
    public void loadOperateList() {

        ApiClient.getInstance().create(FundApiService.class).getOperateList().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<OperateListData>>() {
            @Override
            public void accept(BaseResponse<OperateListData> result) {
                dismissDialog();
                if (result.isSuccess()) {
                    ArrayList<RecommendData.ListBean> recommendItems = new ArrayList<>();
                    for (OperateListData.IconOperateListBean item : result.getData().getIcon_operate_list()) {
                        RecommendData.ListBean recommendItem = new RecommendData.ListBean(item, nativeStr);
                        recommendItems.add(recommendItem);
                    }
                    // The banner list is replaced and hasBanner recomputed before setRecommendList
                    // flips its flag, so both are current when observers react.
                    bannerList.clear();
                    bannerList.addAll(result.getData().getBanner_operate_list());
                    hasBanner.set(bannerList.size() > 0);
                    setRecommendList(recommendItems);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable mThrowable) {
                dismissDialog();
                // Transport errors go to AppUtils.handleThrowable; a non-success response changes
                // neither list.
                AppUtils.handleThrowable(mThrowable);
            }
        });

    }

    /**
     * Flips requestPending on every response, the same way loadFundList does.
     */
    @SuppressLint("CheckResult")
    public void loadTopList() {
        ApiClient.getInstance().create(ApiService.class).getTopList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<TopListData>>() {
                    @Override
                    public void accept(BaseResponse<TopListData> result) {
                        requestPending.set(!requestPending.get());
                        if (result.isSuccess()) {
                            // topList is cleared and refilled, so every loadAllCommand run
                            // replaces the entries.
                            topList.clear();
                            topList.addAll(result.getData().getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable mThrowable) {
                        requestPending.set(!requestPending.get());
                    }
                });
    }

    /**
     * The order matters: colours, nativeStr and noDataText are set before refreshAssetDisplay and
     * loadOperateList use them, and maintenanceDialog is built before any click handler can show
     * it.
     */
    public void initStrings(Context context) {
        // Text labels
        fundYieldTitle = ResourceUtils.getString(R.string.Flexi_1219_D1);
        fundYieldSubtitle = ResourceUtils.getString(R.string.Flexi_1219_D2);

        // nativeStr comes from the passed Context rather than from getString.
        nativeStr = context.getString(R.string.native_str);

        // Color values
        neutralColor = ThemeUtils.getColor(R.color.m_text_1);
        upColor = ThemeUtils.getColor(R.color.m_red_1);
        downColor = ThemeUtils.getColor(R.color.m_green_1);
        whiteColor = ThemeUtils.getColor(R.color.white);

        // Drawable assets
        bgFundList1Drawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_fund_list_1);
        bgFundList2Drawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_fund_list_2);
        bgOpenList1Drawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_open_list_1);
        bgOpenList2Drawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_open_list_2);

        // Dialog
        maintenanceDialog = AppUtils.createTipDialog(context, getString(R.string.App_0318_C0));

        // Localized labels from resources
        String assetUnit = "(" + AppUtils.getRateConfig().getSymbol() + ")";

        fundDetailLabel = getString(R.string.Web_1228_C0);
        financeLabel = getString(R.string.App_0925_B3) + assetUnit;
        financeSubLabel = getString(R.string.Web_0713_B8) + assetUnit;
        regularLabel = getString(R.string.Web_0713_B9) + assetUnit;
        doubleLabel = getString(R.string.App_0925_B4) + assetUnit;
        profitLabelFull = getString(R.string.Web_1228_C2) + assetUnit;
        holdProfitLabel = getString(R.string.App_0925_B1) + assetUnit;
        topListLabel = getString(R.string.App_0925_B6) + assetUnit;
        holdingAmountLabel = getString(R.string.App_0311_D1);
        holdingAmountWithUnit = holdingAmountLabel + assetUnit;
        assetAmountLabel = getString(R.string.App_0311_D2);
        doubleLabelFull = getString(R.string.Web_1228_C1) + assetUnit;
        rateLabel = getString(R.string.App_0925_B8);
        shortLabel = getString(R.string.App_0925_B1);
        withdrawAllText = getString(R.string.App_WithdrawDetail_All);
        assetHintText = getString(R.string.Web_1123_B0);
        emptyStateText = getString(R.string.App_0716_B46);
        // The resource text holds a literal backslash followed by n; the replace turns each such
        // pair into a real line break.
        tipText = getString(R.string.App_0925_B12).replace("\\n", "\n");
        // Appends " >" to the localized text, for example "More >".
        moreText = getString(R.string.App_0925_B13) + " >";
        noDataText = getString(R.string.App_0723_B1);
        exclusiveText = getString(R.string.App_0925_B17);
        openText = getString(R.string.Web_1116_B30);
        yieldLabel = getString(R.string.Web_1116_B40);
        annualYieldLabel = getString(R.string.Web_1116_B20);
        hintText = getString(R.string.Web_1228_C6);
        flexiHintText = getString(R.string.Web_1116_B19);
        regularHintText = getString(R.string.Web_1228_C5);
        dailyProfitLabel = getString(R.string.App_0316_D1);
        cumulativeProfitLabel = getString(R.string.App_0316_D2);
        managerHoldLabel = getString(R.string.App_0316_D3);
        regularHoldLabel = getString(R.string.App_0316_D4);
        doubleHoldLabel = getString(R.string.App_0316_D5);
        financeHoldLabel = getString(R.string.App_0316_D6);

        // Default assets display
        amountVisible.set(SpHelper.forAccount(SpHelper.getInstance().getString("sp_account")).getBoolean("sp_fund_eye", true));
        // Logged out, an empty AssetStatisData is shown and no request is made. Logged in, the
        // figures arrive through loadAssetStats, which then shows or masks them.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            assetStatis = new AssetStatisData();
            refreshAssetDisplay();
        } else {
            loadAssetStats();
        }

        // Data loading
        loadOperateList();
        loadFundList();
        loadAnnualization();
        loadMaxYield();
        loadCurrentFinancing();
    }

    /**
     * Closes the screen; it does the same thing as reloadCommand.
     */
    public BindingCommand closeCommand = new BindingCommand(() -> {
        finish();
    });

    /**
     * Copies into the existing list instead of replacing the reference, then flips
     * recommendChanged so observers redraw even if the contents look the same.
     */
    public void setRecommendList(ArrayList<RecommendData.ListBean> recommendList) {
        this.recommendList.clear();
        this.recommendList.addAll(recommendList);
        recommendChanged.set(!recommendChanged.get());
    }

    /**
     * Logs the analytics event with the banner's jump URL before navigating to that URL.
     */
    public void onBannerClick(Context context,int position) {
        Bundle bundle = new Bundle();
        bundle.putString("url", bannerList.get(position).getJump_url());
        AnalyticsUtils.logEvent("banner_btc_fixinvestment",bundle);
        UrlJumpUtils.jump(context,bannerList.get(position).getJump_url());
    }


    /**
     * Same as onFundClick but for regularList, and it also passes "bundle_flag" false to the
     * detail fragment.
     */
    public void onRegularClick(int position) {
        FundListData.FundListBean item = regularList.get(position);
        if (item.getIs_maintenance() == 1) {
            maintenanceDialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", false);
            bundle.putString("bundle_string", item.getFund_id() + "");
            startContainerBar(FundDetailFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * Opens the profit fragment at position 0 with assetStatis attached as a Serializable;
     * profitTabCommand does the same at position 1. If no statistics have loaded yet, it does
     * nothing.
     */
    public BindingCommand openProfitZeroCommand = new BindingCommand(()-> {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            if(assetStatis !=null){
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position",0);
                bundle.putSerializable("bundle_value",assetStatis);
                startContainerBar(ProfitFragment.class.getCanonicalName(),bundle);
            }
        }
    });

    /**
     * Opens the share fragment with "bundle_value" "0" and "bundle_type" 3 when logged in.
     */
    public BindingCommand fundShareCommand = new BindingCommand(() ->{
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", "0");
            bundle.putInt("bundle_type", 3);
            startContainerBar(FundShareFragment.class.getCanonicalName(),bundle);
        }
    });

    public BindingCommand profitTabCommand = new BindingCommand(()-> {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep();
        } else {
            if(assetStatis !=null){
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_position",1);
                bundle.putSerializable("bundle_value",assetStatis);
                startContainerBar(ProfitFragment.class.getCanonicalName(),bundle);
            }
        }
    });

    public BindingCommand showAmountCommand = new BindingCommand(() -> amountHidden.set(true));

    public BindingCommand toggleAmountCommand = new BindingCommand(() -> amountHidden.set(!amountHidden.get()));

    /**
     * These theme-container commands open their fragment without any login check.
     */
    public BindingCommand newExclusiveCommand = new BindingCommand(() ->
            startFundThemeContainer(NewExclusiveFragment.class.getCanonicalName())
    );

    public BindingCommand vipExclusiveCommand = new BindingCommand(() ->
            startFundThemeContainer(VipExclusiveFragment.class.getCanonicalName())
    );


    /**
     * Opens the financing fragment with no bundle and no login check, unlike
     * financingPositionCommand.
     */
    public BindingCommand financingAdvCommand = new BindingCommand(() -> {
        startContainerBar(CurrentFinancingAdvMainFragment.class.getCanonicalName());
    });

    /**
     * Passes "bundle_type" 1, while regularHoldCommand below passes 3 to the same fragment.
     */
    public BindingCommand regularCommand = new BindingCommand(() -> {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", 1);
        startContainerBar(RegularMainFragment.class.getCanonicalName(), bundle);
    });
    public BindingCommand openRegularCommand = new BindingCommand(() ->
            startFundThemeContainer(OpenRegularMainFragment.class.getCanonicalName())
    );
    public BindingCommand torteVoCommand = new BindingCommand(() ->
            startFundThemeContainer(TorteVoMainFragment.class.getCanonicalName())
    );
    public BindingCommand showHoldingsCommand = new BindingCommand(() -> holdingsVisible.set(true));

    public BindingCommand hideHoldingsCommand = new BindingCommand(() -> holdingsVisible.set(false));
    public BindingCommand regularHoldCommand = new BindingCommand(() -> {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", 3);
        startContainerBar(RegularMainFragment.class.getCanonicalName(), bundle);
    });

    public BindingCommand doubleMainCommand = new BindingCommand(() ->
            startFundThemeContainer(DoubleMainFragment.class.getCanonicalName())
    );
    /**
     * Does nothing until assetStatis exists. It flips visibility, saves it under the
     * account-scoped "sp_fund_eye" key so initStrings restores it next time, and then redraws or
     * masks.
     */
    public BindingCommand toggleEyeCommand = new BindingCommand(() -> {
        if (assetStatis != null) {
            amountVisible.set(!amountVisible.get());
            SpHelper.forAccount(SpHelper.getInstance().getString("sp_account")).putBoolean("sp_fund_eye",amountVisible.get());
            if (amountVisible.get()) {
                refreshAssetDisplay();
            } else {
                maskAssetDisplay();
            }
        }
    });

    /**
     * Every figure becomes six asterisks and every colour state becomes white, so the colour no
     * longer shows whether profit is up or down. refreshAssetDisplay restores real values.
     */
    private void maskAssetDisplay() {
        totalUsdtText.set("******");
        holdProfitText.set("******");
        cumulativeProfitText.set("******");
        balanceText.set("******");
        financingProfitText.set("******");
        managerUsdtText.set("******");
        financeProfitText.set("******");
        doubleUsdtText.set("******");
        regularProfitLabel.set("******");
        financingProfitText.set("******");
        managerHoldProfitText.set("******");
        financeProfitLabel.set("******");
        doubleHoldProfitText.set("******");
        doubleProfitLabel.set("******");
        regularProfitText.set("******");
        totalColorState.set(whiteColor);
        financeProfitColorState.set(whiteColor);
        doubleColorState.set(whiteColor);
        neutralColorState.set(whiteColor);
        holdProfitColorState.set(whiteColor);
    }

    /**
     * Calls the base registration first, then subscribes to LoginEvent2 and adds the subscription
     * to RxSubscriptions so removeRxBus can remove it.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        loginSubscription = RxBus.getDefault().toObservable(LoginEvent2.class).subscribe(new Consumer<LoginEvent2>() {
            @Override
            public void accept(LoginEvent2 event) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable mThrowable) {
            }
        });
        RxSubscriptions.add(loginSubscription);
    }

    @Override
    public void removeRxBus() {
        // Removes the same loginSubscription that registerRxBus added, after the base cleanup.
        super.removeRxBus();
        RxSubscriptions.remove(loginSubscription);
    }
}
