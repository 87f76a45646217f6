/*
 * Runs the OTC screen: a tab strip and pager with one OtcListFragment per currency, and a
 * right-side popup of currency checkboxes. The fragment and every child page share one
 * OtcViewModel2, which is passed to each page through OtcListFragment.newInstance. Most behaviour
 * reacts to that view model's observable fields and live data. The tabs and pages are built once,
 * the first time refreshFlag fires with a non-empty currencyList; later signals only refresh the
 * checkboxes or move the current tab. uiEvent codes patch the OtcInfoData cached under
 * "cache_otcInfo" or reload user info.
 */
package com.callalio.app.ui.fragment.otc;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.BitFlags;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.ui.adapter.comm.TextCheckAdapter;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.widget.customer.OtcScreenPopup;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;

import app.databinding.TabPagerBinding4;
import app.otc.OtcViewModel2;

import cache.CacheManager;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import com.lxj.xpopup.enums.PopupPosition;

import com.flyco.tablayout.listener.OnTabSelectListener;

@SuppressLint("NotifyDataSetChanged")
public class OtcFragment extends LazyFragment<TabPagerBinding4, OtcViewModel2> {

    /**
     * Checkbox list shown inside screenPopup; created in initViewObservable and shared with the
     * popup, so the listeners that call notifyDataSetChanged need it to be set first.
     */
    private TextCheckAdapter checkAdapter;
    /**
     * One page per entry of currencyList, in the same order, so a tab position is also an index
     * into currencyList.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private OtcScreenPopup screenPopup;

    /**
     * Single selection: clearing every bit before setting the tapped one leaves exactly one
     * currency checked, e.g. tapping row 2 after row 0 leaves only bit 2 set.
     */
    private void onTabItemClick(BaseQuickAdapter adapter, View view, int position) {
        viewModel.indexSelector.reset();
        viewModel.indexSelector.setBit(position);
        checkAdapter.notifyDataSetChanged();
    }


    private void openDeposit(String s) {
        viewModel.openAdList(getContext());
    }

    private void openWithdraw(String s) {
        viewModel.openBankList(getContext());
    }

    /**
     * Handles uiEvent codes: 1 writes viewModel.keyword into the cached info's realname, 2 reloads
     * user info, and 3 writes viewModel.eventValue into its ga field; any other code does nothing.
     */
    private void onCacheChanged(Integer integer) {
        switch (integer) {
            case 1:
                // Reads, edits and writes back the whole cached object; when nothing is cached
                // under the key, the edit is skipped rather than creating a new entry.
                OtcInfoData info = CacheManager.getInstance(getContext()).get("cache_otcInfo", new RealnameInfoType());
                if (info != null) {
                    info.setRealname(viewModel.keyword);
                    CacheManager.getInstance(getContext()).put("cache_otcInfo", info);
                }
                break;
            case 2:
                viewModel.loadUserInfo(getContext());
                break;

            case 3:
                OtcInfoData otcInfoData = CacheManager.getInstance(getContext()).get("cache_otcInfo", new GaInfoType());
                if (otcInfoData != null) {
                    otcInfoData.setGa(viewModel.eventValue);
                    CacheManager.getInstance(getContext()).put("cache_otcInfo", otcInfoData);
                }
                break;

        }
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads the unread count, trade list and order data on every return to the screen, not only
     * on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadUnreadCount();
        viewModel.loadOneTradeList();
        viewModel.getOtcOrder();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return R.layout.fragment_otc;
    }


    @Override
    public void initData() {
        viewModel.initView(getContext(), getArguments());

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        FirebaseTracker.sendEvent("fiat_deposit",new Bundle());

        // When isPriceVisible is false, the back icon is hidden and the status-bar spacer is sized
        // to the status-bar height, except when the manufacturer string matches the compared
        // value.
        if (AppGlobals.isPriceVisible) {
            binding.ivBack.setVisibility(View.VISIBLE);
        } else {
            binding.ivBack.setVisibility(View.GONE);
            if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.vIndicator.getLayoutParams();
                layoutParams.height = CommUtils.getStatusBarHeight();
                binding.vIndicator.setLayoutParams(layoutParams);
            }
        }
        binding.tabLayout.setIndicatorColor(viewModel.blueDark);
        binding.tabLayout.setTextSelectColor(viewModel.blueDark);

