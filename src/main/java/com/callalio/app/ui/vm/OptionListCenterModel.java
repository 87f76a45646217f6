/*
 * Keeps the option list screen's tab titles and a list of StockBean rows, and updates those rows
 * in place from OptionListBean messages received on the RxBus. initTabs fills the titles and
 * starts the subscription. Each message overwrites the quoted prices, limits and greeks of any
 * stock whose left or right id matches a row, then flips dataChanged so observers redraw.
 * removeRxBus drops the subscription.
 */
package com.callalio.app.ui.vm;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.webSocket.model.OptionListBean;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.StockBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import resource.ResourceUtils;

public class OptionListCenterModel extends MyBaseViewModel {
    public List<String> tabTitles = new ArrayList<>();
    public List<String> reversedTabTitles = new ArrayList<>();
    public ObservableField<String> title = new ObservableField<>(getString3(R.string.App_OtcMerchantApply_MerchantApply));
    public ObservableBoolean showBoard = new ObservableBoolean(false);

    /**
     * The value itself carries no meaning; only the change matters. ObservableBoolean notifies
     * only when set receives a different value, so toggling forces a notification for every
     * message.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * updateStockDetails only changes entries already in this list and never adds or removes any.
     */
    public List<StockBean> stocks = new ArrayList<>();

    public OptionListCenterModel(Application application) {
        super(application);
    }

    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });


    /**
     * Clears both lists before adding, so repeated calls do not duplicate titles.
     * reversedTabTitles holds the same five titles in the opposite order.
     */
    public void initTabs(Context context) {
        tabTitles.clear();
        reversedTabTitles.clear();
        tabTitles.add(ResourceUtils.getString(R.string.Web_0210_D25));
        tabTitles.add(ResourceUtils.getString(R.string.App_Exchange_NewestPrice));
        tabTitles.add(ResourceUtils.getString(R.string.Web_0210_D34));
        tabTitles.add(ResourceUtils.getString(R.string.Web_0210_D35));
        tabTitles.add(ResourceUtils.getString(R.string.App_0814_B92));
        reversedTabTitles.add(ResourceUtils.getString(R.string.App_0814_B92));
        reversedTabTitles.add(ResourceUtils.getString(R.string.Web_0210_D35));
        reversedTabTitles.add(ResourceUtils.getString(R.string.Web_0210_D34));
        reversedTabTitles.add(ResourceUtils.getString(R.string.App_Exchange_NewestPrice));
        reversedTabTitles.add(ResourceUtils.getString(R.string.Web_0210_D25));
        // Starting the subscription is the last step. The stored disposable is what removeRxBus
        // releases later.
        registerRxBus();
    }

    public Disposable disposable;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        disposable = RxBus.getDefault().toObservable(OptionListBean.class)
                .subscribe(new Consumer<OptionListBean>() {
                    @Override
                    public void accept(OptionListBean bean) {
                        updateStockDetails(bean);
                        dataChanged.set(!dataChanged.get());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Registering the disposable with RxSubscriptions lets removeRxBus remove this same
        // subscription.
        RxSubscriptions.add(disposable);
    }

    /**
     * A null message is ignored. The first entry of each row is compared with both ids of every
     * stock, so one row can update the left side of one stock and the right side of another.
     * Fields are read by fixed position: 2, 4 and 6 for the ticker, 8 for the mark price, 9 and 10
     * for the price limits, 11 to 15 for the greeks and 17 for the mark volatility. Positions 1,
     * 3, 5, 7 and 16 are skipped.
     */
    private void updateStockDetails(OptionListBean optionListBean) {
        if (optionListBean == null) return;
        List<List<String>> details = optionListBean.getData();
        for (int i = 0; i < details.size(); i++) {
            List<String> content = details.get(i);
            for (int j = 0; j < content.size(); j++) {
                for (StockBean stockBean : stocks) {
                    // A row with fewer than 18 entries throws IndexOutOfBoundsException partway
                    // through. The catch ends that stock's update at that point, so the setters
                    // before the failing position have already taken effect, and the loop moves on
                    // to the next stock.
                    try {
                        if (TextUtils.equals(stockBean.getStockLeftId(), content.get(0))) {
                            OptionItemContent.OptionItemContentValue leftDetail = stockBean.getLeftDetail();
                            leftDetail.getTicker().setBestBid(content.get(2));//买一价
                            leftDetail.getTicker().setBestAsk(content.get(4));//卖一价
                            leftDetail.getTicker().setNewPrice(content.get(6));//最新成交价
                            leftDetail.setMarkPrice(content.get(8));//标记价格
                            leftDetail.getOrderPriceLimit().setHighestBuy(content.get(9));// 最高买价
                            leftDetail.getOrderPriceLimit().setLowestSell(content.get(10));// 最低卖价
                            leftDetail.setDelta(content.get(11));
                            leftDetail.setGamma(content.get(12));
                            leftDetail.setVega(content.get(13));
                            leftDetail.setTheta(content.get(14));
                            leftDetail.setRho(content.get(15));
                            leftDetail.setMarkVol(content.get(17));// 标记波动率
                            stockBean.setLeftDetail(leftDetail);
                        }
                        if (TextUtils.equals(stockBean.getStockRightId(), content.get(0))) {
                            OptionItemContent.OptionItemContentValue rightDetail = stockBean.getRightDetail();
                            rightDetail.getTicker().setBestBid(content.get(2));//买一价
                            rightDetail.getTicker().setBestAsk(content.get(4));//卖一价
                            rightDetail.getTicker().setNewPrice(content.get(6));//最新成交价
                            rightDetail.setMarkPrice(content.get(8));//标记价格
                            rightDetail.getOrderPriceLimit().setHighestBuy(content.get(9));// 最高买价
                            rightDetail.getOrderPriceLimit().setLowestSell(content.get(10));// 最低卖价
                            rightDetail.setDelta(content.get(11));
                            rightDetail.setGamma(content.get(12));
                            rightDetail.setVega(content.get(13));
                            rightDetail.setTheta(content.get(14));
                            rightDetail.setRho(content.get(15));
                            rightDetail.setMarkVol(content.get(17));// 标记波动率
                            stockBean.setRightDetail(rightDetail);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes only the subscription stored by the latest registerRxBus call.
        RxSubscriptions.remove(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
