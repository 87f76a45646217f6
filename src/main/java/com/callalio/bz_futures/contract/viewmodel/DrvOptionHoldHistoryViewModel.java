/*
 * Keeps a live list of the user's open option positions, merged from position events on the RxBus,
 * and derives from it the entries for the instrument shown on screen. initViewData must run first,
 * because it stores the instrumentId that each merge uses to rebuild currentPositions.
 * registerRxBus wires three events: position batches go through mergePositions, close-price
 * updates are written onto matching entries, and a login event clears both lists when the login
 * flag is off. The view observes positionsChanged and shareVisible as toggles, so only a change in
 * their value matters. Sharing is gated on shareConfig, which requestShareConfig fetches on demand
 * and caches.
 */
package com.callalio.bz_futures.contract.viewmodel;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.vm.MyBaseViewModel;
import app.viewmodel.PositionShareViewModel;

import service.SimulationApi;

import app.holder.HoldHistoryHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import optionapi.MarketSideApi;

import resource.ResourceUtils;

import theme.ThemeUtils;

/**
 * Both position lists hold the same DataDTO objects, so a field written through one is visible
 * through the other.
 */
public class DrvOptionHoldHistoryViewModel extends MyBaseViewModel {
    /**
     * These three disposables are kept so that removeRxBus can remove exactly the subscriptions
     * that registerRxBus added.
     */
    private Disposable holdHistorySubscription;
    private Disposable positionUpdateSubscription;
    private Disposable loginSubscription;
    private String instrumentId;
    /**
     * Stays null until requestShareConfig succeeds, and sharePosition treats null as "fetch
     * first".
     */
    private ShareConfigData shareConfig;

    /**
     * All open positions across instruments. Entries whose amount parses to zero are removed or
     * never added, and the list is re-sorted by timestamp after every merge.
     */
    public List<OptionHoldHistoryBean.DataDTO> positions = new ArrayList<>();
    /**
     * Rebuilt from positions at the end of each merge, keeping the entries whose instrument id
     * equals instrumentId.
     */
    public List<OptionHoldHistoryBean.DataDTO> currentPositions = new ArrayList<>();
    public List<OptionHoldHistoryBean.DataDTO> historyPositions = new ArrayList<>();

    public ObservableBoolean loading = new ObservableBoolean(false);
    public BindingCommand hideLoadingCommand = new BindingCommand(() -> loading.set(false));
    public BindingCommand showLoadingCommand = new BindingCommand(() -> loading.set(true));
    public String closeLabel;
    public String positionLabel;
    public PositionShareViewModel shareHelper;
    public int blueColor;
    public int normalColor;
    public ObservableBoolean shareVisible = new ObservableBoolean(false);
    /**
     * Flipped rather than set so that every merge or clear changes the value and notifies
     * observers. The value itself carries no meaning.
     */
    public ObservableBoolean positionsChanged = new ObservableBoolean(false);

    public DrvOptionHoldHistoryViewModel(Application application) {
        super(application);
    }

