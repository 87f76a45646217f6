/*
 * Hosts a tab strip and pager with one gift list page per entry in the view model's
 * otcCurrencyList, plus a right-side popup holding a checkable country list. The tabs and pages
 * are built only once, the first time refreshFlag changes while the tab strip is still empty.
 * After that, selecting a tab writes viewModel.currency and posts a trade event, and checkedFlag
 * moves the tab back to that currency. Other observable fields and live data in the view model
 * show or dismiss the popup, recolour the tabs, start navigation calls and update the cached OTC
 * info. The popup and adapter fields are created in initViewObservable and are used only by the
 * callbacks registered there.
 */
package com.callalio.app.ui.fragment.gift;

import otc.OtcViewModel;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.ui.adapter.comm.TextCheckAdapter;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.widget.customer.GiftCardPopup;
import com.ft.sdk.FTAutoTrack;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;

import com.callalio.app.ui.vm.gift.GiftCardViewModel;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import com.lxj.xpopup.enums.PopupPosition;

import app.databinding.TabPagerBindingBase;

import com.flyco.tablayout.listener.OnTabSelectListener;

import cache.CacheManager;

public class GiftCardFragment extends LazyFragment<TabPagerBindingBase, OtcViewModel> {
    /**
     * Shown or dismissed each time dialogVisible changes.
     */
    private GiftCardPopup giftCardPopup;
    /**
     * Holds one GiftListFragment per currency, in the same order as otcCurrencyList, so a tab
     * index is also a page index. It is filled only while the tab strip is empty.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Feeds the country list inside the popup and is redrawn whenever tabState or refreshFlag
     * changes.
     */
    private TextCheckAdapter checkAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return R.layout.fragment_gift_card;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Nothing loads lazily here. Loading happens in initData, in onResume and when the page
     * becomes visible.
     */
    @Override
    protected void onLazyLoad() {

    }

