/*
 * Backs the fee deduction screen: it loads the user's deduction switch and rate, then two fee tier
 * lists (a main source and an other source), and exposes them to data binding as observable texts,
 * flags and a shared currentFees list. Tier rows are read by VIP level, so applyFeeData takes the
 * user's tier and the next one from currentFees to show current fees and what is still needed to
 * upgrade. Zone tabs, the zone selector and the pair picker rebuild currentFees and flip a changed
 * flag so the view re-reads it, while the lock and unlock dialogs call the fee endpoints and then
 * reload the VIP summary. Every request is skipped unless the stored login flag is set, and the
 * zone tabs, zone selector and pair list command act only once both fee responses have arrived.
 */
package com.callalio.app.ui.vm.coin;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.vip.FeeData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.fragment.coin.RuleFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import event.UserInfoEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import dialog.InputDialog;

import api.FeeApi;
import app.http.service.UserApi;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import com.callalio.app.Utils.CommUtils;

public class DeductionViewModel extends MyBaseViewModel {

    /**
     * Fraction of the fee that DFT may deduct, filled from the deduct config and shown as a
     * truncated whole percent.
     */
    public float deductRate;

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Pair names for the active source; selectPair reads this list by position, so its order must
     * match what the picker shows.
     */
    public ArrayList<String> pairFeeNames = new ArrayList<>();
    /**
     * Tier rows currently on screen; for the zone tabs the row at index i is treated as the tier
     * for VIP level i, which applyFeeData and showLockDialog depend on.
     */
    public ArrayList<FeeData.Bean> currentFees = new ArrayList<>();
    public ObservableField<String> title = new ObservableField<>("");
    /**
     * Flipped rather than set to true after currentFees is rebuilt: ObservableBoolean notifies
     * only when its value changes, so toggling forces a notification on every update.
     */
    public ObservableBoolean feesChanged = new ObservableBoolean(false);
    /**
     * Same toggle trick, used after pairFeeNames is refilled.
     */
    public ObservableBoolean pairFeesChanged = new ObservableBoolean(false);


    public ObservableField<String> vipLevelText = new ObservableField<>("");
    public ObservableField<String> volume30DaysText = new ObservableField<>("");
    public ObservableField<String> tradeAmountText = new ObservableField<>("");
    public ObservableField<String> lockText = new ObservableField<>("");
    public ObservableField<String> dftLockedText = new ObservableField<>("");
    public ObservableField<String> makerRateText = new ObservableField<>("");
    public ObservableField<String> makerFeeText = new ObservableField<>("");
    public ObservableField<String> takerRateText = new ObservableField<>("");
    public ObservableField<String> takerFeeText = new ObservableField<>("");
    public ObservableField<String> dftDeductionText = new ObservableField<>("");
    public ObservableField<String> takerDeductionText = new ObservableField<>("");
    public ObservableField<String> deductPercentText = new ObservableField<>("");
    public ObservableField<String> useDftText = new ObservableField<>("");
    public ObservableField<String> deductionText = new ObservableField<>("");
    public ObservableField<String> upgradeNeedText = new ObservableField<>("");
    public ObservableField<String> tradingVolumeText = new ObservableField<>("");
    public ObservableField<String> tradeAmountNeedText = new ObservableField<>("");
    public ObservableField<String> orText = new ObservableField<>("");
    public ObservableField<String> dftNeedText = new ObservableField<>("");
    public ObservableField<String> unlockButtonText = new ObservableField<>("");
    public ObservableField<String> lockButtonText = new ObservableField<>("");
    /**
     * Not set until init runs.
     */
    public Drawable triangleDrawable;
    public Drawable triangleSmallDrawable;

