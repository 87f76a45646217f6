/*
 * Shows a list of market entries held by MarketListViewModel in a pull-to-refresh RecyclerView.
 * Around the list are a horizontal zone-type filter strip, three sortable column headers and a
 * floating section header (layoutB with its label textC) that follows the zone of the top row. The
 * static factories set configuration fields directly. onCreate restores six of them from saved
 * state, initData copies them into the view model before calling initialize, and
 * initViewObservable builds either a ChoiceAdapter or a MarketAdapter over
 * viewModel.observableEntities and wires all listeners. refreshFilteredList rebuilds
 * observableEntities from viewModel.displayedEntities, and each dataChangedFlag change repaints
 * zones, list and header on the UI thread. setSearchMode must run before initData and
 * initViewObservable, because both read the choiceMode it sets.
 */
package com.callalio.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.ui.adapter.MarketAdapter;
import com.callalio.app.ui.adapter.index.IndexFavZoneTypeAdapter;
import com.callalio.app.ui.vm.MarketListViewModel;
import com.callalio.bz_futures.contract.view.adapter.ChoiceAdapter;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.ft.sdk.FTAutoTrack;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.databinding.SearchRefreshBinding2;
import app.databinding.SimpleListItemBinding;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.utils.KLog;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

/**
 * The generic arguments bind this fragment to the SearchRefreshBinding2 layout and to
 * MarketListViewModel; every view is reached through binding and the list state lives in
 * viewModel.
 */
public class ListFragment extends LazyFragment<SearchRefreshBinding2, MarketListViewModel> {
    /**
     * Set only by createFragment; initData copies it into isRealAccount and ORs it with tradeFlag
     * into isLiveMode.
     */
    public boolean sortEnabled = true;
    /**
     * Selects the list variant: 2 forces margin mode, 0 builds a MarketAdapter with the flag true,
     * 3 loads contract instruments in choice mode, and 3 and 4 keep the floating header hidden and
     * skip scroll tracking.
     */
    private int type = 1;
    /**
     * Starts empty, so the first setTitle call with any other value triggers a refresh.
     */
    public String title = "";
    /**
     * When true the list is shown, no refresh is marked pending and the search field gets focus; a
     * "bundle_value" argument overrides the factory value.
     */
    private boolean searchFlag = false;
    /**
     * Chooses the item-click path: true logs an event and calls onItemClick, false calls
     * onItemTrade with position.
     */
    private boolean tradeFlag = true;
    /**
     * Passed to viewModel.onItemTrade when an item is clicked with tradeFlag false.
     */
    private int position;

    /**
     * Copied into viewModel.currentPairSymbol.
     */
    private String pairTrade = "";

    /**
     * Copied into viewModel.isAllMarkets.
     */
    private boolean pinnedFlag = false;

    /**
     * Becomes viewModel.isMarginMode for types other than 2 and 3.
     */
    private boolean secondaryFlag = false;

    /**
     * Copied into viewModel.isFuturesMode; defaults to true when a factory does not set it.
     */
    public boolean showLabel = true;
    private MarketAdapter marketAdapter;
    private IndexFavZoneTypeAdapter zoneTypeAdapter;
    /**
     * Points at whichever adapter initViewObservable built; in choice mode that is choiceAdapter,
     * otherwise marketAdapter, and the other one is left null.
     */
    private BaseQuickAdapter currentAdapter;
    private ChoiceAdapter choiceAdapter;
    /**
     * Index 0 is empty and 1 to 4 hold board labels; read by parsing a zone type string as an int,
     * so zone type "1" shows the App_Exchange_MainBoard string.
     */
    private String[] zoneNames;
    /**
     * Empty-state view bound to the same view model; released in onDestroy.
     */
    private SimpleListItemBinding emptyBinding;

