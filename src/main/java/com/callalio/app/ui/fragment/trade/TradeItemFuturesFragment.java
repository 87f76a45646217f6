/*
 * Shows a futures market list: a horizontal strip of category labels picks the contract type, and
 * a vertical list of MarketEntity rows shows viewModel.displayedEntities, with four header buttons
 * that re-sort it. initData copies the fragment's settings into FuturesMarketViewModel, and
 * initViewObservable builds both adapters and subscribes to the view model's flags and events.
 * Each change the view model signals is pushed into an adapter, and every full list resubmit
 * restores the first visible row that the scroll listener last recorded. The constructor-style
 * settings survive recreation through matching keys in onSaveInstanceState and onCreate.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.ui.adapter.index.IndexTradeItemAdapter;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.fragment.TradeFragment;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.bz_futures.contract.view.adapter.ChoiceAdapter;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.ft.sdk.FTAutoTrack;

import app.market.FuturesMarketViewModel;

import java.util.ArrayList;
import java.util.List;

import marketlist.MarketListAdapter;

import marketitem.MarketListItemProvider;

import theme.ThemeUtils;

import app.databinding.RefreshListBinding2;
import app.databinding.LinearTextBinding4;

import me.goldze.mvvmhabit.utils.KLog;

public class TradeItemFuturesFragment extends LazyFragment<RefreshListBinding2, FuturesMarketViewModel> {
    private IndexTradeItemAdapter indexAdapter;
    public boolean showSearchBox = true;
    private int tradeType = 1;
    public String title = "";
    private boolean searchFlag = false;
    private boolean tradeFlag = true;
    /**
     * Saved and restored with the other settings, and handed to viewModel.onItemAction when
     * tradeFlag is false; it is not the index of the tapped row.
     */
    private int position;
    private MarketListAdapter marketAdapter;
    ArrayList<String> titleList = new ArrayList<>();
    /**
     * Ignores taps while isLocked is set, and bounds-checks the index against the adapter's data
     * before casting it to MarketEntity. When tradeFlag is true it logs the pair and opens the
     * item, otherwise it passes the item with the field position.
     */
    OnItemClickListener itemClickListener = (adapter, view, index) -> {
        if (this.isLocked){
            return;
        }
        List<?> dataList1 = adapter.getData();
        if (index >= 0 && index < dataList1.size()) {
            MarketEntity item = (MarketEntity) adapter.getData().get(index);

            if (tradeFlag) {
                Bundle bundle = new Bundle();
                bundle.putString("source",item.getPairTrade());
                FirebaseTracker.logEventWithParams("MarketTokenBoard", bundle);
                viewModel.onItemClick(item);
            } else {
                viewModel.onItemAction(item, position);
            }
        }
    };
    private String pairTrade = "";
    private ChoiceAdapter choiceAdapter;

    private boolean contractFlag = false;
    private boolean hasMoreData = false;
    public boolean autoSelect = true;
    public int textNormalColor;
    private boolean isRefreshing = false;
    private boolean isLoaded = false;
    public int textTitleColor;
    private boolean isLocked = false;
    private boolean isSearchMode = false;
    private int scrollPosition = 0;
    /**
     * Starts at 15 and is overwritten with the last visible row on every scroll.
     */
    private int lastVisiblePosition = 15;
    private boolean isFirstLoad = true;
    private boolean isInitialized = false;
    private LoginStatusViewModel emptyViewModel;
    private LinearTextBinding4 emptyBinding;
    /**
     * Puts the neutral sort icon and the normal text colour back on all four headers, so each
     * header-tap handler can then highlight only the header it owns.
     */
    private void resetSortHeaders() {
        binding.actionText.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.sortNormalIcon, null);
        binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.sortNormalIcon, null);
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.sortNormalIcon, null);
        binding.valueText.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.sortNormalIcon, null);
        // 重置文字颜色
        binding.valueText.setTextColor(textNormalColor);
        binding.actionText.setTextColor(textNormalColor);
        binding.subtitleText.setTextColor(textNormalColor);
        binding.statusText.setTextColor(textNormalColor);
    }

    /**
     * Each call hands the adapter a fresh copy of displayedEntities, never the view model's own
     * list, and posts the work to the UI thread because the refresh callback may arrive off it.
     */
    private void refreshListAndScroll() {
        // getContext() is null once the fragment is detached, so a late refresh is dropped instead
        // of crashing; the cast assumes the host is an Activity.
        if (getContext() != null) {
            ((Activity) getContext()).runOnUiThread(() -> {
                // 更新Adapter数据
                marketAdapter.submitList(new ArrayList<>(viewModel.displayedEntities), () -> {
                    // the rows hold the same entities the pushes update, so the diff sees no change: redraw them
                    marketAdapter.notifyItemRangeChanged(0, marketAdapter.getItemCount());
                    // Runs after the new list is committed, so the scroll is measured against the
                    // updated rows.
                    binding.recyclerView.scrollToPosition(scrollPosition);
                });
            });
        }
    }

    /**
     * No work is deferred to first visibility in this fragment.
     */
    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();

        // Saved values are applied after initParam(), so on recreation they take precedence; the
        // keys must match those written in onSaveInstanceState.
        if (null != savedInstanceState) {
            tradeType = savedInstanceState.getInt("type");
            title = savedInstanceState.getString("title");
            searchFlag = savedInstanceState.getBoolean("search_flag");
            tradeFlag = savedInstanceState.getBoolean("trade_flag");
            position = savedInstanceState.getInt("position");
            pairTrade = savedInstanceState.getString("pair_trade");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // emptyBinding exists only after initViewObservable has run, hence the null check;
        // clearing it lets the inflated view be released.
        if(emptyBinding!=null){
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

        outState.putInt("type", tradeType);
        outState.putString("title", title);
        outState.putBoolean("search_flag", searchFlag);
        outState.putBoolean("trade_flag", tradeFlag);
        outState.putInt("position", position);
        outState.putString("pair_trade", pairTrade);
    }
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade_item_futures;
    }

    @Override
    public int initVariableId() {
        // Must match the variable id used for emptyBinding.setVariable(BR.viewModel, ...) below.
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Only types 1 and 2 load category titles; with tradeType 1 and a config whose list holds
        // two titles, labelNames gets both and titleText the first. If the config stays null or
        // empty, the view model's labels are left untouched.
        if (tradeType == 1 || tradeType == 2) {
            titleList.clear();
            CommUtils.ensureMarketConfig();
            if (AppGlobals.marketConfig != null) {

                for (MarketConfigData.ListBean listBean : AppGlobals.marketConfig.getList()) {
                    titleList.add(listBean.getTitle());
                }
            }
            if (!titleList.isEmpty()) {
                viewModel.labelNames = titleList;
                viewModel.titleText=titleList.get(0);
            }
        }
        // tradeType 2 sets restrictedFlag; any other value clears it.
        viewModel.restrictedFlag = tradeType == 2;
        viewModel.primaryMode = autoSelect;
        viewModel.showFlag = showSearchBox;
        viewModel.drvFlag = contractFlag;
        viewModel.currentInstrumentId = pairTrade;
        viewModel.bundleFlag = tradeFlag;
        // True when either flag is set, so the defaults (showSearchBox true, tradeFlag true) give
        // true.
        viewModel.busyFlag = (showSearchBox || tradeFlag);
        viewModel.initResources(requireContext());
        // The two colours mark a header as inactive (normal) or active (title) in resetSortHeaders
        // and the header handlers.
        textNormalColor = ThemeUtils.getAttrColor(requireContext(), R.attr.text_normal);
        textTitleColor = ThemeUtils.getAttrColor(requireContext(), R.attr.text_title);
        viewModel.lockedFlag  = isLocked;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.d("isVisibleToUser = "+isVisibleToUser);
        if (isVisibleToUser && viewModel != null) {
            KLog.d("test","setUserVisibleHint");
        }
    }

    @Override
    public void initViewObservable() {
        // The strip shares the view model's sortLabels list, which is why labelsFlag only needs
        // notifyDataSetChanged below.
        indexAdapter = new IndexTradeItemAdapter(requireContext(), viewModel.sortLabels);
        indexAdapter.lastValue = title; // 保存当前标题
        indexAdapter.displayMode = tradeType;
        binding.historyRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.historyRecyclerView.setAdapter(indexAdapter);
        indexAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Here position is the tapped index, shadowing the field. Switching category
                // clears the placeholder, zeroes lastSortTime, sets contractType to the index,
                // reloads, and clears every sort state and header highlight so no stale sort
                // carries over.
                viewModel.placeholderText="";
                indexAdapter.selectItem(viewModel.sortLabels.get(position));
                viewModel.lastSortTime = 0;
                viewModel.contractType = position;
                viewModel.refreshList();
                viewModel.resetSortStates();
                resetSortHeaders();

                // Only indexes 0 to 2 log an analytics event; a tap on any later label logs
                // nothing.
                if (0 == position) {
                    FirebaseTracker.logEvent2("market_markets_future_usdt_margin");
                } else if (1 == position) {
                    FirebaseTracker.logEvent2("market_markets_future_crypto_margin");
                } else if (2 == position) {
                    FirebaseTracker.logEvent2("market_markets_future_volatility");
                }
            }
        });

        marketAdapter = new MarketListAdapter( new MarketListItemProvider(), requireContext());
        marketAdapter.marketType = tradeType;
        // The adapter starts in default order only when sortDirection is 0.
        marketAdapter.setDefaultOrder(viewModel.sortDirection == 0);
        // The empty-state layout is inflated without a parent, and its LoginStatusViewModel is
        // scoped to this fragment through ViewModelProvider(this).
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_empty_no_login, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.injectLifecycleProvider(this);
        emptyBinding.setVariable(BR.viewModel,emptyViewModel);
        marketAdapter.setOnItemClickListener(new MarketListAdapter.MarketItemClickListener() {
            @Override
            public void onClick(View view, int index) {
                // Indexes come from the adapter, and the item is read from the list the adapter
                // currently shows. The bounds check keeps a tap during a list change
                // from throwing.
                List<MarketEntity> dataList1 = marketAdapter.getCurrentList();                    if (index >= 0 && index < dataList1.size()) {
                    MarketEntity item = dataList1.get(index);

                    if (tradeFlag) {
                        Bundle bundle = new Bundle();
                        bundle.putString("source",item.getPairTrade());
                        FirebaseTracker.logEventWithParams("MarketTokenBoard", bundle);
                        viewModel.onItemClick(item);
                    } else {
                        // Unlike the category listener, position here is the fragment's field,
                        // since the tapped row arrives as index.
                        viewModel.onItemAction(item, position);
                    }
                }
            }

        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)); // RecyclerView
        // With no item animator, rows changed by notifyItemChanged or notifyItemRangeChanged
        // redraw in place without change animations.
        binding.recyclerView.setAnimation(null);
        // Declares that content changes never resize the RecyclerView, so updates skip a full
        // relayout of it.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setAdapter(marketAdapter);
        binding.recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Records the first and last visible rows; scrollPosition is what every submitList
                // callback scrolls back to.
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    scrollPosition = layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            }
        });

        //下拉刷新
        viewModel.statusHolder.enabledFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of enabledFlag, whatever its new value, ends the pull-to-refresh
                // animation.
                binding.refreshLayout.finishRefreshing();
            }
        });
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        // Pull-to-refresh and load-more are both switched off, though a header view is still
        // installed.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadmore(false);
        // Each header handler follows the same order: sort in the view model, resubmit a copy of
        // the sorted list, reset all headers, then style only the tapped one from its sort state.
        binding.subtitleText.setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            viewModel.sortByNormal();
            marketAdapter.submitList(new ArrayList<>(viewModel.displayedEntities), () -> {
                binding.recyclerView.scrollToPosition(scrollPosition);
            });
            // 重置所有排序按钮样式
            resetSortHeaders();

            // 设置当前按钮样式
            binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    viewModel.getNormalSortIcon(), null);
            // A sort state of 0 shows textNormalColor; any other state, for example 1, shows
            // textTitleColor.
            int color = viewModel.normalSortState == 0 ? textNormalColor : textTitleColor;
            binding.subtitleText.setTextColor(color);
            Bundle bundle = new Bundle();
            bundle.putString("source",title);
            FirebaseTracker.logEventWithParams("MarketTradingPairs", bundle);
        });


        binding.statusText.setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            viewModel.sortByVolume();
            marketAdapter.submitList(new ArrayList<>(viewModel.displayedEntities), () -> {
                binding.recyclerView.scrollToPosition(scrollPosition);
            });
            // 重置所有排序按钮样式
            resetSortHeaders();

            // 设置当前按钮样式
            binding.statusText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    viewModel.getVolumeSortIcon(), null);
            int color = viewModel.volumeSortState == 0 ? textNormalColor : textTitleColor;
            binding.statusText.setTextColor(color);
            Bundle bundle = new Bundle();
            bundle.putString("source",title);
            FirebaseTracker.logEventWithParams("MarketTradingPairs", bundle);
        });

        // The price sort is triggered from rightLayout but styles valueText.
        binding.rightLayout.setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            viewModel.sortByPrice();
            marketAdapter.submitList(new ArrayList<>(viewModel.displayedEntities), () -> {
                binding.recyclerView.scrollToPosition(scrollPosition);
            });
            // 重置所有排序按钮样式
            resetSortHeaders();

            // 设置当前按钮样式
            binding.valueText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    viewModel.getPriceSortIcon(), null);
            int color = viewModel.priceSortState == 0 ? textNormalColor : textTitleColor;
            binding.valueText.setTextColor(color);
            Bundle bundle = new Bundle();
            bundle.putString("source",title);
            FirebaseTracker.logEventWithParams("MarketLatestPrice", bundle);
        });

        // The 24h-change sort is triggered from bottomLayout but styles actionText.
        binding.bottomLayout.setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            viewModel.sortByChange();
            marketAdapter.submitList(new ArrayList<>(viewModel.displayedEntities), () -> {
                binding.recyclerView.scrollToPosition(scrollPosition);
            });
            // 重置所有排序按钮样式
            resetSortHeaders();

            // 设置当前按钮样式
            binding.actionText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    viewModel.getChangeSortIcon(), null);
            int color = viewModel.changeSortState == 0 ? textNormalColor : textTitleColor;
            binding.actionText.setTextColor(color);
            Bundle bundle = new Bundle();
            bundle.putString("source",title);
            FirebaseTracker.logEventWithParams("Market24hChange", bundle);
        });
        viewModel.clearEvent.observe(this, field -> {
            // A clear event rebuilds the category labels in the view model.
            viewModel.initSortLabels();
        });

        viewModel.searchEvent.observe(this, field -> {
            // Keywords are applied to choiceAdapter only while isSearchMode is set; otherwise the
            // event is ignored.
            if (isSearchMode) {
                choiceAdapter.filterByKeyword(field);
            }
        });

        // 观察数据变化
        viewModel.dataFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Unlike refreshListAndScroll, this resubmit does not force a redraw of unchanged
                // rows.
                if(getContext()!=null) {
                    ((Activity) getContext()).runOnUiThread(() -> {
                        marketAdapter.submitList(new ArrayList<>(viewModel.displayedEntities), () -> {
                            binding.recyclerView.scrollToPosition(scrollPosition);
                        });
                    });
                }
            }
        });
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                KLog.d("viewModel.mUINOtify isInit:"+isInitialized);
                // The first signal always refreshes. Later ones refresh only when
                // TradeFragment.isVisible is true, TradeFragment.currentTab is 1 and
                // TradeMarketsFragment.currentTabIndex is 1; for example currentTab 0 skips the
                // update.
                if(!isInitialized) {
                    isInitialized = true;
                    refreshListAndScroll();
                }else{
                    if(!TradeFragment.isVisible || TradeFragment.currentTab!=1|| TradeMarketsFragment.currentTabIndex!=1){
                        return;
                    }
                    refreshListAndScroll();
                }
            }
        });

        viewModel.indexEvent.observe(this,i->{
            // Redraws the single row whose index the view model posts.
            marketAdapter.notifyItemChanged(i);
        });
        viewModel.labelsFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // A label change redraws the whole category strip.
                indexAdapter.notifyDataSetChanged();
            }
        });
        // Logs the same event as a tap on category 0 each time the views are wired.
        FirebaseTracker.logEvent2("market_markets_future_usdt_margin");
    }

}
