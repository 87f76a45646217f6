/*
 * Keeps the recent-trades list for one instrument, capped at twenty rows. initData fills the list
 * from the shared AppGlobals.tradeList, or with twenty empty placeholder rows, and fetches the
 * latest trades over REST if needRefresh is already true. registerRxBus then merges HyTradeBean
 * pushes for the matching instrumentId. Each rebuild ends by flipping listChanged, which observers
 * use as their signal to redraw.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;

import app.contract.api.ContractApi;
import app.network2.RetrofitClient;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.data.model.HyTradeBean;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * 最新成交.
 */
public class RecentTradesViewModel extends AppBaseViewModel {
    /**
     * Held so that removeRxBus can remove the same push subscription that registerRxBus added.
     */
    private Disposable disposable;
    public ArrayList<MarketBean.TradeListBean> tradeList = new ArrayList<>();
    public String amountTitle;
    public String timeTitle;
    public String priceTitle;
    /**
     * Empty until the caller sets it. The REST request sends this value, and any push whose first
     * trade has a different instrument id is dropped.
     */
    public String instrumentId = "";
    /**
     * The value itself carries no meaning. It is inverted on each update so the observable always
     * changes and notifies.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    /**
     * Read only inside initData, so it must be set before that call.
     */
    public boolean needRefresh = false;

    public RecentTradesViewModel(Application application) {
        super(application);
    }

    /**
     * Adds to whatever tradeList already holds without clearing it first.
     */
    public void initData(String unit) {
        timeTitle = getString(R.string.App_PairDetailRecentTradeTab_Time);
        priceTitle = getString(R.string.App_PairDetailRecentTradeTab_Price);
        amountTitle = getStringWithArgs(R.string.App_PairDetail_AmountWithUnit, unit);
        if (AppGlobals.tradeList != null) {
            tradeList.addAll(AppGlobals.tradeList);
        } else {
            for (int i = 0; i < 20; i++) {
                tradeList.add(new MarketBean.TradeListBean());
            }
        }
        if (needRefresh) {
            requestRecentTrades();
        }
    }

    /**
     * 请求最新合约交易信息.
     */
    @SuppressLint("CheckResult")
    public void requestRecentTrades() {
        // The call is bound to the lifecycle, so its callback stops when the owner ends. On
        // success the list is rebuilt from the response; failures are ignored and the current rows
        // stay in place.
        RetrofitClient.getInstance().createService(ContractApi.class).getLatestTrade(instrumentId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<HyTradeBean>>() {
                    @Override
                    public void accept(BaseResponse<HyTradeBean> response) {
                        if (response.isSuccess()) {
                            tradeList.clear();
                            for (HyTradeBean.DataBean data : response.getData().getLatest_trade_list()) {
                                // The check runs before each add, so the list stops at twenty
                                // entries.
                                if (tradeList.size() < 20) {
                                    tradeList.add(new MarketBean.TradeListBean(data, false));
                                } else {
                                    break;
                                }
                            }
                            listChanged.set(!listChanged.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //更新所有合约的成交记录信息.
        disposable = RxBus.getDefault().toObservable(HyTradeBean.class).subscribe(new Consumer<HyTradeBean>() {
            @Override
            public void accept(HyTradeBean msg) {
                //正常推送数据.
                try {
                    if (msg != null && msg.getData() != null && msg.getData().size() > 0 && instrumentId.equals(msg.getData().get(0).getInstrument_id())) {
                        List<MarketBean.TradeListBean> beans = new ArrayList<>();
                        //判断是否全新的列表，如果是全新的列表直接取最新的二十笔数据加载
                        if (msg.getData().size() == 20) {
                            for (HyTradeBean.DataBean bean : msg.getData()) {
                                beans.add(new MarketBean.TradeListBean(bean));
                            }
                        } else {
                            for (HyTradeBean.DataBean bean : msg.getData()) {
                                beans.add(new MarketBean.TradeListBean(bean));
                            }
                            //如果列表已有数据且不全部是最新的数据，取最新的列表数据放到原列表之后
                            for (MarketBean.TradeListBean bean : tradeList) {
                                //只显示二十笔数据
                                if (beans.size() == 20) {
                                    break;
                                }
                                beans.add(bean);
                            }
                        }
                        tradeList.clear();
                        tradeList.addAll(beans);
                        listChanged.set(!listChanged.get());
                    }
                } catch (Exception e) {
                    return;
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                KLog.d("test", throwable);
            }
        });
        RxSubscriptions.add(disposable);
    }


    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the subscription that registerRxBus stored in disposable.
        RxSubscriptions.remove(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the trade list through AppUtils when the view model is destroyed.
        AppUtils.clearList(tradeList);
    }
}
