/*
 * Builds a market search page with a hot-item section of three lists (spot pairs, contracts and
 * finance items), a wrapping row of past keywords, and a four-tab result pager. initData and
 * initViewObservable hook callbacks onto the view model's observable fields. From then on, changes
 * in the view model drive the page: recommendData rebuilds the hot lists, dataReady creates the
 * result tabs, and searchKeyword, history taps and the keyboard's Done key upper-case the keyword
 * and pass it to filterMarkets. filterMarkets filters the view model's market lists and pushes the
 * results into every tab. A search made before the market data has loaded is kept in pendingSearch
 * and pendingKeyword and rerun once dataReady fires; the search history is capped at ten entries
 * and saved through CacheManager.
 */
package com.callalio.app.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.config.Contract;
import com.callalio.app.http.api.config.Finance;
import com.callalio.app.http.api.config.Img;
import com.callalio.app.http.api.config.Spot;
import com.callalio.app.ui.adapter.search.SearchFuturesAdapter;
import com.callalio.app.ui.adapter.search.SearchRecommendAdapter;
import com.callalio.app.ui.adapter.search.SearchSpotAdapter;
import com.callalio.app.ui.adapter.search.SearchWealthAdapter;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferInFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.widget.SearchLeftEditText;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.ft.sdk.FTAutoTrack;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.bus.RxBus;
import cache.CacheManager;
import app.databinding.SearchTabBinding5;
import app.resource.LangManager;
import pager.TabPagerAdapter2;
import app.storage.SpUtils;
import app.search.SearchViewModel2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.goldze.mvvmhabit.base.BaseFragment;

public class SearchMarketsFragment extends BaseFragment<SearchTabBinding5, SearchViewModel2> {
    
    // 适配器
    private SearchSpotAdapter spotAdapter;
    /**
     * The three hot-list adapters stay null until initAdapters runs with non-null recommendData,
     * and the favoriteChanged callback dereferences all three, so that callback relies on
     * recommendData having been set first.
     */
    private SearchFuturesAdapter futuresAdapter;
    private SearchWealthAdapter wealthAdapter;
    private SearchRecommendAdapter recommendAdapter;
    
    // UI状态
    private boolean historyExpanded = true;
    /**
     * Filled only in the dataReady callback, with four pages indexed 0 to 3. While it is empty,
     * filterMarkets treats the market data as not loaded yet and defers the search.
     */
    private ArrayList<Fragment> resultFragments = new ArrayList<>();
    /**
     * Indexed the same as resultFragments and the pager: 0 all, 1 spot, 2 futures, 3 the finance
     * tab.
     */
    private String[] tabTitles = new String[4];
    /**
     * Set when filterMarkets has to trigger a load first; the dataReady callback reruns the search
     * and then clears it.
     */
    private boolean pendingSearch = false;
    /**
     * Holds the last keyword passed to filterMarkets, including the one whose search was deferred
     * until dataReady fires.
     */
    private String pendingKeyword = "";
    
    // 保存搜索历史
    private void saveSearchHistory(String keyword){
        // Removes an earlier copy of the keyword, ignoring case and skipping empty entries. For
        // example, [eth, BTC, sol] plus "btc" drops "BTC" and becomes [btc, eth, sol]. Only the
        // first match is removed before the loop stops.
        for(int i = 0; i < viewModel.searchHistory.size(); i++){
            String item = viewModel.searchHistory.get(i);
            if(TextUtils.isEmpty(item)){
                continue;
            }
            if(item.equalsIgnoreCase(keyword)){
                viewModel.searchHistory.remove(i);
                break;
            }
        }
        // The newest keyword goes to the front, so the tags show the most recent first.
        viewModel.searchHistory.add(0, keyword);
        // One removal per call keeps the list at ten entries, because each call adds only one. An
        // eleventh save drops the oldest entry at the end.
        if(viewModel.searchHistory.size() > 10){
            viewModel.searchHistory.remove(viewModel.searchHistory.size() - 1);
        }
        // Saves the whole list under "cache_search_his_str" right after each change, so the saved
        // copy matches what the tags show.
        CacheManager.getInstance().put("cache_search_his_str", viewModel.searchHistory);
        viewModel.historyVisible.set(viewModel.searchHistory.size() > 0);
        refreshHistoryTags();
    }
    
