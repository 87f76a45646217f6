/*
 * Backs a fee-tier screen with data-binding fields and commands. After login it loads the
 * deduction setting, then the main-zone and innovation-zone fee data, and fills the shown tier
 * list along with the user's level, locked amount and distance to the next tier. The lists are
 * plain ArrayLists, so each change to them is signalled by flipping a boolean observable. The zone
 * and tab commands do nothing until both zone payloads have arrived, and per-pair tiers are cached
 * by zone and fetched on a miss. Lock and unlock amounts come from AmountInputDialog through two
 * Handlers, and each successful request reloads the user's fee data.
 */
package com.callalio.app.ui.vm.coin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.vip.FeeData;
import com.callalio.app.ui.fragment.coin.RuleFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import dialog.AmountInputDialog;

import app.event.StatusCodes;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.http.service.FeesVipApi;
import app.http.service.UserApi;

import theme.ThemeUtils;

public class FeeDeductionViewModel extends AppBaseViewModel {

    /**
     * Pairs shown in the extra-pairs popup. extPairsCommand fills this from the selected zone's
     * data, and selectExtPair indexes into it by position.
     */
    public ArrayList<String> extPairs = new ArrayList<>();
    /**
     * Tier rows the list binds to. The zone, tab and pair selectors replace its contents and then
     * flip feesChanged.
     */
    public ArrayList<FeeData.Bean> currentFees = new ArrayList<>();
    // Flipped on every change so that observers of the lists get notified.
    public ObservableBoolean feesChanged = new ObservableBoolean(false);
    public ObservableBoolean extPairsChanged = new ObservableBoolean(false);
    /**
     * Set by loadMainZoneFees and loadInnovationFees. Each stays null until its request succeeds,
     * and the zone and tab selectors return early while either one is null.
     */
    private FeeData mainZoneFeeData;
    private FeeData innovationZoneFeeData;

    public ObservableField<String> vipLevelText = new ObservableField<>("");
    public ObservableField<String> tradingVolumeTitle = new ObservableField<>("");
    public ObservableField<String> tradeAmountText = new ObservableField<>("");
    public ObservableField<String> myLockTitle = new ObservableField<>("");
    public ObservableField<String> dftLockedText = new ObservableField<>("");
    public ObservableField<String> makerRateTitle = new ObservableField<>("");
    public ObservableField<String> makerFeeText = new ObservableField<>("");
    public ObservableField<String> takerRateTitle = new ObservableField<>("");
    public ObservableField<String> takerFeeText = new ObservableField<>("");
    public ObservableField<String> dftDeductionText = new ObservableField<>("");
    public ObservableField<String> takeDeductionText = new ObservableField<>("");
    public ObservableField<String> deductRateText = new ObservableField<>("");
    public ObservableField<String> useDftForFeeTitle = new ObservableField<>("");
    public ObservableField<String> deductionLabel = new ObservableField<>("");
    public ObservableField<String> upgradeNeedTitle = new ObservableField<>("");
    public ObservableField<String> tradingVolumeLabel = new ObservableField<>("");
    public ObservableField<String> nextTradeAmountText = new ObservableField<>("");
    public ObservableField<String> orText = new ObservableField<>("");
    public ObservableField<String> nextDftLockedText = new ObservableField<>("");
    public ObservableField<String> unlockButtonText = new ObservableField<>("");
    public ObservableField<String> lockButtonText = new ObservableField<>("");

    /**
     * Texts handed to the lock dialog. showLockDialog rewrites index 2 with the upgrade text and
     * index 3 with the available balance before each show. Index 1 is also used as the toast for
     * an invalid amount.
     */
    public String[] lockOptions = new String[]{
            getString(R.string.App_FeeDeduction_Lock),
            getString(R.string.App_FeeDeduction_Amount),
            getString(R.string.App_FeeDeduction_LockUpgrade),
            getString(R.string.App_FeeDeduction_AvailableBalance)
    };

    /**
     * Used instead of lockOptions when the user is already at level 6. applyFeeData puts the
     * level-6 maker fee in index 2, and showLockDialog puts the balance in index 3.
     */
    public String[] upgradeOptions = new String[]{
            getString(R.string.App_FeeDeduction_Lock),
            getString(R.string.App_FeeDeduction_Amount),
            getString(R.string.App_FeeDeduction_VIP6),
            getString(R.string.App_FeeDeduction_AvailableBalance)
    };

