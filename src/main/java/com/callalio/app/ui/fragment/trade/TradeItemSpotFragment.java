/*
 * Shows one market list (a quote-currency choice, a zone tab bar and a sortable list of pairs) on
 * top of MarketViewModel2, which owns the data, the sort states and displayEntities. Full
 * snapshots arrive through onMarketData and live changes through onSubscribeContent; both go to
 * the view model, which then raises sortChanged, and that callback pushes a copy of
 * displayEntities into MarketListAdapter. onLazyLoad copies the fragment's flags into the view
 * model and fills currencyTitles from the shared market config. initViewObservable wires the
 * adapters, the header sort clicks and the view model callbacks. marketType, the chosen currency
 * and the trade flags are saved to the instance-state bundle and read back in onCreate.
 */
package com.callalio.app.ui.fragment.trade;

import android.app.Activity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.index.IndexTradeItemAdapter;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.fragment.TradeFragment;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.bz_futures.contract.view.dialog.PostModelSelectPopup;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;

import app.databinding.LinearTextBinding4;
import app.databinding.RefreshLayoutBinding2;

import app.event.LevelHolder;

import java.util.ArrayList;

import me.goldze.mvvmhabit.utils.KLog;

import app.market.MarketViewModel2;

import marketitem.MarketListItemProvider;

import marketlist.MarketListAdapter;

import theme.ThemeUtils;

/**
 * Market list page bound to RefreshLayoutBinding2 with MarketViewModel2; marketType picks the tab
 * behaviour, with 1 and 2 handled separately in zone clicks and analytics.
 */
public class TradeItemSpotFragment extends LazyFragment<RefreshLayoutBinding2, MarketViewModel2> {
    // 视图绑定和适配器
    private IndexTradeItemAdapter indexAdapter;
    /**
     * Shows viewModel.displayEntities. Each sort, drawer or push change hands it a new ArrayList
     * so the adapter can diff the old list against the new one.
     */
    private MarketListAdapter marketAdapter;
    private TextChoiceAdapter textChoiceAdapter;

    // 颜色资源
    public int normalTextColor;
    public int titleTextColor;

    // 配置标志
    public boolean enableFilter = true;
    public boolean showFavorite = true;
    private boolean showSort = false;
    private boolean showZeroBalance = false;
    private boolean pendingRefresh = false;
    /**
     * True while the list is dragged or settling. The sortChanged callback checks it and skips a
     * resubmit mid-scroll, so live updates do not move rows under the finger.
     */
    private boolean isScrolling = false;

    // 数据状态
    private int marketType = 1;
    /**
     * Last first-visible row, kept by the scroll-change listener. Every submitList commit callback
     * scrolls back to it so that a re-sort or refresh keeps the reader's place.
     */
    private int firstVisibleItem = 0;
    /**
     * Selected quote currency. Saved under the key "title", and compared in setCurrentPair so that
     * picking the same one again does nothing.
     */
    public String currentPair = "";
    private String pairTrade = "";
    private boolean searchFlag = false;
    /**
     * Chooses what a row tap does: when true it logs the tap and opens the trade detail, when
     * false it calls viewModel.switchTrade with the stored position.
     */
    private boolean tradeFlag = true;
    private int position;

    // 空页面相关
    private LinearTextBinding4 emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    /**
     * Quote-currency titles from the market config. The same list object is given to
     * textChoiceAdapter and, when non-empty, to viewModel.filterKeys, so it is cleared and
     * refilled in place and never replaced.
     */
    ArrayList<String> currencyTitles = new ArrayList<>();
    /**
     * Built on the first isCurrencyShown change and reused after that; the currency adapter's
     * click handler dismisses it.
     */
    public PostModelSelectPopup modelSelectPopup;

    /**
     * marketType is set on the field, not in fragment arguments, so onSaveInstanceState writes it
     * under "type" for onCreate to read back after recreation.
     */
    public static TradeItemSpotFragment newInstance(int type) {
        TradeItemSpotFragment fragment = new TradeItemSpotFragment();
        fragment.marketType = type;
        return fragment;
    }