    /**
     * Resolved from the theme in initData; a sort column whose mode is non-zero gets
     * titleTextColor, the others get normalTextColor.
     */
    public int normalTextColor;
    public int titleTextColor;
    /**
     * Set through setSearchMode; while true the zone strip stays hidden, and in choice mode it
     * also drives headerVisible.
     */
    private boolean searchInProgress = false;
    /**
     * Set only by createReadOnlyFragment: it swaps in the favorite-toggle adapter, hides
     * relativeA, ignores item clicks and is copied to isUsdtMarket.
     */
    private boolean readOnly = false;

    /**
     * Turned on by setSearchMode; it selects ChoiceAdapter, clears pendingRefresh and keeps the
     * floating header hidden.
     */
    private boolean choiceMode = false;
    /**
     * While false, onResume and every data change recompute zone types and strip visibility.
     */
    private boolean skipResume = false;

    @Override
    public int initVariableId() {
        // Data-binding variable id under which the view model is bound into the layout.
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_list;
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void initData() {
        // Five slots so that zone types "0" to "4" can index it directly.
        zoneNames = new String[5];
        zoneNames[0] = "";
        zoneNames[1] = getString(R.string.App_Exchange_MainBoard);
        zoneNames[2] = getString(R.string.App_Exchange_InnovationBoard);
        zoneNames[3] = getString(R.string.App_0401_C3);
        zoneNames[4] = getString(R.string.App_0814_B3);


        // Type 2 turns margin mode on whatever secondaryFlag says; for the other types
        // secondaryFlag decides.
        if (type == 2) {
            viewModel.isMarginMode = true;
        } else if (type == 3) {
            viewModel.isFuturesMode = showLabel;
        } else {
            viewModel.isMarginMode = secondaryFlag;
        }
        // Because of this assignment, isFuturesMode ends up equal to showLabel for every type.
        viewModel.isFuturesMode = showLabel;
        viewModel.isRealAccount = sortEnabled;
        viewModel.isCopyTrading = choiceMode;
        // Arguments, when present, override the factory values of searchFlag and tradeFlag and
        // reset the tab to "all"; without arguments the factory values stay.
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchFlag = arguments.getBoolean("bundle_value", false);
            // For example, bundle_value true gives a VISIBLE list and pendingRefresh false; false
            // gives GONE and true.
            viewModel.listVisibility.set(searchFlag ? View.VISIBLE : View.GONE);
            viewModel.pendingRefresh.set(!searchFlag);
            tradeFlag = arguments.getBoolean("bundle_flag", true);
            viewModel.currentTab = "all";
        }
        viewModel.isAllMarkets = pinnedFlag;
        viewModel.currentPairSymbol = pairTrade;
        viewModel.isCopyFlag = tradeFlag;
        viewModel.isLiveMode = sortEnabled || tradeFlag;
        // Receives type, searchFlag and title only after every flag above is copied, so any new
        // flag must be assigned before this call.
        viewModel.initialize(getContext(), type, searchFlag, title);

        // Choice mode clears pendingRefresh even when searchFlag is false and makes the header
        // follow searchInProgress.
        if (choiceMode) {
            viewModel.pendingRefresh.set(false);
            viewModel.headerVisible.set(searchInProgress);
            if(type==3) {
                viewModel.loadContractInstruments();
            }
        }

        normalTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
        titleTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_title);

