/*
 * Backs a screen that shows one held fund position. initData reads theme colors, localized labels
 * and the fund identifiers from the launching Bundle, then loadAssetDetail fetches the position
 * from one of two endpoints, chosen by assetType. updateAssetInfo turns the returned
 * OpenAssetDetailData, kept in assetDetail, into the observable fields the layout binds to, and
 * once the position's begin time has passed it calls loadKlineData for the chart. Binding commands
 * switch the chart period, open the detail or worth screens, show the confirm dialog and toggle
 * auto-renew through toggleRenew. Commands and loadKlineData that read assetDetail do nothing
 * until the detail request has succeeded, and the dialogs exist only after initData.
 */
package app.tortevo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.open.OpenAssetDetailData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.fragment.open.WorthFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.TorteVoApi;
import app.event.MarketItem;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.storage.SpUtils;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

/**
 * All three network calls are composed with RxUtils.bindToLifecycle on this model's lifecycle
 * provider, so their subscriptions follow that lifecycle rather than being disposed by hand.
 */
public class OpenAssetViewModel extends AppBaseViewModel {
    /**
     * Holds the MarketItem bus subscription from registerRxBus so removeRxBus can remove that same
     * disposable.
     */
    private Disposable rxSubscription;
    /**
     * Last successful detail response, null until loadAssetDetail succeeds; worthCommand and
     * loadKlineData check for null, and updateAssetInfo runs only right after it is assigned.
     */
    private OpenAssetDetailData assetDetail;
    /**
     * Read from the Bundle key "bundle_value" and passed on unchanged to the detail screen under
     * the key "bundle_string".
     */
    private String fundKey;
    /**
     * Warning dialog built in initData and shown by loadKlineData for one specific error code.
     */
    private FetchDialog tipDialog;
    /**
     * Built in initData with a title, a two-part message and a confirm button; shown by
     * showDialogCommand.
     */
    private FetchDialog confirmDialog;
    /**
     * Read from the Bundle key "bundle_string"; it identifies the position for both detail
     * endpoints and for setRenew.
     */
    private String fundId;
    /**
     * Four labels indexed by hold_status in updateAssetInfo, filled in initData.
     */
    private String[] statusNames;
    private String[] statusNamesAlt;
    /**
     * Set after the first successful chart load, so the five-item preview and hasMoreKline are
     * computed once, whatever period is chosen later.
     */
    private boolean hasLoadedPreview;
    public int textLightColor;
    public int lightBlueColor;
    public int textTitleColor;
    public int transparentColor;
    public int textWhiteColor;
    public int textOrangeColor;
    public int upRedColor;
    public int bgGreenColor;
    public int purpleColor;
    public String dayUnit;
    public String renewLabel;
    public String allLabel;
    public String usdtUnit;
    public String statusLabel;
    public String annualizedLabel;
    public String holdingLabel;
    public String endedLabel;
    public String beginLabel;
    public String settleLabel;
    public String endLabel;
    public String yesterdayLabel;
    public String holdLabel;
    public String buttonText1;
    public String tipText;
    public String periodLabel;
    public String cycleLabel;
    public String statusTitle;
    public String manageLabel;
    public String navLabel;
    public String rateLabel;
    public String infoText;
    public String detailText;
    public String optionText1;
    public String optionText2;
    public String buttonText3;
    public String buttonText4;
    public String endPrefix;
    public String pendingLabel;
    public String holdPrefix;
    public String titlePrefix;
    public String feePrefix;
    public String buttonText2;
    public String titleLabel;
    public String dateLabel;
    public String loadMoreText;
    public String noDataText;
    public String rulesText;
    public String lookMoreText;
    public String noticeText1;
    public String noticeText2;
    public String confirmText;
    public String cancelText;
    public BindingCommand refreshCommand;
    public BindingCommand fundDetailCommand;
    public BindingCommand showDialogCommand;
    public ObservableBoolean showButton;
    public ObservableBoolean isRenew;
    public BindingCommand renewCommand;
    public ObservableField<String> fundName;
    public ObservableField<String> amountText;
    public ObservableField<String> holdPriceText;
    public ObservableField<String> holdPriceUsdtText;
    public ObservableField<String> profitText;
    public ObservableField<String> profitUsdtText;
    public ObservableField<String> statusValueText;
    public ObservableField<String> rateText;
    public ObservableField<String> yesterdayTitleText;
    public ObservableField<String> yesterdayProfitText;
    public ObservableField<String> yesterdayProfitUsdtText;
    public ObservableBoolean isLoaded;
    public ObservableField<String> statusText;
    /**
     * Takes the detail's current time tag; a tag of 0 and a negative tag both give 1.
     */
    public ObservableInt progress;
    public ObservableField<String> createTime;
    public ObservableField<String> beginTime;
    public ObservableField<String> settleTime;
    public ObservableField<String> endTime;
    public ObservableField<String> priceUsdt;
    public ObservableField<String> statusHint;
    public ObservableBoolean hasStarted;
    public ObservableBoolean hasMoreKline;
    public ObservableBoolean showMore;
    /**
     * Period sent to fetchFundKline, set from 1 to 5 by the period commands; updateAssetInfo
     * replaces the initial 1 with the stored preference.
     */
    public ObservableInt klinePeriod;
    public ObservableField<String> hintValue;
    public ObservableField<String> hintValue2;
    public ObservableField<String> hintValue3;
    public ObservableBoolean isExpanded;
    public ObservableBoolean isYesterdayShown;
    public ObservableField<String> amountValue;
    public ObservableField<String> dailyUpDown;
    public ObservableField<String> navValue;
    public ObservableField<String> averageCostValue;
    public BindingCommand toggleVisibleCommand;
    public ObservableBoolean isPositive;
    public ObservableInt type;
    public ObservableInt assetType;
    public ObservableBoolean isLoading;
    /**
     * Pixel width matching progress as a percentage of the bar width; left unchanged when the tag
     * is negative.
     */
    public ObservableInt progressWidth;
    public ObservableBoolean isManaged;
    public ObservableInt holdStatus;
    public BindingCommand period5Command;
    public BindingCommand period4Command;
    public BindingCommand period3Command;
    public BindingCommand period2Command;
    public BindingCommand period1Command;
    public BindingCommand worthCommand;
    /**
     * Chart points in reverse server order, cleared and rebuilt on each successful chart load.
     */
    public ArrayList<FundKlineData.ListBean> klineList;
    /**
     * Up to five points in server order, taken from the first successful chart load only.
     */
    public ArrayList<FundKlineData.ListBean> klinePreview;
    /**
     * Its true or false value carries no meaning; observers react to each flip.
     */
    public ObservableBoolean klineChanged;

