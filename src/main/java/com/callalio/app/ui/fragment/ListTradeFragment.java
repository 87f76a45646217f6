/*
 * Shows a list of market trading pairs, with spot rows through MarketTradeAdapter or futures rows
 * through ChoiceAdapter, plus a horizontal tab bar, sortable column headers, pull-to-refresh, a
 * floating zone header and a popup for picking the quote unit. Most state lives in
 * TradeListViewModel. initData copies the fragment's flags into the view model, then
 * initViewObservable builds the adapters over the view model's filteredEntities list and
 * subscribes to its observable flags. On each reported list change, displayedEntities is copied
 * into filteredEntities before the adapter is notified, so that copy must come before any notify
 * call. The factory arguments are written to the saved-state bundle and read back in onCreate.
 */
package com.callalio.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.ui.adapter.MarketTradeAdapter;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.index.IndexTradeItemAdapter;
import com.callalio.app.ui.vm.TradeListViewModel;
import com.callalio.bz_futures.contract.view.adapter.ChoiceAdapter;
import com.callalio.bz_futures.contract.view.dialog.PostModelSelectPopup;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.ft.sdk.FTAutoTrack;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemHeaderBindingBase;
import app.databinding.SearchListBinding5;

import app.event.LevelHolder;

import me.goldze.mvvmhabit.utils.KLog;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import theme.ThemeUtils;

/**
 * 交易对列表
 */
public class ListTradeFragment extends LazyFragment<SearchListBinding5, TradeListViewModel> {
    /**
     * Zone header titles, indexed by an entity's numeric zone type. Slot 0 stays empty, and the
     * array is filled in initData.
     */
    private String[] tabTitles;
    /**
     * Created on the first expandState change and reused for later shows; it is dismissed when a
     * unit is picked.
     */
    public PostModelSelectPopup postModelPopup;
    private MarketTradeAdapter marketTradeAdapter;
    /**
     * Points at either choiceAdapter or marketTradeAdapter, whichever initViewObservable built, so
     * shared code can notify the list without checking the mode.
     */
    private BaseQuickAdapter listAdapter;
    /**
     * Binding for the list's empty view. It holds the view model, so onDestroy unbinds and drops
     * it.
     */
    private ItemHeaderBindingBase emptyBinding;
    /**
     * Index passed to newInstance. It is saved and restored with the instance and handed to the
     * view model on favourite taps, unlike the row position the click listener receives.
     */
    private int position;
    /**
     * Row tap handler shared by both adapter kinds. Taps are ignored in selectable mode, where
     * child views of the row toggle favourites instead.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (selectableMode) {
                return;
            }
            List list = adapter.getData();
            // An index outside the current data returns without action, so a tap that lands while
            // the list is being replaced does nothing.
            if (position < 0 || position >= list.size()) {
                return;
            }

            MarketEntity entity = (MarketEntity) adapter.getData().get(position);
            // With tradeFlag set, the tap logs an analytics event keyed by the pair and opens the
            // entry. Otherwise it is routed as a favourite toggle using the fragment's own
            // position field.
            if (tradeFlag) {
                Bundle bundle = new Bundle();
                bundle.putString("source", entity.getPairTrade());
                FirebaseTracker.logEventWithParams("MarketTokenBoard", bundle);
                viewModel.onItemClick(entity);
            } else {
                viewModel.onItemFavouriteClick(entity, ListTradeFragment.this.position);
            }
        }
    };
    /**
     * Defaults to true. newInstance fills it from hasVideo, and the argument key "bundle_flag"
     * overrides it in initData. It feeds both videoFlag and tradeFlag on the view model.
     */
    private boolean tradeFlag = true;
    /**
     * Forces the tab bar and its divider hidden, and in futures mode sets the header empty state.
     */
    private boolean hiddenFlag = false;
    /**
     * In selectable mode, row taps are ignored, rows get favourite toggles and the select-mode
     * layout is hidden.
     */
    private boolean selectableMode = false;

