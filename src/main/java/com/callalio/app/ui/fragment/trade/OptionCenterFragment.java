/*
 * Shows an option chain as a vertical list of rows, each with a left and a right horizontal scroll
 * area, under two header scroll views, and keeps them all at matching positions. scrollTop drives
 * every row's left area and scrollBottom drives every row's right area. The two sides move as
 * mirrors: one sits at x, the other at scrollOffset minus x. The adapter's scroll lock holds the
 * list's scroll state, and the header listeners, row callbacks and data refreshes act only while
 * it is idle, so syncing does not fight a fling. initData must run its steps in order, because the
 * adapters are sized from the tab titles that loadTabTitles fills.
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

import java.util.ArrayList;
import java.util.List;

import app.optionui.OptionPairAdapter;

import app.databinding.SimpleListItemBinding;
import app.databinding.CustomScrollBinding;

import me.goldze.mvvmhabit.utils.KLog;

public class OptionCenterFragment extends LazyFragment<CustomScrollBinding, OptionStockViewModel> implements OptionPairAdapter.RightScrollListener,
        OptionPairAdapter.LeftScrollListener {
    private OptionPairAdapter centerAdapter;
    private TabAdapter rightTabAdapter;

    private TabAdapter leftTabAdapter;
    /**
     * The largest horizontal offset of scrollTop, measured 80 ms after the tabs are set up. Until
     * then it is -1, so mirrored positions come out as -1 minus x. Example: with a measured value
     * of 600, a header at 150 puts the opposite side at 450.
     */
    private int scrollOffset = -1;

    public static OptionCenterFragment newInstance() {
        return new OptionCenterFragment();
    }

    private SimpleListItemBinding pendingCallbacks;

    private void initRecyclerView() {
        binding.rvThird.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is sized from tabTitles, which is why initData calls loadTabTitles before
        // this method.
        centerAdapter = new OptionPairAdapter(getContext(), viewModel.tabTitles.size());
        centerAdapter.setStocks(new ArrayList<>());
        binding.rvThird.setAdapter(centerAdapter);
        centerAdapter.setRightScrollListener(this);
        centerAdapter.setLeftScrollListener(this);
    }

    private void initTabViews() {
        leftTabAdapter = new TabAdapter(getContext());
        leftTabAdapter.setTitles(viewModel.tabTitles);

        rightTabAdapter = new TabAdapter(getContext());
        rightTabAdapter.setTitles(viewModel.tabTitlesReversed);
        binding.rvFirst.setNestedScrollingEnabled(false);
        binding.rvSecond.setNestedScrollingEnabled(false);

        binding.rvFirst.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvSecond.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        binding.rvFirst.setAdapter(leftTabAdapter);
        binding.rvSecond.setAdapter(rightTabAdapter);

        // The delay lets the header lay out its content first, so the reading reflects the full
        // scrollable width.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // scroll to the end to find the largest horizontal offset
                binding.scrollTop.scrollTo(80000, 0);
                // The header is left at that far end, and the measured value becomes the basis for
                // every mirrored position and is handed to the adapter.
                scrollOffset = binding.scrollTop.getScrollX();
                centerAdapter.setInitialScroll(scrollOffset);
            }
        }, 80);
    }

    private void initScrollListeners() {
        binding.scrollBottom.setViewListener((l, t, oldl, oldt) -> {
            // While the list is dragging or settling, header moves are not copied to rows;
            // onScrolled places the rows instead.
            if (centerAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            List<OptionPairAdapter.OptionRowHolder> righHolders = centerAdapter.getHolders();
            for (OptionPairAdapter.OptionRowHolder holder : righHolders) {
                holder.rightScroll.scrollTo(l, 0);
            }

            // Left areas get the mirror of the right ones: with scrollOffset 600 and l 200, each
            // left area sits at 400.
            for (OptionPairAdapter.OptionRowHolder holder2 : righHolders) {
                holder2.leftScroll.scrollTo(scrollOffset - l, 0);
            }
        });

        binding.scrollTop.setViewListener((l, t, oldl, oldt) -> {
            if (centerAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            List<OptionPairAdapter.OptionRowHolder> rightHolders = centerAdapter.getHolders();
            for (OptionPairAdapter.OptionRowHolder holder : rightHolders) {
                // This is the mirror of the scrollBottom case: here the right areas are mirrored
                // and the left areas follow l directly.
                holder.rightScroll.scrollTo(scrollOffset - l, 0);
            }

            for (OptionPairAdapter.OptionRowHolder holder2 : rightHolders) {
                holder2.leftScroll.scrollTo(l, 0);
            }
        });

        binding.rvThird.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 设置标志位
                if (centerAdapter != null) {
                    // Storing the state in the adapter lets every idle check in this class see
                    // whether the list is moving.
                    centerAdapter.setScrollLock(newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                List<OptionPairAdapter.OptionRowHolder> rowHolders = centerAdapter.getHolders();
                for (OptionPairAdapter.OptionRowHolder holder : rowHolders) {
                    // Rows that appear during a list scroll take the right offset last recorded by
                    // onScroll2 and the mirrored left offset, so they line up with the rows
                    // already on screen.
                    holder.rightScroll.scrollTo(centerAdapter.getScrollOffset(), 0);
                    holder.leftScroll.scrollTo(scrollOffset - centerAdapter.getScrollOffset(), 0);
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }

    public void updateStockList(List<StockBean> chainList) {
        // Data that arrives before the view model exists is dropped, not queued.
        if (viewModel == null) {
            return;
        }

        viewModel.stockList.clear();
        viewModel.stockList.addAll(chainList);

        // Held row references are cleared before the new data is set, the same order the
        // merchantFlag callback uses.
        centerAdapter.getHolders().clear();
        centerAdapter.setStocks(viewModel.stockList);
    }

    @Override
    public void onScroll(int leftVerticalOffset, int newRightItemOrientation, int scrollState) {
        if (centerAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        binding.scrollBottom.scrollTo(scrollOffset - leftVerticalOffset, 0);
        binding.scrollTop.scrollTo(leftVerticalOffset, 0);
    }

    @Override
    public void onScroll2(int rightHorizontalOffset, int newRightItemOrientation, int scrollState) {
        if (centerAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        binding.scrollTop.scrollTo(scrollOffset - rightHorizontalOffset, 0);
        binding.scrollBottom.scrollTo(rightHorizontalOffset, 0);
        // Recording the offset lets onScrolled place rows that come into view later.
        centerAdapter.setScrollOffset(rightHorizontalOffset);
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
        return R.layout.fragment_option_list_center;
    }

    @Override
    public void initData() {
        // Order matters: titles come first, then the tab and row adapters built from them, then
        // the listeners that use centerAdapter.
        viewModel.loadTabTitles(this.getContext());
        initTabViews();
        initRecyclerView();
        initScrollListeners();
        viewModel.merchantFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                centerAdapter.getHolders().clear();
                centerAdapter.setStocks(viewModel.stockList);
            }
        });

        viewModel.dataRefreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (centerAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // A refresh is also skipped while a finger is on the list, so rows are not rebound
                // mid-gesture; a skipped refresh is not replayed.
                if (centerAdapter.isTouching()) {
                    return;
                }

                if (getActivity() != null) {
                    // The property change may be raised off the main thread, so the layout-manager
                    // reads and the adapter update are posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvThird.getLayoutManager();
                            int lastItemPos = layoutManager.findLastVisibleItemPosition();
                            int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                            // Only visible rows are refreshed; with no rows visible, both
                            // positions are RecyclerView.NO_POSITION (-1).
                            centerAdapter.refreshRange(firstItemPos, lastItemPos);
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
        // This only logs; becoming visible triggers no loading here.
        if (isVisibleToUser && viewModel != null) {
            KLog.d("test", "setUserVisibleHint");
        }
    }

    @Override
    public void initViewObservable() {

    }


}
