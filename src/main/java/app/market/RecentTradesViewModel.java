/*
 * Keeps the latest-trades list for the trading pair chosen elsewhere in the app. A sticky
 * MarketSelectEvent sets pair; when the pair changes, the list is cleared and 20 recent trades are
 * fetched over HTTP. Sticky TradeBean pushes replace the list when their pair matches and clear it
 * when it doesn't. needsReload lets an HTTP response apply only while no push has filled the list
 * since the last pair change. refreshTrigger and pairTitle are SingleLiveEvent values, and the
 * view redraws from latestDeals when refreshTrigger fires.
 */
package app.market;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_trade.data.model.BookData;
import com.callalio.bz_trade.data.model.TradeBean;
import com.callalio.bz_trade.data.model.TradeData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.utils.RxUtils;
import event.MarketSelectEvent;
import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.livedata.SingleLiveEvent;
import app.network2.ApiClient;
import app.http.service2.TradeService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class RecentTradesViewModel extends BaseViewModel {

    public String timeLabel;
    public String priceLabel;
    public String amountLabel;

    public ArrayList<TradeData.LatestDealBean> latestDeals = new ArrayList<>();
    public String pair = "";
    public ObservableBoolean pairChanged = new ObservableBoolean(false);
    public MutableLiveData<Integer> refreshTrigger = new SingleLiveEvent<>();
    public MutableLiveData<String> pairTitle = new SingleLiveEvent<>();

    private Disposable tradeSubscription;
    private Disposable pairSubscription;
    /**
     * Set to true on each pair change; set to false once either an HTTP response or a matching
     * push fills the list.
     */
    private boolean needsReload = true;

    public RecentTradesViewModel(Application application) {
        super(application);
    }

    /**
     * Resolves the column labels and then fetches trades; pair may still be "" at this point if no
     * market event has arrived yet.
     */
    public void loadLabels() {
        timeLabel = getString(R.string.App_PairDetailRecentTradeTab_Time);
        priceLabel = getString(R.string.App_PairDetailRecentTradeTab_Price);
        amountLabel = getString(R.string.App_PairDetailRecentTradeTab_Amount);
        fetchRecentTrades();
    }

    @SuppressLint("CheckResult")
    public void fetchRecentTrades() {
        // The pair is captured at request time so that a late response can be checked against the
        // current pair. For example, if a request for A is still pending when the user switches to
        // B, "A" no longer equals "B" and the response is dropped.
        final String requestPair = pair;
        ApiClient.getInstance().create(TradeService.class)
                .getRecentTrades(pair, 20)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody resp) {
                        try {
                            // If needsReload is false, a push has already filled the list since
                            // the last pair change and the response is skipped.
                            if (needsReload && requestPair.equals(pair)) {
                                BookData data = new Gson().fromJson(resp.string(),
                                        new TypeToken<BookData>() {
                                        }.getType());
                                List<SubscribContent.Bean> subList = data.getData();
                                latestDeals.clear();
                                for (SubscribContent.Bean bean : subList) {
                                    latestDeals.add(new TradeData.LatestDealBean(bean));
                                }
                                // postValue hands the refresh to observers through LiveData from
                                // any thread.
                                refreshTrigger.postValue(0);
                                needsReload = false;
                            }
                        } catch (Exception e) {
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

        // Sticky, so the most recent TradeBean is delivered as soon as this registers.
        tradeSubscription = RxBus.getDefault().toObservableSticky(TradeBean.class)
                .subscribe(new Consumer<TradeBean>() {
                    @Override
                    public void accept(TradeBean data) {
                        try {
                            if (pair.equals(data.pariTrade)) {
                                latestDeals.clear();
                                latestDeals.addAll(data.getLast());
                                needsReload = false;
                                refreshTrigger.postValue(0);
                            } else {
                                latestDeals.clear();
                                pairChanged.set(!pairChanged.get());
                                refreshTrigger.postValue(0);
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        // Sticky, so the last market selection is replayed on registration. A replay of the same
        // pair changes nothing.
        pairSubscription = RxBus.getDefault().toObservableSticky(MarketSelectEvent.class)
                .subscribe(new Consumer<MarketSelectEvent>() {
                    @Override
                    public void accept(MarketSelectEvent data) {
                        if (!pair.equals(data.market.getPair_trade())) {
                            pair = data.market.getPair_trade();
                            pairTitle.postValue(data.market.getPair_trade());
                            latestDeals.clear();
                            refreshTrigger.postValue(0);
                            // needsReload must be true before the fetch starts so its response is
                            // accepted unless a push for the new pair arrives first.
                            needsReload = true;
                            fetchRecentTrades();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        RxSubscriptions.add(tradeSubscription);
        RxSubscriptions.add(pairSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Releases both handles added in registerRxBus.
        RxSubscriptions.remove(tradeSubscription);
        RxSubscriptions.remove(pairSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the trade list after the base class has run its destroy handling.
        CommUtils.clearList(latestDeals);
    }
}
