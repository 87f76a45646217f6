/*
 * Shows a paged log list with pull-to-refresh and load-more, next to a second list of text choices
 * that acts as a filter; both adapters read lists owned by the view model. initData seeds the view
 * model from the arguments, starts a refresh and creates the choice adapter. initViewObservable
 * then builds the log adapter, the empty views and the wheel listener, and turns view-model
 * observable fields into adapter redraws or the end of refresh and load-more animations. A bus
 * subscription to token data keeps the log empty view's loggedIn flag current until onDestroy
 * removes it.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.otc.OtcLogAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.databinding.LinearTextBinding;
import app.databinding.WheelListBinding;

import app.otc.OtcFinanceLogViewModel;

public class OtcLogFragment extends BaseFragment<WheelListBinding, OtcFinanceLogViewModel> {
    /**
     * Backs the empty view of the log list; its loggedIn field is written from each token event
     * received in onViewCreated.
     */
    private LoginStatusViewModel logViewModel;
    private LinearTextBinding logEmptyBinding;
    private OtcLogAdapter logAdapter;

    private LoginStatusViewModel choiceViewModel;
    private LinearTextBinding choiceEmptyBinding;
    private TextChoiceAdapter choiceAdapter;

    /**
     * Kept so the same subscription can be removed from RxSubscriptions before a new one is made
     * and again in onDestroy.
     */
    private Disposable tokenSubscription;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_otc_log;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.initWithArguments(getArguments(), getContext());
        binding.refreshLayout.startRefresh();

        // The choice adapter is created here, not in initViewObservable, which sets its empty view
        // and click listener and so needs initData to have run first.
        choiceAdapter = new TextChoiceAdapter(viewModel.displayList);
        binding.recyclerViewSecond.setAdapter(choiceAdapter);
    }

    @Override
    public void initViewObservable() {
        // transferMode is read once with get(), so the adapter keeps the mode current at creation;
        // a later change to transferMode does not reach it unless the adapter is rebuilt.
        logAdapter = new OtcLogAdapter(viewModel.transferItems, getContext(), viewModel.transferMode.get());
        binding.recyclerView.setAdapter(logAdapter);

        // Inflated with no parent and attachToRoot false so the root is free to be handed to the
        // adapter as its empty view.
        logEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        logViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        logViewModel.bindFragment(this);
        logEmptyBinding.setVariable(BR.viewModel, logViewModel);
        logAdapter.setEmptyView(logEmptyBinding.getRoot());

        choiceEmptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Same owner and class as the call above, so ViewModelProvider returns the same
        // LoginStatusViewModel instance and both empty views bind to one shared state.
        choiceViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        choiceViewModel.bindFragment(this);
        choiceEmptyBinding.setVariable(BR.viewModel, choiceViewModel);
        choiceAdapter.setEmptyView(choiceEmptyBinding.getRoot());

        binding.wheelView.setOffset(1);
        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The choice is only stored on the view model; nothing is reloaded here.
                viewModel.selectedValue = item;
                viewModel.selectedIndex = selectedIndex;
            }
        });

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshHeader(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);

        // The callback ignores the field's value: any change to reset ends the pull-to-refresh
        // animation, so the view model signals completion by changing the field.
        viewModel.refreshState.reset.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.refreshState.loadMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        // Any change to dataLoaded redraws the whole log list from transferItems.
        viewModel.dataLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                logAdapter.notifyDataSetChanged();
            }
        });

        // applySearch runs synchronously on every change of searchText, once per edit.
        viewModel.searchText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.applySearch();
            }
        });

        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                choiceAdapter.notifyDataSetChanged();
            }
        });

        // The current filterText is pushed into the adapter before the redraw so the matching row
        // is drawn as selected when the filter popup toggles.
        viewModel.filterPopupToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                choiceAdapter.setSelectedText(viewModel.filterText);
                choiceAdapter.notifyDataSetChanged();
            }
        });

        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's own data list, so the text passed to selectFilter
                // is the row that was tapped.
                viewModel.selectFilter(choiceAdapter.getData().get(position));
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dropping any earlier subscription first keeps a recreated view from leaving two live
        // subscriptions that both write loggedIn.
        RxSubscriptions.remove(tokenSubscription);
        tokenSubscription = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData data) {
                        logViewModel.loggedIn.set(data.loginFlag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(tokenSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is removed before logViewModel is cleared because its callback
        // dereferences logViewModel.
        RxSubscriptions.remove(tokenSubscription);
        if (logEmptyBinding != null) {
            // Pending bindings are flushed before the reference is dropped.
            logEmptyBinding.executePendingBindings();
            logEmptyBinding = null;
        }
        if (logViewModel != null) {
            logViewModel.onDestroy();
            logViewModel = null;
        }
    }

}