    /**
     * The arguments are stored on fields, not in an argument bundle; onSaveInstanceState writes
     * them out so they survive recreation. hasVideo is stored as tradeFlag.
     */
    public static ListTradeFragment newInstance(int type, String category, boolean hasTrade, boolean hasVideo, int position, String selectedPair) {
        ListTradeFragment fragment = new ListTradeFragment();
        fragment.type = type;
        fragment.category = category;
        fragment.hasTrade = hasTrade;
        fragment.tradeFlag = hasVideo;
        fragment.position = position;
        fragment.selectedPair = selectedPair;
        return fragment;
    }

    /**
     * Builds a list whose unit popup offers pairList. It starts with search off, tradeFlag true,
     * position 0 and no selected pair.
     */
    public static ListTradeFragment newInstanceWithList(int type, String title, ArrayList<String> pairList) {
        ListTradeFragment fragment = newInstance(type, title, false, true, 0, "");
        fragment.pairList = pairList;
        return fragment;
    }

    /**
     * Picks the layout variant. Type 0 builds the spot adapter with its flag true. Type 1 maps tab
     * taps to ids in tradeTabs. Type 2 requests margin-only data. Type 3 reloads instruments per
     * tab. Types 3 and 4 build the adapter with showRef false and never show the zone header.
     */
    private int type = 1;
    /**
     * Current quote unit or category. setCoinUnit changes it and keeps the view model and the tab
     * adapter in step.
     */
    public String category = "";
    private boolean hasTrade = false;//是否有搜索
    /**
     * Copied to the view model, and ORed with tradeFlag to give the view model's tradeFlag.
     */
    public boolean enableFilter = true;

    public boolean defaultFlag = true;
    private boolean defaultMode = false;
    private boolean showAll = false;

    /**
     * Chooses between the futures ChoiceAdapter path and the spot MarketTradeAdapter path in
     * initViewObservable and in the observers.
     */
    private boolean isFutures = false;
    private String selectedPair = "";

    /**
     * Units offered in the popup; also handed to the view model as zoneTypes. Popup taps index
     * into it directly.
     */
    ArrayList<String> pairList = new ArrayList<>();

    public int normalTextColor;//正常文字颜色
    public int titleTextColor;
    /**
     * While true, onResume and the list-change callback skip refreshing tabs and tab bar
     * visibility; data copying and adapter notifies still run.
     */
    private boolean skipRefresh  =false;

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArgu runs first, then saved state, when present, overrides the fields. These keys
        // must match those written in onSaveInstanceState.
        super.onCreate(savedInstanceState);
        getArgu();
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            category = savedInstanceState.getString("title");
            hasTrade = savedInstanceState.getBoolean("search_flag");
            tradeFlag = savedInstanceState.getBoolean("trade_flag");
            position = savedInstanceState.getInt("position");
            selectedPair = savedInstanceState.getString("pair_trade");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies tab bar visibility on every resume unless skipRefresh is set.
        if(!skipRefresh){
            updateVisibility();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "title" holds category and "pair_trade" holds selectedPair; onCreate reads the
        // same keys back.
        outState.putInt("type", type);
        outState.putString("title", category);
        outState.putBoolean("search_flag", hasTrade);
        outState.putBoolean("trade_flag", tradeFlag);
        outState.putInt("position", position);
        outState.putString("pair_trade", selectedPair);

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_list_trade;
    }