    /**
     * Dialog rows read by position: index 1 is the amount prompt, also shown as a toast by the
     * dialog handlers when the entered amount is not positive; index 2 is the upgrade line; index
     * 3 is the balance line, which showLockDialog rewrites before each show.
     */
    public String[] lockDialogItems = {getString(R.string.App_FeeDeduction_Lock), getString(R.string.App_FeeDeduction_Amount),
            getString(R.string.App_FeeDeduction_LockUpgrade), getString(R.string.App_FeeDeduction_AvailableBalance)};
    /**
     * Item set used at VIP 6, where no next tier exists; index 2 is formatted with the tier 6
     * maker fee in applyFeeData.
     */
    public String[] lockDialogItemsVip = {getString(R.string.App_FeeDeduction_Lock), getString(R.string.App_FeeDeduction_Amount),
            getString(R.string.App_FeeDeduction_VIP6), getString(R.string.App_FeeDeduction_AvailableBalance)};
    /**
     * Unlock rows; index 3 is replaced with the current locked amount in showUnlockDialog.
     */
    public String[] unlockDialogItems = {getString(R.string.App_FeeDeduction_Unlock), getString(R.string.App_FeeDeduction_Amount),
            getString(R.string.App_FeeDeduction_UnlockDowngrade), getString(R.string.App_FeeDeduction_CurrentLock)};
    /**
     * Kept as fields so the handlers can read the input and dismiss the dialog that sent the
     * message; each show builds a new dialog that replaces the previous one.
     */
    public InputDialog lockDialog;
    public InputDialog unlockDialog;
    /**
     * Theme colors resolved from the context passed to init.
     */
    public int textNormalColor;
    public int textBlueColor;

    /**
     * Full responses from the main and other fee endpoints; isMainZone picks which one the zone
     * tabs and pair list read. Both stay null until their own request succeeds.
     */
    private FeeData mainFeeData;
    private FeeData otherFeeData;


    public DeductionViewModel(Application application) {
        super(application);

    }

    /**
     * Fills the static labels, resolves colors and drawables from the context, and starts the
     * config request. Because that request is asynchronous, the percent texts are first built from
     * the current deductRate (if nothing has set it, 0 gives "0%") and rebuilt when the config
     * arrives.
     */
    public void init(Context context) {

        fetchDeductConfig();

        // Example: a deductRate of 0.25 gives (int) 25.0 = 25, so the text is "25%"; any fraction
        // of a percent is dropped.
        deductPercentText.set((int) (deductRate * 100) + "%");

        title.set(getString(R.string.App_FeeDeduction_FeeDeduction));

        volume30DaysText.set(getString(R.string.App_FeeDeduction_TradingVolumeFor30Days));

        lockText.set(getString(R.string.App_FeeDeduction_MyLock));

        makerRateText.set(getString(R.string.App_FeeDeduction_MakerRate));

        takerRateText.set(getString(R.string.App_FeeDeduction_TakerRate));

        // Built from the taker label plus the deduction suffix, so takerRateText must be set
        // first; fetchDeductConfig repeats this expression with the loaded rate.
        dftDeductionText.set(takerRateText.get() + getString(R.string.App_FeeDeduction_DFTDeduction, deductPercentText.get()));

        useDftText.set(getString(R.string.App_FeeDeduction_UseDFTForFee));

        deductionText.set(getString(R.string.App_FeeDeduction_Deduction, deductPercentText.get()));

        upgradeNeedText.set(getString(R.string.App_FeeDeduction_UpgradeNeed));

        tradingVolumeText.set(getString(R.string.App_FeeDeduction_TradingVolume));

        orText.set(getString(R.string.App_FeeDeduction_Or));

        unlockButtonText.set(getString(R.string.App_FeeDeduction_UnlockButton));
        lockButtonText.set(getString(R.string.App_FeeDeduction_LockButton));

        levelIntroText.set(getString(R.string.App_FeeDeduction_LevelIntroduction));

        rulesText.set(getString(R.string.App_FeeDeduction_Rules));

        // Resolved from theme attributes, so the values follow the theme of the given context.
        textNormalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        textBlueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);

        triangleDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_triangle);
        triangleSmallDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_triangle_s);
    }

    public ObservableBoolean expanded = new ObservableBoolean(false);

    public BindingCommand toggleExpandCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            expanded.set(!expanded.get());
        }
    });

    /**
     * True means mainFeeData and cachedMainFees are read, false means otherFeeData and
     * cachedOtherFees; only selectZone changes it.
     */
    public ObservableBoolean isMainZone = new ObservableBoolean(true);
    public ObservableField<String> mainBoardText = new ObservableField<>(getString(R.string.App_Exchange_MainBoard));
    public ObservableField<String> innovationBoardText = new ObservableField<>(getString(R.string.App_Exchange_InnovationBoard));
    /**
     * Label of the third tab: reset by selectZone and replaced with the formatted pair name once a
     * pair's fees are shown.
     */
    public ObservableField<String> zoneText = new ObservableField<>(getString(R.string.App_Common_Other));
    /**
     * 0 shows main zone tiers, 1 innovation zone tiers, 2 the tiers of one pair chosen from the
     * pair list.
     */
    public ObservableInt selectedTab = new ObservableInt(0);
    public ObservableBoolean showPairFees = new ObservableBoolean(false);

    /**
     * Per-source caches keyed by pair name, so a pair fetched once is shown again without a
     * request; entries live as long as this view model.
     */
    private ArrayMap<String, List<FeeData.Bean>> cachedMainFees = new ArrayMap<>();
    private ArrayMap<String, List<FeeData.Bean>> cachedOtherFees = new ArrayMap<>();

    /**
     * Switches to tab 0 only when another tab is selected, refilling currentFees with the main
     * zone rows of the active source.
     */
    public BindingCommand selectMainZoneCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (mainFeeData != null && otherFeeData != null) {
                if (selectedTab.get() != 0) {
                    selectedTab.set(0);
                    currentFees.clear();
                    currentFees.addAll(isMainZone.get() ? mainFeeData.getMainZoneFees() : otherFeeData.getMainZoneFees());
                    feesChanged.set(!feesChanged.get());
                }
            }
        }
    });
    /**
     * Same as the main zone tab, but for tab 1 and the innovation zone rows.
     */
    public BindingCommand selectInnovationZoneCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (mainFeeData != null && otherFeeData != null) {
                if (selectedTab.get() != 1) {
                    selectedTab.set(1);

                    currentFees.clear();
                    currentFees.addAll(isMainZone.get() ? mainFeeData.getInnovationZoneFees() : otherFeeData.getInnovationZoneFees());
                    feesChanged.set(!feesChanged.get());
                }
            }
        }
    });


    /**
     * Opens the pair picker only when the active source lists at least one pair; the names are
     * copied into pairFeeNames so selectPair can index them by position.
     */
    public BindingCommand pairFeesCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (mainFeeData != null && otherFeeData != null) {
                List<String> pairs = isMainZone.get() ? mainFeeData.getExtPairFeesList() : otherFeeData.getExtPairFeesList();
                if (pairs.size() > 0) {
                    showPairFees.set(true);
                    pairFeeNames.clear();
                    pairFeeNames.addAll(pairs);
                    pairFeesChanged.set(!pairFeesChanged.get());
                }
            }

        }
    });

    public BindingCommand hidePairFeesCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showPairFees.set(false);
        }
    });

    /**
     * Receives the lock dialog's button messages and holds this view model so it can read the
     * dialog and call lockDft.
     */
    @SuppressLint("HandlerLeak")
    Handler lockHandler = new LockHandler(this);

    public ObservableBoolean levelExpanded = new ObservableBoolean(false);

    public BindingCommand toggleLevelCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            levelExpanded.set(!levelExpanded.get());
        }
    });

    /**
     * Receives the unlock dialog's button messages and holds this view model so it can call
     * unlockDft.
     */
    @SuppressLint("HandlerLeak")
    Handler unlockHandler = new UnlockHandler(this);

    public ObservableField<String> levelIntroText = new ObservableField<>("");
    public ObservableField<String> rulesText = new ObservableField<>("");

    /**
     * Opens RuleFragment through startContainerBar and passes the displayed percent string, such
     * as "25%", under the key "bundle_value".
     */
    public BindingCommand ruleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", deductPercentText.get());
            startContainerBar(RuleFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Mirrors the server's deduction switch: set from the config, and changed before the request
     * in setDeductSwitch.
     */
    public ObservableBoolean deductSwitch = new ObservableBoolean(false);

    /**
     * Loads the switch and rate, recomputes the three percent texts, and only then starts both fee
     * requests, so this path asks for fee lists only after a successful config response. Thrown
     * errors are only logged, with no toast.
     */
    @SuppressLint("CheckResult")
    public void fetchDeductConfig() {

        // Same stored login gate as every request method here; when the flag is false, the method
        // returns without touching any field.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        // bindToLifecycle ties the subscription to the lifecycle provider, and
        // schedulersTransformer sets the schedulers for the request and its callbacks.
        ApiClient.getInstance().create(UserApi.class)
                .getDeductConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> hr) {
                        if (hr.isSuccess()) {
                            deductSwitch.set(hr.getData().isDeduct_switch());
                            deductRate = hr.getData().getDeduct_rate();

                            deductPercentText.set((int) (deductRate * 100) + "%");

                            dftDeductionText.set(takerRateText.get() + getString(R.string.App_FeeDeduction_DFTDeduction, deductPercentText.get()));

                            deductionText.set(getString(R.string.App_FeeDeduction_Deduction, deductPercentText.get()));

                            fetchMainFees();
                            fetchOtherFees();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        AppUtils.logError(t);
                    }
                });


    }

    /**
     * Fetches one pair's tier list from the endpoint of the active source, showing a progress
     * dialog while it runs. On success it caches the list and switches to tab 2 with the pair as
     * the tab label; an error response shows the server message and leaves the current tab
     * unchanged.
     */
    @SuppressLint("CheckResult")
    public void fetchFeesForPair(String pair) {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        Observable<BaseResponse<FeeData>> apiCall;

        if (isMainZone.get()) {
            apiCall = ApiClient.getInstance().create(FeeApi.class)
                    .getPairFees(pair);
        } else {
            apiCall = ApiClient.getInstance().create(FeeApi.class)
                    .getOtherPairFees(pair);
        }

        apiCall.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FeeData>>() {
                    @Override
                    public void accept(BaseResponse<FeeData> hr) {
                        // Dismissed before the result check, so the progress dialog closes on both
                        // success and error responses.
                        dismissDialog();
                        if (hr.isSuccess()) {

                            List<FeeData.Bean> fees = hr.getData().getList();

                            // The cache is chosen by the value of isMainZone when the response
                            // arrives.
                            if (isMainZone.get()) {
                                cachedMainFees.put(pair, fees);
                            } else {
                                cachedOtherFees.put(pair, fees);
                            }

                            currentFees.clear();
                            currentFees.addAll(fees);
                            zoneText.set(CommUtils.reversePairSlash(pair));

                            selectedTab.set(2);
                            showPairFees.set(false);
                            feesChanged.set(!feesChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(hr));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });


    }

    /**
     * Fills the VIP summary from a fee response: level label, stored level, trade and lock totals,
     * the current tier's fees from currentFees at index vipLevel, and the amounts still needed.
     * currentFees must already hold the rows for this response, with at least vipLevel + 1
     * entries, plus one more below level 6.
     */
    private void applyFeeData(BaseResponse<FeeData> hr) {
        // Kept for the lock and unlock dialogs, which do nothing while it is null.
        feeData = hr.getData();

        FeeData.UserfeesvipBean vipBean = hr.getData().getUserfeesvip();

        // Level 0 shows the normal-user label; any other level is shown as "VIP " plus the number,
        // for example "VIP 3".
        if (vipBean.getVip_level() == 0) {
            vipLevelText.set(getString(R.string.App_FeeDeduction_NormalUser));
        } else {
            vipLevelText.set("VIP " + vipBean.getVip_level());
        }

        SpHelper.getInstance().putInt("sp_vip_level", vipBean.getVip_level());

        tradeAmountText.set(NumberUtils.formatDecimal(vipBean.getTrade_amount(), 8) + " USDT");
        dftLockedText.set(NumberUtils.formatDecimal(vipBean.getDft_locked(), 8)  + " DFT");

        // Index 6 is the VIP 6 row, so its maker fee is read only when the list has at least 7
        // rows.
        if (currentFees.size() > 6) {
            lockDialogItemsVip[2] = String.format(getString(R.string.App_FeeDeduction_VIP6), currentFees.get(6).getMakerFeesAbsString());
        }


        int vipLevel = vipBean.getVip_level();
        // Rows are read by level: VIP 2 reads row 2.
        FeeData.Bean feeBean = currentFees.get(vipLevel);

        makerFeeText.set(feeBean.getMakerFeesString());
        takerFeeText.set(feeBean.getTakeFeesString());
        // The taker deduction text depends on deductRate, so it reflects the rate loaded by
        // fetchDeductConfig.
        takerDeductionText.set(feeBean.getTakeDeduction(deductRate));

        // Below level 6 the target is the next row. Example: at level 2 with 120000 traded and row
        // 3 requiring 500000, the need is 380000, shown with 8 decimals and " USDT".
        if (vipLevel < 6) {
            feeBean = currentFees.get(vipLevel + 1);
            double needTradeAmount = NumberUtils.subtract(feeBean.getTrade_amount_limit(), vipBean.getTrade_amount());
            tradeAmountNeedText.set(NumberUtils.formatDecimal(needTradeAmount, 8) + " USDT");

            double needDft = NumberUtils.subtract(feeBean.getDft_locked_limit(), vipBean.getDft_locked());
            dftNeedText.set(NumberUtils.formatDecimal(needDft, 8) + " DFT");

        } else {
            // At level 6 no next row exists, so the need is measured against the level's own row,
            // and a target already passed is shown as a plain "0" without a unit.
            FeeData.Bean vipSixBean = currentFees.get(vipLevel);

            double needTradeAmount = NumberUtils.subtract(vipSixBean.getTrade_amount_limit(), vipBean.getTrade_amount());
            if (needTradeAmount < 0) {
                tradeAmountNeedText.set("0");
            } else {
                tradeAmountNeedText.set(NumberUtils.formatDecimal(needTradeAmount, 8) + " USDT");
            }

            double needDft = NumberUtils.subtract(vipSixBean.getDft_locked_limit(), vipBean.getDft_locked());
            if (needDft < 0) {
                dftNeedText.set("0");
            } else {
                dftNeedText.set(NumberUtils.formatDecimal(needDft, 8) + " DFT");
            }

        }
    }

    /**
     * Last response passed to applyFeeData; the dialogs read the level, balance and locked amount
     * from it.
     */
    private FeeData feeData;

    /**
     * Refreshes the balance row in both item sets, then uses the VIP 6 set at level 6, or below it
     * writes the next tier's upgrade line. Example: at level 2 with 4000 DFT locked and row 3
     * needing 10000, the line is formatted with 6000.0, 3 and row 3's absolute maker fee.
     */
    public void showLockDialog(Context context) {
        if (feeData != null) {
            int vipLevel = feeData.getUserfeesvip().getVip_level();

            // Both arrays are updated because either one may be shown.
            lockDialogItems[3] = getString(R.string.App_FeeDeduction_AvailableBalance) + " " + feeData.getDftnum() + "DFT";
            lockDialogItemsVip[3] = getString(R.string.App_FeeDeduction_AvailableBalance) + " " + feeData.getDftnum() + "DFT";
            if (vipLevel == 6) {
                lockDialog = new InputDialog(context, lockHandler, lockDialogItemsVip);
            } else {
                FeeData.Bean bean = currentFees.get(vipLevel + 1);
                double needDft = NumberUtils.subtract(bean.getDft_locked_limit(), feeData.getUserfeesvip().getDft_locked());
                lockDialogItems[2] = String.format(getString(R.string.App_FeeDeduction_LockUpgrade), needDft, vipLevel + 1, bean.getMakerFeesAbsString());
                lockDialog = new InputDialog(context, lockHandler, lockDialogItems);
            }
            lockDialog.show();
        }
    }

    /**
     * Writes the current locked amount into row 3 and shows the unlock dialog; nothing happens
     * before applyFeeData has run.
     */
    public void showUnlockDialog(Context context) {
        if (feeData != null) {
            unlockDialogItems[3] = getString(R.string.App_FeeDeduction_CurrentLock) + feeData.getUserfeesvip().getDft_locked() + " DFT";
            unlockDialog = new InputDialog(context, unlockHandler, unlockDialogItems);
            unlockDialog.show();
        }
    }

    /**
     * Loads the main source, stores it, appends its main zone rows to currentFees and fills the
     * VIP summary from them. The rows must be added before applyFeeData because it reads tiers by
     * index from currentFees.
     */
    @SuppressLint("CheckResult")
    public void fetchMainFees() {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(FeeApi.class)
                .getFees()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FeeData>>() {
                    @Override
                    public void accept(BaseResponse<FeeData> hr) {
                        if (hr.isSuccess()) {
                            mainFeeData = hr.getData();
                            currentFees.addAll(hr.getData().getMainZoneFees());
                            applyFeeData(hr);

                            // Flipped after the summary is filled, so the list refresh sees the
                            // new rows.
                            feesChanged.set(!feesChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(hr));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        AppUtils.handleError(t);
                    }
                });

    }

    /**
     * Only stores the other source; nothing on screen changes until selectZone switches to it.
     * Unlike fetchMainFees, a non-success response is ignored without a toast.
     */
    @SuppressLint("CheckResult")
    public void fetchOtherFees() {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(FeeApi.class)
                .getOtherFees()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FeeData>>() {
                    @Override
                    public void accept(BaseResponse<FeeData> hr) {
                        if (hr.isSuccess()) {
                            otherFeeData = hr.getData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        AppUtils.handleError(t);
                    }
                });

    }

    /**
     * Shows a pair's tiers from the active source's cache when they are present, applying the same
     * tab 2 state as fetchFeesForPair. Otherwise it fetches the pair, which fills the cache so a
     * later pick of the same pair needs no request. position must be a valid index into
     * pairFeeNames.
     */
    public void selectPair(int position) {
        String pair = pairFeeNames.get(position);

        List<FeeData.Bean> fees = isMainZone.get() ? cachedMainFees.get(pair) : cachedOtherFees.get(pair);
        if (fees != null) {
            currentFees.clear();
            currentFees.addAll(fees);
            zoneText.set(CommUtils.reversePairSlash(pair));
            selectedTab.set(2);
            showPairFees.set(false);
            feesChanged.set(!feesChanged.get());
        } else {
            fetchFeesForPair(pair);
        }
    }


    /**
     * Calls the same endpoint as fetchMainFees but only refreshes the VIP summary. mainFeeData and
     * currentFees keep their contents, so applyFeeData reads tiers from the rows already in
     * currentFees.
     */
    @SuppressLint("CheckResult")
    public void fetchVipFees() {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(FeeApi.class)
                .getFees()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FeeData>>() {
                    @Override
                    public void accept(BaseResponse<FeeData> hr) {
                        if (hr.isSuccess()) {
                            applyFeeData(hr);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        AppUtils.handleError(t);
                    }
                });

    }

    /**
     * Sends the amount taken from UnlockHandler, which is always positive. The progress dialog
     * shows from subscription until either callback dismisses it. On success the VIP summary is
     * reloaded so the locked amount and the needs update.
     */
    @SuppressLint("CheckResult")
    public void unlockDft(long dft) {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(FeeApi.class)
                .unlockDft(dft)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> hr) {
                        dismissDialog();
                        if (hr.isSuccess()) {
                            fetchVipFees();
                            ToastUtils.showInfo(getString(R.string.App_DftRewards_UnlockSuccessToast));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(hr));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });

    }

    /**
     * Same flow as unlockDft, but for locking and with its own success toast.
     */
    @SuppressLint("CheckResult")
    public void lockDft(long dft) {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        ApiClient.getInstance().create(FeeApi.class)
                .lockDft(dft)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> hr) {
                        dismissDialog();
                        if (hr.isSuccess()) {
                            fetchVipFees();
                            ToastUtils.showInfo(getString(R.string.App_FeeDeduction_LockSuccessToast));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(hr));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });


    }

    /**
     * Changes deductSwitch before the request so the control responds at once, then rolls it back
     * if the response fails or an error is thrown. Only a success writes AppConfig.deductSwitch
     * and posts a UserInfoEvent for other subscribers.
     */
    @SuppressLint("CheckResult")
    public void setDeductSwitch(boolean openSwitch) {

        if (!SpHelper.getInstance().getBoolean("sp_login")) return;

        // Asking for the value already held returns without a request; this early return also
        // makes !openSwitch the prior value, which the rollbacks below rely on.
        if (openSwitch == deductSwitch.get()) return;

        deductSwitch.set(openSwitch);

        ApiClient.getInstance().create(UserApi.class)
                .setDeductSwitch(openSwitch)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> hr) {
                        dismissDialog();
                        if (hr.isSuccess()) {
                            // The global copy changes only after the server accepts, whereas the
                            // observable was changed before the request.
                            AppConfig.deductSwitch = openSwitch;
                            RxBus.getDefault().post(new UserInfoEvent(UserInfoEvent.DEDUCT_SWITCH));
                        } else {
                            deductSwitch.set(!openSwitch);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        deductSwitch.set(!openSwitch);
                        AppUtils.handleError(t);
                    }
                });

    }

    /**
     * Position 0 selects the main source and any other position the other source. The tab resets
     * to 0 with that source's main zone rows, and the third tab label resets to the
     * App_Common_Other string. Nothing happens until both fee responses have arrived.
     */
    public void selectZone(int position) {
        if (mainFeeData != null && otherFeeData != null) {

            isMainZone.set(position == 0);
            selectedTab.set(0);
            zoneText.set(getString(R.string.App_Common_Other));

            currentFees.clear();
            currentFees.addAll(isMainZone.get() ? mainFeeData.getMainZoneFees() : otherFeeData.getMainZoneFees());

        }
    }
}
