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
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.ui.adapter.option.TabAdapter;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.OptionStockViewModel;

import java.util.ArrayList;
import java.util.List;

import app.optionui.OptionPairAdapter;

import app.databinding.SimpleListItemBinding;
import app.databinding.CustomScrollBinding;

import logging.Logger2;

/**
 * Option chain with mirrored horizontal scrolling: the left and right column groups of every row,
 * and the two header scrollers, move together but in opposite directions.
 */
public class OptionCenterFragment extends LazyFragment<CustomScrollBinding, OptionStockViewModel> implements OptionPairAdapter.RightScrollListener,
        OptionPairAdapter.LeftScrollListener {
    private OptionPairAdapter centerAdapter;
    private TabAdapter rightTabAdapter;

    private TabAdapter leftTabAdapter;
    /**
     * Largest horizontal scroll of the header, measured after layout; -1 until then, so mirrored
     * positions are wrong before the measurement runs.
     */
    private int scrollOffset = -1;

    public static OptionCenterFragment newInstance() {
        return new OptionCenterFragment();
    }

    private SimpleListItemBinding pendingCallbacks;

    private void initRecyclerView() {
        e0.rvThird.setLayoutManager(new LinearLayoutManager(getContext()));
        centerAdapter = new OptionPairAdapter(getContext(), f0.tabTitles.size());
        centerAdapter.setStocks(new ArrayList<>());
        e0.rvThird.setAdapter(centerAdapter);
        centerAdapter.setRightScrollListener(this);
        centerAdapter.setLeftScrollListener(this);
    }

    private void initTabViews() {
        leftTabAdapter = new TabAdapter(getContext());
        leftTabAdapter.setTitles(f0.tabTitles);

        rightTabAdapter = new TabAdapter(getContext());
        rightTabAdapter.setTitles(f0.tabTitlesReversed);
        e0.rvFirst.setNestedScrollingEnabled(false);
        e0.rvSecond.setNestedScrollingEnabled(false);

        e0.rvFirst.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        e0.rvSecond.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        e0.rvFirst.setAdapter(leftTabAdapter);
        e0.rvSecond.setAdapter(rightTabAdapter);

        // Runs after a delay so the header has been laid out. Scrolling past the end clamps to the
        // maximum, and reading it back gives the width used for mirroring, e.g. max 600 and l 200
        // puts the other side at 400.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // scroll to the end to find the largest horizontal offset
                e0.scrollTop.scrollTo(80000, 0);
                scrollOffset = e0.scrollTop.getScrollX();
                centerAdapter.setInitialScroll(scrollOffset);
            }
        }, 80);
    }

    private void initScrollListeners() {
        e0.scrollBottom.setViewListener((l, t, oldl, oldt) -> {
            // Ignore header scroll while the list is moving, otherwise row and header updates feed
            // back into each other.
            if (centerAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            List<OptionPairAdapter.OptionRowHolder> righHolders = centerAdapter.getHolders();
            for (OptionPairAdapter.OptionRowHolder holder : righHolders) {
                holder.rightScroll.scrollTo(l, 0);
            }

            for (OptionPairAdapter.OptionRowHolder holder2 : righHolders) {
                holder2.leftScroll.scrollTo(scrollOffset - l, 0);
            }
        });

        e0.scrollTop.setViewListener((l, t, oldl, oldt) -> {
            if (centerAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            List<OptionPairAdapter.OptionRowHolder> rightHolders = centerAdapter.getHolders();
            for (OptionPairAdapter.OptionRowHolder holder : rightHolders) {
                holder.rightScroll.scrollTo(scrollOffset - l, 0);
            }

            for (OptionPairAdapter.OptionRowHolder holder2 : rightHolders) {
                holder2.leftScroll.scrollTo(l, 0);
            }
        });

        e0.rvThird.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 设置标志位
                if (centerAdapter != null) {
                    // The list's scroll state doubles as the lock that the other scroll handlers
                    // check.
                    centerAdapter.setScrollLock(newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                List<OptionPairAdapter.OptionRowHolder> rowHolders = centerAdapter.getHolders();
                for (OptionPairAdapter.OptionRowHolder holder : rowHolders) {
                    // Rows recycled during vertical scroll are snapped to the shared offset so new
                    // rows line up with the rest.
                    holder.rightScroll.scrollTo(centerAdapter.getScrollOffset(), 0);
                    holder.leftScroll.scrollTo(scrollOffset - centerAdapter.getScrollOffset(), 0);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Does nothing before the view model exists. Clearing the cached holders before setStocks
     * stops stale rows from receiving scroll updates.
     */
    public void updateStockList(List<StockBean> chainList) {
        if (f0 == null) {
            return;
        }

        f0.stockList.clear();
        f0.stockList.addAll(chainList);

        centerAdapter.getHolders().clear();
        centerAdapter.setStocks(f0.stockList);
    }

    @Override
    public void onScroll(int leftVerticalOffset, int newRightItemOrientation, int scrollState) {
        if (centerAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // A left-side scroll from a row moves the top header directly and the bottom header
        // mirrored.
        e0.scrollBottom.scrollTo(scrollOffset - leftVerticalOffset, 0);
        e0.scrollTop.scrollTo(leftVerticalOffset, 0);
    }

    @Override
    public void onScroll2(int rightHorizontalOffset, int newRightItemOrientation, int scrollState) {
        if (centerAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        e0.scrollTop.scrollTo(scrollOffset - rightHorizontalOffset, 0);
        e0.scrollBottom.scrollTo(rightHorizontalOffset, 0);
        // Store the offset so rows bound later start at the same position.
        centerAdapter.setScrollOffset(rightHorizontalOffset);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        r0();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingCallbacks != null) {
            pendingCallbacks.Q();
            pendingCallbacks = null;
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_option_list_center;
    }

    @Override
    public void q0() {
        f0.loadTabTitles(this.getContext());
        initTabViews();
        initRecyclerView();
        initScrollListeners();
        f0.merchantFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                centerAdapter.getHolders().clear();
                centerAdapter.setStocks(f0.stockList);
            }
        });

        f0.dataRefreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Data refreshes are skipped while the list scrolls or the user touches it, so
                // rows are not rebound mid-gesture; only the visible range is refreshed.
                if (centerAdapter.getScrollLock() != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                if (centerAdapter.isTouching()) {
                    return;
                }

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) e0.rvThird.getLayoutManager();
                            int lastItemPos = layoutManager.findLastVisibleItemPosition();
                            int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                            centerAdapter.refreshRange(firstItemPos, lastItemPos);
                        }
                    });
                }
            }
        });
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && f0 != null) {
            Logger2.d("test", "setUserVisibleHint");
        }
    }

    @Override
    public void u0() {

    }


}
