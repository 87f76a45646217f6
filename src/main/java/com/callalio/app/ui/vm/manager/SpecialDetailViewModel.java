/*
 * Backs a product detail screen. initResources caches colours, labels, pixel widths and the
 * product id from the bundle. loadDetail then fetches the product detail, and on success
 * bindDetail turns it into bindable text, progress values, marker offsets and a padded list of
 * chart points. Commands from the layout close the screen, retry the request, toggle the expanded
 * section, and open the share or purchase screens; those two run only when the stored login flag
 * is set and otherwise start the login flow. initResources must run before loadDetail, because the
 * request uses productId and bindDetail uses the cached widths and labels.
 */
package com.callalio.app.ui.vm.manager;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.fund.ProductDetailData;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.fund.FundShareFragment;
import com.callalio.app.ui.fragment.manager.RegularInfoFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import account.AccountEvent;

import api.ProductApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import event.LoginEvent2;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

@NBSInstrumented
public class SpecialDetailViewModel extends MyBaseViewModel {
    /**
     * Read from the bundle's "bundle_string" entry in initResources and sent as the only argument
     * of the detail request; it is null until then.
     */
    private String productId;
    /**
     * After registerRxBus this holds the combined login and account bus subscription, so
     * removeRxBus can remove the same object.
     */
    private Disposable busSubscription;
    /**
     * Taken from detail in bindDetail and null until the first successful response, which is why
     * shareCommand checks it before building its bundle.
     */
    private ProductDetailData.DetailBean.BaseInfoBean baseInfo;

    public SpecialDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Flipped at the end of every bindDetail rather than set to true, so each bind changes the
     * value and fires a change notification for the chart binding.
     */
    public ObservableBoolean chartExpandedFlag = new ObservableBoolean(false);

    public String unitText;
    /**
     * Screen width minus 64dp; the time-tag offset is scaled against this width, treating the tag
     * value as a percentage.
     */
    public int progressMaxWidth;
    public int orangeColor;
    public int whiteColor;
    public int lightTextColor;
    public int lightBlueColor;
    /**
     * Half of the time tag icon's pixel width, read from the decode options in initResources and
     * subtracted from the minimum-amount marker position so the icon centres on it.
     */
    public int iconHalfWidth;
    public String timeTagText;
    public String minProfitLabel;
    public String maxProfitLabel;
    public String amountLabel;
    public String fixedTypeLabel;
    public String flexibleTypeLabel;
    public String dayUnitLabel;
    public String totalAmountLabel;
    public String minAmountLabel;
    public String maxAmountLabel;
    public String remainingLabel;
    public String progressLabel;
    public String rateLabel;
    public String cycleLabel;
    public String noteLabel;
    public String ruleLabel;
    /**
     * The last successfully loaded detail, replaced on every successful load and read by
     * bindDetail and purchaseCommand.
     */
    public ProductDetailData.DetailBean detail;
    public String statusOpenText;
    public String statusClosedText;
    public String statusPendingText;
    public String statusDoneText;
    public String statusTextExtra;
    public String helpText;
    public String riskTipText;
    public int highlightColor;
    public int titleColor;
    public int transparentColor;
    /**
     * Screen width minus 100dp; the minimum-amount marker position is scaled against this width.
     */
    public int chartMaxWidth;
    public String tipLabel;
    public String buyLabel;
    public String redeemLabel;
    /**
     * Chart points rebuilt by bindDetail: the server's line points plus one padding point before
     * and one after. The list is cleared first so repeated loads don't append to old points.
     */
    public ArrayList<FundKlineData.ListBean> klineItems = new ArrayList<>();

