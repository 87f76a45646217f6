/*
 * Shows the dual investment trade history with pull-to-refresh, load-more, a wheel of filter
 * options and an empty view. The empty view's state follows network results and login events. View
 * model flags drive the screen: refreshing and loadingMore end the spinners, dataChanged redraws
 * rows and switches load-more and the end footer by hasMore, and filterChanged refills the wheel.
 * A TokenData subscription on RxBus, opened in onViewCreated and removed in onDestroy, passes the
 * login flag to the empty view.
 */
package com.callalio.app.ui.fragment.dual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.dual.DualLogAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.vm.dual.DualTradeHistoryViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.databinding.LinearTextBinding;
import app.databinding.DualTradeBinding8;

public class DualLogFragment extends BaseFragment<DualTradeBinding8, DualTradeHistoryViewModel> {
    private DualLogAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dual_log;
    }

    @Override
    public void initData() {
        viewModel.initData(getArguments(), getContext());
        // The first load starts by triggering the refresh header, after the view model has
        // received the arguments.
        binding.refreshLayout.startRefresh();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * The text view inside the end footer is kept so that later dataChanged events can update it
     * without inflating a second footer.
     */
    private TextView footerCountView;
    private Disposable disposable;
    private LoginStatusViewModel emptyViewModel;
    private LinearTextBinding emptyBinding;

    @Override
    public void initViewObservable() {
        adapter = new DualLogAdapter(viewModel.tradeHistory);
        binding.rvList.setAdapter(adapter);
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());

        binding.wheelView.setOffset(1);
        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Choosing a wheel item only records the choice in the view model; no reload is
                // started here.
                viewModel.selectedFilter = item;
                viewModel.filterIndex = selectedIndex;
            }
        });
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));

        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);

        // A change of this flag only ends the matching spinner; its value is not read.
        viewModel.listEvents.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.listEvents.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
                // Load-more stays enabled only while the view model reports more pages.
                binding.refreshLayout.setEnableLoadmore(viewModel.hasMore);
                if (!viewModel.hasMore) {
                    // At the end of the data the footer is inflated once, and later events only
                    // refresh its text, unknownText formatted with the current dateFilter. When
                    // more data is reported again, all footers are removed.
                    if (adapter.getFooterLayoutCount() == 0) {
                        View footView = LayoutInflater.from(getContext()).inflate(R.layout.foot_log, null);
                        footerCountView = footView.findViewById(R.id.tv_info);
                        footerCountView.setText(String.format(viewModel.unknownText, viewModel.dateFilter.get()));
                        adapter.addFooterView(footView);
                    } else {
                        if (footerCountView != null) {
                            footerCountView.setText(String.format(viewModel.unknownText, viewModel.dateFilter.get()));
                        }
                    }
                } else {
                    adapter.removeAllFooterView();
                }
            }
        });
        viewModel.loadResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                if (emptyViewModel != null) {
                    // The network result decides the empty view's state. The null check skips
                    // updates once onDestroy has cleared emptyViewModel.
                    emptyViewModel.networkAvailable.set(result);
                }
            }
        });


        viewModel.filterChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The wheel items are replaced on every filter change. The selection is restored
                // only for a non-negative selectedIndex.
                binding.wheelView.setItems(viewModel.activeOptions);
                if (viewModel.selectedIndex>=0){
                    binding.wheelView.setSeletion(viewModel.selectedIndex);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any earlier subscription is removed first, so a re-created view does not add a second
        // TokenData listener.
        if (disposable != null) {
            RxSubscriptions.remove(disposable);
        }
        disposable = RxBus.getDefault().toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        // This relies on emptyViewModel having been assigned in initViewObservable
                        // before a TokenData event arrives.
                        emptyViewModel.loggedIn.set(tokenData.loginFlag);
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the bus are ignored.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus subscription is removed before emptyViewModel, which its consumer uses, is set
        // to null.
        RxSubscriptions.remove(disposable);
        if (emptyBinding != null) {
            // The fragment created the empty binding and its LoginStatusViewModel itself, so both
            // are released here.
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (emptyViewModel!= null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }
}