    /**
     * Texts for the unlock dialog. Index 3 is rewritten with the locked amount on each
     * showUnlockDialog.
     */
    public String[] unlockOptions = new String[]{
            getString(R.string.App_FeeDeduction_Unlock),
            getString(R.string.App_FeeDeduction_Amount),
            getString(R.string.App_FeeDeduction_UnlockDowngrade),
            getString(R.string.App_FeeDeduction_CurrentLock)
    };

    public ObservableBoolean expanded = new ObservableBoolean(false);
    /**
     * True for the main zone, false for the innovation zone. It chooses which FeeData the tabs
     * read, which endpoint loadFeeList calls and which per-pair cache is used.
     */
    public ObservableBoolean mainZoneSelected = new ObservableBoolean(true);

    public ObservableField<String> mainBoardName = new ObservableField<>(getString(R.string.App_Exchange_MainBoard));
    public ObservableField<String> innovationBoardName = new ObservableField<>(getString(R.string.App_Exchange_InnovationBoard));
    /**
     * Label of the third tab. It resets to the generic "other" text on a zone change and becomes
     * the pair name once that pair's tiers are shown.
     */
    public ObservableField<String> currentZoneName = new ObservableField<>(getString(R.string.App_Common_Other));
    /**
     * 0 shows main-zone tiers, 1 shows innovation-zone tiers and 2 shows the tiers of one extra
     * pair. The tiers for tabs 0 and 1 come from the FeeData of the selected zone, and those for
     * tab 2 come from the per-pair data.
     */
    public ObservableInt selectedTab = new ObservableInt(0);
    /**
     * Visibility of the extra-pairs popup. extPairsCommand sets it, and hideExtPairsCommand or
     * showing a pair's tiers clears it.
     */
    public ObservableBoolean extPairsVisible = new ObservableBoolean(false);

