/*
 * Keeps the user's open option positions in step with OptionHoldHistoryBean events pushed over
 * RxBus. updateHoldings merges each incoming entry into holdings by instrument id: it updates
 * entries with a nonzero position, removes those reported as zero, and adds new nonzero ones that
 * pass the USDT-currency rule for the stored account mode. It then sorts by timestamp and rebuilds
 * instrumentHoldings for the instrument chosen in initDisplay. Views learn of changes through
 * flipped ObservableBooleans instead of observable lists. closePosition and loadShareConfig call
 * the backend, and shareHolding needs a loaded share config; without one it starts a fetch and
 * returns false.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;

import app.viewmodel.PositionShareViewModel;
import app.holder.HoldHistoryHolder;
import app.http.service2.MarginService;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.contract.api.OptionApi;
import app.resource.LangManager;
import app.storage.SpUtils;
import cache.CacheManager;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Action;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OptionPositionViewModel extends AppBaseViewModel {

    /**
     * There is one disposable per RxBus subscription, kept so removeRxBus can remove each of them.
     */
    private io.reactivex.disposables.Disposable historyDisposable;
    private io.reactivex.disposables.Disposable positionDisposable;
    private io.reactivex.disposables.Disposable loginDisposable;

    public PositionShareViewModel shareHelper;
    /**
     * All open positions across instruments, sorted ascending by timestamp after every merge.
     */
    public List<OptionHoldHistoryBean.DataDTO> holdings = new ArrayList<>();
    /**
     * The subset of holdings whose id equals selectedInstrumentId, rebuilt from scratch on each
     * merge.
     */
    public List<OptionHoldHistoryBean.DataDTO> instrumentHoldings = new ArrayList<>();
    public List<OptionHoldHistoryBean.DataDTO> historyList = new ArrayList<>();

    public ObservableBoolean loading = new ObservableBoolean(false);
    public BindingCommand hideLoading = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loading.set(false);
        }
    });
    public BindingCommand showLoading = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loading.set(true);
        }
    });

    public String pnlLabel;
    public String positionLabel;
    public int blueColor;
    public int normalColor;
    private String selectedInstrumentId;
    /**
     * Null until loadShareConfig succeeds; shareHolding checks it before building a share.
     */
    private ShareConfigData shareConfig;
    /**
     * Flipped after a config fetch that was started with showShare true, so the view can call
     * shareHolding again.
     */
    public ObservableBoolean shareTrigger = new ObservableBoolean(false);
    public ObservableBoolean dataChangeTrigger = new ObservableBoolean(false);

    public OptionPositionViewModel(Application application) {
        super(application);
    }

    /**
     * A null list returns without notifying. Example: holdings [A pos 5] and incoming [A pos 0, B
     * pos 3] give an empty list after A is removed, then [B] if B passes the currency rule.
     */
    private void updateHoldings(List<OptionHoldHistoryBean.DataDTO> incoming) {

        if (incoming == null) return;

        for (int i = 0; i < incoming.size(); i++) {
            OptionHoldHistoryBean.DataDTO item = incoming.get(i);
            if (holdings.size() > 0) {
                boolean isNewInstrument = true;

                // Removal waits until the inner scan ends so indices don't shift mid-loop. If
                // several entries share the id and the new position is zero, only the last match
                // is removed.
                int removeIndex = -1;

                for (int j = 0; j < holdings.size(); j++) {

                    if (TextUtils.equals(holdings.get(j).getInstrumentId(), item.getInstrumentId())) {

                        // A nonzero value includes negative, short positions. Fields are copied
                        // onto the existing object, but timestamp, instrument id, close price and
                        // close number are not, so those keep their earlier values.
                        if (DigitalAmountFormatter.parseDecimal(item.getPosition()) != 0) {
                            // 更新持仓数据
                            holdings.get(j).setPosition(item.getPosition());
                            holdings.get(j).setPositionFrozen(item.getPositionFrozen());
                            holdings.get(j).setAvgCost(item.getAvgCost());
                            holdings.get(j).setLastPrice(item.getLastPrice());
                            holdings.get(j).setOpenMargin(item.getOpenMargin());
                            holdings.get(j).setReduceMargin(item.getReduceMargin());
                            holdings.get(j).setMaintMargin(item.getMaintMargin());
                            holdings.get(j).setOptionValue(item.getOptionValue());
                            holdings.get(j).setDelta(item.getDelta());
                            holdings.get(j).setGamma(item.getGamma());
                            holdings.get(j).setVega(item.getVega());
                            holdings.get(j).setTheta(item.getTheta());
                            holdings.get(j).setRho(item.getRho());
                            holdings.get(j).setRealizedPnl(item.getRealizedPnl());
                            holdings.get(j).setUnrealizedPnl(item.getUnrealizedPnl());
                            holdings.get(j).setUnrealizedPnlRate(item.getUnrealizedPnlRate());
                            holdings.get(j).setLeverage(item.getLeverage());
                            holdings.get(j).setAdlPercent(item.getAdlPercent());
                        } else {
                            removeIndex = j;
                        }

                        isNewInstrument = false;
                    }
                }
                // An incoming entry with zero position for an unknown instrument is neither added
                // nor removed.
                if (removeIndex >= 0) {
                    holdings.remove(removeIndex);
                }
                if (isNewInstrument && (DigitalAmountFormatter.parseDecimal(item.getPosition())) != 0) {
                    //添加新的合约持仓
                    if (SpUtils.getDefault().getInt("key_option_simulation_real") == 2) {
                        // Mode value 2 keeps only ids that contain CommUtils.getUsdtCurrency(),
                        // and any other value keeps only ids that don't. The same split is
                        // repeated below for the first entry.
                        if (item.getInstrumentId().contains(CommUtils.getUsdtCurrency())) {
                            holdings.add(item);
                        }
                    } else {
                        if (!item.getInstrumentId().contains(CommUtils.getUsdtCurrency())) {
                            holdings.add(item);
                        }
                    }
                }
            } else {
                // Any non-zero first entry, as in the branch above: a short arrives negative, and
                // "> 0" here left a user holding only shorts with no row to see or close them.
                if (DigitalAmountFormatter.parseDecimal(item.getPosition()) != 0) {
                    // 初始化第一个持仓
                    if (SpUtils.getDefault().getInt("key_option_simulation_real") == 2) {
                        if (item.getInstrumentId().contains(CommUtils.getUsdtCurrency())) {
                            holdings.add(item);
                        }
                    } else {
                        if (!item.getInstrumentId().contains(CommUtils.getUsdtCurrency())) {
                            holdings.add(item);
                        }
                    }

                }
            }
        }
        // Uses explicit < and > comparisons, so the long timestamps never need narrowing to int.
        // Collections.sort is stable, so equal timestamps keep their insertion order.
        Collections.sort(holdings, new Comparator<OptionHoldHistoryBean.DataDTO>() {
            @Override
            public int compare(OptionHoldHistoryBean.DataDTO income, OptionHoldHistoryBean.DataDTO outgo) {
                // 升序
                if (income.getTimestamp() > outgo.getTimestamp()) {
                    return 1;
                }
                if (income.getTimestamp() < outgo.getTimestamp()) {
                    return -1;
                }
                return 0;
            }
        });
        // The subset is rebuilt even when selectedInstrumentId is null, in which case it only
        // matches holdings whose id is also null.
        instrumentHoldings.clear();
        // 更新当前选中合约持仓
        for (OptionHoldHistoryBean.DataDTO item : holdings) {
            if (TextUtils.equals(item.getInstrumentId(), selectedInstrumentId)) {
                instrumentHoldings.add(item);
            }
        }
        // 通知刷新UI
        dataChangeTrigger.set(!dataChangeTrigger.get());
    }

    /**
     * Passes the arguments straight to OptionApi, showing the loading dialog for the call's
     * duration. A successful response does nothing here; holdings are not changed by this method.
     */
    public void closePosition(String instrumentId, String side, String amount, String orderType, String tradeDirection) {

        RetrofitClient.getInstance().createService(OptionApi.class).closePosition(instrumentId, side, amount, orderType, tradeDirection).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {

                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).doFinally(new Action() {

                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OptionItemContent>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OptionItemContent> ret) {
                        if (!ret.isSuccess()) {
                            // Error code "360125" is shown as the localized ErrCode_310100 text;
                            // every other failure gets the message built by ErrorMessages.
                            if (TextUtils.equals("360125", ret.getErrcode())) {
                                ToastUtils.showInfo(LangManager.getString2(R.string.ErrCode_310100));
                            } else {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(ret));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        // Transport errors are logged and then handed to
                        // CommUtils.handleNetworkError.
                        KLog.e(throwable.toString());
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Only stores the id and resolves colors and labels; instrumentHoldings picks up the new id on
     * the next updateHoldings call.
     */
    public void initDisplay(Context context, String instrumentId) {
        selectedInstrumentId = instrumentId;
        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        pnlLabel = context.getString(R.string.App_0618_B26);
        positionLabel = context.getString(R.string.App_ExchangeMargin_Position);
    }

    /**
     * Returns without a request when the login flag is false, leaving shareConfig as it was.
     */
    @SuppressLint("CheckResult")
    public void loadShareConfig(final boolean showShare) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken().createService(MarginService.class).getShareConfig()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ShareConfigData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ShareConfigData> response) {
                        // Only a successful response stores the config, both in the field and in
                        // CacheManager under "cache_share_config". Failures and errors are
                        // ignored, so shareConfig stays null.
                        if (response.isSuccess()) {
                            shareConfig = response.getData();
                            CacheManager.getInstance().put("cache_share_config", shareConfig);
                            if (showShare) {
                                shareTrigger.set(!shareTrigger.get());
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
     * Returns true once the share is bound. Otherwise it starts loadShareConfig(true) and returns
     * false, and the later shareTrigger flip lets the view retry.
     */
    public boolean shareHolding(Context context, OptionHoldHistoryBean.DataDTO item) {
        if (shareConfig == null) {
            loadShareConfig(true);
            return false;
        }
        // The rate is scaled to percent: an unrealizedPnlRate of "0.125" gives 12.5, which is
        // passed to getPos and getDescrip and sent as the string "12.5".
        shareHelper.bindOptionHold(context, item, shareConfig.getPos(DigitalAmountFormatter.parseDecimal(item.getUnrealizedPnlRate()) * 100), shareConfig.getDescrip(DigitalAmountFormatter.parseDecimal(item.getUnrealizedPnlRate()) * 100), AppGlobals.registerUrl, "" + DigitalAmountFormatter.parseDecimal(item.getUnrealizedPnlRate()) * 100);
        return true;
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Events are ignored while logged out, so holdings keep their last state until login.
        historyDisposable = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class).subscribe(new Consumer<OptionHoldHistoryBean>() {
            @Override
            public void accept(OptionHoldHistoryBean bean) {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    return;
                }
                updateHoldings(bean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(historyDisposable);

        // Copies close price and close number onto every holding with the same instrument id. It
        // doesn't flip dataChangeTrigger, so the view sees the values on its next redraw.
        positionDisposable = RxBus.getDefault().toObservable(HoldHistoryHolder.class).subscribe(new Consumer<HoldHistoryHolder>() {
            @Override
            public void accept(HoldHistoryHolder bean) {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    return;
                }
                if (holdings == null) {
                    return;
                }
                for (OptionHoldHistoryBean.DataDTO item : holdings) {
                    if (TextUtils.equals(item.getInstrumentId(), bean.getData().getInstrumentId())) {
                        item.setClosePrice(bean.getData().getClosePrice());
                        item.setCloseNum(bean.getData().getCloseNum());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(positionDisposable);

        // A TokenData event clears both lists and notifies only while the login flag is false;
        // events seen while logged in change nothing.
        loginDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData bean) {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    holdings.clear();
                    instrumentHoldings.clear();
                    // 通知刷新UI
                    dataChangeTrigger.set(!dataChangeTrigger.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(loginDisposable);

    }

    /**
     * Removes all three disposables that registerRxBus added.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(historyDisposable);
        RxSubscriptions.remove(positionDisposable);
        RxSubscriptions.remove(loginDisposable);
    }

}