    /**
     * Must be called before loadDetail. It resolves every colour and string once from the theme
     * and resources and takes the product id from the bundle; the widths use the screen width at
     * the time of this call.
     */
    public void initResources(Context context, Bundle bundle) {
        chartMaxWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(100f);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding fills options.outWidth with the icon's pixel width, the only value used from
        // it.
        NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_time_tag, options);
        iconHalfWidth = options.outWidth / 2;
        unitText = getString3(R.string.App_0113_B18);
        orangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        whiteColor = ThemeUtils.getColor(R.color.white);
        lightTextColor = ThemeUtils.getAttrColor(context, R.attr.text_light);
        lightBlueColor = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        highlightColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        transparentColor = ThemeUtils.getColor(R.color.transparent);
        timeTagText = getString3(R.string.App_0113_B1);
        minProfitLabel = getString3(R.string.Web_1116_B2);
        maxProfitLabel = getString3(R.string.App_0925_B11);
        dayUnitLabel = getString3(R.string.App_EllaTixComing_DayUnit);
        fixedTypeLabel = getString3(R.string.Web_1126_B1);
        flexibleTypeLabel = getString3(R.string.Web_1126_B0);
        totalAmountLabel = getString3(R.string.Web_1116_B3);
        minAmountLabel = getString3(R.string.Web_1116_B5);
        maxAmountLabel = getString3(R.string.Web_1116_B6);
        remainingLabel = getString3(R.string.Web_1116_B7);
        progressLabel = getString3(R.string.Web_1116_B7_1);
        rateLabel = getString3(R.string.Web_1116_B8);
        cycleLabel = getString3(R.string.Web_1116_B9);
        noteLabel = getString3(R.string.Web_1116_B10);
        ruleLabel = getString3(R.string.Web_1116_B11);
        tipLabel = getString3(R.string.App_1210_B2);
        // The resource text holds literal backslash-n sequences, and replacing them gives real
        // line breaks on screen.
        riskTipText = getString3(R.string.Web_1116_B12).replace("\\n", "\n");
        statusOpenText = getString3(R.string.App_0113_B13);
        statusClosedText = getString3(R.string.App_0113_B14);
        statusPendingText = getString3(R.string.App_0113_B15);
        statusDoneText = getString3(R.string.App_0113_B16);
        statusTextExtra = getString3(R.string.App_0113_B17);
        helpText = getString3(R.string.App_0113_B8);
        buyLabel = getString3(R.string.App_0113_B7);
        redeemLabel = getString3(R.string.App_0117_B4);
        amountLabel = getString3(R.string.App_0113_B12);
        progressMaxWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(64f);
        productId = bundle.getString("bundle_string");
    }


    /**
     * Only closes the screen through finish(). Every command body in this class sits between the
     * instrumentation pre-run and post-run calls.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableField<String> productName = new ObservableField<>();
    public ObservableField<String> statusName = new ObservableField<>();
    public ObservableField<String> profitRateText = new ObservableField<>();
    public ObservableField<String> profitLabel = new ObservableField<>();
    public ObservableField<String> cycleText = new ObservableField<>();
    public ObservableField<String> typeText = new ObservableField<>();
    public ObservableField<String> currencyText = new ObservableField<>();
    public ObservableInt progressValue = new ObservableInt();
    public ObservableInt minProgressValue = new ObservableInt(0);
    public ObservableField<String> minAmountText = new ObservableField<>();
    public ObservableField<String> maxAmountText = new ObservableField<>();
    public ObservableField<SpannableString> infoText = new ObservableField<>();
    public ObservableBoolean expandedFlag = new ObservableBoolean(false);

    public ObservableBoolean loadingFlag = new ObservableBoolean(false);

    /**
     * Needs both the login flag and a bound baseInfo, so with login but no loaded detail it does
     * nothing. bundle_type is 1 for status 70 and 0 for any other status; bundle_first is always
     * 2.
     */
    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                if (null != baseInfo) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_first", 2);
                    bundle.putString("bundle_value", baseInfo.getProduct_id());
                    bundle.putInt("bundle_status", baseInfo.getStatus());
                    bundle.putInt("bundle_type", (baseInfo.getStatus() == 70) ? 1 : 0);
                    startFundThemeContainer(FundShareFragment.class.getCanonicalName(), bundle);
                }
            } else {
                startLoginStep();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Sends the detail request again with the same productId.
     */
    public BindingCommand retryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            loadDetail();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public BindingCommand toggleExpandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            expandedFlag.set(!expandedFlag.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableField<String> purchaseStartText = new ObservableField<>();
    public ObservableField<String> purchaseEndText = new ObservableField<>();
    public ObservableField<String> profitStartText = new ObservableField<>();
    public ObservableField<String> profitEndText = new ObservableField<>();
    public ObservableField<String> assetsReturnText = new ObservableField<>();
    public ObservableField<String> purchaseStartDate = new ObservableField<>();
    public ObservableField<String> purchaseEndDate = new ObservableField<>();
    public ObservableField<String> profitStartDate = new ObservableField<>();
    public ObservableField<String> profitEndDate = new ObservableField<>();
    public ObservableField<String> assetsReturnDate = new ObservableField<>();
    public ObservableBoolean timeTagVisible = new ObservableBoolean(false);
    public ObservableInt timeTagOffset = new ObservableInt(0);
    public ObservableInt currentTimeTag = new ObservableInt();
    public ObservableBoolean canBuyFlag = new ObservableBoolean(false);

    /**
     * Users who are not logged in go to login, and the post-run call is repeated before that early
     * return so every path closes the instrumentation pair. Otherwise the loaded detail is wrapped
     * in a RegularListData.DataBean, a fund_purchases_detail event is logged with type 2, source
     * fund and the item's fund id, and RegularInfoFragment opens with the item as a serializable
     * argument.
     */
    public BindingCommand purchaseCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (!SpHelper.getInstance().getBoolean("sp_login")) {
                startLoginStep();
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            RegularListData.DataBean itemRegularList = new RegularListData.DataBean(detail);
            Bundle args = new Bundle();
            args.putString("type", "2");
            args.putString("from", "fund");
            args.putString("id", itemRegularList.getFund_id());
            AnalyticsUtils.logEvent("fund_purchases_detail", args);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", itemRegularList);
            startFundThemeContainer(RegularInfoFragment.class.getCanonicalName(), bundle);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Copies the loaded detail into the observable fields on each successful load. It needs
     * detail, its base info, its subscribe info and a non-empty line list.
     */
    private void bindDetail() {
        baseInfo = detail.getBase_info();
        productName.set(baseInfo.getProduct_name());
        statusName.set(translate(baseInfo.getStatus_name()));
        // Status 70 shows only the maximum rate under the max label. Any other status shows a min
        // ~ max range, with the upper bound taken from detail rather than baseInfo.
        if (baseInfo.getStatus() == 70) {
            profitLabel.set(maxProfitLabel);
            profitRateText.set(NumberUtils.formatRate(baseInfo.getMax_profit_rate()));
        } else {
            profitLabel.set(minProfitLabel);
            profitRateText.set(NumberUtils.formatRate(baseInfo.getMin_profit_rate()) + " ~ " + NumberUtils.formatRate(detail.getMaxProfitRate()));
        }
        cycleText.set(baseInfo.getCycle());
        // Product type "1" selects the fixed label; every other value selects the flexible label.
        typeText.set(baseInfo.getProduct_type().equals("1") ? fixedTypeLabel : flexibleTypeLabel);

        // Raised amount as a whole percent of the maximum, truncated by the int cast: 2500 of
        // 10000 gives 25. The same number is shown with a percent sign inside infoText.
        int progress = (int) (NumberUtils.parseDouble(detail.getSubscribe_info().getTotal_amount()) * 100 / NumberUtils.parseDouble(detail.getBase_info().getMax_raise_amount()));
        progressValue.set(progress);
        maxAmountText.set(NumberUtils.formatDecimal(baseInfo.getMax_raise_amount(), 2));
        // The minimum text and marker change only when the minimum is positive; otherwise they
        // keep their previous values.
        if (NumberUtils.parseDouble(baseInfo.getMin_raise_amount()) > 0) {
            minAmountText.set(NumberUtils.formatDecimal(baseInfo.getMin_raise_amount(), 2));
            // Position of the minimum-amount marker, centred on the time tag icon
            int Xoffset = (int) (NumberUtils.parseDouble(baseInfo.getMin_raise_amount()) * 100 / NumberUtils.parseDouble(baseInfo.getMax_raise_amount())) * chartMaxWidth / 100 - iconHalfWidth;
            // A negative offset, which happens when the icon half width exceeds the scaled
            // position, is clamped to 1 rather than 0.
            if (Xoffset < 0) {
                Xoffset = 1;
            }
            minProgressValue.set(Xoffset);
        }
        infoText.set(detail.getInfoSpannable(orangeColor, progress + "%"));
        // Timestamps arrive in seconds. Here they are multiplied by 1000 for the millisecond
        // formatter, while the next block passes the same seconds to the seconds formatter for the
        // date fields.
        purchaseStartText.set(TimeUtils.formatMillisDateTime(baseInfo.getPurchase_start_time() * 1000L));
        purchaseEndText.set(TimeUtils.formatMillisDateTime(baseInfo.getPurchase_end_time() * 1000L));
        profitStartText.set(TimeUtils.formatMillisDateTime(baseInfo.getProfit_start_time() * 1000L));
        profitEndText.set(TimeUtils.formatMillisDateTime(baseInfo.getProfit_end_time() * 1000L));
        assetsReturnText.set(TimeUtils.formatMillisDateTime(baseInfo.getAssets_return_time() * 1000L));

        purchaseStartDate.set(TimeUtils.formatSecondsDateTime(baseInfo.getPurchase_start_time()));
        purchaseEndDate.set(TimeUtils.formatSecondsDateTime(baseInfo.getPurchase_end_time()));
        profitStartDate.set(TimeUtils.formatSecondsDateTime(baseInfo.getProfit_start_time()));
        profitEndDate.set(TimeUtils.formatSecondsDateTime(baseInfo.getProfit_end_time()));
        assetsReturnDate.set(TimeUtils.formatSecondsDateTime(baseInfo.getAssets_return_time()));

        // A negative tag hides the time tag and resets it to 1, 0 is raised to 1, and any other
        // value is used as it is. The offset treats the tag as a percent of progressMaxWidth: tag
        // 40 with width 1000 gives 400 px.
        int currentTimeTagTmp = baseInfo.getCurrentTimeTag();
        if (currentTimeTagTmp >= 0) {
            if (currentTimeTagTmp == 0) {
                currentTimeTag.set(1);
            } else {
                currentTimeTag.set(currentTimeTagTmp);
            }
            timeTagOffset.set(currentTimeTag.get() * progressMaxWidth / 100);
            timeTagVisible.set(true);
        } else {
            timeTagVisible.set(false);
            currentTimeTag.set(1);
        }
        // Buying is enabled only for status 10.
        canBuyFlag.set(baseInfo.getStatus() == 10);
        klineItems.clear();
        // Pad the chart with one point a quarter of the x range before the first and after the last
        ProductDetailData.DetailBean.LineBean linefirst = detail.getLine().get(0);
        // With x values from 100 to 500 the span is 400, so the leading pad sits at 0 and the
        // trailing pad at 600, each repeating the y of its end point. A single point gives a zero
        // span, so both pads land on it.
        double first = NumberUtils.parseDouble(linefirst.getX()) - (NumberUtils.parseDouble(detail.getLine().get(detail.getLine().size() - 1).getX()) - NumberUtils.parseDouble(linefirst.getX())) / 4;

        klineItems.add(new FundKlineData.ListBean(linefirst.getY(), first + ""));

        ProductDetailData.DetailBean.LineBean linelast = detail.getLine().get(detail.getLine().size() - 1);
        double last = NumberUtils.parseDouble(linelast.getX()) + (NumberUtils.parseDouble(linelast.getX()) - NumberUtils.parseDouble(detail.getLine().get(0).getX())) / 4;

        // The server points follow the leading pad in their original order, so the list ends up
        // two entries longer than detail.getLine().
        for (ProductDetailData.DetailBean.LineBean lineBean : detail.getLine()) {
            klineItems.add(new FundKlineData.ListBean(lineBean.getY(), lineBean.getX()));
        }
        klineItems.add(new FundKlineData.ListBean(linelast.getY(), last + ""));
        // The currency mark followed by the formatted label, passed an empty argument.
        currencyText.set(baseInfo.getCurrency_mark() + getString2(R.string.Web_1116_B1, ""));
        chartExpandedFlag.set(!chartExpandedFlag.get());
    }

    /**
     * Fetches the detail for productId through the lifecycle and scheduler transformers. Both the
     * success and the error callbacks flip loadingFlag, so each finished request fires one change
     * notification. A response that is not a success shows its error message and keeps the
     * previous detail.
     */
    @SuppressLint("CheckResult")
    public void loadDetail() {
        ApiClient.getInstance().create(ProductApi.class)
                .getProductDetail(productId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ProductDetailData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ProductDetailData> response) {
                        loadingFlag.set(!loadingFlag.get());
                        if (response.isSuccess()) {
                            // The field is assigned before bindDetail runs because bindDetail
                            // reads the field, not a parameter.
                            detail = response.getData().getDetail();
                            bindDetail();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                        loadingFlag.set(!loadingFlag.get());
                    }
                });
    }

    /**
     * Subscribes to login and account events, and either one closes the screen; errors are
     * swallowed by empty consumers. Both subscriptions are merged into one CompositeDisposable
     * that is registered with RxSubscriptions, so removeRxBus handles both through one object.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        Disposable loginSubscription = RxBus.getDefault()
                .toObservable(LoginEvent2.class)
                .subscribe(new Consumer<LoginEvent2>() {
                    @Override
                    public void accept(LoginEvent2 event) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        busSubscription = RxBus.getDefault()
                .toObservable(AccountEvent.class)
                .subscribe(new Consumer<AccountEvent>() {
                    @Override
                    public void accept(AccountEvent event) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Up to here busSubscription holds only the account subscription; reassigning it to the
        // composite keeps both subscriptions together.
        busSubscription = new CompositeDisposable(loginSubscription, busSubscription);
        RxSubscriptions.add(busSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(busSubscription);
    }

    @Override
    public void onDestroy() {

    }
}
