/*
 * Loads one fund holding and shows it on a detail screen. initData reads theme colors, localized
 * labels, the holding id and the page mode from the Bundle, then calls fetchDetail. fetchDetail
 * picks one of two FundApi endpoints by pageMode and passes the response to bindDetail, which
 * fills the observable fields the layout binds to. toggleRenew sends the opposite of the current
 * renew flag and flips it only when the server accepts. A RefreshEvent3 on the RxBus closes the
 * screen, and initData must run before any command because it creates confirmDialog and sets
 * assetId and bundleValue.
 */
package com.callalio.app.ui.vm.open;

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
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.open.OpenAssetDetailData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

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

import app.http.service.FundApi;

public class OpenRegularBalanceDetailViewModel extends MyBaseViewModel {

    /**
     * Theme colors resolved from the Context in initData; each stays 0 until that call.
     */
    public int textLightColor;
    public int lightBlueColor;
    public int textWhiteColor;
    public int textOrangeColor;
    public int textTitleColor;
    public int transparentColor;
    /**
     * Localized text loaded once in initData; bindDetail appends dayUnit to the cycle in fundTitle
     * and uses the status texts for statusText, so these must be set before the first response
     * arrives.
     */
    public String dayUnit;
    public String holdingLabel;
    public String priceLabel;
    public String profitTitle;
    public String holdingStatusText;
    public String endedStatusText;
    public String pendingStatusText;
    public String amountLabel;
    public String createTimeLabel;
    public String beginTimeLabel;
    public String settleTimeLabel;
    public String endTimeLabel;
    public String priceTitle;
    public String incomeLabel;
    public String settleStatusLabel;
    public String durationLabel;
    public String statusLabel;
    public String profitRateLabel;
    public String renewLabel;
    public String renewHintLabel;
    /**
     * Only closes the screen through finish; it sends no request and does not reload the detail.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Opens TorteVoDetailFragment inside the fund theme container. bundleValue goes under
     * bundle_string, and the flag is true for any pageMode other than 4: pageMode 0 sends true,
     * while the default of 4 sends false.
     */
    public BindingCommand detailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_string", bundleValue);
            bundle.putBoolean("bundle_flag", pageMode.get() != NumberUtils.parseInt("4"));
            startFundThemeContainer(TorteVoDetailFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand renewTipCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // confirmDialog is created in initData, so this command depends on initData having run
            // first.
            confirmDialog.show();
        }
    });
    /**
     * Mirrors the server's renew setting: bindDetail sets it from is_renew, and toggleRenew flips
     * it after a successful request. It reads true until the first detail has been bound.
     */
    public ObservableBoolean renewEnabled = new ObservableBoolean(true);
    public BindingCommand toggleRenewCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            toggleRenew();
        }
    });
    public ObservableField<String> fundTitle = new ObservableField<>();
    public ObservableField<String> profitTitleText = new ObservableField<>();
    public ObservableField<String> holdPriceText = new ObservableField<>();
    public ObservableField<String> holdPriceUsdtText = new ObservableField<>();
    public ObservableField<String> profitText = new ObservableField<>();
    public ObservableField<String> profitUsdtText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableField<String> profitRateText = new ObservableField<>();
    public ObservableBoolean showEndedFlag = new ObservableBoolean(false);
    public ObservableBoolean showHoldingFlag = new ObservableBoolean(true);
    public ObservableField<String> holdStatusText = new ObservableField<>();
    /**
     * Progress as a percentage from 1 upward, taken from the detail's current time tag;
     * progressWidth holds the same progress in pixels.
     */
    public ObservableInt progressValue = new ObservableInt(0);
    public ObservableField<String> createTimeText = new ObservableField<>();
    public ObservableField<String> beginTimeText = new ObservableField<>();
    public ObservableField<String> settleTimeText = new ObservableField<>();
    public ObservableField<String> endTimeText = new ObservableField<>();
    public ObservableField<String> priceText = new ObservableField<>();
    public ObservableField<String> priceHintText = new ObservableField<>("");
    public ObservableBoolean profitPositive = new ObservableBoolean(false);
    public ObservableInt bundleType = new ObservableInt(1);
    /**
     * Selects the endpoint in fetchDetail (0 versus any other value) and the flag sent by
     * detailCommand; initData defaults it to 4 when the Bundle has no bundle_id.
     */
    public ObservableInt pageMode = new ObservableInt();
    public ObservableBoolean showDetailFlag = new ObservableBoolean(false);
    public ObservableInt progressWidth = new ObservableInt(0);
    public ObservableBoolean isSpecialObject = new ObservableBoolean(false);
    public ObservableBoolean isManaged = new ObservableBoolean(false);
    /**
     * Numeric hold_status of the detail, also used as the index into holdStatusTexts.
     */
    public ObservableInt holdStatus = new ObservableInt();
    /**
     * Read from bundle_string; the key for both the detail request and the renew request.
     */
    private String assetId;
    /**
     * Read from bundle_value and forwarded to the detail fragment under the bundle_string key.
     */
    private String bundleValue;
    /**
     * Latest successful detail response; bindDetail reads it, so it is assigned before each
     * bindDetail call.
     */
    private OpenAssetDetailData assetDetail;
    private CustomerDialog confirmDialog;
    /**
     * Status labels indexed directly by the hold_status code, filled for codes 0 to 3 in initData.
     */
    private String[] holdStatusTexts = new String[4];
    private String[] manageStatusTexts = new String[4];
    /**
     * Kept so removeRxBus can unregister the same subscription that registerRxBus added.
     */
    private Disposable rxSubscription;

    public OpenRegularBalanceDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Copies assetDetail into the bound fields. Some fields are only ever set to true or only
     * under a condition, so a later bind can leave values from an earlier one in place.
     */
    private void bindDetail() {
        // Profit counts as positive only when it parses above zero, so a profit of exactly 0 shows
        // as not positive.
        profitPositive.set(NumberUtils.parseDouble(assetDetail.getProfit()) > 0);
        profitTitleText.set(profitTitle + "(USDT)");
        holdPriceText.set(NumberUtils.formatPrice(assetDetail.getHold_price()) + " " + assetDetail.getCollect_currency_mark());
        holdPriceUsdtText.set("≈ " + NumberUtils.formatUsdt(assetDetail.getHold_price_usdt(), false));
        profitText.set(NumberUtils.formatSigned(NumberUtils.parseDouble(assetDetail.getProfit()), true, 6));
        profitUsdtText.set("≈ " + NumberUtils.formatUsdt(assetDetail.getProfit(), false));
        profitRateText.set(assetDetail.getProfit_rate());
        // Marks the holding as special only when open_obeject is exactly the string 2.
        isSpecialObject.set("2".equals(assetDetail.getOpen_obeject()));
        // Timestamps arrive in seconds and are multiplied by 1000 for a millisecond formatter; for
        // example 86400 becomes 86,400,000.
        createTimeText.set(TimeUtils.formatMillisDateTime(NumberUtils.parseLong(assetDetail.getCreate_time()) * 1000L));
        beginTimeText.set(TimeUtils.formatMillisDateTime(NumberUtils.parseLong(assetDetail.getBegin_time()) * 1000L));
        settleTimeText.set(TimeUtils.formatMillisDateTime(NumberUtils.parseLong(assetDetail.getSettle_time()) * 1000L));
        endTimeText.set(TimeUtils.formatMillisDateTime(NumberUtils.parseLong(assetDetail.getEnd_time()) * 1000L));
        holdStatus.set(NumberUtils.parseInt(assetDetail.getHold_status()));
        // Looks up the label by the parsed status code, so a code of 2 shows holdStatusTexts[2].
        holdStatusText.set(holdStatusTexts[holdStatus.get()]);
        isManaged.set("3".equals(assetDetail.getManage_type()));
        // The price line and its hint appear only once the status has left 0 and manage_type is
        // not 3. Otherwise both keep their previous values, and priceHintText starts out empty.
        if (holdStatus.get() != 0 && !isManaged.get()) {
            priceHintText.set(getString3(R.string.App_0925_B51));
            priceText.set(assetDetail.getPrice() + " " + assetDetail.getCollect_currency_mark());
        }
        // Progress bar spans the screen width minus 64dp of margins; the tag is a percentage
        int barWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(64.0F);
        // A tag of 0 becomes 1 so the bar never draws empty, and positive tags are used unchanged.
        // With tag 50 and a barWidth of 912 px, the width becomes 50 * 912 / 100 = 456. The
        // multiplication comes before the division to keep integer precision.
        int currentTimeTag = assetDetail.getCurrentTimeTag();
        if (currentTimeTag >= 0) {
            if (currentTimeTag == 0) {
                progressValue.set(1);
            } else {
                progressValue.set(currentTimeTag);
            }
            progressWidth.set(progressValue.get() * barWidth / 100);
        } else {
            // A negative tag sets the value to 1 but leaves progressWidth at its previous value,
            // which is 0 on the first bind.
            progressValue.set(1);
        }
        fundTitle.set(assetDetail.getFund_name() + " " + assetDetail.getCycle() + dayUnit);
        // Renew counts as on only when is_renew is exactly 1.
        renewEnabled.set(assetDetail.getIs_renew().equals("1"));
        // Status defaults to the holding text. Code 2 switches it to the ended text. Code 3 does
        // the same, and also swaps the profit title and shows the ended block instead of the
        // holding block.
        int holdStatusCode = NumberUtils.parseInt(assetDetail.getHold_status());
        statusText.set(holdingStatusText);
        if (holdStatusCode == 2) {
            statusText.set(endedStatusText);
        } else if (holdStatusCode == 3) {
            statusText.set(endedStatusText);
            profitTitleText.set(getString3(R.string.App_0716_B31) + "(USDT)");
            showEndedFlag.set(true);
            showHoldingFlag.set(false);
        }
    }

    /**
     * Both branches share one chain: the request is bound to the lifecycle, runs through the
     * scheduler transformer, shows the loading dialog on subscribe, and dismisses it on success,
     * on failure and on error.
     */
    @SuppressLint("CheckResult")
    public void fetchDetail() {
        // pageMode 0 loads through fetchAssetDetail; every other value, including the default 4,
        // uses fetchAssetDetailAlt.
        if (pageMode.get() == 0) {
            ApiClient.getInstance().create(FundApi.class).fetchAssetDetail(assetId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<BaseResponse<OpenAssetDetailData>>() {
                @Override
                public void accept(BaseResponse<OpenAssetDetailData> response) {
                    dismissDialog();
                    // A success binds the new data. An unsuccessful response shows the server's
                    // error message and leaves the existing fields as they were.
                    if (response.isSuccess()) {
                        assetDetail = response.getData();
                        bindDetail();
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // The dialog is dismissed before the error is handled, so a failed request
                    // does not leave the loading dialog on screen.
                    dismissDialog();
                    AppUtils.handleError(throwable);
                }
            });
        } else {
            ApiClient.getInstance().create(FundApi.class).fetchAssetDetailAlt(assetId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    showDialog();
                }
            }).subscribe(new Consumer<BaseResponse<OpenAssetDetailData>>() {
                @Override
                public void accept(BaseResponse<OpenAssetDetailData> response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        assetDetail = response.getData();
                        bindDetail();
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
     * Must run once before the screen is used. The labels are resolved first and fetchDetail is
     * called last, because bindDetail reads dayUnit, holdingStatusText, endedStatusText and
     * holdStatusTexts.
     */
    public void initData(Context context, Bundle bundle) {
        textLightColor = ThemeUtils.getColor(context, R.attr.text_light);
        lightBlueColor = ThemeUtils.getColor(context, R.attr.light_blue);
        textWhiteColor = ThemeUtils.getColor(context, R.attr.text_white);
        textOrangeColor = ThemeUtils.getColor(context, R.attr.text_orange);
        textTitleColor = ThemeUtils.getColor(context, R.attr.text_title);
        transparentColor = ThemeUtils.getColor(R.color.transparent);
        dayUnit = getString3(R.string.App_EllaTixComing_DayUnit);
        holdingLabel = getString3(R.string.App_0716_B23);
        priceLabel = getString3(R.string.App_0113_B58);
        profitTitle = getString3(R.string.App_0716_B24);
        holdingStatusText = getString3(R.string.App_0106_B3);
        pendingStatusText = getString3(R.string.App_0925_B44);
        holdStatusTexts[0] = getString3(R.string.App_0106_B9);
        holdStatusTexts[1] = getString3(R.string.App_0925_B49);
        holdStatusTexts[2] = getString3(R.string.Web_1116_B15);
        holdStatusTexts[3] = getString3(R.string.App_0925_B24);
        manageStatusTexts[0] = getString3(R.string.App_0106_B9);
        manageStatusTexts[1] = getString3(R.string.App_0925_B49);
        manageStatusTexts[2] = getString3(R.string.App_0925_B50);
        manageStatusTexts[3] = getString3(R.string.App_0925_B54);
        amountLabel = getString3(R.string.App_0925_B45);
        createTimeLabel = getString3(R.string.App_0113_B15);
        beginTimeLabel = getString3(R.string.App_0113_B16);
        settleTimeLabel = getString3(R.string.App_0113_B17);
        endTimeLabel = getString3(R.string.App_0106_B4);
        priceTitle = getString3(R.string.App_0925_B51);
        incomeLabel = getString3(R.string.Web_1116_B26);
        settleStatusLabel = getString3(R.string.App_0925_B52);
        durationLabel = getString3(R.string.App_0113_B16);
        statusLabel = getString3(R.string.App_DftRewardsMyLock_Status);
        profitRateLabel = getString3(R.string.App_0925_B53);
        renewLabel = getString3(R.string.Web_1228_C54);
        renewHintLabel = getString3(R.string.Web_1228_C32);
        // The holding id comes from bundle_string, while bundle_value holds the separate value
        // passed on to the detail fragment.
        assetId = bundle.getString("bundle_string");
        bundleValue = bundle.getString("bundle_value");
        bundleType.set(bundle.getInt("bundle_type", 1));
        // When bundle_id is absent, pageMode becomes 4, which sends fetchDetail down the alternate
        // endpoint.
        pageMode.set(bundle.getInt("bundle_id", NumberUtils.parseInt("4")));
        endedStatusText = getString3(R.string.App_1210_B1);
        // The confirm dialog shows a title and a body made of two strings separated by a blank
        // line, with a single confirm button.
        confirmDialog = DialogUtils.buildTitledDialog(context, getString3(R.string.Web_1228_C33), getString3(R.string.Web_1228_C34) + "\n\n" + getString3(R.string.Web_1228_C35), getString3(R.string.App_Common_Confirm));
        // Called after every label and Bundle value is in place, so the first bind has what it
        // needs.
        fetchDetail();
    }

    /**
     * Sends the opposite of the current switch: 1 when renewEnabled is false, 0 when it is true.
     * The local flag flips only after a successful response, so a failed request leaves the switch
     * unchanged.
     */
    @SuppressLint("CheckResult")
    public void toggleRenew() {
        ApiClient.getInstance().create(FundApi.class).setRenew(assetId, !renewEnabled.get() ? 1 : 0).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    // Flips the flag rather than re-reading the detail, which assumes the server
                    // applied exactly the value sent.
                    renewEnabled.set(!renewEnabled.get());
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

    /**
     * Any RefreshEvent3 posted on the default bus closes this screen through finish.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        rxSubscription = RxBus.getDefault().toObservable(RefreshEvent3.class).subscribe(new Consumer<RefreshEvent3>() {
            @Override
            public void accept(RefreshEvent3 event) {
                finish();
            }
        }, new Consumer<Throwable>() {
            // Errors from the bus stream are ignored, so they do not reach the default error
            // handling.
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Registered with RxSubscriptions so removeRxBus can remove this same Disposable; the
        // field must not be reassigned between the two calls.
        RxSubscriptions.add(rxSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the same Disposable that registerRxBus added, ending the RefreshEvent3
        // subscription.
        RxSubscriptions.remove(rxSubscription);
    }

}
