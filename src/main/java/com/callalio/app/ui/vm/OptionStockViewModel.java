/*
 * Keeps paired option quotes current from bus events. stockList holds StockBean pairs, each with a
 * left and a right contract id, and each OptionListBean posted on RxBus is matched by id and
 * copied into the matching side's detail. dataRefreshFlag is flipped after every event so bound
 * views redraw. loadTabTitles fills the column titles in both orders and then subscribes, so
 * quotes only flow after it has run. removeRxBus ends the subscription held in rxSubscription.
 */
package com.callalio.app.ui.vm;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.webSocket.model.OptionListBean;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.StockBean;

import app.resource.LangManager;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class OptionStockViewModel extends BaseViewModel {

    //标签数据
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Holds the same five titles as tabTitles in reverse order, so the last entry of tabTitles
     * comes first here.
     */
    public List<String> tabTitlesReversed = new ArrayList<>();
    //商家申请
    public ObservableField<String> merchantApplyTitle = new ObservableField<>(getString(R.string.App_OtcMerchantApply_MerchantApply));
    public ObservableBoolean merchantFlag = new ObservableBoolean(false);
    //刷新
    public ObservableBoolean dataRefreshFlag = new ObservableBoolean(false);
    //标的数据，左右成对
    public List<StockBean> stockList = new ArrayList<>();

    //空事件
    public BindingCommand noopCommand = new BindingCommand<>(() -> {
    });

    /**
     * Kept so removeRxBus can remove exactly the subscription that registerRxBus added.
     */
    public Disposable rxSubscription;

    public OptionStockViewModel(Application application) {
        super(application);
    }

    //盘口数据更新
    private void updateStockDetails(OptionListBean bean) {
        // A null event changes no bean, but the subscriber still flips dataRefreshFlag afterwards.
        if (bean == null) {
            return;
        }
        // Each row is a list of strings whose index 0 is the contract id. Indices 2, 4, 6, 8, 9 to
        // 15 and 17 carry the values copied below; indices 1, 3, 5, 7 and 16 are not read.
        for (List<String> stringList : bean.getData()) {
            for (int i = 0; i < stringList.size(); i++) {
                for (StockBean stockBean : stockList) {
                    // The try sits inside the bean loop, so a row with fewer than 18 entries, or a
                    // detail lacking its ticker or price limit, throws for that bean alone.
                    // Setters that ran before the throw keep their values, and the loop moves on
                    // to the next bean.
                    try {
                        //更新左侧盘口数据
                        if (TextUtils.equals(stockBean.getStockLeftId(), stringList.get(0))) {
                            OptionItemContent.OptionItemContentValue leftDetail = stockBean.getLeftDetail();
                            leftDetail.getTicker().setBestBid(stringList.get(2));
                            leftDetail.getTicker().setBestAsk(stringList.get(4));
                            leftDetail.getTicker().setNewPrice(stringList.get(6));

                            leftDetail.setMarkPrice(stringList.get(8));

                            leftDetail.getOrderPriceLimit().setHighestBuy(stringList.get(9));
                            leftDetail.getOrderPriceLimit().setLowestSell(stringList.get(10));
                            leftDetail.setDelta(stringList.get(11));
                            leftDetail.setGamma(stringList.get(12));
                            leftDetail.setVega(stringList.get(13));
                            leftDetail.setTheta(stringList.get(14));
                            leftDetail.setRho(stringList.get(15));

                            leftDetail.setMarkVol(stringList.get(17));
                            stockBean.setLeftDetail(leftDetail);
                        }
                        //更新右侧盘口数据
                        if (TextUtils.equals(stockBean.getStockRightId(), stringList.get(0))) {
                            OptionItemContent.OptionItemContentValue rightDetail = stockBean.getRightDetail();
                            rightDetail.getTicker().setBestBid(stringList.get(2));
                            rightDetail.getTicker().setBestAsk(stringList.get(4));
                            rightDetail.getTicker().setNewPrice(stringList.get(6));

                            rightDetail.setMarkPrice(stringList.get(8));

                            rightDetail.getOrderPriceLimit().setHighestBuy(stringList.get(9));
                            rightDetail.getOrderPriceLimit().setLowestSell(stringList.get(10));
                            rightDetail.setDelta(stringList.get(11));
                            rightDetail.setGamma(stringList.get(12));
                            rightDetail.setVega(stringList.get(13));
                            rightDetail.setTheta(stringList.get(14));
                            rightDetail.setRho(stringList.get(15));

                            rightDetail.setMarkVol(stringList.get(17));
                            stockBean.setRightDetail(rightDetail);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    //加载标签数据
    public void loadTabTitles(Context context) {
        // Clears both lists first so a repeated call does not duplicate titles.
        tabTitles.clear();
        tabTitlesReversed.clear();
        // Titles are looked up each time this method runs, not when the view model is built.
        tabTitles.add(LangManager.getString2(R.string.Web_0210_D25));
        tabTitles.add(LangManager.getString2(R.string.App_Exchange_NewestPrice));
        tabTitles.add(LangManager.getString2(R.string.Web_0210_D34));
        tabTitles.add(LangManager.getString2(R.string.Web_0210_D35));
        tabTitles.add(LangManager.getString2(R.string.App_0814_B92));

        tabTitlesReversed.add(LangManager.getString2(R.string.App_0814_B92));
        tabTitlesReversed.add(LangManager.getString2(R.string.Web_0210_D35));
        tabTitlesReversed.add(LangManager.getString2(R.string.Web_0210_D34));
        tabTitlesReversed.add(LangManager.getString2(R.string.App_Exchange_NewestPrice));
        tabTitlesReversed.add(LangManager.getString2(R.string.Web_0210_D25));

        // Subscribing here means each call adds another subscription and overwrites
        // rxSubscription, leaving earlier ones out of reach of removeRxBus.
        registerRxBus();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        rxSubscription = RxBus.getDefault().toObservable(OptionListBean.class)
                .subscribe(new Consumer<OptionListBean>() {
                    @Override
                    public void accept(OptionListBean messageEvent) {
                        updateStockDetails(messageEvent);
                        //回调刷新UI
                        dataRefreshFlag.set(!dataRefreshFlag.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Added to RxSubscriptions so removeRxBus can take the same Disposable back out.
        RxSubscriptions.add(rxSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(rxSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
