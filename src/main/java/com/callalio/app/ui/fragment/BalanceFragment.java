/*
 * Runs the balance screen: a pager of five summary cards on top and a pager of five balance lists
 * below, scrolled in step, with a tab strip, pull-to-refresh and one search box per list. initData
 * queues a one-shot idle refresh and builds the tab labels. After a 300 ms delay it reads a
 * preference, creates five keyed BalanceTopViewModel instances and five BalanceListFragment pages,
 * then calls initViewAndObservers to wire adapters, heights and callbacks. A single page index
 * selects the tab, the top view model and the list fragment. Both pagers' selected indices survive
 * recreation, and the scroll-sync listeners are attached only between onResume and onPause.
 */
package com.callalio.app.ui.fragment;

import a5.ConfirmSwitchDialog;
import a5.CurrencySelectDialog;
import a5.InactiveCurrencyDialog;
import a5.ProgressDialog;

import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.databinding.BalanceFragmentBinding;
import b4.BalancePageBinding;
import b4.BalanceTextChoiceBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AnalyticsUtils2;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.app.AppConfig2;
import com.callalio.app.database.LimitEntity;
import com.callalio.app.http.api.financeadv.InactiveCurrency;
import com.callalio.app.ui.adapter.balance.BalanceTextChoiceAdapter;
import com.callalio.app.ui.fragment.otc.BalanceListFragment;
import com.callalio.app.ui.vm.balance.BalanceListViewModel;
import com.callalio.app.ui.vm.balance.BalanceTopViewModel;
import com.callalio.app.ui.vm.balance.BalanceViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.material.appbar.AppBarLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import f4.TextFormatUtils;

import me.goldze.mvvmhabit.utils.KLog;
import com.callalio.app.persistence.SpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import pager.TabPagerAdapter2;

/**
 * Everything built in the delayed block of initData (the top view models, fragments,
 * choiceAdapter, popWindow and header heights) stays null or zero until that block runs. Code
 * reached earlier must not touch those fields, which is why onDestroy and onHiddenChanged
 * null-check them.
 */
public class BalanceFragment extends BaseFragment<BalanceFragmentBinding, BalanceViewModel> {

    private ArrayMap<String, LimitEntity> limitEntityCache = new ArrayMap<>();
    private CustomPopWindow popWindow;
    private ArrayList<Fragment> fragments;
    private BalanceTopViewModel spotTopViewModel, otcTopViewModel, marginTopViewModel, derivTopViewModel, managerTopViewModel;
    private BalanceTextChoiceAdapter choiceAdapter;
    /**
     * Heights in pixels, both 0 until the delayed block sets them. headerHeight is the
     * summary-card height: 228 dp with third-pay enabled, else 216 dp. extraHeight is 66 dp + 24
     * dp = 90 dp and is added to the app bar only on tab 0.
     */
    private int headerHeight, extraHeight;
    /**
     * Read from the "sp_third_pay" preference (default true) in the delayed block; it decides both
     * the header height and which action row each summary page shows.
     */
    private boolean thirdPayEnabled = false;
    /**
     * Set by onPause and cleared by onResume, so a resume that follows a pause can be told apart
     * from the first resume.
     */
    public boolean paused = false;
    private CurrencySelectDialog selectDialog;

    /**
     * Applied once in initViewAndObservers, and only when non-null; nothing in this class assigns
     * them.
     */
    public Parcelable savedPrimaryPagerState;
    public Parcelable savedSecondaryPagerState;
    /**
     * Last page selected on the list pager. The top pager snaps to it when the list pager goes
     * idle, and it is saved under "pos1".
     */
    private int secondaryPageIndex = 0;