    /**
     * Builds each observable and command with its initial value. Nothing here uses a Context, so
     * the dialogs, colors and labels wait for initData.
     */
    public OpenAssetViewModel(Application application) {
        super(application);
        this.refreshCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Closes the screen through the base class finish.
                OpenAssetViewModel.this.finish();
            }
        });
        this.fundDetailCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Opens the detail fragment with the fund key. The flag is false only for the
                // assetType parsed from "4", which is also the default assetType when the Bundle
                // has no "bundle_id".
                Bundle bundle = new Bundle();
                bundle.putString("bundle_string", OpenAssetViewModel.this.fundKey);
                bundle.putBoolean("bundle_flag", OpenAssetViewModel.this.assetType.get() != DigitalAmountFormatter.toIntOrZero("4"));
                OpenAssetViewModel.this.torteVoContainerWithArgs(TorteVoDetailFragment.class.getCanonicalName(), bundle);
            }
        });
        this.showDialogCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // confirmDialog is created in initData, so this command needs initData to have run
                // first.
                OpenAssetViewModel.this.confirmDialog.show();
            }
        });
        this.showButton = new ObservableBoolean(true);
        this.isRenew = new ObservableBoolean(true);
        this.renewCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // The switch changes only when the server accepts the request; see toggleRenew.
                OpenAssetViewModel.this.toggleRenew();
            }
        });
        // Sized for the four hold-status labels filled in initData.
        this.statusNames = new String[4];
        this.statusNamesAlt = new String[4];
        this.fundName = new ObservableField();
        this.amountText = new ObservableField();
        this.holdPriceText = new ObservableField();
        this.holdPriceUsdtText = new ObservableField();
        this.profitText = new ObservableField();
        this.profitUsdtText = new ObservableField();
        this.statusValueText = new ObservableField();
        this.rateText = new ObservableField();
        this.yesterdayTitleText = new ObservableField();
        this.yesterdayProfitText = new ObservableField();
        this.yesterdayProfitUsdtText = new ObservableField();
        this.isLoaded = new ObservableBoolean(false);
        this.statusText = new ObservableField();
        this.progress = new ObservableInt(0);
        this.createTime = new ObservableField();
        this.beginTime = new ObservableField();
        this.settleTime = new ObservableField();
        this.endTime = new ObservableField();
        this.priceUsdt = new ObservableField();
        this.statusHint = new ObservableField("");
        this.hasStarted = new ObservableBoolean(false);
        this.hasMoreKline = new ObservableBoolean(false);
        this.showMore = new ObservableBoolean(false);
        this.klinePeriod = new ObservableInt(1);
        this.hintValue = new ObservableField();
        this.hintValue2 = new ObservableField();
        this.hintValue3 = new ObservableField();
        this.isExpanded = new ObservableBoolean(false);
        this.isYesterdayShown = new ObservableBoolean(false);
        this.amountValue = new ObservableField();
        this.dailyUpDown = new ObservableField();
        this.navValue = new ObservableField();
        this.averageCostValue = new ObservableField();
        this.toggleVisibleCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                OpenAssetViewModel.this.isExpanded.set(!OpenAssetViewModel.this.isExpanded.get());
            }
        });
        this.isPositive = new ObservableBoolean(false);
        this.type = new ObservableInt(1);
        this.assetType = new ObservableInt();
        this.isLoading = new ObservableBoolean(false);
        this.progressWidth = new ObservableInt(0);
        this.isManaged = new ObservableBoolean(false);
        this.holdStatus = new ObservableInt();
        this.period5Command = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Tapping the period already selected does nothing, so repeated taps send no
                // request. The period is set before loading, so while assetDetail is still null
                // the selection changes but loadKlineData returns without fetching. The four
                // commands below follow the same pattern.
                if (OpenAssetViewModel.this.klinePeriod.get() != 5) {
                    OpenAssetViewModel.this.klinePeriod.set(5);
                    OpenAssetViewModel.this.loadKlineData();
                }
            }
        });
        this.period4Command = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (OpenAssetViewModel.this.klinePeriod.get() != 4) {
                    OpenAssetViewModel.this.klinePeriod.set(4);
                    OpenAssetViewModel.this.loadKlineData();
                }
            }
        });
        this.period3Command = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (OpenAssetViewModel.this.klinePeriod.get() != 3) {
                    OpenAssetViewModel.this.klinePeriod.set(3);
                    OpenAssetViewModel.this.loadKlineData();
                }
            }
        });
        this.period2Command = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (OpenAssetViewModel.this.klinePeriod.get() != 2) {
                    OpenAssetViewModel.this.klinePeriod.set(2);
                    OpenAssetViewModel.this.loadKlineData();
                }
            }
        });
        // Period 1 is the constructor's initial value, so until updateAssetInfo applies the stored
        // preference this tap does nothing.
        this.period1Command = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (OpenAssetViewModel.this.klinePeriod.get() != 1) {
                    OpenAssetViewModel.this.klinePeriod.set(1);
                    OpenAssetViewModel.this.loadKlineData();
                }
            }
        });
        // Reads fund_id from assetDetail, which is null until the detail request has succeeded;
        // firing this earlier does nothing.
        this.worthCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (OpenAssetViewModel.this.assetDetail == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("bundle_value", OpenAssetViewModel.this.assetDetail.getFund_id());
                OpenAssetViewModel.this.torteVoContainerWithArgs(WorthFragment.class.getCanonicalName(), bundle);
            }
        });
        this.klineList = new ArrayList();
        this.klinePreview = new ArrayList();
        this.hasLoadedPreview = false;
        this.klineChanged = new ObservableBoolean(false);
    }

    /**
     * Must run before any command or callback that uses tipDialog or confirmDialog, since both are
     * built here. Colors are read once from the theme attributes of this context, and the method
     * ends by starting the detail request.
     */
    public void initData(Context context, Bundle bundle) {
        this.tipDialog = CommUtils.buildWarnDialog(context, getString(R.string.App_0318_C0));
        this.textLightColor = ThemeUtils.getAttrColor(context, R.attr.text_light);
        this.lightBlueColor = ThemeUtils.getAttrColor(context, R.attr.light_blue);
        this.textWhiteColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        this.textOrangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        this.textTitleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        this.upRedColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        this.bgGreenColor = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        this.transparentColor = ThemeUtils.getColor(R.color.transparent);
        this.purpleColor = Color.parseColor("#794FC4");
        this.dayUnit = getString(R.string.App_EllaTixComing_DayUnit);
        this.renewLabel = getString(R.string.App_0716_B23);
        this.allLabel = getString(R.string.App_0113_B58);
        this.usdtUnit = getString(R.string.App_0716_B24);
        this.annualizedLabel = getString(R.string.App_0106_B3);
        this.holdingLabel = getString(R.string.Web_0713_B87);
        this.endedLabel = getString(R.string.App_0925_B44);
        this.statusNames[0] = getString(R.string.App_0106_B9);
        this.statusNames[1] = getString(R.string.App_0925_B49);
        this.statusNames[2] = getString(R.string.Web_1116_B15);
        this.statusNames[3] = getString(R.string.App_0925_B24);
        this.statusNamesAlt[0] = getString(R.string.App_0106_B9);
        this.statusNamesAlt[1] = getString(R.string.App_0925_B49);
        this.statusNamesAlt[2] = getString(R.string.App_0925_B50);
        this.statusNamesAlt[3] = getString(R.string.App_0925_B54);
        this.beginLabel = getString(R.string.App_0925_B45);
        this.settleLabel = getString(R.string.App_0113_B15);
        this.endLabel = getString(R.string.App_0113_B16);
        this.yesterdayLabel = getString(R.string.App_0113_B17);
        this.holdLabel = getString(R.string.App_0106_B4);
        this.buttonText1 = getString(R.string.App_0925_B51);
        this.tipText = getString(R.string.Web_1116_B26);
        this.periodLabel = getString(R.string.App_0925_B52);
        this.cycleLabel = getString(R.string.App_0113_B16);
        this.statusTitle = getString(R.string.App_DftRewardsMyLock_Status);
        this.manageLabel = getString(R.string.App_0925_B53);
        this.navLabel = getString(R.string.Web_1228_C54);
        this.rateLabel = getString(R.string.Web_1228_C32);
        this.infoText = LangManager.getString2(R.string.App_0106_B21);
        this.detailText = getString(R.string.App_0113_B23);
        this.titleLabel = getString(R.string.App_0113_B25);
        this.buttonText2 = getString(R.string.App_0511_B0);
        this.optionText1 = LangManager.getString2(R.string.Web_1228_C55);
        this.optionText2 = LangManager.getString2(R.string.Web_1228_C56);
        this.buttonText3 = LangManager.getString2(R.string.Web_1228_C57);
        this.buttonText4 = LangManager.getString2(R.string.Web_1228_C58);
        this.endPrefix = getString(R.string.App_WithdrawDetail_All);
        this.pendingLabel = getString(R.string.Web_1228_C54);
        // These prefixes carry their own ": " separator, so a value can be appended directly.
        this.holdPrefix = getString(R.string.App_0113_B24) + ": ";
        this.titlePrefix = getString(R.string.App_0113_B25) + ": ";
        this.feePrefix = getString(R.string.App_0113_B26) + ": ";
        this.dateLabel = getString(R.string.App_0917_C35);
        this.loadMoreText = getString(R.string.Web_1116_B18);
        this.noDataText = getString(R.string.App_0217_B9);
        this.rulesText = getString(R.string.Web_1228_C59);
        this.lookMoreText = getString(R.string.Web_Common_LookMore) + " >";
        this.noticeText2 = getString(R.string.Web_1228_C52);
        this.noticeText1 = getString(R.string.Web_1228_C51);
        this.confirmText = getString(R.string.App_0217_B8);
        this.cancelText = getString(R.string.Web_1228_C53);
        // fundId and fundKey come from different keys; fundId drives the requests here, while
        // fundKey only travels on to the detail screen.
        this.fundId = bundle.getString("bundle_string");
        this.fundKey = bundle.getString("bundle_value");
        this.type.set(bundle.getInt("bundle_type", 1));
        // Without "bundle_id" the type defaults to the value parsed from "4", which is nonzero and
        // so selects getOtherAssetDetail and the second status label.
        this.assetType.set(bundle.getInt("bundle_id", DigitalAmountFormatter.toIntOrZero("4")));
        // assetType 0 chooses this label here and the getAssetDetail endpoint in loadAssetDetail.
        if (this.assetType.get() == 0) {
            this.statusLabel = getString(R.string.App_0716_B25);
        } else {
            this.statusLabel = getString(R.string.App_1025_C12);
        }
        // The message joins two strings with a blank line between them.
        this.confirmDialog = DialogUtils.buildMessageDialog(context, getString(R.string.Web_1228_C33), getString(R.string.Web_1228_C34) + "\n\n" + getString(R.string.Web_1228_C35), getString(R.string.App_Common_Confirm));
        // The request is started last, so the labels and the status arrays that updateAssetInfo
        // reads are already set.
        loadAssetDetail();
    }

    @SuppressLint({"CheckResult"})
    public void loadAssetDetail() {
        // The two branches differ only in the endpoint. Each shows the loading dialog on subscribe
        // and dismisses it in both the success and the error consumer.
        if (this.assetType.get() == 0) {
            RetrofitClient.getInstance().createService(TorteVoApi.class).getAssetDetail(this.fundId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    OpenAssetViewModel.this.showDialog();
                }
            }).subscribe(new Consumer<BaseResponse<OpenAssetDetailData>>() {
                @Override
                public void accept(BaseResponse<OpenAssetDetailData> httpResponse) {
                    OpenAssetViewModel.this.dismissDialog();
                    // A rejected response leaves assetDetail as it was, so after an earlier
                    // success the old data stays on screen.
                    if (httpResponse.isSuccess()) {
                        OpenAssetViewModel.this.assetDetail = httpResponse.getData();
                        OpenAssetViewModel.this.updateAssetInfo();
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    OpenAssetViewModel.this.dismissDialog();
                    CommUtils.handleNetworkError(throwable);
                }
            });
        } else {
            // Any nonzero assetType takes this endpoint.
            RetrofitClient.getInstance().createService(TorteVoApi.class).getOtherAssetDetail(this.fundId).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    OpenAssetViewModel.this.showDialog();
                }
            }).subscribe(new Consumer<BaseResponse<OpenAssetDetailData>>() {
                @Override
                public void accept(BaseResponse<OpenAssetDetailData> httpResponse) {
                    OpenAssetViewModel.this.dismissDialog();
                    if (httpResponse.isSuccess()) {
                        OpenAssetViewModel.this.assetDetail = httpResponse.getData();
                        OpenAssetViewModel.this.updateAssetInfo();
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    OpenAssetViewModel.this.dismissDialog();
                    CommUtils.handleNetworkError(throwable);
                }
            });
        }
    }

    /**
     * Reads only assetDetail and the labels from initData, fills the bound observables in one pass
     * and, as its last step, starts the chart load once the position has begun.
     */
    private void updateAssetInfo() {
        // A profit of exactly zero counts as not positive: "0.00" gives false, "0.01" gives true.
        this.isPositive.set(DigitalAmountFormatter.parseDecimal(this.assetDetail.getProfit()) > 0.0d);
        this.amountText.set(this.usdtUnit + "(USDT)");
        this.holdPriceText.set(DigitalAmountFormatter.formatStringDown6(this.assetDetail.getHold_price()) + " " + this.assetDetail.getCollect_currency_mark());
        this.holdPriceUsdtText.set("≈ " + DigitalAmountFormatter.fiatValueSigned(this.assetDetail.getHold_price_usdt(), false));
        this.profitText.set(DigitalAmountFormatter.signedPlainAmount(DigitalAmountFormatter.parseDecimal(this.assetDetail.getProfit()), true, 6));
        this.profitUsdtText.set("≈ " + DigitalAmountFormatter.fiatValueSigned(this.assetDetail.getProfit(), false));
        // Server times are in seconds and are scaled to milliseconds, so 90 becomes 90000. If
        // toLongOrZero yields 0, the time is 0 ms and hasStarted below becomes true.
        long beginMillis = DigitalAmountFormatter.toLongOrZero(this.assetDetail.getBegin_time()) * 1000L;
        long settleMillis = DigitalAmountFormatter.toLongOrZero(this.assetDetail.getSettle_time()) * 1000L;
        long endMillis = DigitalAmountFormatter.toLongOrZero(this.assetDetail.getEnd_time()) * 1000L;
        long currentTimeMillis = System.currentTimeMillis();
        boolean renew = false;
        // The comparison includes equality, so the position counts as started at the exact begin
        // instant.
        this.hasStarted.set(currentTimeMillis >= beginMillis);
        this.amountValue.set(DigitalAmountFormatter.formatStringDown6(this.assetDetail.getAmount()));
        this.dailyUpDown.set(this.assetDetail.getDaily_up_down());
        this.navValue.set(this.assetDetail.getNav());
        this.averageCostValue.set(DigitalAmountFormatter.formatDownTrimmed(DigitalAmountFormatter.parseDecimal(this.assetDetail.getAverage_cost()), 4, false));
        this.createTime.set(DateUtils.formatDotMonthDay(DigitalAmountFormatter.toLongOrZero(this.assetDetail.getCreate_time()) * 1000L));
        this.beginTime.set(DateUtils.formatDotMonthDay(beginMillis));
        this.settleTime.set(DateUtils.formatDotMonthDay(settleMillis));
        this.endTime.set(DateUtils.formatDotMonthDay(endMillis));
        this.holdStatus.set(DigitalAmountFormatter.toIntOrZero(this.assetDetail.getHold_status()));
        // holdStatus indexes the four labels filled in initData.
        this.statusText.set(this.statusNames[this.holdStatus.get()]);
        // Only manage_type "3" counts as managed.
        this.isManaged.set("3".equals(this.assetDetail.getManage_type()));
        // The hint and price line are set only for a nonzero status on an unmanaged position;
        // otherwise both keep whatever they held before.
        if (this.holdStatus.get() != 0 && !this.isManaged.get()) {
            this.statusHint.set(getString(R.string.App_0925_B51));
            this.priceUsdt.set(this.assetDetail.getPrice_usdt() + " USDT");
        }
        // usable width of the progress bar: screen width minus 64dp of padding
        int screenWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(64.0f);
        // A tag of 0 is raised to 1. With a 1000 px bar, a tag of 40 gives a progressWidth of 400
        // and a tag of 0 gives 10. Multiplying before dividing keeps integer precision: a tag of 1
        // with a 250 px bar gives 2, where dividing first would give 0. A negative tag sets
        // progress to 1 and leaves progressWidth untouched.
        int currentTimeTag = this.assetDetail.getCurrentTimeTag();
        if (currentTimeTag >= 0) {
            if (currentTimeTag == 0) {
                this.progress.set(1);
            } else {
                this.progress.set(currentTimeTag);
            }
            this.progressWidth.set((this.progress.get() * screenWidth) / 100);
        } else {
            this.progress.set(1);
        }
        // The cycle value and the day unit are joined with no space, after a space that follows
        // the fund name.
        this.fundName.set(this.assetDetail.getFund_name() + " " + this.assetDetail.getCycle() + this.dayUnit);
        ObservableBoolean observableBoolean = this.isRenew;
        // Only the exact string "1" turns renew on; any other value turns it off.
        if (this.assetDetail.getIs_renew().equals("1")) {
            renew = true;
        }
        observableBoolean.set(renew);
        // hold_status is parsed again in the same way as for holdStatus. Values 0, 1 and 2 have
        // their own branches, and any other value takes the last one.
        int status = DigitalAmountFormatter.toIntOrZero(this.assetDetail.getHold_status());
        if (status == 0) {
            this.statusValueText.set(this.annualizedLabel);
            this.rateText.set(this.assetDetail.getAnnualized());
        } else if (status == 1) {
            this.statusValueText.set(this.holdingLabel);
            // Status 1 is the only branch that sets this flag, and no branch clears it.
            this.isYesterdayShown.set(true);
            this.rateText.set(this.assetDetail.getHold_profit_rate());
            this.yesterdayTitleText.set(getString(R.string.Web_0713_B7) + "(USDT)");
            this.yesterdayProfitText.set(DigitalAmountFormatter.signedPlainAmount(DigitalAmountFormatter.parseDecimal(this.assetDetail.getYesterday_profit_usdt()), true, 6));
            this.yesterdayProfitUsdtText.set("≈ " + DigitalAmountFormatter.fiatValueSigned(this.assetDetail.getYesterday_profit_usdt(), false));
        } else if (status == 2) {
            this.statusValueText.set(this.holdingLabel);
            this.rateText.set(this.assetDetail.getHold_profit_rate());
            // This branch and the last one reuse the yesterday row to show the annualized value
            // under another title.
            this.yesterdayTitleText.set(getString(R.string.App_1210_B1));
            this.yesterdayProfitText.set(this.assetDetail.getAnnualized());
        } else {
            // For statuses other than 0, 1 and 2 the renew button is hidden and the amount title
            // changes.
            this.showButton.set(false);
            this.amountText.set(getString(R.string.App_0716_B31) + "(USDT)");
            this.statusValueText.set(this.statusLabel);
            this.yesterdayTitleText.set(getString(R.string.App_1210_B1));
            this.yesterdayProfitText.set(this.assetDetail.getAnnualized());
            this.rateText.set(this.assetDetail.getHold_profit_rate());
        }
        // The chart loads only after the position has started; the stored period defaults to 2
        // when none was saved.
        if (this.hasStarted.get()) {
            this.klinePeriod.set(SpUtils.getDefault().getIntOr("sp_open_fund_time", 2));
            loadKlineData();
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any MarketItem event on the bus closes this screen. Errors are swallowed, so a failing
        // event never crashes the subscription owner. The disposable is kept so removeRxBus
        // can remove exactly this subscription.
        Disposable disposable = RxBus.getDefault().toObservable(MarketItem.class).subscribe(new Consumer<MarketItem>() {
            @Override
            public void accept(MarketItem event) {
                OpenAssetViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        this.rxSubscription = disposable;
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the disposable stored by registerRxBus, so it pairs with an earlier
        // registerRxBus call.
        RxSubscriptions.remove(this.rxSubscription);
    }

    @SuppressLint({"CheckResult"})
    public void loadKlineData() {
        if (this.assetDetail == null) {
            return;
        }
        // period 5 is not remembered as the preferred chart period
        if (this.klinePeriod.get() != 5) {
            // The period is saved before the request, so the choice is kept even if the request
            // fails; updateAssetInfo reads it back on the next detail load.
            SpUtils.getDefault().putInt("sp_open_fund_time", this.klinePeriod.get());
        }
        RetrofitClient.getInstance().createService(TorteVoApi.class).fetchFundKline(this.assetDetail.getFund_id(), this.klinePeriod.get()).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<FundKlineData>>() {
            @Override
            public void accept(BaseResponse<FundKlineData> httpResponse) {
                if (httpResponse.isSuccess()) {
                    // The list is cleared and refilled in place, so anything holding this list
                    // reference sees the new points.
                    OpenAssetViewModel.this.klineList.clear();
                    for (FundKlineData.ListBean bean : httpResponse.getData().getList()) {
                        // Copies each point's price into its price rate field before storing it.
                        bean.setPrice_rate(bean.getPrice());
                        // Inserting at index 0 reverses the server order: items a, b, c end up as
                        // c, b, a.
                        OpenAssetViewModel.this.klineList.add(0, bean);
                    }
                    // The preview keeps server order and takes the first five items. Seven items
                    // give a five-item preview with hasMoreKline true, while exactly five give
                    // hasMoreKline false.
                    if (!OpenAssetViewModel.this.hasLoadedPreview) {
                        OpenAssetViewModel.this.klinePreview.clear();
                        for (FundKlineData.ListBean bean : httpResponse.getData().getList()) {
                            if (OpenAssetViewModel.this.klinePreview.size() < 5) {
                                OpenAssetViewModel.this.klinePreview.add(bean);
                            }
                        }
                        OpenAssetViewModel.this.hasMoreKline.set(httpResponse.getData().getList().size() > 5);
                        OpenAssetViewModel.this.hasLoadedPreview = true;
                    }
                    // flipped to notify observers that the chart data changed
                    OpenAssetViewModel.this.klineChanged.set(!OpenAssetViewModel.this.klineChanged.get());
                } else if (httpResponse.getErrcode().equals("350021")) {
                    OpenAssetViewModel.this.tipDialog.show();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("accept");
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    @SuppressLint({"CheckResult"})
    public void toggleRenew() {
        RetrofitClient.getInstance().createService(TorteVoApi.class).setRenew(this.fundId, !this.isRenew.get() ? 1 : 0).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                OpenAssetViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            @Override
            public void accept(BaseResponse<CommonData> httpResponse) {
                OpenAssetViewModel.this.dismissDialog();
                if (httpResponse.isSuccess()) {
                    OpenAssetViewModel.this.isRenew.set(!OpenAssetViewModel.this.isRenew.get());
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                OpenAssetViewModel.this.dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }
}