    /**
     * Matches each incoming entry to an existing one by instrument id. A nonzero amount copies the
     * new fields onto the existing object, while a zero amount marks it for removal. An unmatched
     * entry with a nonzero amount is appended if it passes the simulation/real filter. Example:
     * positions holds A with amount 2 and the batch is [A with amount 0, B with amount 1], so A is
     * removed and B is appended if the filter allows it.
     */
    private void mergePositions(List<OptionHoldHistoryBean.DataDTO> newPositions) {
        // A null batch returns before sorting and before toggling positionsChanged, so observers
        // are not notified.
        if (newPositions == null) return;

        for (int i = 0; i < newPositions.size(); i++) {
            OptionHoldHistoryBean.DataDTO newPosition = newPositions.get(i);
            boolean isNew = true;
            // Removal waits until the inner loop has finished, so j never indexes past a shifted
            // list. If several entries matched, this holds the last one.
            int removeIndex = -1;

            // An empty list takes any nonzero amount, just as the branch below adds any nonzero
            // amount.
            if (positions.size() <= 0) {
                if (NumberUtils.toDouble(newPosition.getPosition()) != 0) {
                    // mode 2 keeps only simulated instruments, any other mode only real ones
                    if (2 == SpHelper.getInstance().getInt("key_option_simulation_real")) {
                        if (newPosition.getInstrumentId().contains(AppUtils.getUsdtCurrency())) {
                            positions.add(newPosition);
                        }
                    } else {
                        if (!newPosition.getInstrumentId().contains(AppUtils.getUsdtCurrency())) {
                            positions.add(newPosition);
                        }
                    }
                }
            } else {
                for (int j = 0; j < positions.size(); j++) {
                    if (TextUtils.equals(positions.get(j).getInstrumentId(), newPosition.getInstrumentId())) {
                        if (NumberUtils.toDouble(newPosition.getPosition()) != 0) {
                            // The existing object is updated in place instead of being replaced.
                            // Its timestamp, closePrice and closeNum are never copied, so the sort
                            // position and the values set by the close-price handler survive the
                            // merge.
                            positions.get(j).setPosition(newPosition.getPosition());
                            positions.get(j).setPositionFrozen(newPosition.getPositionFrozen());
                            positions.get(j).setAvgCost(newPosition.getAvgCost());
                            positions.get(j).setLastPrice(newPosition.getLastPrice());
                            positions.get(j).setOpenMargin(newPosition.getOpenMargin());
                            positions.get(j).setReduceMargin(newPosition.getReduceMargin());
                            positions.get(j).setMaintMargin(newPosition.getMaintMargin());
                            positions.get(j).setOptionValue(newPosition.getOptionValue());
                            positions.get(j).setDelta(newPosition.getDelta());
                            positions.get(j).setGamma(newPosition.getGamma());
                            positions.get(j).setVega(newPosition.getVega());
                            positions.get(j).setTheta(newPosition.getTheta());
                            positions.get(j).setRho(newPosition.getRho());
                            positions.get(j).setRealizedPnl(newPosition.getRealizedPnl());
                            positions.get(j).setUnrealizedPnl(newPosition.getUnrealizedPnl());
                            positions.get(j).setUnrealizedPnlRate(newPosition.getUnrealizedPnlRate());
                            positions.get(j).setLeverage(newPosition.getLeverage());
                            positions.get(j).setAdlPercent(newPosition.getAdlPercent());
                        } else {
                            removeIndex = j;
                        }
                        // Any match, whether updated or removed, stops the incoming entry from
                        // also being appended below.
                        isNew = false;
                    }
                }
                if (removeIndex >= 0) {
                    positions.remove(removeIndex);
                }
                // This path applies the same amount check and mode filter as the empty-list
                // branch, so both paths admit entries under one rule.
                if (isNew && NumberUtils.toDouble(newPosition.getPosition()) != 0) {
                    if (2 == SpHelper.getInstance().getInt("key_option_simulation_real")) {
                        if (newPosition.getInstrumentId().contains(AppUtils.getUsdtCurrency())) {
                            positions.add(newPosition);
                        }
                    } else {
                        if (!newPosition.getInstrumentId().contains(AppUtils.getUsdtCurrency())) {
                            positions.add(newPosition);
                        }
                    }
                }
            }
        }

        // Sorts oldest timestamp first. Collections.sort is stable, so entries with equal
        // timestamps keep their previous relative order.
        Collections.sort(positions, new Comparator<OptionHoldHistoryBean.DataDTO>() {
            @Override
            public int compare(OptionHoldHistoryBean.DataDTO a, OptionHoldHistoryBean.DataDTO b) {
                return a.getTimestamp() > b.getTimestamp() ? 1 : (a.getTimestamp() < b.getTimestamp() ? -1 : 0);
            }
        });

        // currentPositions is cleared and refilled on each merge, so it is never stale relative to
        // positions once a merge completes.
        currentPositions.clear();
        for (OptionHoldHistoryBean.DataDTO position : positions) {
            if (TextUtils.equals(position.getInstrumentId(), instrumentId)) {
                currentPositions.add(position);
            }
        }
        positionsChanged.set(!positionsChanged.get());
    }

