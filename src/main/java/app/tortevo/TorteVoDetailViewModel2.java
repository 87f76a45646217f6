/*
 * Shows one held investment record and lets the user switch its auto-renew setting. initialize
 * must run first: it resolves theme colours and label strings, reads the record id, product id,
 * open type and asset id from the Bundle, builds the confirm dialog, and then calls loadDetail.
 * loadDetail picks one of two detail endpoints by assetId, stores the response in assetDetail and
 * hands it to applyAssetDetail, which fills every bound observable. toggleRenew sends the opposite
 * of isRenew to the server and flips the flag only once the server accepts. While registered, any
 * MarketItem event on RxBus closes the screen.
 */
package app.tortevo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.event.MarketItem;
import app.http.service.TorteVoApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.open.OpenAssetDetailData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.utils.RxUtils;

import theme.ThemeUtils;

public class TorteVoDetailViewModel2 extends AppBaseViewModel {
    /**
     * 交易记录id
     */
    private String fundRecordId;
    /**
     * 理财产品id
     */
    private String fundId;

    public String dayUnit;
    public String openLabel;
    public String rateLabel;
    public String amountLabel;
    public String statusLabel;
    public String defaultStatusLabel;
    public String cycleLabel;
    public String renewLabel;
    public String endLabel;
    public String beginLabel;
    public String settleLabel;
    public String createLabel;
    public String hintLabel;
    public String unitLabel;
    public String closeLabel;
    public String startTimeLabel;
    public String lockStatusLabel;
    public String expireLabel;
    public String tipLabel;
    public String confirmLabel;
    /**
     * Built in initialize and only shown by showDialogCommand, so that command must not fire
     * before initialize has run.
     */
    private FetchDialog confirmDialog;