    /**
     * Mirrors list pager scrolling onto the top pager. It is attached in onResume and removed in
     * onPause, so syncing happens only while the fragment is resumed.
     */
    ViewPager.OnPageChangeListener secondaryPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // keep the top pager scrolled in step with the list pager
            try {
                // Converts the list pager's absolute scroll (page index times page stride, plus
                // pixel offset) into the same fraction of the top pager's stride. Example: list
                // stride 1080 + 0, top stride 1000 + 20, i = 1, i1 = 540 gives (1080 + 540) * 1020
                // / 1080 = 1530, halfway between top pages 1 and 2. Integer division drops any
                // remainder.
                int state = (i * (binding.listPager.getWidth() + binding.listPager.getPageMargin()) + i1) * (binding.topPager.getWidth() + binding.topPager.getPageMargin()) / (binding.listPager.getWidth() + binding.listPager.getPageMargin());
                // Skips the scroll when the top pager is already at the mapped position.
                if (binding.topPager.getScrollX() != state)
                    binding.topPager.scrollTo(state, 0);
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageSelected(int i) {
            secondaryPageIndex = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // idle
            if (i == 0) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE. Once the list pager settles, the top
                // pager is set to the same page, so a truncated pixel mapping cannot leave it
                // resting between pages.
                binding.topPager.setCurrentItem(secondaryPageIndex);
            }
        }
    };

    /**
     * Resizes the collapsible app bar content for the chosen tab, but only when transfers are
     * enabled; otherwise the tab-0 height set in initViewAndObservers stays for every tab. Example
     * with third-pay on: tab 0 gets 228 + 48 + 90 = 366 dp, and any other tab gets 228 + 48 = 276
     * dp, converted to pixels.
     */
    private void updateAppBarHeight(int tab) {
        if (!viewModel.transferEnabled.get()) {
            return;
        }
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.appBarContent.getLayoutParams();

        if (tab == 0) {
            params.height = headerHeight + CommonUtils.dp2px(48.0F) + extraHeight;
        } else {
            params.height = headerHeight + CommonUtils.dp2px(48.0F);
        }
        binding.appBarContent.setLayoutParams(params);
    }

    /**
     * Last page selected on the top pager. The list pager snaps to it when the top pager goes
     * idle, and it is saved under "pos".
     */
    private int primaryPageIndex = 0;
    /**
     * Called on every top pager selection. It empties every list's search box, so no list keeps a
     * filter typed earlier, then records the position on the view model and asks it to refresh.
     */
    private void onTabPageChanged(int position) {
        // clearSearchText skips lists that are still null. Each list stays null until its fragment
        // reports ready, and extraList is never assigned in this class.
        clearSearchText(viewModel.otcList);
        clearSearchText(viewModel.spotList);
        clearSearchText(viewModel.marginList);
        clearSearchText(viewModel.hyList);
        clearSearchText(viewModel.managerList);
        clearSearchText(viewModel.extraList);

        viewModel.tabPosition.set(position);
        viewModel.refreshCurrentTab();
    }

    ViewPager.OnPageChangeListener primaryPageListener = new ViewPager.OnPageChangeListener() {
        // The inverse of the list-to-top mapping, with the same attach and detach timing. Example:
        // top stride 1020, list stride 1080, i = 2, i1 = 510 gives (2040 + 510) * 1080 / 1020 =
        // 2700, which is page 2.5 of the list pager.
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // keep the list pager scrolled in step with the top pager
            int state = (i * (binding.topPager.getWidth() + binding.topPager.getPageMargin()) + i1) * (binding.listPager.getWidth() + binding.listPager.getPageMargin()) / (binding.topPager.getWidth() + binding.topPager.getPageMargin());
            if (binding.listPager.getScrollX() != state)
                binding.listPager.scrollTo(state , 0);
        }

        @Override
        public void onPageSelected(int i) {
            primaryPageIndex = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // idle
            if (i == 0) {
                // When the top pager comes to rest (state 0, idle), the list pager is snapped to
                // the top pager's selected page.
                binding.listPager.setCurrentItem(primaryPageIndex);
            }
        }
    };


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sizes the status bar spacer to the real status bar height unless Build.MANUFACTURER matches
     * the string below, then fills the tab strip with five labels.
     */
    private void initTabs() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.statusBarView.getLayoutParams();
            params.height = CommonUtils.getStatusBarHeight();
            binding.statusBarView.setLayoutParams(params);
        }

        String t0 = getString(2131954177);
        // Every label except the first is padded with one space on each side.
        String t1 = " " + getString(2131952663) + " ";
        String t2 = " " + getString(2131954175) + " ";
        getString(2131968333);
        String t3 = " " + getString(2131953191) + " ";
        String t4 = " " + getString(2131953443) + " ";

        // A tapped strip index is passed straight to topPager.setCurrentItem, so the order of the
        // entries here is the page order the tabs select.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(t0, 0, 0));
        tabEntities.add(new TabEntity(t1, 0, 0));
        tabEntities.add(new TabEntity(t3, 0, 0));
        tabEntities.add(new TabEntity(t2, 0, 0));
        tabEntities.add(new TabEntity(t4, 0, 0));
        binding.tabLayout.setTabData(tabEntities);
    }

    /**
     * Runs only from the delayed block in initData(), after the top view models and fragments exist;
     * calling it earlier would hit null fields.
     */
    private void initViewAndObservers() {
        KLog.d("initViewOb");

        // The top pager adapter reads the five top view models and thirdPayEnabled, so this must
        // run after the delayed block has set them.
        binding.topPager.setAdapter(new BalancePagerAdapter());

        // Starts at the tab-0 height (header + 48 dp + extra). updateAppBarHeight later drops the
        // extra for other tabs when transfers are enabled.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.appBarContent.getLayoutParams();
        params.height = headerHeight + CommonUtils.dp2px(48.0F) + extraHeight;
        binding.appBarContent.setLayoutParams(params);
        // The summary pager itself is fixed at headerHeight, so only the app bar content grows by
        // the 48 dp and the tab-0 extra.
        LinearLayoutCompat.LayoutParams pagerParams = (LinearLayoutCompat.LayoutParams) binding.topPager.getLayoutParams();
        pagerParams.height = headerHeight;
        binding.topPager.setLayoutParams(pagerParams);

        viewModel.balanceVisible.set(true);

        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.topPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Selecting or reselecting a tab moves the pager, and the pager-to-tab sync runs
                // in onPageSelected.
                binding.topPager.setCurrentItem(position);
            }
        });

        // Added once and never removed, unlike primaryPageListener. It does the per-tab work on
        // each selection: syncing the strip, clearing searches, refreshing and resizing the app
        // bar.
        binding.topPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                binding.tabLayout.setCurrentTab(i);

                // clear all search boxes and refresh the selected tab
                onTabPageChanged(i);

                updateAppBarHeight(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // No page-selected callback runs for the initial page 0 here. The first load of the
        // current tab comes from the idle handler queued in initData.
        binding.tabLayout.setCurrentTab(0);
        // A limit equal to the page count (5) keeps every summary page instantiated, so the margin
        // page and its popup callback are not rebuilt when the user swipes.
        binding.topPager.setOffscreenPageLimit(fragments.size());
        // tabRefresh lets the view model request a tab switch through pendingTab. Both stored
        // indices are updated before the pagers move, so the idle-state snaps in the sync
        // listeners send each pager to pendingTab and not back to the old page.
        viewModel.tabRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                if (binding.topPager.getCurrentItem() != viewModel.pendingTab) {
                    primaryPageIndex = viewModel.pendingTab;
                    secondaryPageIndex = viewModel.pendingTab;
                    binding.topPager.setCurrentItem(viewModel.pendingTab);
                    binding.listPager.setCurrentItem(viewModel.pendingTab);
                }
            }
        });

        // The same offscreen limit keeps all five list fragments alive. Each list view model, and
        // the search watcher attached to it, therefore survives swipes between tabs.
        binding.listPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        binding.listPager.setOffscreenPageLimit(fragments.size());

        // Restored only after both adapters are set; with an adapter present, ViewPager applies
        // the saved page right away.
        if (savedPrimaryPagerState != null) {
            binding.topPager.onRestoreInstanceState(savedPrimaryPagerState);
        }
        if (savedSecondaryPagerState != null) {
            binding.listPager.onRestoreInstanceState(savedSecondaryPagerState);
        }
        binding.appBar.d(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // AppBarLayout reports 0 when fully expanded and a negative offset while
                // collapsing. fundingLoaded is therefore true only when the bar is fully expanded,
                // and its callback below turns pull-to-refresh on or off to match.
                viewModel.fundingLoaded.set(i >= 0);
            }
        });

        // Pull-down refresh uses a header from CommonUtils; load-more is disabled, so the ball
        // footer never triggers loading.
        binding.refreshLayout.setHeaderView(CommonUtils.createRefreshHeader(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setNestedScrollingEnabled(false);

        // A change to any of the five per-list loaded flags stops the refresh indicator, whichever
        // tab started the refresh.
        viewModel.spotLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.otcLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.marginLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.hyLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.managerLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.fundingLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                binding.refreshLayout.setEnableRefresh(viewModel.fundingLoaded.get());
            }
        });

        binding.refreshLayout.setVerticalScrollBarEnabled(false);
        binding.refreshLayout.setEnableOverScroll(false);

        // Whenever tipEvent fires, shows a tip dialog with the margin model's tipInfo passed
        // through TextFormatUtils.format.
        marginTopViewModel.tipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                DialogUtils.showTip(getContext(), TextFormatUtils.format(marginTopViewModel.tipInfo), getString(2131954377));
            }
        });

        // choiceAdapter wraps marginTopViewModel.choices directly, so a notify is enough after the
        // model changes that list.
        marginTopViewModel.choiceListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                choiceAdapter.notifyDataSetChanged();
            }
        });

        // Keeps the highlighted popup entry in step with the model's selected text, including the
        // value onHiddenChanged writes.
        marginTopViewModel.selectedText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                choiceAdapter.setSelectedText(marginTopViewModel.selectedText.get());
                choiceAdapter.notifyDataSetChanged();
            }
        });

        // Bus subscriptions are registered last, after every callback above is in place; onDestroy
        // removes them.
        refreshTopViewModels();
    }

    /**
     * Registers all five top view models on the Rx bus. Each must be non-null, so this is reached
     * only from initViewAndObservers.
     */
    private void refreshTopViewModels() {
        spotTopViewModel.registerRxBus();
        otcTopViewModel.registerRxBus();
        marginTopViewModel.registerRxBus();
        derivTopViewModel.registerRxBus();
        managerTopViewModel.registerRxBus();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return 2131558755;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        s();
        // The "pos" and "pos1" keys match onSaveInstanceState; on a fresh start both indices stay
        // 0.
        if (savedInstanceState != null) {
            primaryPageIndex = savedInstanceState.getInt("pos");
            secondaryPageIndex = savedInstanceState.getInt("pos1");
        }
    }

    @Override
    public void onDestroy() {
        // Each top view model is null-checked because the delayed setup in initData() may never have run
        // if the fragment is destroyed within its 300 ms delay.
        super.onDestroy();
        if (spotTopViewModel != null) {
            spotTopViewModel.removeRxBus();
            spotTopViewModel.onDestroy();
            spotTopViewModel = null;
        }
        if (otcTopViewModel != null) {
            otcTopViewModel.removeRxBus();
            otcTopViewModel.onDestroy();
            otcTopViewModel = null;
        }
        if (marginTopViewModel != null) {
            marginTopViewModel.removeRxBus();
            marginTopViewModel.onDestroy();
            marginTopViewModel = null;
        }
        if (derivTopViewModel != null) {
            derivTopViewModel.removeRxBus();
            derivTopViewModel.onDestroy();
            derivTopViewModel = null;
        }
        if (managerTopViewModel != null) {
            managerTopViewModel.removeRxBus();
            managerTopViewModel.onDestroy();
            managerTopViewModel = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again: it restores the margin choice text and refreshes
        // every list.
        if (!hidden) {
            if (marginTopViewModel != null) {
                // The "X" suffix matches the form of the choice entries, from which the popup
                // click handler strips "X". For example, a currentChoice of 10 becomes "10X".
                marginTopViewModel.selectedText.set(AppConfig2.currentChoice + "X");
            }
            if (viewModel != null) {
                viewModel.refreshAllCommand.execute();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so the next onResume does a full refresh instead of only stopping the
        // indicator.
        paused = true;
        binding.refreshLayout.finishRefreshing();
        // The sync listeners are removed here and re-added in onResume. ViewPager keeps a list of
        // listeners, so without this removal each resume would add another copy.
        binding.topPager.removeOnPageChangeListener(primaryPageListener);
        binding.listPager.removeOnPageChangeListener(secondaryPageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, under a path built from the context-dependent prefix
        // plus "/balance".
        AnalyticsUtils2.logScreen("/" + CommonUtils.getPathPrefix(requireContext()) + "/balance", BalanceFragment.class.getSimpleName());
        // Returning from a pause forces a full refresh. On the first resume the refresh indicator
        // is only stopped, since the idle handler in initData() already loads the current tab.
        if (paused) {
            paused = false;
            if (viewModel != null) {
                viewModel.refreshAllCommand.execute();
            }
        } else {
            binding.refreshLayout.finishRefreshing();
        }
        binding.topPager.addOnPageChangeListener(primaryPageListener);
        binding.listPager.addOnPageChangeListener(secondaryPageListener);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the keys that onCreate reads back.
        outState.putInt("pos", primaryPageIndex);
        outState.putInt("pos1", secondaryPageIndex);
    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public void initData() {
        // The handler fires once the main queue is empty, and returning false unregisters it, so
        // this path loads the current tab exactly once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                viewModel.refreshCurrentTab();
                return false;
            }
        });
        binding.linkText.setMovementMethod(LinkMovementMethod.getInstance());
        viewModel.initLabels(requireContext());
        initTabs();
        // The heavier setup is deferred by 300 ms and posted on the app bar view. Everything
        // initViewAndObservers touches is created in this block, so that call comes at its end.
        binding.appBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                thirdPayEnabled = SpHelper.getInstance().getBoolean("sp_third_pay", true);
                // Example: with the preference unset, the default true gives 228 dp; a stored
                // false gives 216 dp.
                headerHeight = CommonUtils.dp2px(thirdPayEnabled ? 228.0F : 216.0F);
                extraHeight = CommonUtils.dp2px(66.0F) + CommonUtils.dp2px(24.0F);

                // spot
                spotTopViewModel = ViewModelProviders.of(BalanceFragment.this).get(BalanceTopViewModel.class);
                // The setup codes 0, 3, 1, 2 and 4 match the positions BalancePagerAdapter binds
                // and the BalanceListFragment indices: spot 0, margin 1, derivatives 2, otc 3,
                // manager 4.
                spotTopViewModel.setup(getContext(), 0);

                // otc
                otcTopViewModel = ViewModelProviders.of(BalanceFragment.this)
                        .get("otc:" + BalanceTopViewModel.class.getCanonicalName(),
                                BalanceTopViewModel.class);
                otcTopViewModel.setup(getContext(), 3);

                // margin
                marginTopViewModel = ViewModelProviders.of(BalanceFragment.this)
                        .get("margin:" + BalanceTopViewModel.class.getCanonicalName(),
                                BalanceTopViewModel.class);
                marginTopViewModel.setup(getContext(), 1);

                // derivatives
                derivTopViewModel = ViewModelProviders.of(BalanceFragment.this)
                        .get("drv:" + BalanceTopViewModel.class.getCanonicalName(),
                                BalanceTopViewModel.class);
                derivTopViewModel.setup(getContext(), 2);

                // manager
                managerTopViewModel = ViewModelProviders.of(BalanceFragment.this)
                        .get("manager:" + BalanceTopViewModel.class.getCanonicalName(),
                                BalanceTopViewModel.class);
                managerTopViewModel.setup(getContext(), 4);

                // Each model's start-activity event is forwarded to handleNavigation. Observing
                // with this fragment as owner ties the subscription to its lifecycle.
                spotTopViewModel.getUC().getStartActivityEvent().observe(BalanceFragment.this, new Observer<Map<String, Object>>() {
                    @Override
                    public void onChanged(@Nullable Map<String, Object> params) {
                        handleNavigation(params);
                    }
                });

                otcTopViewModel.getUC().getStartActivityEvent().observe(BalanceFragment.this, new Observer<Map<String, Object>>() {
                    @Override
                    public void onChanged(@Nullable Map<String, Object> params) {
                        handleNavigation(params);
                    }
                });

                marginTopViewModel.getUC().getStartActivityEvent().observe(BalanceFragment.this, new Observer<Map<String, Object>>() {
                    @Override
                    public void onChanged(@Nullable Map<String, Object> params) {
                        handleNavigation(params);
                    }
                });

                derivTopViewModel.getUC().getStartActivityEvent().observe(BalanceFragment.this, new Observer<Map<String, Object>>() {
                    @Override
                    public void onChanged(@Nullable Map<String, Object> params) {
                        handleNavigation(params);
                    }
                });

                managerTopViewModel.getUC().getStartActivityEvent().observe(BalanceFragment.this, new Observer<Map<String, Object>>() {
                    @Override
                    public void onChanged(@Nullable Map<String, Object> params) {
                        handleNavigation(params);
                    }
                });

                // Fragments are added in index order 0 to 4, so list pager position equals top
                // pager position. Each ready callback stores the list model on BalanceViewModel,
                // binds the matching search box and attaches that list's text watcher; until it
                // runs, the matching field stays null.
                fragments = new ArrayList<>();
                fragments.add(BalanceListFragment.newInstance(0, new BalanceListFragment.OnBalanceListReadyListener() {
                    @Override
                    public void onBalanceListReady(@NonNull BalanceListViewModel listViewModel) {
                        viewModel.spotList = listViewModel;
                        binding.spotSearch.setViewModel(listViewModel);
                        // viewModel.spotList was assigned two lines above and is the same object
                        // as listViewModel.
                        binding.spotSearch.searchInput.addTextChangedListener(viewModel.spotList.searchWatcher);
                    }
                }));

                fragments.add(BalanceListFragment.newInstance(1, new BalanceListFragment.OnBalanceListReadyListener() {
                    @Override
                    public void onBalanceListReady(@NonNull BalanceListViewModel listViewModel) {
                        viewModel.marginList = listViewModel;
                        binding.marginSearch.setViewModel(listViewModel);
                        // The watcher attached here is marginList's own.
                        binding.marginSearch.searchInput.addTextChangedListener(listViewModel.searchWatcher);
                    }
                }));

                fragments.add(BalanceListFragment.newInstance(2, new BalanceListFragment.OnBalanceListReadyListener() {
                    @Override
                    public void onBalanceListReady(@NonNull BalanceListViewModel listViewModel) {
                        viewModel.hyList = listViewModel;
                        binding.hySearch.setViewModel(listViewModel);
                        binding.hySearch.searchInput.addTextChangedListener(listViewModel.searchWatcher);
                    }
                }));

                fragments.add(BalanceListFragment.newInstance(3, new BalanceListFragment.OnBalanceListReadyListener() {
                    @Override
                    public void onBalanceListReady(@NonNull BalanceListViewModel listViewModel) {
                        viewModel.otcList = listViewModel;
                        binding.otcSearch.setViewModel(listViewModel);
                        binding.otcSearch.searchInput.addTextChangedListener(listViewModel.searchWatcher);
                    }
                }));

                fragments.add(BalanceListFragment.newInstance(4, new BalanceListFragment.OnBalanceListReadyListener() {
                    @Override
                    public void onBalanceListReady(@NonNull BalanceListViewModel listViewModel) {
                        viewModel.managerList = listViewModel;
                        binding.managerSearch.setViewModel(listViewModel);
                        binding.managerSearch.searchInput.addTextChangedListener(listViewModel.searchWatcher);
                    }
                }));

                // Logs a search-click event to both analytics helpers every time the otc search
                // field gains focus, never on losing it.
                binding.otcSearch.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            Bundle bundle = new Bundle();
                            AnalyticsUtils2.logEvent("OTC-account home page - search currency", bundle);
                            Map eventMap = new ArrayMap<>();
                            eventMap.put("page_title", BalanceFragment.class.getSimpleName());
                            AnalyticsUtils.track("SearchClick", eventMap);
                        }
                    }
                });

                // Builds the margin choice popup: its layout is bound to marginTopViewModel, and
                // its list shows that model's choices.
                BalanceTextChoiceBinding balanceTextChoiceBinding = DataBindingUtil.inflate(getLayoutInflater(), 2131559570, null, false);
                balanceTextChoiceBinding.setVariable(13, marginTopViewModel);
                choiceAdapter = new BalanceTextChoiceAdapter(marginTopViewModel.choices);
                // Starts with no entry highlighted; the selectedText callback in
                // initViewAndObservers updates it later.
                choiceAdapter.setSelectedText("");
                balanceTextChoiceBinding.choiceList.setAdapter(choiceAdapter);

                choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Strips every "X" before passing the value on, so "20X" becomes "20".
                        // This is the reverse of the suffix onHiddenChanged appends.
                        String item = marginTopViewModel.choices.get(position).replace("X", "");
                        marginTopViewModel.selectChoice(item);
                        // popWindow is assigned just below, before any click can reach this
                        // handler.
                        popWindow.dissmiss();
                    }
                });

                popWindow = new CustomPopWindow.PopupWindowBuilder(getContext()).setView(balanceTextChoiceBinding.getRoot()).create();

                // Called last because it uses fragments, choiceAdapter and all five top view
                // models created above.
                initViewAndObservers();
            }
        }, 300L);
    }

    @Override
    public void initViewObservable() {
        // Each signal builds a new CurrencySelectDialog over autoTransferInfo. Confirming it opens
        // a second, confirmation dialog, and only that dialog's confirm applies the change.
        viewModel.showCurrencySelect.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                selectDialog = new CurrencySelectDialog(requireContext(), BalanceFragment.this,
                        viewModel.autoTransferInfo, new CurrencySelectDialog.OnSelectConfirmListener() {
                    @Override
                    public void onConfirm(@NonNull List<Integer> data,
                                          @NonNull List<Integer> data2) {
                        final ConfirmSwitchDialog dialog = new ConfirmSwitchDialog(requireContext(),
                                BalanceFragment.this, new ConfirmSwitchDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onHelp() {
                                        // The help action opens a support article in the in-app
                                        // web view.
                                        WebViewActivity.startWithEnvDomain(requireContext(), "https://support.example/hc/en-us/articles/18920732961433", "");
                                    }

                                    @Override
                                    public void confirm() {
                                        // Passes the two id lists from the selection dialog on
                                        // unchanged, with 1 as the first argument, as the
                                        // inactive-currency path below also does.
                                        viewModel.setAutoTransfer(1, data, data2);
                                    }
                                });
                        dialog.showDialog();
                    }
                });
                selectDialog.showDialog();
            }
        });

        viewModel.expandedActiveFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Confirming puts every active currency id into the second list and leaves the
                // first empty. If there are no active currencies, two empty lists are sent.
                new InactiveCurrencyDialog(requireContext(), BalanceFragment.this,
                        new InactiveCurrencyDialog.InactiveCurrencyListener() {
                            @Override
                            public void onConfirm() {
                                ArrayList<Integer> enableIds = new ArrayList<>();
                                List<Integer> disableIds = new ArrayList<>();
                                for (InactiveCurrency inactiveCurrency : viewModel.autoTransferInfo.getActive_currency()) {
                                    disableIds.add(Integer.valueOf(inactiveCurrency.getCurrency_id()));
                                }

                                viewModel.setAutoTransfer(1, enableIds, disableIds);
                            }
                        }).showDialog();
            }
        });

        viewModel.smallBalanceFilter.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // A new ProgressDialog is shown each time smallBalanceFilter changes; nothing here
                // dismisses it.
                new ProgressDialog(requireContext(), BalanceFragment.this).showDialog();
            }
        });
    }

    /**
     * Reads the target activity class and its extras from the event map under BaseViewModel's
     * parameter keys, then starts that activity.
     */
    public void handleNavigation(Map<String, Object> params) {
        Class<?> clz = (Class<?>) params.get(BaseViewModel.ParameterField.CLASS);
        Bundle bundle = (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE);
        startActivity(clz, bundle);
    }

    /**
     * Needed because list models arrive only when each list fragment reports ready.
     */
    private void clearSearchText(BalanceListViewModel model) {
        if (model != null) {
            model.searchText.set("");
        }
    }

    /**
     * Builds the five summary pages. Each view is its own key, so isViewFromObject is an identity
     * check and destroyItem only removes the view.
     */
    class BalancePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Every page uses the same layout; only the bound top view model differs, set under
            // the same variable id the popup binding uses.
            BalancePageBinding balancePageBinding = DataBindingUtil.inflate(getLayoutInflater(), 2131559134, null, false);
            switch (position) {
                case 0:
                    balancePageBinding.setVariable(13, spotTopViewModel);
                    break;
                case 1:
                    balancePageBinding.setVariable(13, marginTopViewModel);
                    // Only the margin page wires the choice popup. A showChoiceEvent opens it
                    // below the page's anchor, shifted 40 dp left and 6 dp up, and initChoices
                    // fills the list the adapter shows.
                    marginTopViewModel.showChoiceEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                        @Override
                        public void onPropertyChanged(Observable sender, int i) {
                            popWindow.showAsDropDown(balancePageBinding.choiceAnchor, -CommonUtils.dp2px(40.0F), -CommonUtils.dp2px(6.0F));
                        }
                    });
                    marginTopViewModel.initChoices();
                    break;
                case 2:
                    balancePageBinding.setVariable(13, derivTopViewModel);
                    break;
                case 3:
                    balancePageBinding.setVariable(13, otcTopViewModel);
                    break;
                case 4:
                    balancePageBinding.setVariable(13, managerTopViewModel);
                    break;
            }
            // Exactly one of the two action rows is shown, picked by the third-pay preference read
            // in initData().
            balancePageBinding.defaultActions.setVisibility(thirdPayEnabled ? View.GONE : View.VISIBLE);
            balancePageBinding.thirdPayActions.setVisibility(thirdPayEnabled ? View.VISIBLE : View.GONE);
            View rootView = balancePageBinding.getRoot();
            // The inflated view is added to the container and returned as this page's key object.
            container.addView(rootView);

            return rootView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