    /**
     * 切換交易對
     */
    public void setCurrentPair(String pair) {
        // Assumes currentPair is non-null; it starts as "".
        if (!currentPair.equals(pair)) {
            currentPair = pair;
            viewModel.quoteCurrency = pair;
            viewModel.currentCurrency.set(pair);
            // Exact, case-sensitive match: only "USDT" sets the flag.
            viewModel.isUsdtQuote = "USDT".equals(currentPair);
            
            // With a snapshot already held, the list is refiltered for the new currency without a
            // new load; loadMarkets runs only when nothing has been loaded yet.
            if (viewModel.marketData != null) {
                viewModel.onMarketsLoaded(viewModel.marketData);
            } else {
                viewModel.loadMarkets();
            }
            
            // indexAdapter stays null until initViewObservable runs, so an early call only updates
            // the view model.
            if (indexAdapter != null) {
                indexAdapter.lastValue = currentPair;
            }
        }
    }

    /**
     * 接收市場數據更新
     */
    public void onMarketData(MarketData data) {
        // Whole snapshot, used both for pushes from the host and for the cached
        // AppGlobals.marketData in onLazyLoad.
        viewModel.onMarketsLoaded(data);
    }
    
    /**
     * 接收WebSocket實時更新
     */
    public void onSubscribeContent(SubscribContent content) {
        // Incremental socket update; the view model merges it and signals sortChanged, which
        // redraws the list.
        viewModel.onMarketUpdate(content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParam runs first, so the saved-state values below override anything it or
        // newInstance set.
        initParam();
        
        // 恢復 Fragment 狀態
        if (savedInstanceState != null) {
            // Keys match onSaveInstanceState. A missing key gives the Bundle defaults of 0, false
            // or null.
            marketType = savedInstanceState.getInt("type");
            currentPair = savedInstanceState.getString("title");
            searchFlag = savedInstanceState.getBoolean("search_flag");
            tradeFlag = savedInstanceState.getBoolean("trade_flag");
            position = savedInstanceState.getInt("position");
            pairTrade = savedInstanceState.getString("pair_trade");
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The empty-page binding was inflated without a parent, so it is unbound and dropped here
        // to release its views and the view model it holds.
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
    }
    
    @Override
    public void onResume() { 
        super.onResume(); 
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存 Fragment 狀態
        outState.putInt("type", marketType);
        outState.putString("title", currentPair);
        outState.putBoolean("search_flag", searchFlag);
        outState.putBoolean("trade_flag", tradeFlag);
        outState.putInt("position", position);
        outState.putString("pair_trade", pairTrade);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade_item_spot;
    }

    /**
     * Copies the fragment's settings into the view model, then renders any cached data straight
     * away.
     */
    @Override
    protected void onLazyLoad() {
        // 设置搜索框可见性
        viewModel.isSearchVisible.set(marketType == 1);
        
        if (marketType == 1 || marketType == 2) {
            // Cleared first so that a repeated lazy load does not add the titles twice.
            currencyTitles.clear();

            // ensureMarketConfig runs before AppGlobals.marketConfig is read. If the config is
            // still null the list stays empty, and filterKeys and quoteCurrency keep their
            // previous values.
            CommUtils.ensureMarketConfig();
            MarketConfigData config = AppGlobals.marketConfig;
            if (config != null) {
                for (MarketConfigData.ListBean temp : config.getList()) {
                    currencyTitles.add(temp.getTitle());
                }
            }
            
            // 设置过滤键
            if (!currencyTitles.isEmpty()) {
                viewModel.filterKeys = currencyTitles;
                viewModel.quoteCurrency = currencyTitles.get(0);
            }
        }

        // 设置配置
        viewModel.drvFlagM = (marketType == 2);
        viewModel.notableFlag = enableFilter;
        viewModel.drvBundleFlag = showFavorite;
        viewModel.closeOnSelect = showSort;
        viewModel.selectedPair = pairTrade;
        viewModel.quoteFlagQ = tradeFlag;
        viewModel.defaultVisibleFlag = (showFavorite || tradeFlag);
        viewModel.marketType = marketType;
        // Needs a live context, as do the theme colours below that resetColumnStyles and the
        // header clicks use.
        viewModel.initResources(requireContext());

        // 获取颜色
        normalTextColor = ThemeUtils.getAttrColor(requireContext(), R.attr.text_normal);
        titleTextColor = ThemeUtils.getAttrColor(requireContext(), R.attr.text_title);
        
        viewModel.zoneFlag = showZeroBalance;

        // 如果有缓存数据，立即渲染
        MarketData lastData = AppGlobals.marketData;
        if (lastData != null) {
            onMarketData(lastData);
        }
    }

    @Override
    public int initVariableId() { 
        return BR.viewModel; 
    }

    /**
     * Only logs the visibility change; data loading is left to the lazy-load hooks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.d("isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser && viewModel != null) {
            KLog.d("test", "setUserVisibleHint");
        }
    }

    @Override
    public void initViewObservable() {

        /**
         * 貨幣類型
         */
        textChoiceAdapter = new TextChoiceAdapter(currencyTitles);
        textChoiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (modelSelectPopup != null) {
                    modelSelectPopup.dismiss();
                }
                // selectedText marks the highlighted item, and notifyDataSetChanged redraws every
                // item so the old highlight clears.
                textChoiceAdapter.selectedText = currencyTitles.get(position);
                textChoiceAdapter.notifyDataSetChanged();
                setCurrentPair(currencyTitles.get(position));
                // This bundle carries the chosen currency with the event logged below.
                Bundle bundle = new Bundle();
                bundle.putString("currency", currencyTitles.get(position));

                // The event name depends on marketType: 2 logs under the margin name, any other
                // value under the spot name.
                com.callalio.app.Utils.FirebaseTracker.logEventWithParams(
                        marketType == 2 ? "market_markets_margin" : "market_markets_spot", bundle);
                // Sort states and header icons are reset together, so the headers never show a
                // sort that the new list does not have.
                viewModel.resetSortStates();
                resetColumnStyles();
            }
        });

        /**
         * 頂部tab
         */
        indexAdapter = new IndexTradeItemAdapter(requireContext(), viewModel.tabTitles);
        indexAdapter.lastValue = currentPair;
        indexAdapter.displayMode = marketType;
        binding.secondRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.secondRecyclerView.setAdapter(indexAdapter);
        
        indexAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Type 1 maps the tapped index to its tab bean's id. If tabBeans is null or too
                // short, the zone stays unchanged but the tab is still highlighted and logged.
                if (marketType == 1) {
                    if (viewModel.tabBeans != null && viewModel.tabBeans.size() > position) {
                        viewModel.onZoneChanged(new LevelHolder(viewModel.tabBeans.get(position).getId()));
                    }
                    indexAdapter.selectItem(viewModel.tabTitles.get(position));
                    // Tells the list whether the first zone (zoneIndex 0) is now active, after
                    // onZoneChanged has updated zoneIndex.
                    marketAdapter.setFirstZoneSelected(viewModel.zoneIndex == 0);
                    
                    Bundle bundle = new Bundle();
                    bundle.putString("zone", viewModel.tabTitles.get(position));
                    com.callalio.app.Utils.FirebaseTracker.logEventWithParams("market_markets_spot", bundle);
                }
                if (marketType == 2) {
                    // Type 2 uses the tab index itself as the zone value, with no bean lookup.
                    viewModel.onZoneChanged(new LevelHolder(position));
                    indexAdapter.selectItem(viewModel.tabTitles.get(position));
                    
                    Bundle bundle = new Bundle();
                    bundle.putString("zone", viewModel.tabTitles.get(position));
                    com.callalio.app.Utils.FirebaseTracker.logEventWithParams("market_markets_margin", bundle);
                }
                viewModel.resetSortStates();
                resetColumnStyles();
            }
        });

        /**
         * 列表適配器
         */
        marketAdapter = new MarketListAdapter(new MarketListItemProvider(), requireContext());
        marketAdapter.marketType = marketType;
        marketAdapter.setFirstZoneSelected(viewModel.zoneIndex == 0);

        // 空页面初始化
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_empty_no_login, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);

        // 列表项点击监听
        marketAdapter.setOnItemClickListener(new MarketListAdapter.MarketItemClickListener() {

            @Override
            public void onClick(View view, int position) {
                // The position comes from the adapter, so the item is read from the list the
                // adapter shows; it is checked against that list, as a click can arrive mid-change.
                if (position >= 0 && position < marketAdapter.getCurrentList().size()) {
                    MarketEntity item = marketAdapter.getCurrentList().get(position);
                    if (tradeFlag) {
                        Bundle bundle = new Bundle();
                        bundle.putString("source", item.getPairTrade());
                        FirebaseTracker.logEventWithParams("MarketTokenBoard", bundle);
                        viewModel.openTradeDetail(item);
                    } else {
                        // The qualified name is needed because the click parameter named position
                        // hides the fragment's saved position field.
                        viewModel.switchTrade(item, TradeItemSpotFragment.this.position);
                    }
                }
            }
        });

        // 列表布局
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(
                requireContext(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, the frequent resubmits from live prices change rows in place
        // without running change animations.
        binding.recyclerView.setAnimation(null);
        // Row updates never change the RecyclerView's own size, so it can skip re-measuring itself
        // on adapter changes.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setAdapter(marketAdapter);

        // 滑动监听
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both DRAGGING and SETTLING count as scrolling; only IDLE clears the flag, so a
                // fling stays "scrolling" until it stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        
        // 记录第一个可见项
        binding.recyclerView.setOnScrollChangeListener(
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // Read on every scroll change so that any later resubmit can restore the list
                    // to this row.
                    LinearLayoutManager manager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                    if (manager != null) {
                        firstVisibleItem = manager.findFirstVisibleItemPosition();
                    }
                });

        // Loading状态监听
        viewModel.loadingHolder.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to the loading flag, on or off, ends the refresh animation.
                binding.refreshLayout.finishRefreshing();
            }
        });

        // RefreshLayout配置
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        // Pull-to-refresh and load-more are turned off; the header view is still set on the
        // layout.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadmore(false);

        /**
         * 交易對排序
         */
        binding.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                
                viewModel.onChangeSortClick();
                
                marketAdapter.submitList(new ArrayList<>(viewModel.displayEntities),
                        new Runnable() {
                            @Override
                            public void run() {
                                binding.recyclerView.scrollToPosition(firstVisibleItem);
                            }
                        });
                
                // All headers are reset before the clicked one is styled, so only one column shows
                // an active icon. A sort state of 0 gets the normal colour, any other state the
                // title colour.
                resetColumnStyles();
                
                // 设置当前列样式
                binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, viewModel.getChangeSortIcon(), null);
                binding.subtitleText.setTextColor(
                        viewModel.changeSortState == 0 ? normalTextColor : titleTextColor);
                
                Bundle bundle = new Bundle();
                bundle.putString("source", currentPair);
                FirebaseTracker.logEventWithParams("MarketTradingPairs", bundle);
            }
        });

        /**
         * 成交量排序
         */
        binding.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FTAutoTrack.trackViewOnClick(v);     
                viewModel.onVolumeSortClick();

                marketAdapter.submitList(new ArrayList<>(viewModel.displayEntities),
                        new Runnable() {
                            @Override
                            public void run() {
                                binding.recyclerView.scrollToPosition(firstVisibleItem);
                            }
                        });

                resetColumnStyles();
                
                binding.labelText.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.getVolumeSortIcon(), null);
                binding.labelText.setTextColor(viewModel.volumeSortState == 0 ? normalTextColor : titleTextColor);
                
                Bundle bundle = new Bundle();
                bundle.putString("source", currentPair);
                FirebaseTracker.logEventWithParams("MarketTradingPairs", bundle);
            }
        });

        /**
         * 最新价排序
         */
        binding.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FTAutoTrack.trackViewOnClick(v);
                viewModel.onNameSortClick();
                
                marketAdapter.submitList(new ArrayList<>(viewModel.displayEntities),
                        new Runnable() {
                            @Override
                            public void run() {
                                binding.recyclerView.scrollToPosition(firstVisibleItem);
                            }
                        });
                
                resetColumnStyles();
                
                // 设置当前列样式
                binding.valueText.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.getNameSortIcon(), null);
                binding.valueText.setTextColor(
                        viewModel.nameSortState == 0 ? normalTextColor : titleTextColor);
                
                Bundle bundle = new Bundle();
                bundle.putString("source", currentPair);
                FirebaseTracker.logEventWithParams("MarketLatestPrice", bundle);
            }
        });

        /**
         * 涨跌幅排序
         */
        binding.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FTAutoTrack.trackViewOnClick(v);
                
                viewModel.onPriceSortClick();
                
                marketAdapter.submitList(new ArrayList<>(viewModel.displayEntities),
                        new Runnable() {
                            @Override
                            public void run() {
                                binding.recyclerView.scrollToPosition(firstVisibleItem);
                            }
                        });
                
                resetColumnStyles();
                
                // 设置当前列样式
                binding.hintText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, viewModel.getPriceSortIcon(), null);
                binding.hintText.setTextColor(
                        viewModel.priceSortState == 0 ? normalTextColor : titleTextColor);

                Bundle bundle = new Bundle();
                bundle.putString("source", currentPair);
                FirebaseTracker.logEventWithParams("Market24hChange", bundle);
            }
        });

        // 搜索监听
        viewModel.searchTextLive.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openSearch(getContext());
            }
        });
        
        // 搜索响应监听
        viewModel.clearSearchSignal.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (pendingRefresh) {
                    
                }
            }
        });

        // 侧边栏状态监听
        viewModel.isDrawerOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // getContext is null once the fragment is detached, so no update is posted then.
                // The callback may come from another thread, so the resubmit is posted to the UI
                // thread through the host activity.
                if (getContext() != null) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            marketAdapter.submitList(new ArrayList<>(viewModel.displayEntities),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.recyclerView.scrollToPosition(firstVisibleItem);
                                        }
                                    });
                        }
                    });
                }
            }
        });
        
        // 排序状态变化监听
        viewModel.sortChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Resubmits only when the host TradeFragment is visible and its currentTab is 1;
                // otherwise pushes only update the view model until a later redraw.
                if (TradeFragment.isVisible && TradeFragment.currentTab == 1) {
                    KLog.d("viewModel.mUINOtify");
                    if (getContext() != null) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the runnable, because the fragment may
                                // detach or a scroll may start between posting and running.
                                if (getContext() == null) return;
                                if (isScrolling) return;
                                
                                marketAdapter.submitList(new ArrayList<>(viewModel.displayEntities),
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // the rows hold the same entities the pushes update, so the diff sees no change: redraw them
                                                marketAdapter.notifyItemRangeChanged(0, marketAdapter.getItemCount());
                                                binding.recyclerView.scrollToPosition(firstVisibleItem);
                                            }
                                        });
                            }
                        });
                    }
                }
            }
        });
        
        // 标签过滤监听
        viewModel.labelFilterSignal.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The emitted integer is the adapter position of the row to redraw.
                marketAdapter.notifyItemChanged(integer);
            }
        });
        
        // 频道切换监听
        viewModel.tabsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The view model changes tabTitles in place, so the tab bar is only told to
                // redraw.
                indexAdapter.notifyDataSetChanged();
            }
        });

        // 分区弹窗监听
        viewModel.isCurrencyShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Created once and built around textChoiceAdapter, so it shows the same
                // currencyTitles list and selection.
                if (modelSelectPopup == null) {
                    modelSelectPopup = (PostModelSelectPopup) new XPopup.Builder(getContext())
                            .asCustom(new PostModelSelectPopup(getContext(), textChoiceAdapter));
                }
                modelSelectPopup.show();
            }
        });

        // 初始化埋点
        if (marketType == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("zone", "all");
            FirebaseTracker.logEventWithParams("market_markets_spot", bundle);
        }
    }

    /**
     * 重置所有列的样式
     */
    private void resetColumnStyles() {
        // 设置所有列为正常状态
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.sortNormalIcon, null);
        binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.sortNormalIcon, null);
        binding.labelText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.sortNormalIcon, null);
        binding.valueText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, viewModel.sortNormalIcon, null);
        
        binding.valueText.setTextColor(normalTextColor);
        binding.hintText.setTextColor(normalTextColor);
        binding.subtitleText.setTextColor(normalTextColor);
        binding.labelText.setTextColor(normalTextColor);
    }

    @Override
    protected void onLazyInvisible() {
    }
}