        viewModel.isUsdtMarket = readOnly;
    }

    /**
     * Acts only when the title really changes: it updates the tab, marks the list as a normal
     * contract exactly when the title is "USDT", and asks the view model to rebuild the displayed
     * list.
     */
    public void setTitle(String title) {
        if (!this.title.equals(title)) {
            this.title = title;
            viewModel.currentTab = title;
            viewModel.isNormalContract.set("USDT".equals(title));
            viewModel.refreshDisplayedList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewModel != null) {
            KLog.d("test", "setUserVisibleHint");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only these six fields survive recreation; pinnedFlag, showLabel, secondaryFlag,
        // readOnly, sortEnabled and choiceMode fall back to their field initializers.
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putString("title", title);
        outState.putBoolean("search_flag", searchFlag);
        outState.putBoolean("trade_flag", tradeFlag);
        outState.putInt("position", position);
        outState.putString("pair_trade", pairTrade);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParam runs first, so the restored values below overwrite whatever it set for these
        // six fields.
        initParam();
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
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
        // Flushes pending binding work before dropping the reference, so the empty view no longer
        // points at this fragment's state.
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the zone strip visibility and the highlighted chip with
        // viewModel.selectedZoneType each time the fragment resumes.
        if (!skipResume) {
            updateHeaderVisibility();
            zoneTypeAdapter.setSelectedZone(viewModel.selectedZoneType);
        }
    }


    @Override
    public void initViewObservable() {
        ArrayList<String> zoneTypes = viewModel.zoneTypes;
        // The strip shows the view model's zone type list; initViewObservable must have run before
        // onResume or zoneChangedFlag use this adapter.
        zoneTypeAdapter = new IndexFavZoneTypeAdapter(zoneTypes);

        binding.listViewB.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.listViewB.setAdapter(zoneTypeAdapter);
        zoneTypeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // With no zone types the selection becomes "", which refreshFilteredList treats as
                // no filter.
                if (viewModel.zoneTypes.size() > 0) {
                    viewModel.selectedZoneType = viewModel.zoneTypes.get(position);
                } else {
                    viewModel.selectedZoneType = "";
                }
                // The chip is highlighted first, then the list is rebuilt for the new zone and
                // fully redrawn.
                zoneTypeAdapter.setSelectedZone(viewModel.selectedZoneType);
                refreshFilteredList();
                currentAdapter.notifyDataSetChanged();
            }
        });


        // Choice mode shows the same observableEntities through ChoiceAdapter; tapping a child
        // view toggles the favorite state of that row's instrument id.
        if (choiceMode) {
            choiceAdapter = new ChoiceAdapter(viewModel.observableEntities, viewModel.favoriteIds);
            choiceAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    String instrument_id = viewModel.observableEntities.get(position).getInstrument_id();
                    // Passes the current membership so the view model can tell an add from a
                    // remove, plus the row position.
                    viewModel.toggleContractFavorite(getContext(), instrument_id, viewModel.favoriteIds.contains(instrument_id), position);
                }
            });
            currentAdapter = choiceAdapter;
            hideHeader(View.GONE);
        } else {
            // Type 0 gets MarketAdapter with flag true, read-only mode gets the favorites variant
            // keyed by trade pair, and the rest get the flag true unless the type is 3 or 4.
            if (type == 0) {
                marketAdapter = new MarketAdapter(viewModel.observableEntities, true);
            } else if (readOnly) {
                marketAdapter = new MarketAdapter(viewModel.observableEntities, viewModel.favoriteIds);
                marketAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        String tradePair = viewModel.observableEntities.get(position).getTradePair();
                        viewModel.toggleMarketFavorite(getContext(), tradePair, viewModel.favoriteIds.contains(tradePair), position);
                    }
                });
            } else {
                marketAdapter = new MarketAdapter(viewModel.observableEntities, (type != 3 && type != 4));
            }
            currentAdapter = marketAdapter;
            // Contract types 3 and 4 never show the floating zone header.
            if (type == 3 || type == 4) {
                hideHeader(View.GONE);
            }

        }

        // Inflated without a parent because the adapter hosts it as its empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_empty, null, false);
        emptyBinding.setVariable(BR.viewModel, viewModel);
        currentAdapter.setEmptyView(emptyBinding.getRoot());
        currentAdapter.setOnItemClickListener(itemClickListener);
        // Fills observableEntities before the adapter is attached, so the first layout already
        // shows the filtered rows.
        refreshFilteredList();

        binding.listView.setAdapter(currentAdapter);
        //初始化下拉刷新
        viewModel.refreshState.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }

        });
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshHeader(getActivity()));
        binding.refreshLayout.setEnableRefresh(true);
        // Pull-down refresh is on and load-more is off, so the list is never paged from the
        // bottom.
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The floating header is hidden while refreshing; the spinner stops through
                // refreshFlag or dataChangedFlag.
                super.onRefresh(refreshLayout);
                if (binding.layoutB.getVisibility() == View.VISIBLE) {
                    hideHeader(View.GONE);
                }
                viewModel.requestRefresh();
            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                // When a pull is released all the way back (fraction 0) with the header hidden and
                // a zone label present, the header is shown again.
                super.onPullDownReleasing(refreshLayout, fraction);
                if (binding.layoutB.getVisibility() == View.GONE) {
                    if (fraction == 0.0f) {
                        if (!TextUtils.isEmpty(binding.textC.getText())) {
                            hideHeader(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                // Hides the header as soon as the user pulls, so it does not sit over the refresh
                // header.
                super.onPullingDown(refreshLayout, fraction);
                if (binding.layoutB.getVisibility() == View.VISIBLE) {
                    hideHeader(View.GONE);
                }
            }

            @Override
            public void onFinishRefresh() {
                // After a refresh the header returns only if textC still holds a zone label.
                super.onFinishRefresh();
                if (!TextUtils.isEmpty(binding.textC.getText())) {
                    hideHeader(View.VISIBLE);
                }

            }
        });

        /*
         * 排序相关
         * **/
        binding.layoutC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FTAutoTrack.trackViewOnClick(v);
                viewModel.toggleChangeSort();
                refreshFilteredList();
                currentAdapter.notifyDataSetChanged();
                binding.textD.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, viewModel.getChangeSortIcon(), null);

                // Reset other icons
                binding.textE.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, viewModel.getVolumeSortIcon(), null);
                binding.textF.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, viewModel.getPriceSortArrow(), null);
                // A change-sort mode of 0 keeps the normal color; any other mode marks the column
                // with the title color.
                binding.textD.setTextColor(viewModel.changeSortMode == 0 ? normalTextColor : titleTextColor);
                binding.textE.setTextColor(normalTextColor);
                binding.textF.setTextColor(normalTextColor);

                Bundle tracker = new Bundle();
                tracker.putString("source", title);
                FirebaseTracker.logEventWithParams("MarketTradingPairs", tracker);
            }
        });
        binding.layoutD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                viewModel.toggleVolumeSort();
                refreshFilteredList();
                currentAdapter.notifyDataSetChanged();
                binding.textE.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, viewModel.getVolumeSortIcon(), null);
                binding.textD.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, viewModel.getChangeSortIcon(), null);
                binding.textF.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, viewModel.getPriceSortArrow(), null);
                binding.textD.setTextColor(normalTextColor);
                // Same rule for volume: mode 0 keeps the normal color.
                binding.textE.setTextColor(viewModel.volumeSortMode == 0 ? normalTextColor : titleTextColor);
                binding.textF.setTextColor(normalTextColor);

                Bundle tracker = new Bundle();
                tracker.putString("source", title);
                FirebaseTracker.logEventWithParams("MarketLatestPrice", tracker);

            }
        });
        binding.layoutE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FTAutoTrack.trackViewOnClick(v);
                viewModel.togglePriceSort();
                refreshFilteredList();
                currentAdapter.notifyDataSetChanged();
                binding.textF.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, viewModel.getPriceSortArrow(), null);
                binding.textD.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, viewModel.getChangeSortIcon(), null);
                binding.textE.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, viewModel.getVolumeSortIcon(), null);
                binding.textD.setTextColor(normalTextColor);
                binding.textE.setTextColor(normalTextColor);
                // Same rule for price: mode 0 keeps the normal color.
                binding.textF.setTextColor(viewModel.priceSortMode == 0 ? normalTextColor : titleTextColor);

                Bundle tracker = new Bundle();
                tracker.putString("source", title);
                FirebaseTracker.logEventWithParams("Market24hChange", tracker);

            }
        });
        // Also toggles price sort, but refreshes only textA's icon, using getPriceSortIcon rather
        // than getPriceSortArrow.
        binding.textA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FTAutoTrack.trackViewOnClick(v);
                viewModel.togglePriceSort();
                refreshFilteredList();
                currentAdapter.notifyDataSetChanged();
                binding.textA.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, viewModel.getPriceSortIcon(), null);
            }
        });
        binding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Types 3 and 4 keep the header hidden, so no tracking is done for them.
                if (type == 3 || type == 4) {

                } else {
                    //获取可视的第一个view
                    View topView = recyclerView.findChildViewUnder(binding.layoutB.getMeasuredWidth() / 2, 5);
                    if (topView != null && topView.getContentDescription() != null) {

                        String zoneType = String.valueOf(topView.getContentDescription());
                        binding.textC.setText(zoneType);
                    }
                    //获取悬浮的view
                    View stickyInfoView = recyclerView.findChildViewUnder(binding.layoutB.getMeasuredWidth() / 2, binding.layoutB.getMeasuredHeight() + 1);
                    if (stickyInfoView != null && stickyInfoView.getTag() != null) {
                        //获取悬浮view的tag
                        int position = (int) stickyInfoView.getTag();
                        // For example, with a 40 px header and a tag-2 row whose top is at 30 px,
                        // translationY becomes -10, so the header slides up as the next section
                        // arrives; at a top of 0 or less it snaps back to 0.
                        int dealtY = stickyInfoView.getTop() - binding.layoutB.getMeasuredHeight();
                        if (position == 2) {
                            if (stickyInfoView.getTop() > 0) {
                                binding.layoutB.setTranslationY(dealtY);
                            } else {
                                binding.layoutB.setTranslationY(0);
                            }
                        } else if (position == 3) {
                            binding.layoutB.setTranslationY(0);
                        }
                    }
                }
            }
        });

        // Closes the whole host activity, not only this fragment.
        binding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                getActivity().finish();
            }
        });
        if (searchFlag) {
            CommUtils.requestInputFocus(binding.searchView);
        }

        // Any value posted on clearSearchEvent opens the search screen; the string itself is not
        // read.
        viewModel.clearSearchEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openSearch(getContext());
            }
        });

        // Routes each keyword to the adapter of the current mode, because only that adapter
        // exists.
        viewModel.searchKeyword.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (choiceMode) {
                    choiceAdapter.filterByKeyword(s);
                } else {
                    marketAdapter.filterByKeyword(s);
                }
            }
        });

        viewModel.loginChangedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // getContext is null once the fragment is detached, so the repaint is skipped
                // then; the context is cast to Activity to post onto the UI thread.
                if(getContext()!= null)
                ((Activity) getContext()).runOnUiThread(() -> {
                    currentAdapter.notifyDataSetChanged();
                });
            }
        });

        viewModel.dataChangedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {


            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(getContext() != null)
                ((Activity) getContext()).runOnUiThread(() -> {
                    try {
                        // In a "USDT" list outside choice mode, rows are grouped only when
                        // sortOrderFlag is 0, meaning no sort is active.
                        if (!choiceMode && viewModel.isNormalContract.get()) {
                            marketAdapter.setGroupMode(viewModel.sortOrderFlag == 0);
                        }

                        // Zone types are recomputed before the strip visibility is updated,
                        // because updateHeaderVisibility reads zoneTypes.
                        if (skipResume == false) {
                            viewModel.updateZoneTypes();
                            updateHeaderVisibility();
                        }
                        refreshFilteredList();

                        KLog.d("test", viewModel.favoriteIds);
                        // A choice list with an active keyword re-runs its filter instead of a
                        // plain redraw, so the rebuilt list stays filtered.
                        if (choiceMode && !TextUtils.isEmpty(choiceAdapter.filterKeyword)) {
                            choiceAdapter.filterByKeyword(choiceAdapter.filterKeyword);
                        } else {
                            currentAdapter.notifyDataSetChanged();
                        }
                        binding.refreshLayout.finishRefreshing();
                        // The header is cleared and hidden for types 3 and 4, while any sort is
                        // active, and in choice mode, since sorted rows no longer follow zone
                        // sections.
                        if (type == 3 || type == 4 || (viewModel.sortOrderFlag != 0) || choiceMode) {
                            binding.textC.setText("");
                            hideHeader(View.GONE);
                        } else {
                            // With rows present, the label comes from the top row's content
                            // description or, failing that, from zoneNames at the first row's zone
                            // type, so "2" maps to the App_Exchange_InnovationBoard string.
                            ArrayList<MarketEntity> data=(ArrayList<MarketEntity>)currentAdapter.getData();
                            if(data.size()>0){
                                    View topView = binding.listView.findChildViewUnder(binding.layoutB.getMeasuredWidth() / 2, 5);
                                    if (topView != null && topView.getContentDescription() != null) {
                                        String zoneType = String.valueOf(topView.getContentDescription());
                                        binding.textC.setText(zoneType);
                                }else {
                                    binding.textC.setText(zoneNames[Integer.parseInt(data.get(0).getZoneType())]);

                                }
                                hideHeader(View.VISIBLE);
                            }else{
                                binding.textC.setText("");
                                hideHeader(View.GONE);
                            }
                        }
                    }catch (Exception e){
                        // Any exception in this sequence is only printed, so a failing step leaves
                        // the remaining steps of this update undone.
                        e.printStackTrace();
                    }
                });
            }
        });

        viewModel.favoriteChangedEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // Redraws just the one row whose favorite state changed.
                currentAdapter.notifyItemChanged(position);
            }
        });


        if (readOnly) {
            // Read-only lists hide relativeA.
            binding.relativeA.setVisibility(View.GONE);
        }

        viewModel.zoneChangedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // setSelectedZone returns false when it did not already redraw, and then the whole
                // strip is redrawn.
                if (!zoneTypeAdapter.setSelectedZone(viewModel.selectedZoneType)) {
                    zoneTypeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Updates header visibility based on current state.
     */
    private void updateHeaderVisibility() {
        // For example, an empty zoneTypes hides both the label and the strip, even when no search
        // is running.
        if (searchInProgress || viewModel.zoneTypes.isEmpty()) {
            binding.textB.setVisibility(View.GONE);
            binding.listViewB.setVisibility(View.GONE);
        } else {
            binding.textB.setVisibility(View.VISIBLE);
            binding.listViewB.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the observable list from the displayed entities, keeping only
     * those of the selected zone type when one is selected.
     */
    private void refreshFilteredList() {
        // The list is cleared before it is filled, so rows never pile up across rebuilds; new rows
        // are collected first and added in one addAll.
        if (!viewModel.observableEntities.isEmpty()) {
            viewModel.observableEntities.clear();
        }
        ArrayList<MarketEntity> items = new ArrayList<>();
        if (viewModel.selectedZoneType.isEmpty()) {
            items.addAll(viewModel.displayedEntities);
        } else {
            for (MarketEntity entity : viewModel.displayedEntities) {
                // Matching is exact string equality; for example, selecting "2" over zones "1",
                // "2", "2" keeps two rows.
                if (entity.getZoneType().equals(viewModel.selectedZoneType)) {
                    items.add(entity);
                }
            }
        }
        viewModel.observableEntities.addAll(items);
    }

    /**
     * Delegates to newInstance, where usdtFlag becomes showLabel, and then sets sortEnabled.
     */
    public static Fragment createFragment(int type, String param1, boolean searchFlag, boolean tradeFlag, int
            position, String pairTrade, boolean pinnedFlag, boolean usdtFlag, boolean sortEnabled) {
        ListFragment fragment = newInstance(type, param1, searchFlag, tradeFlag, position, pairTrade, pinnedFlag, usdtFlag);
        fragment.sortEnabled = sortEnabled;
        return fragment;
    }


    public static ListFragment newInstance(int type, String param1, boolean searchFlag, boolean tradeFlag, int
            position, String pairTrade, boolean pinnedFlag, boolean usdtFlag) {
        // Configuration is written straight to fields rather than to arguments, so only the six
        // fields kept by onSaveInstanceState survive recreation.
        ListFragment fragment = new ListFragment();
        fragment.type = type;
        fragment.title = param1;
        fragment.searchFlag = searchFlag;
        fragment.tradeFlag = tradeFlag;
        fragment.position = position;
        fragment.pairTrade = pairTrade;
        fragment.pinnedFlag = pinnedFlag;
        fragment.showLabel = usdtFlag;
        return fragment;
    }

    /**
     * Sets secondaryFlag instead of showLabel, which keeps its default of true.
     */
    public static Fragment createFragmentWithSecondaryFlag(int type, String param1, boolean searchFlag, boolean tradeFlag, int
            position, String pairTrade, boolean pinnedFlag, boolean secondaryFlag) {
        ListFragment fragment = new ListFragment();
        fragment.type = type;
        fragment.title = param1;
        fragment.searchFlag = searchFlag;
        fragment.tradeFlag = tradeFlag;
        fragment.position = position;
        fragment.pairTrade = pairTrade;
        fragment.pinnedFlag = pinnedFlag;
        fragment.secondaryFlag = secondaryFlag;
        return fragment;
    }

    public static Fragment createFragmentWithFlag(int type, String param1, boolean searchFlag, boolean tradeFlag, int
            position, String pairTrade, boolean pinnedFlag, boolean flag, boolean isShowLabel) {
        ListFragment fragment = new ListFragment();
        fragment.type = type;
        fragment.title = param1;
        fragment.searchFlag = searchFlag;
        fragment.tradeFlag = tradeFlag;
        fragment.position = position;
        fragment.pairTrade = pairTrade;
        fragment.pinnedFlag = pinnedFlag;
        // isShowLabel decides where flag goes: true stores it in showLabel, false in
        // secondaryFlag.
        if (isShowLabel) {
            fragment.showLabel = flag;
        } else {
            fragment.secondaryFlag = flag;
        }
        return fragment;
    }

    /**
     * Builds a type 1 list with tradeFlag false and readOnly true, so item clicks do nothing and
     * child clicks toggle favorites.
     */
    public static Fragment createReadOnlyFragment(String param1) {
        ListFragment fragment = new ListFragment();
        fragment.type = 1;
        fragment.title = param1;
        fragment.searchFlag = false;
        fragment.tradeFlag = false;
        fragment.position = 0;
        fragment.pairTrade = "";
        fragment.pinnedFlag = false;
        fragment.readOnly = true;
        return fragment;
    }
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Read-only lists ignore row taps entirely.
            if (readOnly) {
                return;
            }
            List<MarketEntity> list = adapter.getData();
            // The bounds check skips stale positions that fall outside the adapter's current data.
            if (position >= 0 && position < list.size()) {
                MarketEntity market = (MarketEntity) adapter.getData().get(position);
                if (tradeFlag) {
                    Bundle tracker = new Bundle();
                    tracker.putString("source", market.getPairTrade());
                    FirebaseTracker.logEventWithParams("MarketTokenBoard", tracker);
                    viewModel.onItemClick(market);
                } else {
                    // Qualified with ListFragment.this because the click callback's own position
                    // parameter hides the field.
                    viewModel.onItemTrade(market, ListFragment.this.position);
                }

            }
        }
    };

    /**
     * Besides recording the search state, this always switches the fragment into choice mode; call
     * it before initData.
     */
    public void setSearchMode(boolean inProgress) {
        searchInProgress = inProgress;
        choiceMode = true;
    }

    /**
     * Despite its name, this applies whatever visibility constant it is given, so View.VISIBLE
     * shows the header.
     */
    public void hideHeader(int visible) {
        binding.layoutB.setVisibility(visible);
    }
}