    /**
     * Opens TorteVoDetailFragment for the product, not for the record: fundId goes under the
     * "bundle_string" key, which this class reads as the record id.
     */
    public BindingCommand detailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_string", fundId);
            // The flag is true unless assetId equals the integer parsed from "4", the same value
            // initialize uses when the Bundle has no "bundle_id".
            bundle.putBoolean("bundle_flag", assetId.get() != DigitalAmountFormatter.toIntOrZero("4"));
            torteVoContainerWithArgs(TorteVoDetailFragment.class.getCanonicalName(), bundle);
        }
    });
    /**
     * Closes the screen rather than reloading it.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand showDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            confirmDialog.show();
        }
    });
    /**
     * Starts true and is overwritten from the detail's is_renew once loaded; after that only a
     * successful toggleRenew changes it.
     */
    public ObservableBoolean isRenew = new ObservableBoolean(true);
    public BindingCommand renewCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleRenew();
        }
    });
    private OpenAssetDetailData assetDetail;
    /**
     * Indexed directly by the hold_status code, so position 0..3 must match status codes 0..3.
     */
    private String[] statusNames = new String[4];
    private String[] statusNamesAlt = new String[4];
    public ObservableField<String> fundTitle = new ObservableField<>();
    public ObservableField<String> amountLabelText = new ObservableField<>();
    public ObservableField<String> holdPriceValue = new ObservableField<>();
    public ObservableField<String> holdPriceUsdt = new ObservableField<>();
    public ObservableField<String> profitValue = new ObservableField<>();
    public ObservableField<String> profitUsdt = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableField<String> profitRate = new ObservableField<>();
    public ObservableBoolean isClosed = new ObservableBoolean(false);
    public ObservableBoolean canHold = new ObservableBoolean(true);
    public ObservableField<String> statusName = new ObservableField<>();
    public ObservableInt progress = new ObservableInt(0);
    public ObservableField<String> createTime = new ObservableField<>();
    public ObservableField<String> beginTime = new ObservableField<>();
    public ObservableField<String> settleTime = new ObservableField<>();
    public ObservableField<String> endTime = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> priceHint = new ObservableField<>("");
    public ObservableBoolean isProfit = new ObservableBoolean(false);
    /**
     * These colours stay 0 until initialize resolves them from the theme attributes of the given
     * Context.
     */
    public  int textLightColor;
    public  int lightBlueColor;
    public  int textWhiteColor;
    public  int textOrangeColor;
    public  int textTitleColor;
    public  int transparentColor;
    /**
     * Defaults to 1 and is replaced by "bundle_type" when the Bundle carries it.
     */
    public ObservableInt openType = new ObservableInt(1);
    /**
     * Chooses the detail endpoint in loadDetail: 0 selects getRegularAssetDetail, any other value
     * selects getFundAssetDetail.
     */
    public ObservableInt assetId = new ObservableInt();
    public ObservableBoolean showFeedback = new ObservableBoolean(false);
    /**
     * Width in pixels of the filled part of the progress bar, derived from progress in
     * applyAssetDetail.
     */
    public ObservableInt progressWidth = new ObservableInt(0);
    public ObservableBoolean isOpenToAll = new ObservableBoolean(false);
    public ObservableBoolean isManaged = new ObservableBoolean(false);
    public ObservableInt holdStatus = new ObservableInt();
    private Disposable busDisposable;

    public TorteVoDetailViewModel2(Application application) {
        super(application);
    }

    /**
     * The order matters: fundRecordId and assetId must be read from the Bundle before loadDetail
     * runs, because loadDetail uses both to pick and call the endpoint.
     */
    public void initialize(Context context, Bundle bundle) {

        // init colors
        textLightColor   = ThemeUtils.getAttrColor(context, R.attr.text_light);
        lightBlueColor   = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        textWhiteColor   = ThemeUtils.getAttrColor(context, R.attr.text_white);
        textOrangeColor  = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        textTitleColor   = ThemeUtils.getAttrColor(context, R.attr.text_title);
        transparentColor = ThemeUtils.getColor(R.color.transparent);

        /** 字符串初始化 */
        dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        openLabel = getString(R.string.App_0716_B23);
        rateLabel = getString(R.string.App_0113_B58);
        amountLabel = getString(R.string.App_0716_B24);
        defaultStatusLabel = getString(R.string.App_0106_B3);
        cycleLabel = getString(R.string.App_0925_B44);
        // statusNames is the table applyAssetDetail uses for statusName; statusNamesAlt shares the
        // first two entries and differs in the last two.
        statusNames[0] = getString(R.string.App_0106_B9);
        statusNames[1] = getString(R.string.App_0925_B49);
        statusNames[2] = getString(R.string.Web_1116_B15);
        statusNames[3] = getString(R.string.App_0925_B24);
        statusNamesAlt[0] = getString(R.string.App_0106_B9);
        statusNamesAlt[1] = getString(R.string.App_0925_B49);
        statusNamesAlt[2] = getString(R.string.App_0925_B50);
        statusNamesAlt[3] = getString(R.string.App_0925_B54);
        renewLabel = getString(R.string.App_0925_B45);
        endLabel = getString(R.string.App_0113_B15);
        beginLabel = getString(R.string.App_0113_B16);
        settleLabel = getString(R.string.App_0113_B17);
        createLabel = getString(R.string.App_0106_B4);
        hintLabel = getString(R.string.App_0925_B51);
        unitLabel = getString(R.string.Web_1116_B26);
        closeLabel = getString(R.string.App_0925_B52);
        startTimeLabel = getString(R.string.App_0113_B16);
        lockStatusLabel = getString(R.string.App_DftRewardsMyLock_Status);
        expireLabel = getString(R.string.App_0925_B53);
        tipLabel = getString(R.string.Web_1228_C54);
        confirmLabel = getString(R.string.Web_1228_C32);

        // These keys match what TorteVoListViewModel.openRegularDetail writes: the record's fr_id
        // under "bundle_string" and its fund_id under "bundle_value".
        fundRecordId = bundle.getString("bundle_string");
        fundId = bundle.getString("bundle_value");
        openType.set(bundle.getInt("bundle_type",1));
        // A caller that passes no "bundle_id" gets the value parsed from "4", which is non-zero,
        // so loadDetail then takes the fund endpoint.
        assetId.set(bundle.getInt("bundle_id", DigitalAmountFormatter.toIntOrZero("4")));
        // statusLabel is what applyAssetDetail shows for hold statuses 2 and 3 in place of
        // defaultStatusLabel.
        statusLabel = getString(R.string.App_1210_B1);
        confirmDialog = DialogUtils.buildMessageDialog(context,
                getString(R.string.Web_1228_C33),
                getString(R.string.Web_1228_C34) + "\n\n" + getString(R.string.Web_1228_C35),
                getString(R.string.App_Common_Confirm));
        // Runs last so the dialog and all labels exist before any response can reach
        // applyAssetDetail.
        loadDetail();
    }

    /**
     * Needs assetDetail to be non-null; it is called only from loadDetail's success branches,
     * right after assetDetail is assigned. It maps raw string fields to display text, flags, dates
     * and progress.
     */
    private void applyAssetDetail() {
        // A profit of "0.5" parses above 0.0 and sets isProfit true; "0" or "-1.2" leave it false.
        boolean isProfitPositive = DigitalAmountFormatter.parseDecimal(assetDetail.getProfit()) > 0.0;
        isProfit.set(isProfitPositive);

        // Reset to the default label on each apply, because a status of 3 further down replaces it
        // with a different label.
        amountLabelText.set(amountLabel + "(USDT)");
        holdPriceValue.set(DigitalAmountFormatter.formatStringDown6(assetDetail.getHold_price()) + " " + assetDetail.getCollect_currency_mark());
        holdPriceUsdt.set("≈ " + DigitalAmountFormatter.fiatValueSigned(assetDetail.getHold_price_usdt(), false));
        profitValue.set(DigitalAmountFormatter.signedPlainAmount(
                DigitalAmountFormatter.parseDecimal(assetDetail.getProfit()), true, 6));
        profitUsdt.set("≈ " + DigitalAmountFormatter.fiatValueSigned(assetDetail.getProfit(), false));
        profitRate.set(assetDetail.getProfit_rate());
        isOpenToAll.set("2".equals(assetDetail.getOpen_obeject()));
        // Each timestamp is treated as seconds and multiplied by 1000L to get the milliseconds the
        // formatter takes; a value of 1700000000 becomes 1700000000000.
        createTime.set(DateUtils.formatDotMonthDay(
                DigitalAmountFormatter.toLongOrZero(assetDetail.getCreate_time()) * 1000L));
        beginTime.set(DateUtils.formatDotMonthDay(
                DigitalAmountFormatter.toLongOrZero(assetDetail.getBegin_time()) * 1000L));
        settleTime.set(DateUtils.formatDotMonthDay(
                DigitalAmountFormatter.toLongOrZero(assetDetail.getSettle_time()) * 1000L));
        endTime.set(DateUtils.formatDotMonthDay(
                DigitalAmountFormatter.toLongOrZero(assetDetail.getEnd_time()) * 1000L));
        holdStatus.set(DigitalAmountFormatter.toIntOrZero(assetDetail.getHold_status()));
        // holdStatus is used as an array index, so a status outside 0..3 throws
        // ArrayIndexOutOfBoundsException here.
        statusName.set(statusNames[holdStatus.get()]);

        boolean isManage = "3".equals(assetDetail.getManage_type());
        isManaged.set(isManage);

        // The price line is filled only for a non-zero status that is not manage type "3".
        // Otherwise priceHint keeps its initial empty string and priceText is left unchanged.
        if (holdStatus.get() != 0 && !isManage) {
            priceHint.set(getString(R.string.App_0925_B51));
            priceText.set(assetDetail.getPrice() + " " + assetDetail.getCollect_currency_mark());
        }

        // Available width is the screen width minus 64dp. On a 1080px screen at density 3, that is
        // 1080 - 192 = 888px.
        int totalWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(64.0F);
        int timeTag = assetDetail.getCurrentTimeTag();
        // A tag of 0 is raised to 1 so some progress always shows. With a tag of 40 and 888px
        // available, progressWidth = 40 * 888 / 100 = 355 in integer division. A negative tag sets
        // progress to 1 but leaves progressWidth as it was.
        if (timeTag >= 0) {
            if (timeTag == 0) {
                progress.set(1);
            } else {
                progress.set(timeTag);
            }
            progressWidth.set(progress.get() * totalWidth / 100);

        } else {
            progress.set(1);
        }
        // For a fund named "X" with a cycle of "30", the title is "X 30" followed by the day-unit
        // string.
        fundTitle.set(assetDetail.getFund_name() + " " + assetDetail.getCycle() + dayUnit);
        isRenew.set(assetDetail.getIs_renew().equals("1"));

        // Status 2 only changes the status text. Status 3 also switches the amount label and sets
        // isClosed and canHold. Nothing here sets those two back, so they keep their values on a
        // later apply.
        int holdInt = DigitalAmountFormatter.toIntOrZero(assetDetail.getHold_status());
        statusText.set(defaultStatusLabel);
        if (holdInt == 2) {
            statusText.set(statusLabel);
        } else if (holdInt == 3) {
            statusText.set(statusLabel);
            amountLabelText.set(getString(R.string.App_0716_B31) + "(USDT)");
            isClosed.set(true);
            canHold.set(false);
        }


    }


    @SuppressLint("CheckResult")
    public void loadDetail() {
        // The two branches differ only in the endpoint called; both show the loading dialog on
        // subscribe and handle the response the same way.
        if(assetId.get()==0){
            RetrofitClient.getInstance().createService(TorteVoApi.class).getRegularAssetDetail(fundRecordId)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose((RxUtils.schedulersTransformer()))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<OpenAssetDetailData>>() {
                        @Override
                        public void accept(BaseResponse<OpenAssetDetailData> response) {
                            // Dismissed first in both the success and error consumers, so the
                            // dialog opened in doOnSubscribe closes on every outcome.
                            dismissDialog();
                            if (response.isSuccess()) {
                                assetDetail = response.getData();
                                applyAssetDetail();
                            } else {
                                // A non-success response leaves assetDetail and all bound fields
                                // as they were and only shows the server's error as a toast.
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            CommUtils.handleNetworkError(throwable);
                        }
                    });
        }else{
            RetrofitClient.getInstance().createService(TorteVoApi.class).getFundAssetDetail(fundRecordId)
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose((RxUtils.schedulersTransformer()))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<OpenAssetDetailData>>() {
                        @Override
                        public void accept(BaseResponse<OpenAssetDetailData> response) {
                            dismissDialog();
                            if (response.isSuccess()) {
                                assetDetail = response.getData();
                                applyAssetDetail();
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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



    }


    @SuppressLint("CheckResult")
    public void toggleRenew() {

        // Sends the inverse of the current state: with isRenew true, it sends 0. The local flag
        // flips only in the success branch, so the switch keeps showing the old value until the
        // server confirms.
        RetrofitClient.getInstance().createService(TorteVoApi.class).setRenew(fundRecordId, isRenew.get() ? 0 : 1)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose((RxUtils.schedulersTransformer()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // After success, isRenew moves from true to false or back, matching
                            // the value just sent.
                            isRenew.set(!isRenew.get());

                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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
     * 注册RxBus
     */

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any MarketItem posted on the default RxBus closes this screen, whatever the item
        // contains.
        busDisposable = RxBus.getDefault().toObservable(MarketItem.class)
                .subscribe(new Consumer<MarketItem>() {
                    @Override
                    public void accept(MarketItem item) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

        // The subscription is kept in RxSubscriptions so that removeRxBus() can remove it.
        RxSubscriptions.add(busDisposable);
    }
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the same Disposable that registerRxBus stored, so the finish-on-event
        // subscription ends when the host unregisters.
        RxSubscriptions.remove(busDisposable);
    }
}