    public BindingCommand mainZoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Reselecting the current tab does nothing, so the list isn't rebuilt and observers
            // aren't notified again.
            if (mainZoneFeeData == null || innovationZoneFeeData == null || selectedTab.get() == 0) {
                return;
            }
            selectedTab.set(0);
            currentFees.clear();
            // The tab picks which tier list of the payload is shown, and mainZoneSelected picks
            // the payload. For example, the innovation zone with tab 0 shows the innovation
            // payload's main-zone tiers.
            FeeData feeData = mainZoneSelected.get() ? mainZoneFeeData : innovationZoneFeeData;
            currentFees.addAll(feeData.getMainZoneFees());
            feesChanged.set(!feesChanged.get());
        }
    });
    public BindingCommand innovationZoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (mainZoneFeeData == null || innovationZoneFeeData == null || selectedTab.get() == 1) {
                return;
            }
            selectedTab.set(1);
            currentFees.clear();
            FeeData feeData = mainZoneSelected.get() ? mainZoneFeeData : innovationZoneFeeData;
            currentFees.addAll(feeData.getInnovationZoneFees());
            feesChanged.set(!feesChanged.get());
        }
    });
    public BindingCommand extPairsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (mainZoneFeeData == null || innovationZoneFeeData == null) {
                return;
            }
            FeeData feeData = mainZoneSelected.get() ? mainZoneFeeData : innovationZoneFeeData;
            List<String> pairs = feeData.getExtPairFeesList();
            // An empty pair list leaves the popup hidden and keeps the previous pairs in extPairs.
            if (pairs.size() > 0) {
                extPairsVisible.set(true);
                extPairs.clear();
                extPairs.addAll(pairs);
                extPairsChanged.set(!extPairsChanged.get());
            }
        }
    });
    public BindingCommand hideExtPairsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            extPairsVisible.set(false);
        }
    });
    public BindingCommand toggleExpandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            expanded.set(!expanded.get());
        }
    });

    /**
     * Receives clicks from the lock dialog, with msg.what holding the id of the pressed view.
     * Cancel only dismisses the dialog.
     */
    @SuppressLint("HandlerLeak")
    Handler lockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == R.id.tv_confirm) {
                String text = lockDialog.amountInput.getText().toString();
                long amount = DigitalAmountFormatter.toLongOrZero(text);
                // Only a parsed value above zero goes on to lockDft: the dialog closes and the
                // field is cleared for the next show. Any other result shows lockOptions[1] and
                // leaves the dialog open.
                if (amount > 0) {
                    lockDialog.dismiss();
                    lockDft(amount);
                    lockDialog.amountInput.setText("");
                } else {
                    ToastUtils.showInfo(lockOptions[1]);
                }
            } else if (msg.what == R.id.tv_cancel) {
                lockDialog.dismiss();
            }
        }
    };

    public ObservableBoolean toggleFlag = new ObservableBoolean(false);
    public BindingCommand toggleFlagCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            toggleFlag.set(!toggleFlag.get());
        }
    });

    /**
     * Follows the same flow as lockHandler for the unlock dialog, passing a positive amount to
     * unlockDft. The invalid-amount toast also reuses lockOptions[1].
     */
    @SuppressLint("HandlerLeak")
    Handler unlockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == R.id.tv_confirm) {
                String text = unlockDialog.amountInput.getText().toString();
                long amount = DigitalAmountFormatter.toLongOrZero(text);
                if (amount > 0) {
                    unlockDialog.dismiss();
                    unlockDft(amount);
                    unlockDialog.amountInput.setText("");
                } else {
                    ToastUtils.showInfo(lockOptions[1]);
                }
            } else if (msg.what == R.id.tv_cancel) {
                unlockDialog.dismiss();
            }
        }
    };

    public ObservableField<String> levelIntroText = new ObservableField<>("");
    public ObservableField<String> rulesText = new ObservableField<>("");
    public BindingCommand ruleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Passes the current deduction percentage text under "bundle_value" to RuleFragment,
            // which opens in a container screen.
            bundle.putString("bundle_value", deductRateText.get());
            openContainerBarWithArgs(RuleFragment.class.getCanonicalName(), bundle);
        }
    });

    public ObservableBoolean deductSwitch = new ObservableBoolean(false);
    /**
     * Fraction returned by the server, shown as a percent in deductRateText and passed to
     * getTakeDeduction in applyFeeData. It must therefore be set before the fee data is applied.
     */
    public float deductRate;
    public Drawable triangleDrawable;
    public Drawable triangleSelectedDrawable;
    public int normalTextColor;
    public int blueTextColor;
    /**
     * A new dialog is created on each showLockDialog or showUnlockDialog. The handlers read the
     * input fields of these dialogs, so they only expect messages from a dialog already created
     * here.
     */
    public AmountInputDialog lockDialog;
    public AmountInputDialog unlockDialog;

    private FeeData feeData;
    /**
     * Per-pair tier lists keyed by pair string, one map per zone. loadFeeList fills them, and
     * selectExtPair reads them to avoid a request.
     */
    private ArrayMap<String, List<FeeData.Bean>> mainZoneFeesCache = new ArrayMap<>();
    private ArrayMap<String, List<FeeData.Bean>> innovationZoneFeesCache = new ArrayMap<>();

    public FeeDeductionViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadDeductConfig() {
        // Skips the request while the "sp_login" preference is false.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(UserApi.class)
                .getDeductFees()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        if (response.isSuccess()) {
                            deductSwitch.set(response.getData().isDeduct_switch());
                            deductRate = response.getData().getDeduct_rate();
                            // The int cast truncates, so a rate of 0.255 becomes 25 and is shown
                            // as "25%".
                            deductRateText.set((int) (deductRate * 100.0F) + "%");
                            // Reads takerRateTitle, which initViewData sets right after it starts
                            // this request.
                            dftDeductionText.set(takerRateTitle.get() + getStringWithArgs(R.string.App_FeeDeduction_DFTDeduction, deductRateText.get()));
                            deductionLabel.set(getStringWithArgs(R.string.App_FeeDeduction_Deduction, deductRateText.get()));
                            // The fee loads start only after the rate is stored. That way
                            // applyFeeData, reached from loadMainZoneFees, computes the taker
                            // deduction with the server rate rather than 0.
                            loadMainZoneFees();
                            loadInnovationFees();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleLoginError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadFeeList(String pair) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        FeesVipApi api = RetrofitClient.withAccessToken().createService(FeesVipApi.class);
        (mainZoneSelected.get() ? api.getMainPairFees(pair) : api.getInnovationPairFees(pair))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Shows the loading dialog, which both the success and the error callback
                        // dismiss.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FeeData>>() {
                    @Override
                    public void accept(BaseResponse<FeeData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            List<FeeData.Bean> beans = response.getData().getList();
                            // The cache map is chosen by reading mainZoneSelected again when the
                            // response arrives.
                            if (mainZoneSelected.get()) {
                                mainZoneFeesCache.put(pair, beans);
                            } else {
                                innovationZoneFeesCache.put(pair, beans);
                            }
                            currentFees.clear();
                            currentFees.addAll(beans);
                            // The pair, passed through CommUtils.reversePairSlash, becomes the
                            // third tab's label.
                            currentZoneName.set(CommUtils.reversePairSlash(pair));
                            // Switches to the pair tab and closes the popup; the flip below then
                            // makes the list redraw.
                            selectedTab.set(2);
                            extPairsVisible.set(false);
                            feesChanged.set(!feesChanged.get());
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

    public void initViewData(Context context) {
        // Starts the config request first, then fills the texts below right away. deductRateText
        // here therefore uses the current deductRate, which gives "0%" on a fresh view model,
        // until the response overwrites it and the labels built from it.
        loadDeductConfig();
        deductRateText.set((int) (deductRate * 100.0F) + "%");
        tradingVolumeTitle.set(getString(R.string.App_FeeDeduction_TradingVolumeFor30Days));
        myLockTitle.set(getString(R.string.App_FeeDeduction_MyLock));
        makerRateTitle.set(getString(R.string.App_FeeDeduction_MakerRate));
        takerRateTitle.set(getString(R.string.App_FeeDeduction_TakerRate));
        dftDeductionText.set(takerRateTitle.get() + getStringWithArgs(R.string.App_FeeDeduction_DFTDeduction, deductRateText.get()));
        useDftForFeeTitle.set(getString(R.string.App_FeeDeduction_UseDFTForFee));
        deductionLabel.set(getStringWithArgs(R.string.App_FeeDeduction_Deduction, deductRateText.get()));
        upgradeNeedTitle.set(getString(R.string.App_FeeDeduction_UpgradeNeed));
        tradingVolumeLabel.set(getString(R.string.App_FeeDeduction_TradingVolume));
        orText.set(getString(R.string.App_FeeDeduction_Or));
        unlockButtonText.set(getString(R.string.App_FeeDeduction_UnlockButton));
        lockButtonText.set(getString(R.string.App_FeeDeduction_LockButton));
        levelIntroText.set(getString(R.string.App_FeeDeduction_LevelIntroduction));
        rulesText.set(getString(R.string.App_FeeDeduction_Rules));

        // Colors and triangle drawables are resolved from the given context's theme and kept in
        // public fields for the bindings.
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        blueTextColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        triangleDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_triangle);
        triangleSelectedDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_triangle_s);
    }

    public void showLockDialog(Context context) {
        // Does nothing until applyFeeData has stored feeData.
        if (feeData != null) {
            int currentLevel = feeData.getUserfeesvip().getVip_level();
            // The balance is appended as the raw getDftnum value, without the grouped formatting
            // used elsewhere.
            lockOptions[3] = getString(R.string.App_FeeDeduction_AvailableBalance) + " " + feeData.getDftnum() + "DFT";
            upgradeOptions[3] = getString(R.string.App_FeeDeduction_AvailableBalance) + " " + feeData.getDftnum() + "DFT";
            // Level 6 is the highest level, so there is no next level to upgrade to.
            if (currentLevel == 6) {
                lockDialog = new AmountInputDialog(context, lockHandler, upgradeOptions);
            } else {
                // The next tier is read from the main-zone tiers at index level + 1, which hold
                // the tiers in level order. Example: a limit of 5000 DFT with 1200 locked asks for
                // 3800 DFT more.
                FeeData.Bean nextLevel = feeData.getMainZoneFees().get(currentLevel + 1);
                double dftLocked = DigitalAmountFormatter.subtractDouble(nextLevel.getDft_locked_limit(), feeData.getUserfeesvip().getDft_locked());
                // The format is filled in order with the remaining amount to lock, the next level
                // number and that level's maker fee. For example, a user at level 2 reads index 3
                // and sees level 3.
                lockOptions[2] = String.format(getString(R.string.App_FeeDeduction_LockUpgrade), dftLocked, currentLevel + 1, nextLevel.getMakerFeesAbsString());
                lockDialog = new AmountInputDialog(context, lockHandler, lockOptions);
            }
            lockDialog.show();
        }
    }

    /**
     * If the pair was loaded before, its tiers come from the zone's cache and the list is updated
     * the same way loadFeeList does it. Otherwise the pair is requested, and that request fills
     * the cache.
     */
    public void selectExtPair(int position) {
        String pair = extPairs.get(position);
        ArrayMap<String, List<FeeData.Bean>> fees = mainZoneSelected.get() ? mainZoneFeesCache : innovationZoneFeesCache;
        List<FeeData.Bean> beans = fees.get(pair);
        if (beans != null) {
            currentFees.clear();
            currentFees.addAll(beans);
            currentZoneName.set(CommUtils.reversePairSlash(pair));
            selectedTab.set(2);
            extPairsVisible.set(false);
            feesChanged.set(!feesChanged.get());
        } else {
            loadFeeList(pair);
        }
    }

    @SuppressLint("CheckResult")
    public void loadUserFees() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(FeesVipApi.class)
                .getMainFeeInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FeeData>>() {
                    @Override
                    public void accept(BaseResponse<FeeData> response) {
                        if (response.isSuccess()) {
                            applyFeeData(response);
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
     * Stores the payload in feeData for the dialogs, then fills the level, volume, locked-amount
     * and fee texts from the main-zone tier list.
     */
    private void applyFeeData(BaseResponse<FeeData> response) {
        feeData = response.getData();
        FeeData.UserfeesvipBean userfeesvipBean = response.getData().getUserfeesvip();

        // Level 0 shows the normal-user label; other levels show "VIP " plus the number, e.g. "VIP
        // 3".
        if (userfeesvipBean.getVip_level() == 0) {
            vipLevelText.set(getString(R.string.App_FeeDeduction_NormalUser));
        } else {
            vipLevelText.set("VIP " + userfeesvipBean.getVip_level());
        }
        SpUtils.getDefault().put("sp_vip_level", userfeesvipBean.getVip_level());

        tradeAmountText.set(DigitalAmountFormatter.formatDownGrouped(userfeesvipBean.getTrade_amount(), 8) + " USDT");
        dftLockedText.set(DigitalAmountFormatter.formatDownGrouped(userfeesvipBean.getDft_locked(), 8) + " DFT");

        List<FeeData.Bean> levelFees = feeData.getMainZoneFees();
        // Index 6 exists only when the list has at least 7 entries. With a shorter list the
        // level-6 upgrade text keeps its previous value.
        if (levelFees.size() > 6) {
            upgradeOptions[2] = String.format(getString(R.string.App_FeeDeduction_VIP6), levelFees.get(6).getMakerFeesAbsString());
        }

        // The main-zone tiers are indexed directly by VIP level, in level order with index equal
        // to level (index 0 is a normal user). A level past the end of the list throws.
        FeeData.Bean currentLevelBean = levelFees.get(userfeesvipBean.getVip_level());
        makerFeeText.set(currentLevelBean.getMakerFeesString());
        takerFeeText.set(currentLevelBean.getTakeFeesString());
        takeDeductionText.set(currentLevelBean.getTakeDeduction(deductRate));
        // Below level 6 the distance is measured to the next tier's limits. For example, a
        // next-tier limit of 1,000,000 USDT with 250,000 traded gives 750,000 USDT to go, and the
        // same subtraction gives the DFT still to lock.
        if (userfeesvipBean.getVip_level() < 6) {
            FeeData.Bean nextLevelBean = levelFees.get(userfeesvipBean.getVip_level() + 1);
            double tradeDistance = DigitalAmountFormatter.subtractDouble(nextLevelBean.getTrade_amount_limit(), userfeesvipBean.getTrade_amount());
            nextTradeAmountText.set(DigitalAmountFormatter.formatDownGrouped(tradeDistance, 8) + " USDT");
            double dftLockedDistance = DigitalAmountFormatter.subtractDouble(nextLevelBean.getDft_locked_limit(), userfeesvipBean.getDft_locked());
            nextDftLockedText.set(DigitalAmountFormatter.formatDownGrouped(dftLockedDistance, 8) + " DFT");
        } else {
            // From level 6 up, the distance is measured to the current tier's own limits. A
            // negative result means the limit is already passed and is shown as a bare "0" with no
            // unit; for example, a limit of 5,000,000 with 6,200,000 traded gives -1,200,000,
            // shown as "0".
            FeeData.Bean currentLevelData = levelFees.get(userfeesvipBean.getVip_level());
            double tradeDistance = DigitalAmountFormatter.subtractDouble(currentLevelData.getTrade_amount_limit(), userfeesvipBean.getTrade_amount());
            nextTradeAmountText.set(tradeDistance < 0 ? Integer.toString(0)
                    : (DigitalAmountFormatter.formatDownGrouped(tradeDistance, 8) + " USDT"));
            double dftLockedDistance = DigitalAmountFormatter.subtractDouble(currentLevelData.getDft_locked_limit(), userfeesvipBean.getDft_locked());
            nextDftLockedText.set(dftLockedDistance < 0 ? Integer.toString(0)
                    : (DigitalAmountFormatter.formatDownGrouped(dftLockedDistance, 8) + " DFT"));
        }
    }

    /**
     * Does nothing until feeData is set. Otherwise it writes the current locked amount into
     * unlockOptions[3] and shows a new unlock dialog.
     */
    public void showUnlockDialog(Context context) {
        if (feeData != null) {
            unlockOptions[3] = getString(R.string.App_FeeDeduction_CurrentLock) + feeData.getUserfeesvip().getDft_locked() + " DFT";
            unlockDialog = new AmountInputDialog(context, unlockHandler, unlockOptions);
            unlockDialog.show();
        }
    }

    @SuppressLint("CheckResult")
    public void setDeductSwitch(boolean isOn) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        // An unchanged value returns early, so a binding that reports back the state it was just
        // given sends no request.
        if (isOn == deductSwitch.get()) {
            return;
        }
        deductSwitch.set(isOn);
        RetrofitClient.withAccessToken().createService(UserApi.class)
                .setDeductFees(isOn)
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
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // On success the global flag is updated and a StatusCodes event with
                            // statusNone is posted on RxBus for its subscribers.
                            AppGlobals.isDeductEnabled = isOn;
                            RxBus.getDefault().post(new StatusCodes(StatusCodes.statusNone));
                        } else {
                            deductSwitch.set(!isOn);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        deductSwitch.set(!isOn);
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Position 0 selects the main zone, and any other position selects the innovation zone. The
     * tab returns to 0 and the list shows that zone's main-zone tiers; the method returns early
     * while either payload is missing.
     */
    public void selectZone(int position) {
        if (mainZoneFeeData == null || innovationZoneFeeData == null) {
            return;
        }
        mainZoneSelected.set(position == 0);
        selectedTab.set(0);
        currentZoneName.set(getString(R.string.App_Common_Other));
        currentFees.clear();
        FeeData fees = mainZoneSelected.get() ? mainZoneFeeData : innovationZoneFeeData;
        currentFees.addAll(fees.getMainZoneFees());
        feesChanged.set(!feesChanged.get());
    }

    @SuppressLint("CheckResult")
    public void loadMainZoneFees() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(FeesVipApi.class)
                .getMainFeeInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FeeData>>() {
                    @Override
                    public void accept(BaseResponse<FeeData> response) {
                        if (response.isSuccess()) {
                            mainZoneFeeData = response.getData();
                            // The tiers are added to the shown list, and applyFeeData reads the
                            // main-zone tiers by level from the response.
                            currentFees.addAll(response.getData().getMainZoneFees());
                            applyFeeData(response);
                            feesChanged.set(!feesChanged.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadInnovationFees() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(FeesVipApi.class)
                .getInnovationFeeInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<FeeData>>() {
                    @Override
                    public void accept(BaseResponse<FeeData> response) {
                        if (response.isSuccess()) {
                            innovationZoneFeeData = response.getData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void lockDft(long amount) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(FeesVipApi.class)
                .lockDft(amount)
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
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            loadUserFees();
                            ToastUtils.showInfo(getString(R.string.App_FeeDeduction_LockSuccessToast));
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

    @SuppressLint("CheckResult")
    public void unlockDft(long amount) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(FeesVipApi.class)
                .unlockDft(amount)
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
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            loadUserFees();
                            ToastUtils.showInfo(getString(R.string.App_DftRewards_UnlockSuccessToast));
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
