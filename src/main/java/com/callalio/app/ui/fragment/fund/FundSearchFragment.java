/*
 * Runs a fund search screen whose results list, history chips and load-more footer are all driven
 * by observable fields on the bound view model. initViewObservable hands the view model's
 * searchResults list straight to the adapter. It then registers callbacks so that later view model
 * changes refresh the list, hide the keyboard, redraw the history chips and end the load-more
 * animation. Tapping a history chip writes its text into the keyword and runs the search command,
 * and tapping a result passes its position to openDetail.
 */
package com.callalio.app.ui.fragment.fund;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.fund.FundSearchAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.WarpLinearLayout;
import com.ft.sdk.FTAutoTrack;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.databinding.LinearTextBinding;
import app.databinding.FragmentFundSearchBinding;
import app.fund.FundSearchViewModel;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.utils.KLog;

public class FundSearchFragment extends BaseFragment<FragmentFundSearchBinding, FundSearchViewModel> {
    /**
     * Built over viewModel.searchResults itself rather than a copy, so changes to that list reach
     * the screen through notifyDataSetChanged in the resultChanged callback.
     */
    private FundSearchAdapter fundSearchAdapter;

    /**
     * Binding whose root becomes the adapter's empty view, shown while the result list has no
     * items.
     */
    private LinearTextBinding emptyBinding;
    /**
     * Scoped to this fragment through ViewModelProvider(this) and bound only into the empty-view
     * layout.
     */
    private LoginStatusViewModel searchViewModel;

    /**
     * Rebuilds the chips in layout from list. A list of ["a", "b"] yields two TextViews in that
     * order, and each click first tracks the tap and then runs a search with that chip's text as
     * keyword.
     */
    public void showHistory(Context context, List<String> list, WarpLinearLayout layout) {
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Views are removed before this check, so a null or empty history leaves the layout
        // cleared instead of showing stale chips.
        if (list == null || list.size() == 0) return;
        for (int i = 0; i < list.size(); i++) {
            // Inflated with the parent for layout params but not attached, since addView below
            // attaches it once its text and listener are set.
            TextView tvItem = (TextView) inflater.inflate(R.layout.item_his, layout, false);
            tvItem.setText(list.get(i));
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FTAutoTrack.trackViewOnClick(view);
                    viewModel.keyword.set(tvItem.getText().toString());
                    viewModel.searchCommand.execute();
                }
            });
            layout.addView(tvItem);
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund_search;
    }

    @Override
    public void initData() {
        viewModel.initData(getContext());
    }
    @Override
    public void initViewObservable() {
        fundSearchAdapter=new FundSearchAdapter(viewModel.searchResults);
        binding.rvList.setAdapter(fundSearchAdapter);
        fundSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position is the adapter position of the tapped row.
                viewModel.openDetail(position);
            }
        });
        // A null parent is allowed here because the adapter takes ownership of the root view as
        // its empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.layout_data_empty, null, false);
        searchViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        searchViewModel.bindFragment(this);
        // The empty layout binds to searchViewModel, not to this fragment's main view model.
        emptyBinding.setVariable(BR.viewModel, searchViewModel);
        fundSearchAdapter.setEmptyView(emptyBinding.getRoot());
        // 搜索框文本变化时触发，文本为空时，显示历史搜索
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the cleared case is handled: typing text never sets historyEmpty back to
                // false here.
                if (TextUtils.isEmpty(s)) {
                    viewModel.historyEmpty.set(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 搜索结果列表发生变化时回调
        viewModel.resultChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                KLog.d("test", viewModel.searchResults.size());
                KLog.d("test", fundSearchAdapter.getItemCount());
                // The adapter already holds the same list object, so only a full rebind is needed
                // after the view model changes it.
                fundSearchAdapter.notifyDataSetChanged();
            }
        });
        // 隐藏键盘
        viewModel.historyVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to historyVisible hides the keyboard, whatever the new value is.
                CommUtils.hideKeyboardFor(getActivity());
            }
        });
        // 初始显示历史记录
        if (viewModel.historyEmpty.get()) {
            showHistory(getContext(), viewModel.searchHistory, binding.wllLayout);
        }
        // 查询历史记录列表发生变化时回调
        viewModel.historyChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                showHistory(getContext(), viewModel.searchHistory, binding.wllLayout);
            }
        });
        // The list supports only load-more with a pulsing-ball footer, and pull-to-refresh is off.
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(false);
        viewModel.loadingChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Any change to loadingChanged stops the footer animation, whether or not the load
                // produced new data.
                binding.refreshLayout.finishLoadmore();
            }
        });
    }
}