    // 过滤市场信息
    private void filterMarkets(String keyword){
        // The keyword is recorded before any early return, so a search deferred for loading can be
        // replayed with the same text.
        pendingKeyword = keyword;
        // With no connection, the page shows the offline no-result state at once and does not try
        // to load or filter.
        if(!CommUtils.isNetworkConnected(requireContext())){
            viewModel.searchActive.set(true);
            viewModel.noResult.set(true);
            viewModel.noNetwork.set(true);
            return;
        }
        // No pages yet means dataReady has not fired. The load is started here, and the dataReady
        // callback calls this method again with pendingKeyword.
        if(resultFragments.size() == 0){
            pendingSearch = true;
            viewModel.loadMarketData();
            return;
        }
        
        if(resultFragments.size() > 0){
            ArrayList<Spot> filteredSpots = new ArrayList<>();
            ArrayList<Contract> filteredContracts = new ArrayList<>();
            ArrayList<Finance> filteredFinances = new ArrayList<>();
            
            // Matching uses a case-sensitive String.contains on the names, so callers upper-case
            // the keyword first. The literal "/" skips matching and leaves all three lists empty,
            // which shows the no-result state. An empty keyword matches every item, since
            // contains("") is true.
            if(!"/".equals(keyword)){
                for(Spot spot : viewModel.spotList){
                    if(spot.getTrade_pair().contains(keyword)){
                        filteredSpots.add(spot);
                    }
                }
                for(Contract contract : viewModel.contractList){
                    if(contract.getInstrument_name().contains(keyword)){
                        filteredContracts.add(contract);
                    }
                }
                for(Finance finance : viewModel.financeList){
                    if(finance.getCurrency_mark().contains(keyword)){
                        filteredFinances.add(finance);
                    }
                }
            }
            
            // 按名字和keyword位置排序
            Collections.sort(filteredSpots, new Comparator<Spot>(){
                @Override
                public int compare(Spot o1, Spot o2){
                    return o2.getTrade_pair().length() - o1.getTrade_pair().length();
                }
            });
            Collections.sort(filteredSpots, new Comparator<Spot>(){
                @Override
                public int compare(Spot o1, Spot o2){
                    return o1.getTrade_pair().compareTo(o2.getTrade_pair());
                }
            });
            // Collections.sort is stable, so this last sort decides the order and the alphabetical
            // sort before it breaks ties. For keyword "BTC", the pairs WBTC/USDT (index 1),
            // BTC/USDT (0) and BTC/ETH (0) end up as BTC/ETH, BTC/USDT, WBTC/USDT.
            Collections.sort(filteredSpots, new Comparator<Spot>(){
                @Override
                public int compare(Spot o1, Spot o2){
                    return o1.getTrade_pair().indexOf(keyword) - o2.getTrade_pair().indexOf(keyword);
                }
            });
            
            // Contracts get the same layered ordering on instrument name: keyword position first,
            // then alphabetical.
            Collections.sort(filteredContracts, new Comparator<Contract>(){
                @Override
                public int compare(Contract o1, Contract o2){
                    return o2.getInstrument_name().length() - o1.getInstrument_name().length();
                }
            });
            Collections.sort(filteredContracts, new Comparator<Contract>(){
                @Override
                public int compare(Contract o1, Contract o2){
                    return o1.getInstrument_name().compareTo(o2.getInstrument_name());
                }
            });
            Collections.sort(filteredContracts, new Comparator<Contract>(){
                @Override
                public int compare(Contract o1, Contract o2){
                    return o1.getInstrument_name().indexOf(keyword) - o2.getInstrument_name().indexOf(keyword);
                }
            });
            
            // Finance items get the same layered ordering on currency mark.
            Collections.sort(filteredFinances, new Comparator<Finance>(){
                @Override
                public int compare(Finance o1, Finance o2){
                    return o2.getCurrency_mark().length() - o1.getCurrency_mark().length();
                }
            });
            Collections.sort(filteredFinances, new Comparator<Finance>(){
                @Override
                public int compare(Finance o1, Finance o2){
                    return o1.getCurrency_mark().compareTo(o2.getCurrency_mark());
                }
            });
            Collections.sort(filteredFinances, new Comparator<Finance>(){
                @Override
                public int compare(Finance o1, Finance o2){
                    return o1.getCurrency_mark().indexOf(keyword) - o2.getCurrency_mark().indexOf(keyword);
                }
            });
            
            // 更新每个Fragment的数据
            for(Fragment fragment : resultFragments){
                ((SearchNewItemFragment)fragment).updateData(keyword, filteredSpots, filteredContracts, filteredFinances);
            }
            
            // Every page gets the same three filtered lists, and the pager returns to the first
            // tab so each new search starts on the combined view.
            binding.pager.setCurrentItem(0);
            viewModel.searchActive.set(true);
            
            // The offline flag is checked again here, so an empty result after a drop in
            // connection shows the no-network state instead of a plain empty list.
            if(filteredFinances.isEmpty() && filteredContracts.isEmpty() && filteredSpots.isEmpty()){
                viewModel.noResult.set(true);
                if(!CommUtils.isNetworkConnected(requireContext())){
                    viewModel.noNetwork.set(true);
                }else{
                    viewModel.noNetwork.set(false);
                }
            }else{
                viewModel.noResult.set(false);
            }
        }else{
            viewModel.searchActive.set(true);
            viewModel.noResult.set(true);
            if(!CommUtils.isNetworkConnected(requireContext())){
                viewModel.noNetwork.set(true);
            }else{
                viewModel.noNetwork.set(false);
            }
        }
    }
    