    /**
     * Each time the page becomes visible, the pending count and the single-trade data are
     * reloaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can arrive before the view model is attached, so viewModel is checked before
        // loading.
        if (isVisibleToUser && viewModel != null) {
            viewModel.loadPendingCount();
            viewModel.loadOneTrade();
        }
    }

    @Override
    public void initViewObservable() {
        // With prices visible, the first image is shown. Otherwise it is hidden and the second
        // divider may be resized.
        if (AppGlobals.isPriceVisible) {
            binding.imageFirst.setVisibility(View.VISIBLE);
        } else {
            binding.imageFirst.setVisibility(View.GONE);
            // The comparison ignores case. Only devices whose manufacturer string differs from
            // this value get the divider set to the status bar height.
            if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.dividerSecond.getLayoutParams();
                layoutParams.height = CommUtils.getStatusBarHeight();
                binding.dividerSecond.setLayoutParams(layoutParams);
            }
        }
        // The tabs start in darkBlueColor. Later, buySellFlag switches between this colour and
        // darkBlueColorAlt.
        binding.tabLayout.setIndicatorColor(viewModel.darkBlueColor);
        binding.tabLayout.setTextSelectColor(viewModel.darkBlueColor);

        viewModel.dialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Showing happens on every true value. Dismissal runs only while the popup is
                // showing, so a false value with the popup already closed leaves the tab state
                // alone.
                if (viewModel.dialogVisible.get()) {
                    giftCardPopup.show();
                } else {
                    if (giftCardPopup.isShow()) {
                        giftCardPopup.dismiss();
                        // After the popup closes, the view model restores its tab state and the
                        // list is redrawn so the checks match the restored state.
                        viewModel.restoreTabState();
                        checkAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
        viewModel.buySellFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A true flag gives darkBlueColor and a false flag gives darkBlueColorAlt. A trade
                // event is posted on every change of the flag.
                int color = viewModel.buySellFlag.get() ? viewModel.darkBlueColor : viewModel.darkBlueColorAlt;
                binding.tabLayout.setIndicatorColor(color);
                binding.tabLayout.setTextSelectColor(color);
                viewModel.postTradeEvent();
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection is reported to tracking. The scroll callbacks are left
                // empty.
                FTAutoTrack.trackViewPagerChange(this.getClass(), position);
            }
        });
        checkAdapter = new TextCheckAdapter(viewModel.countryNames, viewModel.tabState);
        // The popup and the adapter share viewModel.tabState, so a click in the popup changes the same
        // state the screen reads.
        giftCardPopup = (GiftCardPopup) new XPopup.Builder(getContext())
                .popupPosition(PopupPosition.Right)
                .asCustom(new GiftCardPopup(getContext(), viewModel, checkAdapter));
        // The clicked position is set in tabState after reset, and the whole list is redrawn
        // because other rows may need their check changed too.
        checkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.tabState.reset();

                viewModel.tabState.setBit(position);
                checkAdapter.notifyDataSetChanged();
            }
        });
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Every refreshFlag change redraws the country list. The tabs and pages are built
                // only when at least one currency exists and no tab exists yet, so later changes
                // to otcCurrencyList do not rebuild them.
                checkAdapter.notifyDataSetChanged();
                int count = viewModel.otcCurrencyList.size();
                // For example, three currencies and an empty strip produce three titles and three
                // GiftListFragment pages in list order. On the next change getTabCount returns 3
                // and this block is skipped.
                if (binding.tabLayout.getTabCount() == 0 && count > 0) {
                    String[] otcCurrencyList = new String[count];
                    for (int i = 0; i < count; i++) {
                        otcCurrencyList[i] = viewModel.otcCurrencyList.get(i);
                        fragments.add(GiftListFragment.newInstance(viewModel.otcCurrencyList.get(i)));
                    }
                    binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            // The tab position indexes otcCurrencyList directly. This works
                            // because the titles were built from the same list in the same order.
                            viewModel.currency = viewModel.otcCurrencyList.get(position);
                            viewModel.postTradeEvent();
                        }

                        @Override
                        public void onTabReselect(int position) {
                        }
                    });
                    binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
                    // The limit equals the page count, so ViewPager keeps every currency page in
                    // memory instead of recreating pages while swiping.
                    binding.viewPager.setOffscreenPageLimit(viewModel.otcCurrencyList.size());
                    binding.tabLayout.setViewPager(binding.viewPager, otcCurrencyList);

                    // When arguments exist, bundle_market picks the starting tab and falls back to
                    // USDT. The tab does not move if the market already equals viewModel.currency,
                    // or if the market is not in the list, where indexOf returns -1.
                    if (getArguments() != null) {
                        String market = getArguments().getString("bundle_market", "USDT");
                        if (!viewModel.currency.equals(market)) {
                            int index = viewModel.otcCurrencyList.indexOf(market);
                            if (index != -1) binding.tabLayout.setCurrentTab(index);
                        }
                    }
                }

            }
        });

        viewModel.checkedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Re-syncs the tab strip to viewModel.currency. A currency missing from the list
                // gives -1 and leaves the current tab unchanged.
                int index = viewModel.otcCurrencyList.indexOf(viewModel.currency);
                if (index >= 0) {
                    binding.tabLayout.setCurrentTab(index);
                }
            }
        });

        // This observer and the next two use each change only as a signal and ignore the value
        // itself. searchKeyword opens ads, flagToggle opens orders and searchSelection opens bank,
        // each with the fragment's context.
        viewModel.searchKeyword.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openAds(getContext());
            }
        });

        viewModel.flagToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.openOrders(getContext());
            }
        });

        viewModel.searchSelection.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.openBank(getContext());
            }
        });

        // Keeps the cached OTC info in step with the state reported by the view model
        viewModel.stateEvent.observe(this, new Observer<Integer>() {
            // Code 1 stores eventToken as the cached realname, code 2 reloads the OTC info through
            // the view model, and code 3 stores eventCode as the cached ga. Any other code does
            // nothing.
            @Override
            public void onChanged(Integer i) {
                switch (i) {
                    case 1:
                        // Cases 1 and 3 read the whole cache_otcInfo object, change one field and
                        // write it back. They skip the write when nothing is cached.
                        OtcInfoData otcInfoData = CacheManager.getInstance(getContext()).get("cache_otcInfo", new TypeToken<OtcInfoData>() {
                        });
                        if (otcInfoData != null) {
                            otcInfoData.setRealname(viewModel.eventToken);
                            CacheManager.getInstance(getContext()).put("cache_otcInfo", otcInfoData);
                        }
                        break;
                    case 2:
                        viewModel.loadOtcInfo(getContext());
                        break;
                    case 3:
                        OtcInfoData otcInfoData1 = CacheManager.getInstance(getContext()).get("cache_otcInfo", new TypeToken<OtcInfoData>() {
                        });
                        if (otcInfoData1 != null) {
                            otcInfoData1.setGa(viewModel.eventCode);
                            CacheManager.getInstance(getContext()).put("cache_otcInfo", otcInfoData1);
                        }
                        break;
                }
            }
        });
    }

    /**
     * The view model receives the fragment arguments. The same arguments later choose the starting
     * tab once the tabs are built.
     */
    @Override
    public void initData() {
        viewModel.initData(getContext(), getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending count reloads on every resume, in addition to the reload that happens when
        // the page becomes visible.
        viewModel.loadPendingCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
