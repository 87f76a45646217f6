/*
 * Backs a paged list of OTC orders for one orderSource. It loads pages of ten from the server,
 * saves each loaded page in the local order store, and rebuilds the list from that store when a
 * matching ReadOnlyName event arrives. initRepository must run before loadOrders or reloadOrders,
 * which use the repository and account it sets, and orderSource must be non-null before a load
 * succeeds or a bus event arrives. refreshCommand and loadMoreCommand drive loadOrders, which
 * tracks pageIndex and hasMore, while the filter fields supply the pay type, time range and
 * currency sent with each request. The ObservableBoolean flags are toggled rather than set because
 * set only notifies on a change, so each toggle is one signal to the view.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.persistence.database.entity.OrderEntity;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.OtcApi;
import app.event.NamedCount;
import app.event.ReadOnlyName;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import repository.OrderRepository;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OtcOrderListViewModel extends AppBaseViewModel {
    // --- Fields ---
    public ObservableBoolean refreshFinished = new ObservableBoolean();
    public ObservableBoolean loadMoreFinished = new ObservableBoolean();
    /**
     * Toggled after orderList changes through a successful load or through reloadOrders.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean();
    /**
     * Toggled by confirmFilterCommand each time a filter is confirmed.
     */
    public ObservableBoolean showFilterDialog = new ObservableBoolean();
    public ArrayList<OtcOrderData.ListBean> orderList = new ArrayList<>();
    public String orderSource;
    /**
     * Last page merged into orderList; it is set only after that page loads successfully, so a
     * failed load-more or refresh leaves it as it was.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a page comes back empty and set again only by a request for page 1; while it is
     * false, load-more requests make no call.
     */
    private boolean hasMore = true;
    /**
     * Read from stored preferences in initRepository; it scopes both the orders saved and the ones
     * queried from the store.
     */
    private String accountId;

    private io.reactivex.disposables.Disposable busDisposable;
    private OrderRepository orderRepository;

    /**
     * Written from outside; confirmFilterCommand copies it into filterInputValue.
     */
    public String inputText;

    // --- Commands ---
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // loadOrders(1) clears the list, rearms hasMore and resets pageIndex on success.
            loadOrders(1);
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Asks for the page after the last one that loaded. After pages 1 and 2 it asks for 3,
            // and a failed attempt leaves pageIndex at 2, so the next try asks for 3 again.
            loadOrders(pageIndex + 1);
        }
    });

    /**
     * 刷新本地数据
     */
    public void reloadOrders() {
        // Replaces the list with stored orders of this account and source from the start time
        // onward, turning each entity back into a list bean; nothing is fetched from the server.
        orderList.clear();
        List<OrderEntity> list = orderRepository.queryOrders(accountId, orderSource,getStartTimeString());
        for (OrderEntity orderEntity : list) {
            orderList.add(orderEntity.toListBean());
        }
        dataChanged.set(!dataChanged.get());
    }

    // Filter 0, 1 and 2 start 3, 30 and 90 days back
    public String getStartTimeString(){
        // For filter 0 the code subtracts 259,200,000 ms from now. Any value other than 0, 1 or 2
        // subtracts nothing, so the start is the current moment. The long literal keeps the 90-day
        // product, 7,776,000,000, from overflowing int.
        long startTime = System.currentTimeMillis();
        switch (timeRangeFilter){
            case 0:
                startTime -= 1000L*3600*24*3;
                break;
            case 1:
                startTime -= 1000L*3600*24*30;
                break;
            case 2:
                startTime -= 1000L*3600*24*90;
                break;
        }
        return DateUtils.formatDateAsDateTime(new Date(startTime));
    }

    // --- Domain logic ---
    public void initRepository(Context context){
        accountId = SpUtils.getDefault().getString("sp_account");
        orderRepository=OrderRepository.getInstance();
    }

    public void onItemClick(int position) {
        // position must be a valid index of orderList, or get throws.
        OtcOrderData.ListBean listBean = orderList.get(position);
        if("00".equals(orderSource)){
            if(listBean.isCancel()){//如果是已经取消的订单，不给点击显示详情
                return;
            }
        }
        // The source is written onto the bean before it goes into the bundle under "bundle_value",
        // so the detail screen receives it with the order.
        listBean.setOrder_source(orderSource);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", listBean);
        openContainerBarWithArgs(OtcOrderDetailFragment.class.getCanonicalName(), bundle);
    }

    // --- Data loading ---
    @SuppressLint({"CheckResult"})
    public void loadOrders(int page){
        // A request for page 1 always rearms hasMore, so a refresh works even after the end of the
        // list was reached.
        if (page == 1) {
            hasMore = true;
        }
        // When nothing more is expected, the matching finished flag is still toggled so the view's
        // indicator stops, and no request is made.
        if (!hasMore) {
            if (page == 1) {
                refreshFinished.set(!refreshFinished.get());
            } else {
                loadMoreFinished.set(!loadMoreFinished.get());
            }
            return;
        }
        OtcApi otcApi= RetrofitClient.getInstance().createService(OtcApi.class);
        // Requests ten orders per page with the current pay type, time range and currency filters;
        // the empty strings fill the remaining query arguments.
        otcApi.listOtcOrders(page,10,orderSource,"",payTypeFilter,timeRangeFilter,"","", currencyFilter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcOrderData>>() {
                    @Override
                    public void accept(BaseResponse<OtcOrderData> response) {

                        // Both outcomes toggle the finished flag for the kind of load that ran
                        // before the response is inspected.
                        dismissDialog();
                        if (page == 1) {
                            refreshFinished.set(!refreshFinished.get());
                        } else {
                            loadMoreFinished.set(!loadMoreFinished.get());
                        }
                        if (response.isSuccess()){
                            if (page == 1) {
                                // Page 1 replaces the list; later pages append. pageIndex
                                // follows every page that loads.
                                orderList.clear();
                            }
                            pageIndex = page;
                            List<OtcOrderData.ListBean> listBeans = response.getData().getList();

                            // An empty page ends paging. If page 4 returns no orders, pageIndex
                            // becomes 4 and every later load-more returns at once until a refresh;
                            // a short but non-empty page does not end it.
                            if (listBeans.size()==0){
                                hasMore=false;
                            }
                            orderList.addAll(listBeans);
                            // Each loaded page is also saved under this source and account, which
                            // reloadOrders later reads back.
                            orderRepository.saveOrders(listBeans, orderSource,accountId);
                            dataChanged.set(!dataChanged.get());
                            // Only sources "00" and "30" broadcast the server's total count as a
                            // NamedCount.
                            if(orderSource.equals("00")||orderSource.equals("30")){
                                RxBus.getDefault().post(new NamedCount(orderSource,response.getData().getTotal_num()));
                            }
                        }else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (page == 1) {
                            refreshFinished.set(!refreshFinished.get());
                        } else {
                            loadMoreFinished.set(!loadMoreFinished.get());
                        }
                        CommUtils.handleNetworkError(throwable);
                    }
                });

    }

    // --- Bus ---
    @Override
    public void registerRxBus() {
        // Each ReadOnlyName event whose name equals orderSource rebuilds the list from the store;
        // the detail screen's cancel posts "00" after updating the stored status.
        busDisposable = RxBus.getDefault().toObservable(ReadOnlyName.class).subscribe(new Consumer<ReadOnlyName>() {
            @Override
            public void accept(ReadOnlyName event) {
                if(orderSource.equals(event.getName())){
                    reloadOrders();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

         // The subscription is added to RxSubscriptions here and removed from it in onDestroy.
         RxSubscriptions.add(busDisposable);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(busDisposable);
    }

    // --- Filter fields ---
    public int payTypeFilter = 0;
    /**
     * Sets the start time used by reloadOrders and is sent with each request; 0 is the 3-day
     * range.
     */
    public int timeRangeFilter = 0;
    /**
     * Sent unchanged as the last request argument.
     */
    public String currencyFilter = "0";
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));

    public ObservableField<String> filterInputValue = new ObservableField<>("");
    public ObservableBoolean filterVisible = new ObservableBoolean(false);
    public ObservableBoolean filterPending = new ObservableBoolean(false);

    /**
     * Holds the time range picked in the filter until confirmFilterCommand copies it into
     * timeRangeFilter; picking alone changes nothing.
     */
    public int tempTimeRangeIndex =0;

    // --- Commands Reset Confirm ---
    public BindingCommand toggleFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterVisible.set(!filterVisible.get());
        }
    });
    /**
     * Reset only hides the filter; the filter fields and the temporary index keep their values.
     */
    public BindingCommand resetFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            filterVisible.set(false);
        }
    });
    public BindingCommand confirmFilterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // This command requests nothing itself; the new timeRangeFilter applies to the next
            // load or reload.
            filterVisible.set(false);
            filterInputValue.set(inputText);
            timeRangeFilter=tempTimeRangeIndex;
            showFilterDialog.set(!showFilterDialog.get());
        }
    });

    public OtcOrderListViewModel(@NonNull Application application) {
        super(application);
    }
}
