/*
 * Loads one asset or purchase detail record by id and maps it onto bindable texts, flags and a
 * progress-bar width for the detail screen. initData reads colours, labels and the two name
 * arrays, takes the id and mode from the Bundle, then calls requestDetail. The mode picks one of
 * two endpoints, and each successful response stores an AssetDetailData in detailData and calls
 * updateDetailView. updateDetailView formats most fields the same way in both modes and branches
 * only for status, rate and name text. A RefreshEvent3 on RxBus closes the page, and detailCommand
 * opens a further detail screen chosen by the same mode.
 */
package com.callalio.app.ui.vm.manager;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.AssetDetailData;
import com.callalio.app.http.api.fund.PurchaseDetailData;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.manager.SpecialDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.RefreshEvent3;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.http.service.RegularFundService;
import api.ProductApi;
import com.callalio.app.Utils.DateUtils;

/**
 * 持仓详情页 ViewModel
 *
 * 数据来源:
 *   detailMode 0 → RegularFundService
 *   detailMode 1 → ProductApi
 */
public class RegularBalanceDetailViewModel extends MyBaseViewModel {

    /** 详情模式: 0=资产详情, 1=申购详情 */
    public ObservableInt detailMode = new ObservableInt();
    /** 详情ID */
    private String detailId;

    /** 持仓详情数据（API返回） */
    private AssetDetailData detailData;

    /** 列表项类型，取自 bundle_type */
    public ObservableInt detailType = new ObservableInt(1);

    /** 静态文本 */
    public String holdLabel;
    public String purchaseLabel;
    public String priceLabel;
    public String typeLabel;
    public String profitLabel;

    /** 其他标签文本 */
    public String purchaseAmountLabel;
    public String purchaseUnitLabel;
    public String durationLabel;
    public String lockLabel;
    public String amountLabel;
    public String remainingLabel;
    public String rewardLabel;
    public String expireLabel;
    public String noteLabel;
    public String statusLabel;

    /** 补充格式字符串 */
    public String dayUnit;                // 天数单位
    public String timeLabel;

    /** ========== 收益数据 ========== */
    public ObservableField<String> fundName = new ObservableField<>();            // 产品名称
    /**
     * Built in updateDetailView as priceLabel followed by the record's collect currency mark in
     * parentheses.
     */
    public ObservableField<String> profitTitle = new ObservableField<>();
    public ObservableField<String> profitText = new ObservableField<>();          // 收益金额
    public ObservableField<String> profitUsdtText = new ObservableField<>();
    public ObservableField<String> purchasePriceText = new ObservableField<>();
    public ObservableField<String> purchaseUsdtText = new ObservableField<>();
    public ObservableField<String> rateText = new ObservableField<>();            // 收益率
    public ObservableBoolean isFinished = new ObservableBoolean(false);

    /** ========== 进度数据 ========== */
    public ObservableField<String> timeTagText = new ObservableField<>();
    /**
     * Holds the backend's current_time_tag, raised from 0 to 1, and is the percentage that
     * progressWidth is derived from.
     */
    public ObservableInt currentTimeTag = new ObservableInt(0);                   // 当前时间标记

    /** ========== 时间维度数据 ========== */
    public ObservableField<String> createTimeText = new ObservableField<>();      // 申购时间
    public ObservableField<String> runBeginTimeText = new ObservableField<>();    // 开始计息
    public ObservableField<String> runEndTimeText = new ObservableField<>();
    public ObservableField<String> fundReturnTimeText = new ObservableField<>();
    public ObservableField<String> productLimitText = new ObservableField<>();

    /** ========== 持仓详情数据 ========== */
    public ObservableField<String> purchasePriceDisplay = new ObservableField<>();  // 申购价格
    public ObservableField<String> peggedPriceText = new ObservableField<>();
    public ObservableField<String> settlementPriceText = new ObservableField<>();
    public String rateLabelText;
    /**
     * Starts empty; updateDetailView sets it only in the settled branches, and in asset mode it
     * clears it again when the status is not 70.
     */
    public ObservableField<String> rateValueLabel = new ObservableField<>("");
    public ObservableField<String> runPeriodText = new ObservableField<>();         // 计息周期
    public ObservableField<String> returnTimeText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();            // 状态文本
    public ObservableBoolean hasPurchase = new ObservableBoolean(false);

