/*
 * Shows a list of submitted historical orders with pull-to-refresh, load-more, a date-picker wheel
 * and an empty view, either for one market or, when created without a market, for all of them.
 * initData passes the market and the tab flag to the view model, asks it for the first page of
 * orders and fills the date options. initViewObservable then builds the adapter, the empty view
 * and wheel, and the refresh layout, and binds the view model's callbacks. Both of those steps
 * read the shared adapter and binding fields. The market and the tab flag are written to the
 * saved-state bundle and read back in onCreate. A token subscription on RxBus keeps the empty
 * view's login flag current.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import app.storage.SpUtils;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.HisOrderAdapter;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.transaction.HisSubmitViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.DropdownPanelBinding;
import app.databinding.LinearTextBinding;

import event.TradeRefreshEvent;

/**
 * Binds the DropdownPanelBinding layout to HisSubmitViewModel, whose orders list the adapter
 * displays.
 */
public class HisSubmitFragment extends BaseFragment<DropdownPanelBinding, HisSubmitViewModel> {

    /**
     * Created in initRecyclerView; the empty-view setup and the view-model callbacks dereference
     * it, so it must exist before they run.
     */
    private HisOrderAdapter orderAdapter;
    private LinearTextBinding emptyBinding;
    private EmptyViewModel emptyViewModel;
    private Disposable subscription;
    private MarketEntity market;
    private ArrayList<String> dateOptions = new ArrayList<>();
    /**
     * True when a market was given, false for a null market; it becomes viewModel.tabVisible and
     * gates the TradeRefreshEvent post.
     */
    private boolean typeFlag = true;
    /**
     * Guard for bindViewModelCallbacks so a second call adds no duplicate property callbacks.
     */
    private boolean callbacksBound;

    /**
     * Fields are set directly rather than through arguments, so onSaveInstanceState and onCreate
     * are what carry them across recreation; a null market leaves market null and clears typeFlag.
     */
    public static HisSubmitFragment newInstance(MarketEntity marketEntity) {
        HisSubmitFragment fragment = new HisSubmitFragment();
        if(marketEntity == null) {
            fragment.typeFlag = false;
        }else {
            fragment.market = marketEntity;
        }
        return fragment;
    }