    @Override
    public void initData() {
        // Five slots, so zone types 0 to 4 index the array directly when the list-change callback
        // falls back to the first entity's zone type.
        tabTitles = new String[5];
        tabTitles[0] = "";
        tabTitles[1] = getString(R.string.App_Exchange_MainBoard);
        tabTitles[2] = getString(R.string.App_Exchange_InnovationBoard);
        tabTitles[3] = getString(R.string.App_0401_C3);
        tabTitles[4] = getString(R.string.App_0814_B3);
        // Type 2 always requests margin-only data, and types other than 2 and 3 take defaultMode.
        // Type 3 leaves onlyNeedMargin as it was. The defaultFlag set for type 3 is applied again
        // for every type just below.
        if(type==2){
            viewModel.onlyNeedMargin = true;
        }else if(type==3){
            viewModel.defaultFlag = defaultFlag;
        }else {
            viewModel.onlyNeedMargin = defaultMode;
        }
        viewModel.defaultFlag = defaultFlag;
        viewModel.enableFilter = enableFilter;
        viewModel.isFuturesMode = isFutures;

        // When arguments exist, they override hasTrade and tradeFlag. For example, "bundle_value"
        // true gives emptyVisibility VISIBLE and loadingFlag false. The selected category is reset
        // to "all".
        Bundle bundle = getArguments();
        if (bundle != null) {
            hasTrade = bundle.getBoolean("bundle_value", false);
            viewModel.emptyVisibility.set(hasTrade ? View.VISIBLE : View.GONE);
            viewModel.loadingFlag.set(!hasTrade);
            tradeFlag = bundle.getBoolean("bundle_flag", true);
            viewModel.selectedCategory = "all";
        }

        viewModel.contractAllMode = showAll;
        viewModel.positionMode = selectedPair;

        viewModel.videoFlag = tradeFlag;

        // The view model's tradeFlag is on unless both enableFilter and tradeFlag are false.
        viewModel.tradeFlag = enableFilter || tradeFlag;

        // init runs after every flag above is copied, so it sees the final mode settings.
        viewModel.init(getContext(), type, hasTrade, category);
        // Futures mode turns the loading flag off at once, and type 3 also calls a1 on the view
        // model.
        if (isFutures) {//合约
            viewModel.loadingFlag.set(false);
            viewModel.headerEmptyVisibility.set(hiddenFlag);
            if (type == 3) {
                viewModel.a1();
            }
        }

        // Resolved from the theme attributes. updateTextColors and the sort click handlers use
        // these two colors for idle and active headers.
        normalTextColor = ThemeUtils.getAttrColor( getContext(), R.attr.text_normal);

        titleTextColor = ThemeUtils.getAttrColor( getContext(), R.attr.text_title);

        viewModel.isFavouriteStatus = selectableMode;
    }

    @Override
    public int initVariableId() {
        // Binding variable id for the view model. The empty-view binding in initViewObservable
        // uses the same id.
        return 15;
    }

    /**
     * 设置计价货币类型
     */
    public void setCoinUnit(String unit) {
        // Does nothing when unit equals the current category. Otherwise a cached price snapshot is
        // reapplied to the new unit, or the market list is loaded again if there is none. For
        // example, picking "USDT" sets isUsdtTab, which the list-change callback later reads to
        // set favourite mode.
        if (!category.equals(unit)) {
            category = unit;
            viewModel.selectedCategory = unit;
            viewModel.selectedCategoryField.set(unit);

            viewModel.isUsdtTab = "USDT".equals(category);
            if (viewModel.cachedPrice != null) {
                viewModel.handlePriceUpdate(viewModel.cachedPrice);
            } else {
                viewModel.loadMarketList();
            }
            // Keeps the tab adapter's lastValue on the new unit. The adapter is null until
            // initViewObservable runs.
            if (indexTradeAdapter != null)
                indexTradeAdapter.lastValue = category;
        }
    }

    private IndexTradeItemAdapter indexTradeAdapter;
    private TextChoiceAdapter textChoiceAdapter;