    // 初始化适配器
    private void initAdapters(){
        // Called on every recommendData change; a null value leaves the existing adapters and
        // lists in place.
        if(viewModel.recommendData.get() == null){
            return;
        }
        
        // 初始化推荐适配器
        recommendAdapter = new SearchRecommendAdapter(requireContext(), viewModel.recommendData.get().getShowImgList());
        binding.topList.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position){
                Img item = recommendAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // Analytics "sort" is the 1-based list position, so the first row logs "1".
                bundle.putString("sort", "" + (position + 1));
                bundle.putString("name", item.getTitleStr());
                FirebaseTracker.logEventWithParams("click_search_recommend", bundle);
                UrlJumpUtils.jump(requireContext(), item.getLink());
            }
        });
        
        // 初始化现货适配器
        spotAdapter = new SearchSpotAdapter(requireContext(), viewModel.recommendData.get().getShowSpotList(), "");
        binding.secondList.setAdapter(spotAdapter);
        spotAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position){
                Spot spotData = spotAdapter.getData().get(position);
                MarketEntity marketEntity = new MarketEntity();
                marketEntity.isDrv = false;
                marketEntity.setCurrency_id(spotData.getCurrency_id());
                marketEntity.setBaseid(spotData.getBase_id());
                marketEntity.setPrice(spotData.getNew_price());
                marketEntity.setChange_rate(DigitalAmountFormatter.toFloatOrZero(spotData.get24H_change_rate()));
                marketEntity.setPair_trade(spotData.getHenTradePair());
                // The trade pair must contain "/": the part before it becomes the currency mark
                // and the part after it the quote, so "BTC/USDT" gives BTC and USDT. Without a
                // slash, index [1] throws.
                marketEntity.setCurrency_mark(spotData.getTrade_pair().split("/")[0]);
                marketEntity.setTrade(spotData.getTrade_pair().split("/")[1]);
                
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_market", marketEntity);
                // The hot-spot row opens TradeDetailFragment with the MarketEntity as a
                // serializable argument, and the analytics event is logged after navigation
                // starts.
                viewModel.openLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
                
                Bundle eventBundle = new Bundle();
                eventBundle.putString("sort", "" + (position + 1));
                eventBundle.putString("name", spotData.getTrade_pair());
                FirebaseTracker.logEventWithParams("click_search_hotspot", eventBundle);
            }
        });
        spotAdapter.setOnItemChildClickListener(new OnItemChildClickListener(){
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position){
                viewModel.onSpotFavoriteClick(getContext(), spotAdapter.getData().get(position));
                Spot spotData = spotAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("sort", "" + (position + 1));
                bundle.putString("name", spotData.getTrade_pair());
                FirebaseTracker.logEventWithParams("click_search_hotspot_mark", bundle);
            }
        });
        
        // 初始化期货适配器
        futuresAdapter = new SearchFuturesAdapter(requireContext(), viewModel.recommendData.get().getShowContractList(), "");
        binding.firstList.setAdapter(futuresAdapter);
        futuresAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position){
                Contract contractData = futuresAdapter.getData().get(position);
                MarketEntity marketEntity = new MarketEntity();
                marketEntity.isDrv = true;
                marketEntity.setInstrument_id(contractData.getInstrument_id());
                // Contract entries are always opened with USDT as base currency and a price
                // precision of 8, whatever the contract is.
                marketEntity.setBase_currency("USDT");
                marketEntity.setPrice_precision(8);
                marketEntity.setPrice(contractData.getNew_price());
                marketEntity.setChange_rate(DigitalAmountFormatter.toFloatOrZero(contractData.getPrice_change_percent()));
                
                Bundle bundle = new Bundle();
                // Unlike the spot path, the entity is wrapped in a MarketBean together with the
                // view model's defaultHint before being handed to DrvTradeDetailFragment.
                bundle.putSerializable("bundle_market", new MarketBean(marketEntity, viewModel.defaultHint));
                viewModel.openLandContainerBar(DrvTradeDetailFragment.class.getCanonicalName(), bundle);
                
                Bundle eventBundle = new Bundle();
                eventBundle.putString("sort", "" + (position + 1));
                eventBundle.putString("name", contractData.getInstrument_name());
                FirebaseTracker.logEventWithParams("click_search_hotderivatives", eventBundle);
            }
        });
        futuresAdapter.setOnItemChildClickListener(new OnItemChildClickListener(){
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position){
                viewModel.onContractFavoriteClick(getContext(), futuresAdapter.getData().get(position));
                Contract contractData = futuresAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("sort", "" + (position + 1));
                bundle.putString("name", contractData.getInstrument_name());
                FirebaseTracker.logEventWithParams("click_search_hotderivatives_mark", bundle);
            }
        });
        
        // 初始化理财适配器
        wealthAdapter = new SearchWealthAdapter(requireContext(), viewModel.recommendData.get().getShowFinanceList(), "");
        binding.thirdList.setAdapter(wealthAdapter);
        wealthAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position){
                // Logged-out users are sent to the login step and no detail page or event follows.
                if(!SpUtils.getDefault().getBoolean("sp_login")){
                    viewModel.openLoginStep();
                    return;
                }
                
                Finance financeData = wealthAdapter.getData().get(position);
                // A fund id that is empty, or that toIntOrZero turns into 0, means there is no
                // fund: the currency's transfer-in page opens instead. For example, "0" goes here,
                // while "12" reaches the fund detail below.
                if(TextUtils.isEmpty(financeData.getFund_id()) || DigitalAmountFormatter.toIntOrZero(financeData.getFund_id()) == 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_id", financeData.getCurrency_id());
                    bundle.putBoolean("bundle_flag", false);
                    viewModel.torteVoContainerWithArgs(CurrentFinanceTransferInFragment.class.getCanonicalName(), bundle);
                    
                    Bundle eventBundle = new Bundle();
                    eventBundle.putString("sort", "" + (position + 1));
                    eventBundle.putString("name", TextUtils.isEmpty(financeData.getTitle()) ? financeData.getCurrency_mark() : financeData.getTitle());
                    FirebaseTracker.logEventWithParams("click_search_hotwealth", eventBundle);
                    return;
                }
                
                // This branch opens the fund detail page with the fund id and logs no analytics
                // event.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_string", financeData.getFund_id());
                bundle.putBoolean("bundle_flag", false);
                viewModel.torteVoContainerWithArgs(FundDetailFragment.class.getCanonicalName(), bundle);
            }
        });
    }
    
    // 更新历史标签
    private void refreshHistoryTags(){
        // Tags are only rebuilt while history is visible. The else branch resets historyExpanded,
        // so the next time history appears it starts with the limited two-row layout.
        if(viewModel.historyVisible.get()){
            binding.tagsLayout.removeAllViews();
            // Available row width is the screen width minus 24dp; tags are separated by an 8dp
            // gap, counted once for each tag after the first in a row.
            int maxWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(24.0f);
            int currentWidth = 0;
            int totalWidth = 0;
            // 当前所在行，0为第一行
            int lineCount = 0;
            
            final View arrowView = LayoutInflater.from(requireContext()).inflate(R.layout.item_search_history_end, null, false);
            // The arrow's width is measured before it is placed, so the second row can keep room
            // for it at its end.
            int arrowWidth = CommUtils.measureView(arrowView)[0];
            
            // The down icon goes with historyExpanded true, when the tags are cut to two rows; the
            // up icon goes with false, when every tag is shown.
            if(historyExpanded){
                arrowView.findViewById(R.id.iv_arrow).setBackgroundResource(R.drawable.ico_search_history_down);
            }else{
                arrowView.findViewById(R.id.iv_arrow).setBackgroundResource(R.drawable.ico_search_history_up);
            }
            
            arrowView.findViewById(R.id.rly_arrow_contain).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    FTAutoTrack.trackViewOnClick(v);
                    // Toggling rebuilds the whole tag layout from scratch with the new mode, so
                    // the row counting always starts fresh.
                    historyExpanded = !historyExpanded;
                    binding.tagsLayout.removeAllViews();
                    refreshHistoryTags();
                }
            });
            
            for(int i = 0; i < viewModel.searchHistory.size(); i++){
                final String historyItem = viewModel.searchHistory.get(i);
                View tagView = LayoutInflater.from(requireContext()).inflate(R.layout.item_search_history, null, false);
                TextView tagText = tagView.findViewById(R.id.tv_search_history);
                tagText.setText(historyItem);
                
                tagText.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        FTAutoTrack.trackViewOnClick(v);
                        viewModel.searchKeyword.set(historyItem);
                        binding.searchInput.setText(historyItem);
                        binding.searchInput.setSelection(viewModel.searchKeyword.get().length());
                        
                        Bundle bundle = new Bundle();
                        bundle.putString("method", "1");
                        bundle.putString("keyword", viewModel.searchKeyword.get());
                        FirebaseTracker.logEventWithParams("click_search_enter", bundle);
                        
                        // A tapped tag is treated like a new search: it moves to the front of the
                        // history, which rebuilds these tags, and the keyboard is hidden.
                        saveSearchHistory(historyItem);
                        CommUtils.hideKeyboardFor(requireActivity());
                        
                        // Upper-cased before filtering because market names are matched
                        // case-sensitively in filterMarkets.
                        String filterKeyword = historyItem;
                        filterKeyword = filterKeyword.toUpperCase();
                        filterMarkets(filterKeyword);
                    }
                });
                
                // In this mode at most two rows are laid out. currentWidth sums tag widths in the
                // current row and totalWidth counts its tags, so gaps equal 8dp × (totalWidth −
                // 1).
                if(historyExpanded){
                    currentWidth += CommUtils.measureView(tagText)[0];
                    totalWidth++;
                    
                    if(lineCount == 0){
                        // If the next tag overflows the first row, it is still added but starts
                        // the second row. With maxWidth 1000px, a 20px gap and 300px tags, the
                        // fourth tag gives 60 + 1200 > 1000 and opens row two.
                        if(CommUtils.dpToPx(8.0f) * (totalWidth - 1) + currentWidth > maxWidth){
                            lineCount++;
                            currentWidth = CommUtils.measureView(tagText)[0];
                            // totalWidth counts tags, not pixels; it restarts at 1 for the tag
                            // that opens the next row.
                            totalWidth = 1;
                        }
                        binding.tagsLayout.addView(tagView);
                    }else{
                        // The second row reserves the arrow's width. Continuing the example with a
                        // 100px arrow, the limit is 900: the fifth tag fits (20 + 600), and the
                        // sixth gives 40 + 900 > 900.
                        if(CommUtils.dpToPx(8.0f) * (totalWidth - 1) + currentWidth > maxWidth - arrowWidth){
                            if(i < viewModel.searchHistory.size()){
                                // On overflow, the most recently added tag is taken off, the arrow
                                // takes its place and the loop stops, so no more tags are shown.
                                binding.tagsLayout.removeViewAt(binding.tagsLayout.getChildCount() - 1);
                                binding.tagsLayout.addView(arrowView);
                                break;
                            }
                            binding.tagsLayout.addView(tagView);
                        }else{
                            binding.tagsLayout.addView(tagView);
                        }
                    }
                }else{
                    // In the other mode every tag is added without measuring, and the wrapping
                    // layout arranges them.
                    binding.tagsLayout.addView(tagView);
                }
            }
            
            // In the full-list mode the arrow always ends the list. In the two-row mode it appears
            // only when the second row overflowed.
            if(!historyExpanded){
                binding.tagsLayout.addView(arrowView);
            }
        }else{
            historyExpanded = true;
        }
    }
    
    // 监听ViewModel数据变化
    private void observeViewModel(){
        // 监听推荐数据变化
        viewModel.recommendData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId){
                // Each new recommendData value rebuilds all hot-list adapters and their click
                // listeners.
                initAdapters();
            }
        });
        
        // 监听收藏状态变化
        viewModel.favoriteChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId){
                // Refreshes the three hot lists so the favorite marks redraw after a favorite is
                // toggled.
                spotAdapter.notifyDataSetChanged();
                futuresAdapter.notifyDataSetChanged();
                wealthAdapter.notifyDataSetChanged();
            }
        });
        
        viewModel.refreshToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId){
                // Switches the result pager to the tab stored in the last hot event, if there is
                // one.
                if(viewModel.lastHotEvent != null){
                    binding.pager.setCurrentItem(viewModel.lastHotEvent.position);
                }
            }
        });
        
        // 监听数据加载完成
        viewModel.dataReady.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId){
                // The four pages share the view model's full market lists and differ only by their
                // index, which matches the tab titles below.
                resultFragments.add(SearchNewItemFragment.newInstance(0, viewModel.spotList, viewModel.contractList, viewModel.financeList));
                resultFragments.add(SearchNewItemFragment.newInstance(1, viewModel.spotList, viewModel.contractList, viewModel.financeList));
                resultFragments.add(SearchNewItemFragment.newInstance(2, viewModel.spotList, viewModel.contractList, viewModel.financeList));
                resultFragments.add(SearchNewItemFragment.newInstance(3, viewModel.spotList, viewModel.contractList, viewModel.financeList));
                
                binding.pager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), resultFragments));
                // Keeping every page alive lets filterMarkets push results into all four pages
                // without any being destroyed.
                binding.pager.setOffscreenPageLimit(resultFragments.size());
                binding.pager.setCurrentItem(0);
                
                tabTitles[0] = LangManager.getString2(R.string.App_WithdrawDetail_All);
                tabTitles[1] = LangManager.getString2(R.string.App_BalanceSpot_Spot);
                tabTitles[2] = LangManager.getString2(R.string.Futures);
                tabTitles[3] = LangManager.getString2(R.string.App_0925_B1);
                
                binding.tabLayout.setViewPager(binding.pager, tabTitles);
                
                // Replays the search that filterMarkets deferred. Only after that is the stored
                // click event posted on RxBus and cleared, so its receivers see the loaded pages.
                if(pendingSearch){
                    filterMarkets(pendingKeyword);
                    pendingSearch = false;
                    if(viewModel.clickEvent != null){
                        RxBus.getDefault().post(viewModel.clickEvent);
                        viewModel.clickEvent = null;
                    }
                }
            }
        });
        
        // 监听展开状态变化
        viewModel.moreExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId){
                // When pages already exist, the stored click event is dropped. When none exist, it
                // is kept so the dataReady callback posts it after the load.
                if(resultFragments.size() != 0){
                    viewModel.clickEvent = null;
                }
                // An empty keyword matches every item, so this lists all markets, or starts a load
                // first if no pages exist yet.
                filterMarkets("");
            }
        });
        
        // 监听搜索状态变化
        viewModel.searchOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId){
                CommUtils.hideKeyboardFor(getActivity());
            }
        });
        
        // 监听搜索关键词变化
        viewModel.searchKeyword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId){
                String keyword = viewModel.searchKeyword.get();
                // Clearing the field does not reset results; only non-empty text triggers
                // filtering, upper-cased first.
                if(TextUtils.isEmpty(keyword)){
                    return;
                }
                keyword = keyword.toUpperCase();
                filterMarkets(keyword);
            }
        });
        
        // 监听刷新标志
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId){
                // Saves whatever keyword is current when refreshFlag changes; the save does not
                // upper-case it.
                saveSearchHistory(viewModel.searchKeyword.get());
            }
        });
    }
    
    // 初始化搜索栏
    private void initSearchBar(){
        binding.searchInput.setOnSearchClickListener(new SearchLeftEditText.OnSearchClickListener(){
            @Override
            public void onSearchClick(View view){
                FTAutoTrack.trackViewOnClick(getClass(), view);
                FirebaseTracker.logEvent2("click_home_search");
            }
        });
        
        binding.searchInput.setClearClick(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                FTAutoTrack.trackViewOnClick(v);
                FirebaseTracker.logEvent2("click_search_history_clean");
            }
        });
        
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                // 6 is the value of EditorInfo.IME_ACTION_DONE; other editor actions are ignored.
                if(6 == actionId){
                    String keyword = viewModel.searchKeyword.get();
                    if(TextUtils.isEmpty(keyword)){
                        // An empty field searches for the hint text, which is also written into
                        // the view model and the input box, with the cursor placed at its end.
                        keyword = viewModel.searchHint.get();
                        viewModel.searchKeyword.set(keyword);
                        binding.searchInput.setText(keyword);
                        binding.searchInput.setSelection(viewModel.searchKeyword.get().length());
                    }
                    keyword = keyword.toUpperCase();
                    filterMarkets(keyword);
                }
                // Returning false leaves the event to the editor's default handling after the
                // search has run.
                return false;
            }
        });
    }
    
    @Override
    public void onPause(){
        super.onPause();
    }
    
    @Override
    public void onResume(){
        super.onResume();
    }
    
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return R.layout.fragment_search_new;
    }
    
    @Override
    public int initVariableId(){
        return 15;
    }
    
    @Override
    public void initData(){
        // 监听历史标签可见性变化
        viewModel.historyVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId){
                refreshHistoryTags();
            }
        });
        
        // The history-visibility callback is registered before initSearch, so a visibility change
        // made during initialization still rebuilds the tags.
        viewModel.initSearch(requireContext());
        
        // 加载缓存的收藏列表
        viewModel.favoriteIds = app.storage.CacheManager.get(getContext()).getObject("cache_favorite", new TypeToken<ArrayList<String>>(){
        });
        // A missing cache entry gives an empty list and leaves AppGlobals.favoritePairIds
        // untouched. A cached list replaces the global set's contents.
        if(viewModel.favoriteIds == null){
            viewModel.favoriteIds = new ArrayList<>();
        }else{
            AppGlobals.favoritePairIds.clear();
            AppGlobals.favoritePairIds.addAll(viewModel.favoriteIds);
        }
    }
    
    @Override
    public void initViewObservable(){
        observeViewModel();
        initSearchBar();
    }
}
