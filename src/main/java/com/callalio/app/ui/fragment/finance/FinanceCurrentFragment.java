/*
 * Shows the finance index screen as two lists fed by FinanceIndexViewModel: balances
 * (visibleAssets) on the left and recommended items (recommendList) on the right. Both adapters
 * are built from the view model's list fields and are redrawn together whenever the view model
 * signals assetListChanged. Tapping a row in either list calls openTransfer with that row's
 * currency mark. initData loads once through init, and every resume after the first asks the view
 * model to refresh.
 */
package com.callalio.app.ui.fragment.finance;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.finance.FinanceRecomData;
import com.callalio.app.ui.adapter.finance.FinanceBalanceAdapter;
import com.callalio.app.ui.adapter.finance.FinanceRecAdapter;
import com.callalio.app.ui.widget.MyLinearLayoutManager;

import app.finance.FinanceIndexViewModel;

import app.databinding.RefreshListBinding4;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class FinanceCurrentFragment extends BaseFragment<RefreshListBinding4, FinanceIndexViewModel> {
    FinanceBalanceAdapter balanceAdapter;
    FinanceRecAdapter recAdapter;
    /**
     * Lets the first onResume, which follows initial setup, skip refresh, so data loaded by init
     * is not requested a second time at creation.
     */
    private boolean isFirstResume = true;
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            viewModel.refresh(false);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_finance_current;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Pull-down and load-more gestures are both disabled, so the header only reflects
        // refreshes the view model starts; it is closed when flags.changed fires.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setAutoLoadMore(false);
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(false);
        viewModel.init(getContext());
        recAdapter = new FinanceRecAdapter(getContext(), viewModel.recommendList);
        binding.rvRight.setAdapter(recAdapter);
        binding.rvRight.setLayoutManager(new MyLinearLayoutManager(getContext()));
        balanceAdapter = new FinanceBalanceAdapter(getContext(), viewModel.visibleAssets);
        binding.rvLeft.setAdapter(balanceAdapter);
        binding.rvLeft.setLayoutManager(new MyLinearLayoutManager(getContext()));
        balanceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes visibleAssets, the same list the balance adapter was built
                // from, so it maps to the tapped row.
                viewModel.openTransfer(viewModel.visibleAssets.get(position).getCurrencyMark());

            }
        });
    }


    @Override
    public void initViewObservable() {
        // On every manufacturer except the one matched by this string, the divider is resized to
        // the status bar height and the status bar is made transparent, so the content starts
        // below the bar.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.divider.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(lp);
            StatusBarUtils.setTranslucentForImageView(getActivity(), Color.TRANSPARENT, null);
        }
        // Adapter updates are posted with runOnUiThread so they run on the main thread even if the
        // view model signals from another thread; when the fragment has no activity the update is
        // skipped.
        viewModel.assetListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recAdapter.notifyDataSetChanged();
                            balanceAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        recAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A null entry in recommendList is ignored, so no transfer screen opens for it.
                FinanceRecomData.ListDTO data = viewModel.recommendList.get(position);
                if (data != null) {
                    viewModel.openTransfer(data.getCurrencyMark());
                }
            }
        });

        // Ends the header's refresh animation each time the view model toggles flags.changed.
        viewModel.flags.changed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });


    }


}