    // 更新颜色
    private void updateTextColors() {

        // 设置默认的图标

        binding.changeSort.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.CPdef2, null);
        // Resets the sort headers to the default icon and normal color. The click handlers call
        // this first and then restyle only the clicked column, so at most one of these four looks
        // active.
        binding.volumeSort.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.CPdef2, null);

        binding.turnoverSort.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.CPdef2, null);

        binding.latestPriceSort.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.CPdef2, null);

        binding.latestPriceSort.setTextColor(normalTextColor);
        binding.changeSort.setTextColor(normalTextColor);
        binding.volumeSort.setTextColor(normalTextColor);
        binding.turnoverSort.setTextColor(normalTextColor);
    }

    //更新过滤数据
    private void syncSelectedTokens() {
        // filteredEntities is refilled in place rather than replaced, because the adapters were
        // constructed with this list object.
        if (!viewModel.filteredEntities.isEmpty()) {
            viewModel.filteredEntities.clear();
        }
        viewModel.filteredEntities.addAll(viewModel.displayedEntities);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs; no reload happens here.
        if (isVisibleToUser) {
            if (viewModel != null) {
                KLog.d("test", "setUserVisibleHint");
            }
        }
    }

    public void setSkipRefresh(boolean skipRefresh) {
        this.skipRefresh = skipRefresh;
    }

    //更新显示
    private void updateVisibility() {
        // The tab bar and divider hide together when hiddenFlag is set or tabNames is empty. For
        // example, an empty tabNames hides them even with hiddenFlag false.
        if (hiddenFlag || viewModel.tabNames.isEmpty()) {
            binding.tabLayout.setVisibility(View.GONE);
            binding.tabDivider.setVisibility(View.GONE);
        } else {
            binding.tabLayout.setVisibility(View.VISIBLE);
            binding.tabDivider.setVisibility(View.VISIBLE);
        }
    }

    private ChoiceAdapter choiceAdapter;

    @Override
    public void initViewObservable() {
        // The view model and the popup's adapter share the same pairList.
        viewModel.zoneTypes = pairList;
        textChoiceAdapter = new TextChoiceAdapter(pairList);
        textChoiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Unit pick: closes the popup, marks and redraws the choice, applies the unit,
                // then clears the sort state and header styling so no stale sort arrow remains.
                if (postModelPopup != null) {
                    postModelPopup.dismiss();
                }
                textChoiceAdapter.selectedText = pairList.get(position);
                textChoiceAdapter.notifyDataSetChanged();
                setCoinUnit(pairList.get(position));
                viewModel.resetSortState();
                updateTextColors();
            }
        });
        // The tab adapter reads viewModel.tabNames directly, so a tabsChangedFlag change only
        // needs a notify.
        indexTradeAdapter = new IndexTradeItemAdapter(requireContext(), viewModel.tabNames);//分区列表
        indexTradeAdapter.lastValue = category;
        indexTradeAdapter.displayMode = type;
        binding.tabRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.tabRecyclerView.setAdapter(indexTradeAdapter);
        indexTradeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Type 1 maps the tapped index to a tab id through tradeTabs when that list is
                // long enough. Type 2 uses the index itself as the level.
                if (type == 1) {
                    if (viewModel.tradeTabs != null && viewModel.tradeTabs.size() > position) {
                        viewModel.onTabSelected(new LevelHolder(viewModel.tradeTabs.get(position).getId()));

                    }
                    indexTradeAdapter.selectItem(viewModel.tabNames.get(position));
                }
                if (type == 2) {
                    viewModel.onTabSelected(new LevelHolder(position));
                    indexTradeAdapter.selectItem(viewModel.tabNames.get(position));
                }
                // Type 3 clears selectedTab and reloads instruments for the tapped index. Every
                // other type sets selectedTab to the tapped name, or "" when there are no names,
                // and redraws from the freshly copied list.
                if (type == 3) {
                    viewModel.selectedTab = "";
                    indexTradeAdapter.selectItem(viewModel.tabNames.get(position));
                    viewModel.instrumentType = position;
                    viewModel.loadInstrumentsBySwitch();
                } else {
                    if(viewModel.tabNames.size()>0){
                        viewModel.selectedTab = viewModel.tabNames.get(position);
                    }else {
                        viewModel.selectedTab = "";
                    }
                    indexTradeAdapter.selectItem(viewModel.selectedTab);
                    syncSelectedTokens();
                    listAdapter.notifyDataSetChanged();
                }

                // Every tab tap zeroes lastNotifyTime and clears the sort state, whatever the
                // type.
                viewModel.lastNotifyTime = 0;
                viewModel.resetSortState();  // 恢复

                updateTextColors();

            }
        });

        // Futures rows use ChoiceAdapter with favourite ids. A child tap toggles the favourite
        // keyed by instrument id and passes whether it is currently a favourite.
        if (isFutures) {
            choiceAdapter = new ChoiceAdapter(viewModel.filteredEntities, viewModel.favoriteIds);
            choiceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int pos) {
                    String pair = viewModel.filteredEntities.get(pos).getInstrument_id();
                    boolean selectFlag = viewModel.favoriteIds.contains(pair);
                    viewModel.updateSpotFavourite(getContext(), pair, selectFlag, pos);
                }
            });
            listAdapter = choiceAdapter;
            setHeaderVisibility(View.GONE);

        } else {
            // Spot rows: type 0 builds the adapter with its flag true. Selectable mode builds it
            // with favourite ids and toggles by trade pair. Other types pass showRef, which is
            // false only for types 3 and 4.
            if (type == 0) {
                marketTradeAdapter = new MarketTradeAdapter(viewModel.filteredEntities, true);
            } else {
                if (selectableMode) {
                    marketTradeAdapter = new MarketTradeAdapter(viewModel.filteredEntities, viewModel.favoriteIds);
                    marketTradeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        String pair = viewModel.filteredEntities.get(position).getTradePair();
                        boolean selectFlag = viewModel.favoriteIds.contains(pair);
                        viewModel.updateDrvFavourite(getContext(), pair, selectFlag, position);
                    });
                } else {
                    boolean showRef = type != 3 && type != 4;
                    marketTradeAdapter = new MarketTradeAdapter(viewModel.filteredEntities, showRef);
                }
            }
            marketTradeAdapter.tabIndex = type;
            listAdapter = marketTradeAdapter;
            // Types 3 and 4 never show the zone header; the scroll listener skips them as well.
            if (type == 3 || type == 4) {
                setHeaderVisibility(View.GONE);
            }
        }

        // Inflated without a parent because the adapter attaches it as its empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_empty_trade, null, false);
        emptyBinding.setVariable(15, viewModel);
        listAdapter.setEmptyView(emptyBinding.getRoot());
        listAdapter.setOnItemClickListener(itemClickListener);
        binding.recyclerView.setAdapter(listAdapter);
        // Ends the pull-to-refresh animation whenever the view model flips finishRefreshing.
        viewModel.refreshState.finishRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });


        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled.
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The zone header hides when a refresh starts or the user pulls up. It returns
                // when a pull down settles back at fraction 0 and a zone title is set.
                if (binding.zoneHeader.getVisibility() == View.VISIBLE) {
                    setHeaderVisibility(View.GONE);
                }
                viewModel.refreshMarket();
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
                if (binding.zoneHeader.getVisibility() == View.GONE) {
                    if (fraction == 0 && !TextUtils.isEmpty(binding.zoneTitle.getText())) {
                        setHeaderVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingUp(refreshLayout, fraction);
                if (binding.zoneHeader.getVisibility() == View.VISIBLE) {
                    setHeaderVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (!TextUtils.isEmpty(binding.zoneTitle.getText())) {
                    setHeaderVisibility(View.VISIBLE);
                }
            }
        });

        // Each sort header runs the same steps: toggle the sort in the view model, copy the
        // resorted list into filteredEntities, notify, reset all headers, then style only the
        // clicked one. The clicked header gets its state icon, and the title color when its state
        // holder is nonzero; state 0 keeps the normal color.
        binding.volumeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // 切换排序状态
                viewModel.toggleVolumeSort();

                syncSelectedTokens();

                listAdapter.notifyDataSetChanged();

                updateTextColors();  // 恢复所有

                // 只更新当前点击的列
                binding.volumeSort.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.CPVolume(), null);
                binding.volumeSort.setTextColor(viewModel.c1StateHolder == 0 ? normalTextColor : titleTextColor);

                Bundle bundle = new Bundle();
                bundle.putString("source", category);
                FirebaseTracker.logEventWithParams("MarketTradingPairs", bundle);
            }
        });

        // This header toggles through toggleChangeSort and reads c2StateHolder.
        binding.turnoverSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // 切换排序状态
                viewModel.toggleChangeSort();

                syncSelectedTokens();

                listAdapter.notifyDataSetChanged();

                updateTextColors();  // 恢复所有

                // 只更新当前点击的列
                binding.turnoverSort.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.C2_State(), null);
                binding.turnoverSort.setTextColor(viewModel.c2StateHolder == 0 ? normalTextColor : titleTextColor);

                Bundle bundle = new Bundle();
                bundle.putString("source", category);
                FirebaseTracker.logEventWithParams("MarketTradingPairs", bundle);

            }
        });

        // The whole price layout is the touch target. It toggles through toggleTurnoverSort and
        // reads c3StateHolder.
        binding.latestPriceSortLayout.setOnClickListener(new View.OnClickListener() {//点击最新价排序
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);

                // 切换排序状态
                viewModel.toggleTurnoverSort();

                syncSelectedTokens();

                listAdapter.notifyDataSetChanged();

                updateTextColors();  // 恢复所有

                // 只更新当前点击的列
                binding.latestPriceSort.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.CPdef3(), null);
                binding.latestPriceSort.setTextColor(viewModel.c3StateHolder == 0 ? normalTextColor : titleTextColor);

                Bundle bundle = new Bundle();
                bundle.putString("source", category);
                FirebaseTracker.logEventWithParams("MarketLatestPrice", bundle);
            }
        });

        // This header toggles through togglePriceSort and reads c24hStateHolder.
        binding.changeSortLayout.setOnClickListener(new View.OnClickListener() {// 点击24小时涨幅
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                viewModel.togglePriceSort();

                syncSelectedTokens();

                listAdapter.notifyDataSetChanged();

                updateTextColors();  // 恢复所有

                // 只更新当前点击的列
                binding.changeSort.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.CPdef(), null);
                binding.changeSort.setTextColor(viewModel.c24hStateHolder == 0 ? normalTextColor : titleTextColor);

                Bundle bundle = new Bundle();
                bundle.putString("source", category);
                FirebaseTracker.logEventWithParams("Market24hChange", bundle);
            }
        });
        // Shares togglePriceSort with the 24h header but leaves the other headers' styling
        // untouched.
        binding.drvPriceSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                viewModel.togglePriceSort();

                syncSelectedTokens();

                listAdapter.notifyDataSetChanged();

                binding.drvPriceSort.setCompoundDrawablesWithIntrinsicBounds(null, null, viewModel.drvPrice(), null);

            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (type == 3 || type == 4) {
                    return;
                }
                // The child at y = 5 under the header's centre is the top row; its content
                // description, when set, becomes the header title.
                View v = recyclerView.findChildViewUnder(binding.zoneHeader.getMeasuredWidth() / 2, 5f);

                if (v != null && v.getContentDescription() != null) {
                    binding.zoneTitle.setText(String.valueOf(v.getContentDescription()));
                }


                // The child just below the header's bottom edge sets the offset. With tag 2 and a
                // positive top, the header moves up by top minus header height; for a 40 px header
                // and that row at top 25, the translation is -15. Tag 2 at top 0 or less, or tag
                // 3, resets the offset.
                View bottomView = recyclerView.findChildViewUnder(binding.zoneHeader.getMeasuredWidth() / 2, binding.zoneHeader.getMeasuredHeight() + 1);

                if (bottomView != null && bottomView.getTag() != null) {
                    int position = (int) bottomView.getTag();
                    int dealtr = bottomView.getTop() - binding.zoneHeader.getMeasuredHeight();
                    if (position == 2) {
                        if (bottomView.getTop() > 0) {
                            binding.zoneHeader.setTranslationY(dealtr);
                        } else {
                            binding.zoneHeader.setTranslationY(0);
                        }
                    } else if (position == 3) {
                        binding.zoneHeader.setTranslationY(0);
                    }

                }

            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                getActivity().finish();
            }
        });

        // Search-enabled lists open the soft keyboard on the search box after a delay.
        if (hasTrade) {
            CommUtils.showKeyboardDelayed(binding.searchEdit);
        }

        viewModel.searchTextSubject.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openSearch(getContext());
            }
        });
        //现货和合约的搜索过滤
        viewModel.searchSubject.observe(this, new Observer<String>() {
            // Keyword filtering goes to whichever adapter matches the current mode.
            @Override
            public void onChanged(String keyword) {
                if (isFutures) {
                    choiceAdapter.filterByKeyword(keyword);
                } else {
                    marketTradeAdapter.filterPairs(keyword);
                }
            }
        });
        viewModel.loginStateFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Notifies are posted with runOnUiThread, and the context is cast to Activity for
                // that call.
                if (getContext() != null) {
                    ((Activity) getContext()).runOnUiThread(() -> listAdapter.notifyDataSetChanged());
                }
            }
        });
        viewModel.listChangedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getContext() != null) {
                    ((Activity) getContext()).runOnUiThread(() -> {
                        if(!skipRefresh) {
                            viewModel.refreshTabs();
                            updateVisibility();
                        }

                        // The data copy runs before the hidden check, so a hidden fragment still
                        // holds current data when shown again.
                        syncSelectedTokens();
                        try {
                            KLog.i("viewModel.mUINOtify");
                            if (isHidden()) {
                                return;
                            }
                            if (!isFutures) {//现货
                                if (viewModel.isUsdtTab) {//usdt交易对
                                    marketTradeAdapter.setFavoriteMode(viewModel.sortOrder == 0);
                                }
                            }
                            // In futures mode with an active keyword, the filter is reapplied to
                            // the new data instead of notifying with the unfiltered list.
                            if (isFutures && !TextUtils.isEmpty(choiceAdapter.filterKeyword)) {
                                choiceAdapter.filterByKeyword(choiceAdapter.filterKeyword);
                            } else {
                                listAdapter.notifyDataSetChanged();
                            }

                            binding.refreshLayout.finishRefreshing();
                            // The zone header shows only for spot lists of types other than 3 and
                            // 4, with no active sort order and at least one row. Its title comes
                            // from the top row's content description, else from tabTitles at the
                            // first entity's zone type. A zone type that is not a number from 0 to
                            // 4 throws, and the catch below drops the rest of the update.
                            if (type == 3 || type == 4 || viewModel.sortOrder != 0 || isFutures) {
                                binding.zoneTitle.setText("");
                                setHeaderVisibility(View.GONE);
                            } else {
                                ArrayList<MarketEntity> datas = (ArrayList<MarketEntity>) listAdapter.getData();
                                if (datas.size() > 0) {
                                    View v = binding.recyclerView.findChildViewUnder(binding.zoneHeader.getMeasuredWidth() / 2, 5f);

                                    if (v != null && v.getContentDescription() != null) {
                                        binding.zoneTitle.setText(String.valueOf(v.getContentDescription()));
                                    } else {
                                        binding.zoneTitle.setText(tabTitles[Integer.parseInt(datas.get(0).getZoneType())]);
                                    }

                                    setHeaderVisibility(View.VISIBLE);
                                } else {
                                    binding.zoneTitle.setText("");
                                    setHeaderVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                        }
                    });
                }
            }
        });
        //刷新特定列表的某一行
        viewModel.favouriteChangedPosition.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // Redraws only the row whose favourite changed.
                listAdapter.notifyItemChanged(position);
            }
        });

        if (selectableMode) {
            binding.selectModeHiddenLayout.setVisibility(View.GONE);
        }

        viewModel.tabsChangedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The tab adapter reads tabNames in place, so a full notify is enough.
                indexTradeAdapter.notifyDataSetChanged();
            }
        });
        viewModel.expandState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The popup is built once over textChoiceAdapter and reused; each expandState
                // change shows it again.
                if (postModelPopup == null) {
                    postModelPopup = (PostModelSelectPopup) new XPopup.Builder(getContext())
                            .asCustom(new PostModelSelectPopup(getContext(), textChoiceAdapter));
                }
                postModelPopup.show();
            }
        });
    }

    /**
     * 设置头部显示状态
     */
    public void setHeaderVisibility(int visibility) {
        // Shared by the refresh, scroll and list-change paths, which toggle the zone header here.
        binding.zoneHeader.setVisibility(visibility);
    }



}