    /** ========== 页面控制 ========== */
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    /**
     * Pixel width of the filled part of the progress bar; when the backend tag is negative it
     * keeps its last value, which is 0 on the first load.
     */
    public ObservableInt progressWidth = new ObservableInt(0);  // 进度条宽度

    /**
     * Indexed directly by getTimeTag(), so that value must be 0 to 3; initData fills all four
     * entries before the first request.
     */
    private String[] timeTagNames = new String[4];
    /**
     * Indexed by getStatusP() in asset mode, with the same 0 to 3 range; initData fills it from
     * the same four string resources as timeTagNames.
     */
    private String[] statusNames = new String[4];

    public int textLightColor;
    public int lightBlueColor;
    public int whiteColor;
    public int orangeColor;
    public int titleColor;
    public int transparentColor;

    /**
     * Holds the RxBus subscription created in registerRxBus, so that removeRxBus can take that
     * same one out of RxSubscriptions; it is not the network request.
     */
    private Disposable requestDisposable;

    public RegularBalanceDetailViewModel(Application application) {
        super(application);
    }

    /** 刷新 */
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Ends the page through finish().
            finish();
        }
    });

    // ========== 页面内容更新 ==========

    private void updateDetailView() {
        // 判断是否有购买
        hasPurchase.set(NumberUtils.toDouble(detailData.getPurchase_price()) > 0);

        // 收益
        profitTitle.set(priceLabel + "(" + detailData.getCollect_currency_mark() + ")");
        // Profit is parsed to a double and formatted with a sign and 6 decimals. The USDT and RMB
        // figures below are turned into strings with String.valueOf before formatDualCurrency
        // combines them.
        profitText.set(NumberUtils.formatWithSign(NumberUtils.toDouble(detailData.getProfit_price()), true, 6));
        profitUsdtText.set(NumberUtils.formatDualCurrency(
                String.valueOf(detailData.getProfit_price_usdt()),
                String.valueOf(detailData.getProfit_price_rmb()), true));

        // 申购价格
        purchasePriceText.set(DecimalUtils.formatFixed(detailData.getCur_purchase_price(), 8)
                + " " + detailData.getCollect_currency_mark());
        purchaseUsdtText.set(NumberUtils.formatDualCurrency(
                String.valueOf(detailData.getCur_purchase_price_usdt()),
                String.valueOf(detailData.getCur_purchase_price_rmb()), false));

        // 时间维度
        createTimeText.set(DateUtils.formatDateTime(detailData.getCreate_time() * 1000L));
        // Backend times are multiplied by 1000L to get milliseconds for DateUtils, and the long
        // literal keeps the product in long arithmetic. runPeriodText and returnTimeText below
        // format the same times again through TimeUtils.
        runBeginTimeText.set(DateUtils.formatDateTime(detailData.getRun_begin_time() * 1000L));
        runEndTimeText.set(DateUtils.formatDateTime(detailData.getRun_end_time() * 1000L));
        fundReturnTimeText.set(DateUtils.formatDateTime(detailData.getFund_return_time() * 1000L));
        timeTagText.set(timeTagNames[detailData.getTimeTag()]);
        // The product limit number is joined directly to the localised day unit, with no space
        // between them.
        productLimitText.set(detailData.getProduct_limit() + dayUnit);

        // 持仓详情
        purchasePriceDisplay.set(DecimalUtils.formatFixed(detailData.getPurchase_price(), 8)
                + " " + detailData.getCollect_currency_mark());
        runPeriodText.set(TimeUtils.formatMillisDateTime(detailData.getRun_begin_time() * 1000L)
                + " ~ " + TimeUtils.formatMillisDateTime(detailData.getRun_end_time() * 1000L));
        returnTimeText.set(TimeUtils.formatMillisDateTime(detailData.getFund_return_time() * 1000L));

        // 状态
        if (detailMode.get() == 1) {
            // 申购详情: 使用 status_name 字段
            isFinished.set(detailData.getStatus() == 70);
            // status_name is used as a resource key and looked up through ResourceUtils, so the
            // shown text comes from the app's strings and not straight from the field.
            statusText.set(ResourceUtils.getStringByKey(detailData.getStatus_name()));
        } else {
            // 资产详情: 使用 statusP 映射
            statusText.set(statusNames[detailData.getStatusP()]);
            // Status 70 marks the record as finished in both branches. In purchase mode the rate
            // block below reads isFinished; in asset mode it compares with 70 again.
            isFinished.set(detailData.getStatus() == 70);
        }

        // 进度条 - 使用后端返回的 current_time_tag
        int progressMaxWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(64.0F);
        int tag = detailData.getCurrentTimeTag();
        if (tag >= 0) {
            // A tag of 0 is raised to 1. The multiplication happens before the integer division,
            // so a small tag is not cut to 0 before it is scaled.
            currentTimeTag.set(tag == 0 ? 1 : tag);
            progressWidth.set(currentTimeTag.get() * progressMaxWidth / 100);
        } else {
            // For a negative tag only currentTimeTag is reset; progressWidth is left unchanged.
            currentTimeTag.set(1);
        }

        if (detailMode.get() == 1) {
            // 申购详情特有
            fundName.set(detailData.getFund_name());
            // The pegged price is trimmed to at most 8 decimals and is always labelled USDT,
            // whereas the purchase price uses the collect currency mark.
            peggedPriceText.set(DecimalUtils.formatTrimmed(detailData.getPegged_price(), 8) + " USDT");

            if (isFinished.get()) {
                // 已结算: 显示结算价格 + 结算收益率
                rateValueLabel.set(getString2(R.string.Web_1116_B1, "") + "(USDT)");
                settlementPriceText.set(DecimalUtils.formatTrimmed(detailData.getSettlement_price(), 8));
                rateText.set(NumberUtils.formatRate(detailData.getSettlement_annualized_rate()));
            } else {
                // 未结算: 显示收益率范围
                rateText.set(NumberUtils.formatRate(detailData.getMin_profit_rate())
                        + " ~ " + NumberUtils.formatRate(detailData.getMax_profit_rate()));
            }
        } else {
            // 资产详情特有
            fundName.set(detailData.getFund_name() + " " + detailData.getProduct_limit() + dayUnit);

            // Asset mode compares the status with 70 here instead of reading isFinished, although
            // both come from the same comparison.
            if (detailData.getStatus() == 70) {
                rateValueLabel.set(getString3(R.string.App_1210_B1));
                settlementPriceText.set(detailData.getSort_rate() + "%");
                // 计算实际收益率
                double rate = NumberUtils.toDouble(detailData.getProfit_price())
                        / NumberUtils.toDouble(detailData.getPurchase_price()) * 100;
                // The actual rate is profit divided by purchase price times 100: profit "5" on
                // purchase "200" gives 2.5, which formatPercent formats with 2 as its digits
                // argument before the percent sign is added.
                rateText.set(NumberUtils.formatPercent(rate, 2) + "%");
            } else {
                // An unsettled asset blanks the label and settlement price, and the rate text
                // falls back to sort_rate with a percent sign.
                rateValueLabel.set("");
                settlementPriceText.set("");
                rateText.set(detailData.getSort_rate() + "%");
            }
        }
    }

    // ========== API 调用 ==========

    @SuppressLint("CheckResult")
    public void requestDetail() {
        // detailMode 0 loads from RegularFundService, and any other mode loads from ProductApi.
        // Both responses end up as AssetDetailData so that updateDetailView works the same way
        // for either.
        if (detailMode.get() == 0) {
            // 资产详情: RegularFundService
            ApiClient.getInstance().create(RegularFundService.class)
                    .getFundAssetDetail(detailId)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            // The loading dialog opens on subscription; both the success consumer
                            // and the error consumer call dismissDialog first, so it closes
                            // however the call ends.
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<AssetDetailData>>() {
                        @Override
                        public void accept(BaseResponse<AssetDetailData> response) {
                            dismissDialog();
                            if (response.isSuccess()) {
                                // Only a successful response replaces detailData and redraws the
                                // page. On a failure the toast shows the message, and the previous
                                // data (null before the first load) stays in place.
                                detailData = response.getData();
                                updateDetailView();
                            } else {
                                // ApiErrorUtils turns the failed response into the message that is
                                // shown.
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            // Transport and parsing errors go to AppUtils.handleError instead of
                            // the toast path.
                            AppUtils.handleError(throwable);
                        }
                    });
        } else {
            // 申购详情: ProductApi
            ApiClient.getInstance().create(ProductApi.class)
                    .addParam(detailId)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<PurchaseDetailData>>() {
                        @Override
                        public void accept(BaseResponse<PurchaseDetailData> response) {
                            dismissDialog();
                            if (response.isSuccess()) {
                                // Expects getData() to be non-null whenever isSuccess() is true;
                                // its nested detail object is handed to the AssetDetailData
                                // constructor.
                                detailData = new AssetDetailData(response.getData().getDetail());
                                updateDetailView();
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            AppUtils.handleError(throwable);
                        }
                    });
        }
    }

    /**
     * Order matters: colours, labels and both name arrays are filled before requestDetail, because
     * its callback runs updateDetailView, which indexes the arrays and reads dayUnit and
     * priceLabel. detailMode must also be set first, since it chooses the endpoint.
     */
    public void initData(Context context, Bundle bundle) {
        textLightColor = ThemeUtils.getAttrColor(context, R.attr.text_light);
        lightBlueColor = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        whiteColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        orangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        transparentColor = ThemeUtils.getColor(R.color.transparent);

        dayUnit = getString3(R.string.App_EllaTixComing_DayUnit);
        holdLabel = getString3(R.string.App_0716_B23) ;
        purchaseLabel = getString3(R.string.App_0113_B58);
        priceLabel = getString3(R.string.App_0716_B24);
        typeLabel = getString3(R.string.App_0106_B3);
        profitLabel = getString3(R.string.App_0925_B44);

        // 颗粒标记
        timeTagNames[0] = getString3(R.string.App_0106_B9);
        timeTagNames[1] = getString3(R.string.App_0925_B49);
        timeTagNames[2] = getString3(R.string.App_0925_B50);
        timeTagNames[3] = getString3(R.string.App_0925_B54);

        // 状态映射
        statusNames[0] = getString3(R.string.App_0106_B9);
        statusNames[1] = getString3(R.string.App_0925_B49);
        statusNames[2] = getString3(R.string.App_0925_B50);
        statusNames[3] = getString3(R.string.App_0925_B54);

        // 其他标签
        purchaseAmountLabel = getString3(R.string.App_0925_B45);
        purchaseUnitLabel = getString3(R.string.App_0925_B46);
        durationLabel = getString3(R.string.App_1017_B1);
        lockLabel = getString3(R.string.App_0925_B48);
        amountLabel = getString3(R.string.App_0106_B4);
        remainingLabel = getString3(R.string.App_0925_B51);
        rewardLabel = getString3(R.string.Web_1116_B26);
        expireLabel = getString3(R.string.App_0925_B52);
        noteLabel = getString3(R.string.App_0113_B16);
        statusLabel = getString3(R.string.App_DftRewardsMyLock_Status);
        timeLabel = getString3(R.string.App_0925_B53);

        // Bundle 数据
        detailId = bundle.getString("bundle_string");
        detailType.set(bundle.getInt("bundle_type", 1));
        detailMode.set(bundle.getInt("bundle_id", 0));

        // rateLabelText is a plain field fixed here from the mode, so nothing later refreshes it.
        if (detailMode.get() == 0) {
            rateLabelText = getString3(R.string.App_0716_B25);
        } else {
            rateLabelText = getString3(R.string.Web_1116_B24);
        }
        requestDetail();
    }

    // ========== RxBus ==========

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any RefreshEvent3 posted on the default RxBus closes this page; the error consumer has
        // an empty body, so errors from the bus are dropped.
        requestDisposable = RxBus.getDefault().toObservable(RefreshEvent3.class).subscribe(new Consumer<RefreshEvent3>() {
            @Override
            public void accept(RefreshEvent3 event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Adding the subscription to RxSubscriptions lets removeRxBus release this same
        // subscription by reference.
        RxSubscriptions.add(requestDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(requestDisposable);
    }

    /** 点击跳转到持仓详情/申购详情 */
    public BindingCommand detailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Mode 0 opens FundDetailFragment with the id and bundle_flag false; any other mode
            // opens SpecialDetailFragment with only the id.
            if (detailMode.get() == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_string", detailId);
                bundle.putBoolean("bundle_flag", false);
                startFundThemeContainer(FundDetailFragment.class.getCanonicalName(), bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_string", detailId);
                startFundThemeContainer(SpecialDetailFragment.class.getCanonicalName(), bundle);
            }
        }
    });
}
