/*
 * Keeps the user's option positions for one screen in step with pushed hold updates, and lets the
 * user close or share a position. RxBus events drive the state. A hold batch is merged into
 * positions, sorted by timestamp and filtered by instrumentId into filteredPositions. A close
 * event patches close price and count on matching rows, and a token event received while logged
 * out empties both lists. Data changes flip dataChangedTrigger so the bound view redraws. setup
 * must run first so instrumentId and the labels are set, and shareHelper must be assigned before
 * sharePosition is called.
 */
package com.callalio.app.ui.vm.drv;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.token.TokenData;
import app.storage.SpUtils;
import com.callalio.app.persistence.database.CacheDatabase;
import com.callalio.app.ui.vm.MyBaseViewModel;
import app.viewmodel.PositionShareViewModel;

import api.OptionTradeApi;
import api.ShareConfigApi;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import event.OptionCloseEvent;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import network.ApiErrorUtils;
import app.network2.ApiClient;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class DrvOptionHoldHistoryViewModel extends MyBaseViewModel {

    /**
     * Instrument id given to setup. updatePositions copies into filteredPositions only the rows
     * whose id equals this one, so before setup only rows with a null id would match.
     */
    private String instrumentId;
    public int blueColor, normalColor;
    /**
     * Never assigned in this class, so the owner must set it; sharePosition dereferences it once
     * shareConfig is present.
     */
    public PositionShareViewModel shareHelper;
    public String holdTitle, positionTitle;
    /**
     * Filled by a successful fetchShareConfig; while it is null, sharePosition starts a fetch
     * instead of sharing.
     */
    private ShareConfigData shareConfig;
    /**
     * Tracked positions with a nonzero size in the current simulation/real mode, across all
     * instruments, re-sorted in ascending timestamp order after each merge.
     */
    public List<OptionHoldHistoryBean.DataDTO> positions = new ArrayList<>();
    // 当前币对的持仓
    public List<OptionHoldHistoryBean.DataDTO> filteredPositions = new ArrayList<>();
    public List<OptionHoldHistoryBean.DataDTO> historyPositions = new ArrayList<>();

    public ObservableBoolean loading = new ObservableBoolean(false);
    public BindingCommand hideLoadingCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loading.set(false);
        }
    });
    public BindingCommand showLoadingCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loading.set(true);
        }
    });
    /**
     * Both triggers are toggled rather than set to true, because ObservableBoolean notifies
     * listeners only when its value changes; each flip is one signal to the view.
     */
    public ObservableBoolean shareTrigger = new ObservableBoolean(false);
    public ObservableBoolean dataChangedTrigger = new ObservableBoolean(false);
    public DrvOptionHoldHistoryViewModel(Application application) {
        super(application);
    }

    /**
     * Must run before hold updates arrive. It fixes the instrument filter, resolves the two theme
     * colors from attributes of the given context and loads the two title strings.
     */
    public void setup(Context context, String id) {
        instrumentId = id;
        blueColor = AppUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = AppUtils.getAttrColor(context, R.attr.text_normal);

        holdTitle = context.getString(R.string.App_0618_B26);
        positionTitle = context.getString(R.string.App_ExchangeMargin_Position);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each pushed batch is dropped while the stored login flag is false, so a logged-out
        // session gains no rows; otherwise the batch goes through updatePositions.
        holdSubscription = RxBus.getDefault().toObservable(OptionHoldHistoryBean.class).subscribe(new Consumer<OptionHoldHistoryBean>() {
            @Override
            public void accept(OptionHoldHistoryBean o) throws Exception {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    return;
                }
                updatePositions(o.getData());
            }
        }, new Consumer<Throwable>() {
            // Errors are swallowed here. Because an RxJava stream ends after onError, no further
            // hold batches would arrive until registerRxBus runs again.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        RxSubscriptions.add(holdSubscription);

        // Patches close price and close count into each row whose instrument id equals the
        // event's. filteredPositions holds the same row objects, so its rows see the change too.
        loginSubscription = RxBus.getDefault().toObservable(OptionCloseEvent.class).subscribe(new Consumer<OptionCloseEvent>() {
            @Override
            public void accept(OptionCloseEvent o) throws Exception {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    return;
                }
                if (positions == null) {
                    return;
                }
                for (OptionHoldHistoryBean.DataDTO model : positions) {
                    if (TextUtils.equals(model.getInstrumentId(), o.getData().getInstrumentId())) {
                        model.setClosePrice(o.getData().getClosePrice());
                        model.setCloseNum(o.getData().getCloseNum());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        RxSubscriptions.add(loginSubscription);

        // A token event while logged out empties both position lists and notifies the view; while
        // logged in, the event changes nothing.
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData o) throws Exception {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    positions.clear();
                    filteredPositions.clear();
                    dataChangedTrigger.set(!dataChangedTrigger.get());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        RxSubscriptions.add(tokenSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Pairs with registerRxBus. The fields hold only the latest disposables, so calling
        // registerRxBus twice without removing first would leave the earlier ones registered.
        RxSubscriptions.remove(holdSubscription);
        RxSubscriptions.remove(loginSubscription);
        RxSubscriptions.remove(tokenSubscription);
    }

    private Disposable holdSubscription;
    private Disposable loginSubscription;
    private Disposable tokenSubscription;

    /**
     * Merges a pushed batch into positions. While positions is empty, any row with a nonzero
     * position is added. Once it holds rows, a matching instrument is updated field by field if
     * its position is nonzero, or removed if it is zero. An unknown instrument with a nonzero
     * position is added. Rows are added only if their instrument id matches the simulation/real
     * mode. Afterwards the list is sorted and filteredPositions is rebuilt.
     */
    private void updatePositions(List<OptionHoldHistoryBean.DataDTO> datas) {
        if (datas == null) {
            return;
        }
        // The empty-list branch is chosen again for each row. After the first row is added, later
        // rows of the same batch go through the merge branch, so a repeated instrument updates the
        // row just added.
        for (int i = 0; i < datas.size(); i++) {
            OptionHoldHistoryBean.DataDTO model = datas.get(i);
            // Both the empty-list branch and the merge branch test for a nonzero position, so a
            // negative position is kept as well.
            if (positions.size() <= 0) {
                if (AppUtils.toDouble(model.getPosition()) != 0) {
                    // 按模拟/实盘模式筛选合约
                    if (2 == SpUtils.getDefault().getInt("key_option_simulation_real")) {
                        // When the stored mode value is 2, only ids containing the string from
                        // AppUtils.getUsdtCurrency are added; for any other stored value, only ids
                        // without it are added.
                        if (model.getInstrumentId().contains(AppUtils.getUsdtCurrency())) {
                            positions.add(model);
                        }
                    } else {
                        if (!model.getInstrumentId().contains(AppUtils.getUsdtCurrency())) {
                            positions.add(model);
                        }
                    }
                }
            } else {
                boolean isAdd = true;
                int position = -1;
                // A match with a nonzero size is updated in place, keeping its object, timestamp
                // and close fields; a zero size marks the row for removal. Removal waits until
                // after the scan so the indexes stay valid during the loop.
                for (int j = 0; j < positions.size(); j++) {
                    if (TextUtils.equals(positions.get(j).getInstrumentId(), model.getInstrumentId())) {
                        if (AppUtils.toDouble(model.getPosition()) != 0) {
                            positions.get(j).setPosition(model.getPosition());
                            positions.get(j).setPositionFrozen(model.getPositionFrozen());
                            positions.get(j).setAvgCost(model.getAvgCost());
                            positions.get(j).setLastPrice(model.getLastPrice());
                            positions.get(j).setOpenMargin(model.getOpenMargin());
                            positions.get(j).setReduceMargin(model.getReduceMargin());
                            positions.get(j).setMaintMargin(model.getMaintMargin());
                            positions.get(j).setOptionValue(model.getOptionValue());
                            positions.get(j).setDelta(model.getDelta());
                            positions.get(j).setGamma(model.getGamma());
                            positions.get(j).setVega(model.getVega());
                            positions.get(j).setTheta(model.getTheta());
                            positions.get(j).setRho(model.getRho());
                            positions.get(j).setRealizedPnl(model.getRealizedPnl());
                            positions.get(j).setUnrealizedPnl(model.getUnrealizedPnl());
                            positions.get(j).setUnrealizedPnlRate(model.getUnrealizedPnlRate());
                            positions.get(j).setLeverage(model.getLeverage());
                            positions.get(j).setAdlPercent(model.getAdlPercent());
                        } else {
                            position = j;
                        }
                        isAdd = false;
                    }
                }
                // Example: positions is [A, B] and the batch has row B with position "0". That
                // sets position to 1 and isAdd to false, so B is removed and nothing is added.
                if (position >= 0 ) {
                    positions.remove(position);
                }
                // 仓位为0，不需要展示
                if (isAdd && AppUtils.toDouble(model.getPosition()) != 0) {
                    if (2 == SpUtils.getDefault().getInt("key_option_simulation_real")) {
                        if (model.getInstrumentId().contains(AppUtils.getUsdtCurrency())) {
                            positions.add(model);
                        }
                    } else {
                        if (!model.getInstrumentId().contains(AppUtils.getUsdtCurrency())) {
                            positions.add(model);
                        }
                    }
                }
            }
        }
        // 排序
        Collections.sort(positions, new Comparator<OptionHoldHistoryBean.DataDTO>() {
            @Override
            public int compare(OptionHoldHistoryBean.DataDTO o1, OptionHoldHistoryBean.DataDTO o2) {
                // Sorts by timestamp ascending, so older positions come first. Equal timestamps
                // keep their previous relative order because Collections.sort is stable.
                if (o1.getTimestamp() > o2.getTimestamp()) {
                    return 1;
                }
                if (o1.getTimestamp() < o2.getTimestamp()) {
                    return -1;
                }
                return 0;
            }
        });
        // 获取当前币对的仓位
        filteredPositions.clear();
        // Rebuilt from scratch after every merge, so it holds the same objects as positions, in
        // the same order.
        for (OptionHoldHistoryBean.DataDTO model : positions) {
            if (TextUtils.equals(model.getInstrumentId(), instrumentId)) {
                filteredPositions.add(model);
            }
        }
        dataChangedTrigger.set(!dataChangedTrigger.get());
    }

    /**
     * Sends the close request with the caller's arguments unchanged. The progress dialog shows on
     * subscribe, and doFinally hides it on success, error or lifecycle disposal. A successful
     * response does not touch positions here.
     */
    public void closePosition(String positionSide, String size, String orderType, String price, String stra) {
        ApiClient.getInstance().create(OptionTradeApi.class).closePosition(positionSide, size, orderType, price, stra).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showDialog();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                dismissDialog();
            }
        }).subscribe(new Consumer<BaseResponse<OptionItemContent>>() {
            @Override
            public void accept(BaseResponse<OptionItemContent> data) {
                if (!data.isSuccess()) {
                    // Error code 360125 shows the ErrCode_310100 language text; any other failure
                    // shows the message ApiErrorUtils builds from the response.
                    if (TextUtils.equals("360125", data.getErrcode())) {
                        ToastUtils.showInfo(AppUtils.getLanguageText("ErrCode_310100"));
                    } else {
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Network errors are only logged; no toast is shown.
                KLog.e(throwable.toString());
            }
        });
    }

    @SuppressLint("CheckResult")
    public void fetchShareConfig(boolean showShare) {
        // When logged out, no request is made and shareTrigger is not flipped, so a pending share
        // shows nothing.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(ShareConfigApi.class).getShareConfig().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<ShareConfigData>>() {
            @Override
            public void accept(BaseResponse<ShareConfigData> data) {
                if (data.isSuccess()) {
                    // The config is kept in memory for sharePosition and also stored under
                    // cache_share_config in CacheDatabase. A failed request leaves any earlier
                    // config in place.
                    shareConfig = data.getData();
                    CacheDatabase.getInstance().putCache("cache_share_config", shareConfig);
                    // When showShare is true, shareTrigger is flipped so the view can call
                    // sharePosition again now that the config exists.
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
     * Returns false and starts a fetch when the config is absent; the caller retries after
     * shareTrigger flips. Otherwise the unrealized PnL rate is scaled to percent: "0.125" gives
     * 12.5, which selects the position and description from shareConfig and is passed on as the
     * text "12.5".
     */
    public boolean sharePosition(Context context, OptionHoldHistoryBean.DataDTO model) {
        if (shareConfig == null) {
            fetchShareConfig(true);
            return false;
        }
        shareHelper.bindOptionHold(context, model,
                shareConfig.getPos(AppUtils.toDouble(model.getUnrealizedPnlRate()) * 100),
                shareConfig.getDescrip(AppUtils.toDouble(model.getUnrealizedPnlRate()) * 100),
                AppConfig.shareType,
                "" + AppUtils.toDouble(model.getUnrealizedPnlRate()) * 100);
        return true;
    }
}