    /**
     * Sends a request for the given instrument and side. The dialog shows on subscribe and is
     * dismissed in doFinally, whether the call succeeds, fails or is disposed. A successful body
     * is not read. A failed response shows a toast, with error code 360125 mapped to its own
     * string and all other codes going through ApiErrorUtils. Thrown errors are only logged.
     */
    public void loadHoldHistory(String instrumentId, String side, String userName, String subUid, String apiLabel) {
        ApiClient.getInstance().create(MarketSideApi.class)
                .requestOption(instrumentId, side, userName, subUid, apiLabel)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionItemContent>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionItemContent> response) {
                        if (!response.isSuccess()) {
                            if (TextUtils.equals("360125", response.getErrcode())) {
                                ToastUtils.showInfo(ResourceUtils.getString(R.string.ErrCode_310100));
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
    }

    /**
     * Stores the instrument filter used by mergePositions, then resolves the theme colours and
     * labels from the given context.
     */
    public void initViewData(Context context, String instrumentId) {
        this.instrumentId = instrumentId;
        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        closeLabel = context.getString(R.string.App_0618_B26);
        positionLabel = context.getString(R.string.App_ExchangeMargin_Position);
    }

    @SuppressLint("CheckResult")
    public void requestShareConfig(boolean isShare) {
        // When the user is logged out no request is made, so shareConfig stays null and a later
        // sharePosition call triggers another fetch.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        ApiClient.getInstance().create(SimulationApi.class).getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ShareConfigData> response) {
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            // Only a request started from sharePosition flips shareVisible, which
                            // tells the view the config is now loaded and the share can be
                            // retried.
                            if (isShare) {
                                shareVisible.set(!shareVisible.get());
                            }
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
     * Returns false and starts a fetch when no config is loaded, so the caller must retry after
     * shareVisible changes. With a loaded config, shareHelper must already be assigned, because
     * nothing here sets it.
     */
    public boolean sharePosition(Context context, OptionHoldHistoryBean.DataDTO position) {
        if (shareConfig == null) {
            requestShareConfig(true);
            return false;
        }
        // The unrealized PnL rate is scaled to a percentage. For example, "0.125" becomes 12.5,
        // which feeds getPos and getDescrip and is passed as the string "12.5".
        shareHelper.bindOptionHold(context, position, shareConfig.getPos(NumberUtils.toDouble(position.getUnrealizedPnlRate()) * 100),
                shareConfig.getDescrip(NumberUtils.toDouble(position.getUnrealizedPnlRate()) * 100),
                AppConfig.SHARE_TYPE_OPTION, NumberUtils.toDouble(position.getUnrealizedPnlRate()) * 100 + "");
        return true;
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        holdHistorySubscription = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class)
                .subscribe(new Consumer<OptionHoldHistoryBean>() {
                    @Override
                    public void accept(OptionHoldHistoryBean data) {
                        // Position events that arrive while logged out are dropped, so a
                        // logged-out user never sees a stale list filled in.
                        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
                        mergePositions(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(holdHistorySubscription);

        positionUpdateSubscription = RxBus.getDefault().toObservable(HoldHistoryHolder.class)
                .subscribe(new Consumer<HoldHistoryHolder>() {
                    @Override
                    public void accept(HoldHistoryHolder markPriceEvent) {
                        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
                        // Copies close price and quantity onto every position with the event's
                        // instrument id. positionsChanged is not toggled here, so the view picks
                        // these values up on its next refresh.
                        if (positions == null) return;
                        for (OptionHoldHistoryBean.DataDTO position : positions) {
                            if (TextUtils.equals(position.getInstrumentId(), markPriceEvent.getData().getInstrumentId())) {
                                position.setClosePrice(markPriceEvent.getData().getClosePrice());
                                position.setCloseNum(markPriceEvent.getData().getCloseNum());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(positionUpdateSubscription);

        loginSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData data) {
                        // Only acts when the login flag is off; a login event with the flag on
                        // leaves the lists untouched until the next merge.
                        if (!SpHelper.getInstance().getBoolean("sp_login")) {
                            positions.clear();
                            currentPositions.clear();
                            positionsChanged.set(!positionsChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(loginSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes all three subscriptions, so events after teardown no longer touch the lists.
        RxSubscriptions.remove(holdHistorySubscription);
        RxSubscriptions.remove(positionUpdateSubscription);
        RxSubscriptions.remove(loginSubscription);
    }


}