        // screenPopup and checkAdapter are assigned further down in this method; this callback
        // needs them to be set before panelVisible first changes.
        viewModel.panelVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.panelVisible.get()) {
                    screenPopup.show();
                } else {
                    // The isShow check means a false value only restores the earlier selection
                    // when the popup was actually open, so a popup that was never shown leaves the
                    // selection alone.
                    if (screenPopup.isShow()) {
                        screenPopup.dismiss();
                        //Restore the previous selection when closed
                        viewModel.restoreSelection();
                        checkAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


        // sideTab true paints the tab indicator and selected text blueDark, false paints them
        // whiteSelected; either way the single-trade data is reloaded for the new side.
        viewModel.sideTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int selectColor;
                if (viewModel.sideTab.get()) {
                    selectColor = viewModel.blueDark;
                } else {
                    selectColor = viewModel.whiteSelected;
                }
                binding.tabLayout.setIndicatorColor(selectColor);
                binding.tabLayout.setTextSelectColor(selectColor);
                viewModel.getOneTrade();
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports each page change to the FT SDK auto-tracking with this class and the new
                // page position.
                FTAutoTrack.trackViewPagerChange(getClass(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ArrayList<String> labels = viewModel.currencyLabels;
        BitFlags selector = viewModel.indexSelector;
        // The adapter shares the view model's label list and BitFlags instance, so onTabItemClick
        // and restoreSelection change what the adapter draws without copying anything.
        checkAdapter = new TextCheckAdapter(labels, selector);
        screenPopup = (OtcScreenPopup) new XPopup.Builder(getContext())
                .popupPosition(PopupPosition.Right)
                .asCustom(new OtcScreenPopup(requireContext(), viewModel, checkAdapter));

        checkAdapter.setOnItemClickListener((adapter, view, position) -> onTabItemClick(adapter, view, position));

        // Each refreshFlag change redraws the checkboxes; the tab and page setup below runs only
        // on the first change that arrives with a non-empty currencyList.
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                checkAdapter.notifyDataSetChanged();

                int count = viewModel.currencyList.size();


                // Checking getTabCount keeps tabs and pages from being rebuilt on later refreshes;
                // a refresh while currencyList is still empty builds nothing and waits for the
                // next one.
                if (binding.tabLayout.getTabCount() == 0 && count > 0) {
                    String[] items = new String[count];
                    fragments.clear();

                    for (int i = 0; i < count; i++) {
                        items[i] = viewModel.currencyList.get(i);
                        fragments.add(OtcListFragment.newInstance(viewModel.currencyList.get(i), viewModel));
                    }

                    binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabReselect(int position) {

                        }

                        @Override
                        public void onTabSelect(int position) {
                            // Tab position maps straight to currencyList, so selecting tab 1 of
                            // [USDT, BTC] sets coinName to BTC before reloading the single trade.
                            viewModel.coinName = viewModel.currencyList.get(position);
                            viewModel.getOneTrade();
                        }
                    });
                    binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
                    // The offscreen limit equals the page count, so every currency page stays
                    // alive once it has been created.
                    binding.viewPager.setOffscreenPageLimit(viewModel.currencyList.size());
                    binding.tabLayout.setViewPager(binding.viewPager, items);

                    // Opens on the "bundle_market" argument (default "USDT"): with currencyList
                    // [USDT, BTC], coinName USDT and argument BTC, index 1 is selected; a market
                    // missing from the list leaves the tab unchanged.
                    if (getArguments() != null) {
                        String market = getArguments().getString("bundle_market", "USDT");
                        if (!viewModel.coinName.equals(market)) {
                            int index = viewModel.currencyList.indexOf(market);
                            if (index != -1) {
                                binding.tabLayout.setCurrentTab(index);
                            }
                        }
                    }
                }
            }
        });

        // Moves the pager to the tab that matches coinName; a coinName missing from currencyList
        // gives -1 and is ignored.
        viewModel.filterFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int index = viewModel.currencyList.indexOf(viewModel.coinName);

                if (index >= 0) {
                    binding.tabLayout.setCurrentTab(index);
                }
            }
        });

        viewModel.mbSearchText.observe(this, s -> openDeposit(s));
        // Every change to expanded opens the order list, whichever value it changes to.
        viewModel.expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.openOrderList(getContext());
            }
        });

        viewModel.ses1Text.observe(this, s -> openWithdraw(s));

        // uiEvent codes are dispatched to onCacheChanged above.
        viewModel.uiEvent.observe(this, integer -> onCacheChanged(integer));

    }
}
