/*
 * Shows a stock list under two horizontal tab header strips and keeps the horizontal scroll of
 * both headers and of every row in step. initData loads the tab titles and then builds the tab
 * strips, the row list and the scroll listeners in that order, because the delayed task in
 * setupTabs and every listener use stockAdapter. Header mFirstScroll moves mirrored against the
 * rows, measured from a start offset captured shortly after setup, while mSecondScroll moves the
 * same way as the rows. The RecyclerView's scroll state doubles as a lock: while it is not idle,
 * header-driven sync, row-driven sync and visible-row refresh are skipped.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ListBaseBinding2;
import app.databinding.SimpleListItemBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.ui.adapter.option.TabAdapter;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.OptionStockViewModel;
import com.callalio.app.ui.widget.option.CustomizeScrollView;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import app.optionui.OptionRightAdapter;

public class OptionRightFragment extends LazyFragment<ListBaseBinding2, OptionStockViewModel> implements OptionRightAdapter.RightScrollListener, OptionRightAdapter.DetailListener{
    private SimpleListItemBinding listBinding;
    private OptionRightAdapter stockAdapter;
    /**
     * Start position of mFirstScroll that the mirrored scrolling is measured from; it stays -1
     * until the delayed task in setupTabs records it.
     */
    private int scrollOffset = -1;


    /**
     * The left strip shows tabTitles in order and the right strip shows tabTitlesReversed, so the
     * two headers read symmetrically.
     */
    private TabAdapter leftTabAdapter;
    private TabAdapter rightTabAdapter;

    public static OptionRightFragment newInstance() {
        return new OptionRightFragment();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_option_list_right;
    }

    /**
     * Refills the view model's list in place and hands it to the adapter; returns early while the
     * view model does not exist yet, and expects initData to have created stockAdapter. The holder
     * list that the scroll loops iterate is emptied before the new rows are set.
     */
    public void updateStocks(List<StockBean> stocks) {
        if(viewModel == null) {
            return;
        }
        viewModel.stockList.clear();
        viewModel.stockList.addAll(stocks);
        stockAdapter.getHolders().clear();
        stockAdapter.setStocks(viewModel.stockList);
    }


    private void setupTabs() {
        // 初始化标签适配器

        leftTabAdapter = new TabAdapter(getContext());
        leftTabAdapter.setTitles(viewModel.tabTitles);

        rightTabAdapter = new TabAdapter(getContext());
        rightTabAdapter.setTitles(viewModel.tabTitlesReversed);


        // With nested scrolling off, the header lists do not take part in nested scrolling with
        // their parents.
        binding.mListFirst.setNestedScrollingEnabled(false);
        binding.mListSecond.setNestedScrollingEnabled(false);

        // 设置RecyclerView布局管理器为水平布局
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        binding.mListFirst.setLayoutManager(leftLayoutManager);
        binding.mListSecond.setLayoutManager(rightLayoutManager);

        // 设置适配器
        binding.mListFirst.setAdapter(leftTabAdapter);
        binding.mListSecond.setAdapter(rightTabAdapter);

        // The no-argument Handler posts to the current thread's looper. The 80 ms delay lets the
        // scroll view lay out first, and reading getScrollX right after scrollTo records the
        // position actually reached rather than assuming 80000.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /*初始化向右偏移量，保证左右对称*/
                binding.mFirstScroll.scrollTo(80000, 0);
                scrollOffset = binding.mFirstScroll.getScrollX();
                // The adapter gets the same start position that the header mirroring uses.
                stockAdapter.setInitialScroll(scrollOffset);
            }
        }, 80);
    }

    private void setupStockList() {
        binding.mListThird.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter takes the tab count, so viewModel.tabTitles must already be loaded; initData
        // calls loadTabTitles before this for that reason.
        stockAdapter = new OptionRightAdapter(getContext(), viewModel.tabTitles.size());
        // Starts with an empty list so the adapter has data before the first updateStocks call.
        stockAdapter.setStocks(new ArrayList<>());
        binding.mListThird.setAdapter(stockAdapter);
        stockAdapter.setScrollListener(this);
        stockAdapter.setDetailListener(this);
    }

    /**
     * 同步滚动
     */
    private void setupScrollSync() {
        // 此循环将确保 RecyclerView 内的所有 Item 滚到同一位置。
        binding.mSecondScroll.setViewListener(new CustomizeScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                if(stockAdapter.getScrollLock() != 0) {
                    return;
                }
                // mSecondScroll moves in the same direction as the rows, so each row is scrolled
                // to the header's own x.
                for (OptionRightAdapter.OptionRightHolder holder : stockAdapter.getHolders()) {
                    holder.rightScroll.scrollTo(x, 0);
                }
            }
        });

        // 第一部分左移 -> 列表右移模拟
        binding.mFirstScroll.setViewListener(new CustomizeScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                if(stockAdapter.getScrollLock() != 0) {
                    return;
                }
                for (OptionRightAdapter.OptionRightHolder holder : stockAdapter.getHolders()) {
                    // 逻辑：第二部分右移量 = 初始偏移 - 第一部分左滑量
                    holder.rightScroll.scrollTo(scrollOffset - x, 0);
                }
            }
        });

        // 监听垂直滚动状态
        binding.mListThird.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动状态作为滚动锁，非空闲时不同步横向滚动
                if(stockAdapter != null) {
                    // newState is RecyclerView's scroll state: 0 is idle, and dragging and
                    // settling are non-zero. Any non-zero value blocks horizontal sync and data
                    // refresh.
                    stockAdapter.setScrollLock(newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the list moves vertically, each row is realigned to the last offset stored
                // by onScroll2, so rows bound during the scroll line up with the others.
                for (OptionRightAdapter.OptionRightHolder holder : stockAdapter.getHolders()) {
                    holder.rightScroll.scrollTo(stockAdapter.getScrollOffset(), 0);
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void initData() {
        // Titles are loaded first because both tab adapters and the row adapter's column count
        // read them.
        viewModel.loadTabTitles(getContext());

        setupTabs();
        setupStockList();

        // 设置同步滚动
        setupScrollSync();


        // 添加数据变化监听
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
                // 滚动或触摸中时不刷新可见项
                if(stockAdapter.getScrollLock() != 0) {
                    return;
                }
                if (stockAdapter.isTouching()) {
                    return;
                }
                // runOnUiThread runs the refresh on the UI thread, or at once if already there;
                // the refresh is skipped while the fragment is detached.
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.mListThird.getLayoutManager();
                            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                            // Only on-screen rows are refreshed; for example, with rows 3 to 10
                            // visible the call is refreshRange(3, 10).
                            stockAdapter.refreshRange(firstVisibleItem, lastVisibleItem);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initViewObservable() {
    }

    /**
     * Called when a row scrolls horizontally; it drives both headers and stores the offset for
     * rows bound later. Example: scrollOffset 1200 and scroll 300 put mFirstScroll at 900 and
     * mSecondScroll at 300, and store 300.
     */
    @Override
    public void onScroll2(int scroll, int height, int total) {
        if(stockAdapter.getScrollLock() != 0) {
            return;
        }
        binding.mFirstScroll.scrollTo(scrollOffset - scroll, 0);
        binding.mSecondScroll.scrollTo(scroll, 0);
        stockAdapter.setScrollOffset(scroll);
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only writes a log entry when the fragment becomes visible after its view model exists.
        if (isVisibleToUser && viewModel != null) {
            KLog.d("test", "setUserVisibleHint");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParam runs in onCreate, before the view and view model are set up.
        initParam();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs pending bindings, then drops the reference.
        if (listBinding != null) {
            listBinding.executePendingBindings();
            listBinding = null;
        }
    }
}