    /**
     * Must run after initRecyclerView, because setEmptyView is called on orderAdapter.
     */
    private void initEmptyViewAndWheel(){
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);
        // Binds under variable id 13, the same id initVariableId returns for the fragment's own view model.
        emptyBinding.setVariable(13, emptyViewModel);
        orderAdapter.setEmptyView(emptyBinding.getRoot());
        //wheel
        binding.wheelView.setOffset(1);
        // Options must already be filled here; initData runs initDateOptions before initViewObservable builds the views.
        binding.wheelView.setItems(dateOptions);
        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int position, String date) {
                // The wheel's label string and its index are both stored, so the view model gets
                // the date as text and as a position.
                viewModel.defaultDate = date;
                // the wheel has an offset of 1, so the option index is shifted back
                viewModel.dateIndex = position - 1;
            }
        });
    }

    private void bindViewModelCallbacks(){
        // The view model outlives the view; its callbacks read the current binding and adapter
        // fields, so they are bound once per fragment instance.
        if (callbacksBound) return;
        callbacksBound = true;
        viewModel.loadState.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of refreshFlag ends the header animation, whatever its new value.
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.loadState.loadMoreFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        viewModel.loginChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reads the stored login flag rather than anything in the event, so refresh and
                // load-more follow the persisted state.
                boolean login = SpUtils.getDefault().getBoolean("sp_login");
                binding.refreshLayout.setEnableRefresh(login);
                binding.refreshLayout.setEnableLoadmore(login);
            }
        });
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                orderAdapter.notifyDataSetChanged();
                // Only a market-scoped instance notifies other trade screens that the list
                // changed.
                if(typeFlag)
                    RxBus.getDefault().post(new TradeRefreshEvent(1));
            }
        });
        viewModel.loadResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                // The load result becomes the empty view's networkAvailable flag.
                emptyViewModel.networkAvailable.set(visible);
            }
        });
        viewModel.messageEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String typeLimit) {
                // The string from messageEvent is handed to the adapter as a filter on the
                // displayed orders.
                orderAdapter.filter(typeLimit);
            }
        });
    }

    private void initRecyclerView(){
        // The adapter shares the view model's orders list, so listChanged only needs
        // notifyDataSetChanged, not a new list.
        orderAdapter = new HisOrderAdapter(this, viewModel.orders);
        binding.recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openOrderDetail(position);
            }
        });
        // The list lives inside a scrolling parent, so its own nested scrolling is turned off.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    private void initRefreshLayout(){
        //设置头部
        binding.refreshLayout.setHeaderView(AppUtils.createRefreshHeader(getActivity()));
        //设置底部
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));

        // Refresh and load-more start disabled when logged out; loginChanged callbacks toggle them
        // later.
        boolean login = SpUtils.getDefault().getBoolean("sp_login");
        binding.refreshLayout.setEnableRefresh(login);
        binding.refreshLayout.setEnableLoadmore(login);
    }

    /**
     * Order matters: the wheel reports positions into this list, so inserting or reordering
     * entries shifts dateIndex.
     */
    private void initDateOptions() {
        // Clearing first keeps the options from doubling if initData runs again.
        dateOptions.clear();
        dateOptions.add(AppUtils.getString("App_TradeOrderHistoryDateSelect_ThreeDay"));
        dateOptions.add(AppUtils.getString("App_TradeOrderHistoryDateSelect_OneMonth"));
        dateOptions.add(AppUtils.getString("App_TradeOrderHistoryDateSelect_ThreeMonth"));
        dateOptions.add(AppUtils.getString("Web_0422_B2"));
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_his_submit;
    }

    @Override
    public int initVariableId() {
        // The same id is used for the empty view's binding in initEmptyViewAndWheel.
        return 13;
    }

    @Override
    public void initData() {
        // Market and tab flag are set before initDefaults and refreshOrders, so they are in place
        // when those calls run.
        viewModel.market = market;
        viewModel.tabVisible = typeFlag;
        viewModel.initDefaults(getContext());
        viewModel.refreshOrders();
        // The options are filled after the first refresh request but before initViewObservable
        // passes them to the wheel.
        initDateOptions();
    }

    @Override
    public void initViewObservable() {
        // Order matters: the adapter is created first, because the empty-view setup and the
        // callbacks use it.
        initRecyclerView();
        initEmptyViewAndWheel();
        initRefreshLayout();
        bindViewModelCallbacks();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fields hold their defaults (typeFlag true, market null), so the
        // values saved in the bundle replace them.
        initParam();
        if(savedInstanceState != null) {
            // getBoolean yields false when the key is absent.
            typeFlag = savedInstanceState.getBoolean("type");
            if(savedInstanceState.containsKey("mark")) {
                market = (MarketEntity) savedInstanceState.getSerializable("mark");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the token subscription registered in onViewCreated.
        RxSubscriptions.remove(subscription);
        // The null checks allow for a fragment whose empty view was never built, and clearing the
        // fields releases the binding and its model.
        if(emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if(emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when true, so a restored instance keeps the flag it was created with.
        outState.putBoolean("type", typeFlag);
        if(market != null)
            outState.putSerializable("mark", market);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewModel is null until the view model is created, so hints arriving before setup are ignored.
        if (isVisibleToUser && viewModel != null && SpUtils.getDefault().getBoolean("sp_login")) {
            // Reloads the list each time the page becomes visible while the user is logged in.
            binding.refreshLayout.startRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view that is created again would otherwise add a second token subscription.
        if (subscription != null) {
            RxSubscriptions.remove(subscription);
        }
        subscription = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override public void accept(TokenData entity) {
                // Assumes emptyViewModel already exists; it is set in initViewObservable, before onViewCreated
                // receives events.
                emptyViewModel.loggedIn.set(entity.loginFlag);
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) {
            }
        });
        // Registered with RxSubscriptions so that onDestroy can remove it.
        RxSubscriptions.add(subscription);
    }
}
