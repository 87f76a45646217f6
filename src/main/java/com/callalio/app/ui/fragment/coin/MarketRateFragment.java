/*
 * Lists currency rates in a pull-to-refresh list. initData builds the list, the refresh header and
 * the observers, then asks the view model for rates. Rows arrive through currencyItems, pulling
 * down calls reload, and the refresh spinner stops whenever loading turns false. An empty-state
 * view bound to a fragment-scoped LoginStatusViewModel is set on the adapter. refreshFlag set to
 * true opens an info dialog. An inner item decoration draws a half-dp line between rows and skips
 * the row at the last data position.
 */
package com.callalio.app.ui.fragment.coin;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.ui.adapter.CurrencyAdapter;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.model.CurrencyItem;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.vm.coin.CurrencyRateViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.databinding.LinearTextBinding;
import app.databinding.RefreshListBinding;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

public class MarketRateFragment extends BaseFragment<RefreshListBinding, CurrencyRateViewModel> {
    private LoginStatusViewModel marketViewModel;
    private CurrencyAdapter currencyAdapter;
    private LinearTextBinding emptyBinding;
    /**
     * Kept so the callback can be removed. observeViewModel drops any earlier one before adding,
     * so repeated calls leave a single callback on loading.
     */
    private Observable.OnPropertyChangedCallback loadingCallback;

    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_market_rate;
    }

    @Override
    public void initData() {
        // Observers are registered before refreshRates, so the first loading change reaches
        // loadingCallback.
        setupRecycler();
        setupRefresh();
        observeViewModel();
        viewModel.refreshRates();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    private void setupRecycler() {
        currencyAdapter = new CurrencyAdapter(null);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new RowDividerDecoration());
        binding.recyclerView.setAdapter(currencyAdapter);

        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.layout_data_empty, null, false);
        // The login status model is scoped to this fragment and bound to it so the empty view
        // reflects login state; its onDestroy is called from onDestroy.
        marketViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        marketViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, marketViewModel);
        currencyAdapter.setEmptyView(emptyBinding.getRoot());
    }

    private void setupRefresh() {
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        // Load-more is off, and the onLoadMore override below only closes the load-more state.
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableOverScroll(false);

        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                viewModel.reload();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void observeViewModel() {
        if (loadingCallback != null) {
            viewModel.loading.removeOnPropertyChangedCallback(loadingCallback);
        }
        loadingCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Only a change to false ends the spinner; a change to true is ignored.
                if (!viewModel.loading.get()) {
                    binding.refreshLayout.finishRefreshing();
                }
            }
        };
        viewModel.loading.addOnPropertyChangedCallback(loadingCallback);

        viewModel.currencyItems.observe(this, new Observer<List<CurrencyItem>>() {
            @Override
            public void onChanged(List<CurrencyItem> items) {
                // Each emission replaces the whole row list.
                currencyAdapter.setList(items);
            }
        });

        viewModel.refreshFlag.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A false value opens nothing; each true value builds and shows a new dialog.
                if (aBoolean) {
                    CommonInfoDialog dialog = new CommonInfoDialog(getContext());
                    dialog.setTitleAndInfoRes(R.string.Borrowing_Rate, R.string.interest_rate_tips);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleanup runs after the base teardown. loading is detached and the field cleared, the
        // login status model gets its onDestroy call, and the empty view binding is released.
        super.onDestroy();
        if (loadingCallback != null) {
            viewModel.loading.removeOnPropertyChangedCallback(loadingCallback);
            loadingCallback = null;
        }
        if (marketViewModel != null) {
            marketViewModel.onDestroy();
        }
        if (emptyBinding != null) {
            emptyBinding.unbind();
        }
    }

    private class RowDividerDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;

        public RowDividerDecoration() {
            // The divider is resolved once from the theme's bg_line attribute. That needs a
            // Context, so the decoration is created in setupRecycler while the fragment is
            // attached.
            divider = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.bg_line));
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int childCount = parent.getChildCount();
            // Nothing is drawn when no children are laid out or the adapter holds no data, for
            // example while only the empty view is shown.
            if ((childCount == 0) || (currencyAdapter.getData().size() == 0)) {
                return;
            }

            // The loop stops before the last visible child, and also skips any child at the last
            // data position. With 5 items all visible, lines are drawn under children 0 to 3.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int pos = parent.getChildAdapterPosition(child);
                if (pos == currencyAdapter.getData().size() - 1) {
                    continue;
                }

                // The line spans the child plus its horizontal margins, starts just below its
                // bottom margin and is dpToPx(0.5f) tall.
                final int left = child.getLeft() - params.leftMargin;
                final int top = child.getBottom() + params.bottomMargin;
                final int right = child.getRight() + params.rightMargin;
                final int bottom = top + CommUtils.dpToPx(0.5f);
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
