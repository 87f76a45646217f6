/*
 * Shows a paged, refreshable list of viewModel.records with a wheel picker for a filter, plus an
 * empty-state view driven by its own LoginStatusViewModel that tracks login and network state.
 * Refresh and load-more start from the refresh layout and end when the view model toggles
 * refreshEvents.refreshFlag or loadMoreFlag. A hasMoreData change redraws the list, turns
 * load-more on or off, and adds, rewrites or removes a footer built from cancelLabel and the date
 * filter. Login changes arrive as TokenData on RxBus and are copied into the empty-state view
 * model; onDestroy releases that subscription, the empty binding and its view model.
 */
package com.callalio.app.ui.fragment.open;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.LinearTextBinding;
import app.databinding.RefreshListWheelBinding;
import app.tortevo.OpenProfitFilterViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.adapter.open.OpenLogAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class OpenLogFragment extends BaseFragment<RefreshListWheelBinding, OpenProfitFilterViewModel> {
    private OpenLogAdapter logAdapter;
    private LoginStatusViewModel emptyViewModel;
    private LinearTextBinding emptyBinding;
    /**
     * The TokenData subscription; it is replaced on each onViewCreated and removed from
     * RxSubscriptions in onDestroy.
     */
    private Disposable disposable;
    /**
     * Set only when the footer is first inflated, so later end-of-data updates can rewrite its
     * text without adding a second footer.
     */
    private TextView footerCountView;

    // 生命周期：销毁时释放资源
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(disposable);
        // Nulling the binding and view model after releasing them keeps a repeated onDestroy from
        // releasing them twice; the finishLiveData observer also skips its update while
        // emptyViewModel is null.
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    // 生命周期：视图创建后注册登录状态监听
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view would otherwise leave the earlier subscription registered next to the
        // new one, so the old one is dropped before subscribing again.
        if (disposable != null) {
            RxSubscriptions.remove(disposable);
        }
        disposable = RxBus.getDefault()
                .toObservable(TokenData.class)
                .subscribe(new Consumer<TokenData>() {
                    @Override
                    public void accept(TokenData tokenData) {
                        // Requires emptyViewModel, created during view setup, to be non-null when
                        // an event arrives.
                        emptyViewModel.loggedIn.set(tokenData.loginFlag);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored here; under RxJava rules an error ends the stream, so no
                    // later login changes are delivered.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(disposable);
    }

    // 初始化布局
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_log;
    }

    // 初始化数据
    @Override
    public void initData() {
        // 从参数初始化ViewModel
        viewModel.initParams(getArguments(), getContext());
        // 手动触发首次刷新
        binding.refreshLayout.startRefresh();
    }

    // 关联布局变量
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    // 初始化视图观察者：绑定数据、注册交互监听
    @Override
    public void initViewObservable() {
        // 初始化适配器
        logAdapter = new OpenLogAdapter(viewModel.records);
        binding.recyclerView.setAdapter(logAdapter);

        // 初始化空状态布局
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment through ViewModelProvider, so repeated lookups in this fragment
        // return the same instance; bindFragment hands it the fragment, and the empty layout reads
        // it through BR.viewModel.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        logAdapter.setEmptyView(emptyBinding.getRoot());

        // 初始化滚轮视图（筛选选项）
        binding.wheelView.setOffset(1);
        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int position, String item) {
                viewModel.currentSelection = item;
                viewModel.selectedTab = position;
            }
        });

        // 初始化刷新布局（刷新/加载更多配置）
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);

        // 监听刷新/加载更多事件
        viewModel.refreshEvents.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Ends the header spinner on every change of refreshFlag, whatever value it holds;
                // the loadMoreFlag callback below does the same for the footer spinner.
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.refreshEvents.loadMoreFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        // 监听加载更多状态，处理底部布局
        viewModel.hasMoreData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The whole list is redrawn first, then load-more stays enabled only while
                // viewModel.hasMore is true, so pulling up after the last page starts nothing.
                logAdapter.notifyDataSetChanged();
                binding.refreshLayout.setEnableLoadmore(viewModel.hasMore);

                // 无更多数据时，显示底部提示布局
                if (!viewModel.hasMore) {
                    // The footer is inflated only when none exists; later end-of-data signals just
                    // rewrite its text, and removeAllFooterView on more data means the next end
                    // inflates a new one. cancelLabel is a format string with one argument, so a
                    // label "Records from %s" with dateFilter "30 days" gives "Records from 30
                    // days".
                    if (logAdapter.getFooterLayoutCount() == 0) {
                        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.foot_log, null);
                        footerCountView = (TextView) footerView.findViewById(R.id.tv_info);
                        footerCountView.setText(String.format(
                                viewModel.cancelLabel,
                                viewModel.dateFilter.get()
                        ));
                        logAdapter.addFooterView(footerView);
                    } else if (footerCountView != null) {
                        // 更新底部提示文本
                        footerCountView.setText(String.format(
                                viewModel.cancelLabel,
                                viewModel.dateFilter.get()
                        ));
                    }
                } else {
                    // 有更多数据时，移除底部提示布局
                    logAdapter.removeAllFooterView();
                }
            }
        });

        // 监听请求完成，控制空状态网络可用性
        viewModel.finishLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isNetworkAvailable) {
                // The value may be null, as the annotation allows, and is passed to
                // networkAvailable unchanged.
                if (emptyViewModel != null) {
                    emptyViewModel.networkAvailable.set(isNetworkAvailable);
                }
            }
        });

        // 监听筛选选项变化，更新滚轮视图
        viewModel.optionsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Items are replaced before the selection is applied, and a negative selectedIndex
                // leaves whatever selection the wheel takes after setItems.
                binding.wheelView.setItems(viewModel.selectedOptions);
                if (viewModel.selectedIndex >= 0) {
                    binding.wheelView.setSeletion(viewModel.selectedIndex);
                }
            }
        });
    }
}
