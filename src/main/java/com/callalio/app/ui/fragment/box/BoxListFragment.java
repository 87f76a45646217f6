/*
 * Shows one paged list of boxes for a single tab, chosen by a tab index that createWithTabIndex
 * stores. The index is copied into the view model as boxType before the first load, and it decides
 * when loading happens: tabs 0 and 2 load once in initData, while tab 1 reloads on every resume
 * and again each time it becomes visible. initViewObservable wires the pull-to-refresh layout, an
 * adapter over the view model's boxList, an empty-state view with its own view model, and
 * callbacks that turn view-model fields into list redraws and dialogs. onDestroy stops the
 * adapter's timers and drops the empty-state objects.
 */
package com.callalio.app.ui.fragment.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ellatix.EllaTixViewModel;
import app.databinding.LinearTextBinding;
import app.databinding.PageBindingBase;
import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.box.BoxAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import me.goldze.mvvmhabit.base.BaseFragment;

public class BoxListFragment extends BaseFragment<PageBindingBase, EllaTixViewModel> {

    /**
     * The index is put in a field and in the arguments bundle, so a fragment recreated by the
     * system keeps its tab.
     */
    public static Fragment createWithTabIndex(int index) {
        BoxListFragment fragment = new BoxListFragment();
        fragment.tabIndex = index;
        Bundle args = new Bundle();
        args.putInt("tabIndex", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reading the argument here restores the index after the system recreates the fragment
        // through its no-argument constructor, when the field set by createWithTabIndex is back to
        // 0. If the bundle lacks the key, getInt returns 0.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("tabIndex", 0);
        }
    }

    private BoxAdapter adapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    /**
     * BoxFragment creates tabs 0, 1 and 2; only tab 1 takes the reload-on-resume and
     * reload-on-visible paths.
     */
    private int tabIndex = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Timers held by the adapter are cancelled so they do not keep running after the
            // fragment is gone; adapter is still null if initViewObservable never ran.
            adapter.cancelTimers();
        }
        // The empty-state binding and its view model are released together; the view model came
        // from this fragment's ViewModelProvider and was tied to it with bindFragment, so its
        // onDestroy is called here.
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The second tab reloads its list each time the fragment resumes
        if (tabIndex == 1) {
            viewModel.loadBoxList(viewModel.currentPage);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_box_list;
    }

    @Override
    public void initData() {
        // boxType is set before any load in this fragment, so the first loadBoxList, whether from
        // here or from onResume, already sees this tab's type.
        viewModel.boxType = tabIndex;
        // Tab 1 is skipped because onResume loads it right after; loading here too would request
        // the same page twice on first display. Example: tab 0 loads currentPage here, while tab 1
        // gets its first load from onResume.
        if (tabIndex != 1) {
            viewModel.loadBoxList(viewModel.currentPage);
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The viewModel null check is needed because the pager can call this before the view model is
        // attached; every time the tab becomes visible, it starts again from page 1.
        if (isVisibleToUser && viewModel != null && tabIndex == 1) {
            viewModel.currentPage = 1;
            viewModel.loadBoxList(viewModel.currentPage);
        }
    }

    @Override
    public void initViewObservable() {
        // Both pull-down refresh and pull-up load-more are on; the header view comes from
        // CommUtils and the footer is a ball pulse animation.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // The spinners are stopped from view-model fields: any change of refreshing ends the
        // pull-down state and any change of loadingMore ends the load-more state, whatever the new
        // value.
        viewModel.loadingState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.loadingState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        // The adapter reads viewModel.boxList directly, so new items appear only after listChanged
        // triggers notifyDataSetChanged below.
        adapter = new BoxAdapter(viewModel.boxList, tabIndex);
        // The empty view is inflated without a parent and given the empty-list text; the adapter
        // shows it in place of rows when boxList has no items.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(BoxListFragment.this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_EllaTix_EmptyList));
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter quickAdapter, @NonNull View view, int position) {
                // Child clicks are routed by view id: tv_detail opens the detail for that position
                // and tv_receive goes to onItemClick; any other child id is ignored.
                switch (view.getId()) {
                    case R.id.tv_detail:
                        viewModel.showBoxDetail(getContext(), position);
                        break;
                    case R.id.tv_receive:
                        viewModel.onItemClick(position);
                        break;
                }
            }
        });
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });
        // showCoinDialog and showLimitDialog work as triggers: each change opens the matching
        // dialog with this fragment's context.
        viewModel.showCoinDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showConfirmDialog(getContext());
            }
        });
        viewModel.showLimitDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showInsufficientBalanceDialog(getContext());
            }
        });
    }
}
