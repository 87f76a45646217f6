/*
 * Shows the left-hand option list: a vertical list of rows, each with one horizontal scroll area,
 * under a single scrollTop header. Every row follows the header at the same offset rather than a
 * mirrored one. The fragment keeps a pager handed in by newInstance and passes it to the row
 * adapter. As in the paired list, the adapter's scroll lock holds the list's scroll state, and
 * header syncing, row callbacks and data refreshes are skipped unless it is idle. Data comes in
 * through updateStockList or the view model's merchantFlag and dataRefreshFlag.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.ui.adapter.option.TabAdapter;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.OptionStockViewModel;
import com.callalio.app.ui.widget.MyScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import app.optionui.OptionLeftAdapter;

import app.databinding.SimpleListItemBinding;
import app.databinding.OptionLeftLayoutBinding;

import me.goldze.mvvmhabit.utils.KLog;

public class OptionLeftFragment extends LazyFragment<OptionLeftLayoutBinding, OptionStockViewModel> implements OptionLeftAdapter.ScrollListener {

    private OptionLeftAdapter stockAdapter;
    private TabAdapter tabAdapter;

    /**
     * Set only by newInstance and not saved in the arguments, so a fragment rebuilt by the system
     * has null here and passes null to the adapter.
     */
    private MyScrollViewPager scrollPager;

    /**
     * The largest horizontal offset of scrollTop, -1 until measured. In this class it is only
     * passed to the adapter, not used for mirroring.
     */
    private int scrollOffset = -1;

    public static OptionLeftFragment newInstance(MyScrollViewPager scrollViewPager) {
        OptionLeftFragment fragment = new OptionLeftFragment();
        fragment.scrollPager = scrollViewPager;
        return fragment;
    }

    private SimpleListItemBinding pendingCallbacks;

    private void initRecyclerView() {
        binding.rvStocks.setLayoutManager(new LinearLayoutManager(getContext()));
        // Sized from tabTitles, so loadTabTitles must have run first.
        stockAdapter = new OptionLeftAdapter(getContext(), viewModel.tabTitles.size());
        stockAdapter.setStocks(new ArrayList<>());
        binding.rvStocks.setAdapter(stockAdapter);
        stockAdapter.setScrollListener(this);
    }

    private void initTabViews() {
        tabAdapter = new TabAdapter(getContext());
        tabAdapter.setTitles(viewModel.tabTitles);
        binding.rvTabs.setNestedScrollingEnabled(false);

        binding.rvTabs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        binding.rvTabs.setAdapter(tabAdapter);

        // Delayed 80 ms so the header has laid out before its far end is measured; the header
        // stays scrolled to that end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // scroll to the end to find the largest horizontal offset
                binding.scrollTop.scrollTo(80000, 0);
                scrollOffset = binding.scrollTop.getScrollX();
                stockAdapter.setInitialScroll(scrollOffset);
            }
        }, 80);
    }

    private void initScrollListeners() {
        binding.scrollTop.setViewListener((l, t, oldl, oldt) -> {
            // Header moves during a drag or fling are ignored; onScrolled keeps the rows aligned
            // then.
            if (stockAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            List<OptionLeftAdapter.OptionLeftHolder> rowHolders = stockAdapter.getHolders();
            for (OptionLeftAdapter.OptionLeftHolder holder : rowHolders) {
                // Rows follow the header one to one: a header at 150 puts every tracked row at
                // 150.
                holder.leftScroll.scrollTo(l, 0);
            }
        });


        binding.rvStocks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 设置标志位
                if (stockAdapter != null) {
                    // The stored state is what every idle check in this class reads.
                    stockAdapter.setScrollLock(newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                List<OptionLeftAdapter.OptionLeftHolder> rowHolders = stockAdapter.getHolders();
                for (OptionLeftAdapter.OptionLeftHolder holder : rowHolders) {
                    // Recycled rows take the header's offset so they match the rows already
                    // on screen.
                    holder.leftScroll.scrollTo(binding.scrollTop.getScrollX(), 0);
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }

    public void updateStockList(List<StockBean> chainList) {
        if (viewModel == null) {
            return;
        }

        // The incoming list is copied into the view model's list, so later merchantFlag rebuilds
        // use the same data.
        viewModel.stockList.clear();
        viewModel.stockList.addAll(chainList);

        // Held row references are dropped before the new data is set.
        stockAdapter.getHolders().clear();
        stockAdapter.setStocks(viewModel.stockList);
    }

    @Override
    public void onScroll(int leftVerticalOffset, int newRightItemOrientation, int scrollState) {
        // Called when a row's area scrolls; only the header is moved here, and the call is ignored
        // unless the list is idle.
        if (stockAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        binding.scrollTop.scrollTo(leftVerticalOffset, 0);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingCallbacks != null) {
            pendingCallbacks.executePendingBindings();
            pendingCallbacks = null;
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_option_list_left;
    }

    @Override
    public void initData() {
        viewModel.loadTabTitles(this.getContext());
        initTabViews();
        initRecyclerView();
        initScrollListeners();
        // Must follow initRecyclerView, which creates stockAdapter.
        stockAdapter.setViewPager(scrollPager);

        viewModel.merchantFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                stockAdapter.getHolders().clear();
                stockAdapter.setStocks(viewModel.stockList);
            }
        });

        viewModel.dataRefreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (stockAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // Refreshes are skipped while the list is touched or moving, and they are not
                // retried afterwards.
                if (stockAdapter.isTouching()) {
                    return;
                }

                if (getActivity() != null) {
                    // Posted to the UI thread because the flag may change on another thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvStocks.getLayoutManager();
                            int lastItemPos = layoutManager.findLastVisibleItemPosition();
                            int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                            // Only the visible range is rebound; with an empty list, both
                            // positions are RecyclerView.NO_POSITION.
                            stockAdapter.refreshRange(firstItemPos, lastItemPos);
                        }
                    });
                }
            }
        });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewModel != null) {
            KLog.d("test", "setUserVisibleHint");
        }
    }

    @Override
    public void initViewObservable() {

    }


}
