/*
 * Runs the options trading screen, which is a three-page ViewPager (left, center and right option
 * fragments) with a bar-style page indicator and a horizontally scrolling row of exercise-date
 * tabs. Most behaviour is driven by observable fields on TradeOptionViewModel. Account info
 * decides whether setupViewPager builds the pages or the whitelist guide dialog is shown. Tab
 * lists rebuild the tab row and select an option. Symbol changes are pushed to all three child
 * pages. Tab taps go through onClick, and showing or hiding the fragment resumes or pauses the
 * shared KlineTracker.
 */
package com.callalio.app.ui.fragment.trade;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.option.OptionTabItem;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.OptionWhiteGuideDialog;
import com.callalio.app.ui.dialog.option.OptionTGuideDialog;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.vm.trade.TradeOptionViewModel;
import com.ft.sdk.FTAutoTrack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import pager.TabPagerAdapter2;

import java.util.ArrayList;

import me.goldze.mvvmhabit.bus.RxBus;

import p3.KlineTracker;

import me.goldze.mvvmhabit.utils.KLog;

import t3.FragmentTradeOptionBinding;

import event.CloseEvent;
import events.ResetOptionEvent;

@NBSInstrumented
public class TradeOptionFragment extends LazyFragment<FragmentTradeOptionBinding, TradeOptionViewModel> implements View.OnClickListener {

    /**
     * Tab TextView currently marked selected. onClick compares a tapped view against it to ignore
     * repeat taps, and clears its selected state when another tab is tapped.
     */
    private View selectedTabView;

    /**
     * Child pages in the order left, center, right. Once filled it is never refilled, so later
     * setupViewPager calls reuse the same fragment instances.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * 当前Indicator索引
     */
    private int currentIndex = 0;

    /**
     * Replaced on every setupViewPager call, each time wrapping the same fragments list.
     */
    private TabPagerAdapter2 pagerAdapter;
    /**
     * These three page fields stay null until initFragments runs, which only happens inside
     * setupViewPager.
     */
    OptionCenterFragment centerFragment;
    OptionLeftFragment leftFragment;
    OptionRightFragment rightFragment;

    /**
     * OptionTabItem behind the chosen tab. onClick takes it from the tapped view's tag; after a
     * tab rebuild it is the first entry of viewModel.tabItems.
     */
    private OptionTabItem selectedItem;
    /**
     * Created in initData. It is displayed from the account callback when neither the real-account
     * path nor the simulation path applies.
     */
    private OptionWhiteGuideDialog whiteGuideDialog;

    /**
     * Returns early when the list already has pages, so repeated account callbacks add no
     * duplicates. Left is added first so that center lands at index 1, the page setupViewPager
     * opens on. The left page is also handed the binding's ViewPager.
     */
    private void initFragments() {
        if (fragments == null) {
            return;
        }
        if (fragments.size() > 0) {
            return;
        }
        centerFragment = OptionCenterFragment.newInstance();
        leftFragment = OptionLeftFragment.newInstance(binding.viewPager);
        rightFragment = OptionRightFragment.newInstance();
        fragments.add(leftFragment);
        fragments.add(centerFragment);
        fragments.add(rightFragment);
    }

    /**
     * Order matters here. The tracker is reset before any page exists, the fragments must exist
     * before updateIndicatorCount reads the list size, and the adapter needs the filled list. It
     * is reached from several account paths and from the dialog's back button.
     */
    private void setupViewPager() {
        viewModel.init(getContext());
        resetOptionData();
        initFragments();
        updateIndicatorCount();
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // With only three pages, a limit of 3 keeps every page alive while swiping.
        binding.viewPager.setOffscreenPageLimit(3);
        // Opens on the center page. The binding's pager also tracks its own position, which is set
        // here and in onPageSelected.
        binding.viewPager.setCurrentItem(1);
        binding.viewPager.setCurrentPosition(1);
    }

    //动态刷新指示器
    private void updateIndicator(int position, LinearLayout view) {
        // 获取容器 LinearLayout 中的子元素个数
        KLog.d("test", "refreshIndicator  pos" + position);
        int childCount = view.getChildCount();
        // Assumes every child is an ImageView, as createIndicators builds them. For example,
        // position 2 of three children gives children 0 and 1 the plain drawable and child 2 the
        // highlight.
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) view.getChildAt(i);
            if (i == position) {
                imageView.setImageResource(R.drawable.bg_blue_btn);
            } else {
                imageView.setImageResource(R.drawable.bg_indicator_2);
            }
        }
    }

    //创建指示器
    private void createIndicators(int size, LinearLayout indicatorLayout, int currentIndex, boolean isCircle) {
        // When the fragment has no context it returns before removing anything, so the old
        // indicators stay.
        Context context = getContext();
        if (context == null) {
            return;
        }
        //将dp转为px用于动态设置ImageView的宽高
        int imgWidth = com.callalio.app.Utils.AppUtils.dp(30);
        int imgHeight = com.callalio.app.Utils.AppUtils.dp(3);
        //移除之前的指示器
        indicatorLayout.removeAllViews();
        // Adds one 30dp by 3dp bar per page, so three pages give three bars. Only the bar at
        // currentIndex is highlighted.
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
            // 当前索引的 imageView 设置为高亮
            if (i == currentIndex) {
                imageView.setImageResource(R.drawable.bg_blue_btn);
            } else {
                imageView.setImageResource(R.drawable.bg_indicator_2);
            }
            indicatorLayout.addView(imageView, params);
        }
    }

    /**
     * Clears the shared KlineTracker and pushes null into its data source before the pages are
     * built.
     */
    private void resetOptionData() {
        KlineTracker.getInstance().reset();
        KlineTracker.getInstance().dataSource.update(null);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trade_option;
    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public void initViewObservable() {
        // Forwards each symbol change to all three pages. It relies on setupViewPager having
        // created them.
        viewModel.symbolChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                centerFragment.updateSymbol(viewModel.symbolValue);
                leftFragment.updateSymbol(viewModel.symbolValue);
                rightFragment.updateSymbol(viewModel.symbolValue);
            }
        });
        viewModel.scrollTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Width of the tab strip beyond a 45dp margin, measured from the current scroll
                // offset.
                int remainderWidth = AppUtils.getScreenWidth() - AppUtils.dp(45) + binding.tabScroll.getScrollX();
                // Scrolls forward just far enough for that width to land on a multiple of the 84dp
                // step. Example: screen 1080px at density 3 with scrollX 0 gives 945, 945 % 252 =
                // 189, and translateX = 63, so the new scrollX is 63 and 1080 - 135 + 63 = 1008 =
                // 4 × 252. When the width is already aligned, the remainder is 0 and the strip
                // moves one full 84dp step.
                float remainder = (float) remainderWidth % (float) AppUtils.dp(84);
                float translateX = (float) AppUtils.dp(84) - remainder;
                binding.tabScroll.scrollTo((int) (translateX + (float) binding.tabScroll.getScrollX()), 0);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                updateIndicator(position, binding.indicatorLayout);
                binding.viewPager.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Rebuilds the date tab row from viewModel.tabItems. Each tab's tag holds its
        // OptionTabItem for onClick, and the first tab becomes selectedTabView. Inflation errors
        // are only logged.
        viewModel.tabsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                try {
                    int index = 0;
                    binding.tabLayout.removeAllViews();
                    for (OptionTabItem name : viewModel.tabItems) {
                        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_trade_option, null);
                        textView.setText(name.getExerciseDate());
                        textView.setOnClickListener(TradeOptionFragment.this);
                        // margins and padding
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Tabs in a full rebuild get 7dp on both sides; the refresh path below
                        // uses only a 3dp end margin.
                        lp.setMarginEnd(AppUtils.dp(7));
                        lp.setMarginStart(AppUtils.dp(7));
                        textView.setPadding(AppUtils.dp(8), AppUtils.dp(2), AppUtils.dp(8), AppUtils.dp(2));
                        textView.setLayoutParams(lp);
                        textView.setTag(name);
                        textView.setOnClickListener(TradeOptionFragment.this);
                        binding.tabLayout.addView(textView);
                        if (index == 0) {
                            textView.setSelected(true);
                            selectedTabView = textView;
                        }
                        index++;
                    }
                } catch (Exception e) {
                    KLog.d("test", e);
                }
                // Once the pages exist, the first date is loaded right away; before that only the
                // tab row is built.
                if (centerFragment != null) {
                    selectedItem = viewModel.tabItems.get(0);
                    viewModel.selectOption(selectedItem.getUnderlyingId(), selectedItem.getExerciseDate());
                }
                viewModel.selectedIndex = 0;
            }
        });

        // Refresh path for the tab row. Unlike tabsChanged, it keeps an existing selectedTabView
        // and only marks the first new tab when none was set.
        viewModel.tabsRefreshed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                try {
                    viewModel.selectedIndex = 0;
                    binding.tabLayout.removeAllViews();
                    for (OptionTabItem name : viewModel.tabItems) {
                        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_trade_option, null);
                        textView.setText(name.getExerciseDate());
                        textView.setOnClickListener(TradeOptionFragment.this);
                        // margins and padding
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMarginEnd(AppUtils.dp(3));
                        textView.setPadding(AppUtils.dp(8), AppUtils.dp(2), AppUtils.dp(8), AppUtils.dp(2));
                        textView.setLayoutParams(lp);
                        if (selectedTabView == null) {
                            selectedTabView = textView;
                            selectedTabView.setSelected(true);
                        }
                        textView.setTag(name);
                        textView.setOnClickListener(TradeOptionFragment.this);
                        binding.tabLayout.addView(textView);
                    }
                } catch (Exception e) {
                    KLog.d("test", e);
                }
                if (centerFragment != null) {
                    selectedItem = viewModel.tabItems.get(0);
                    viewModel.selectOption(selectedItem.getUnderlyingId(), selectedItem.getExerciseDate());
                }
                // selectedIndex was set to 0 above, so this clicks the first tab. If
                // selectedTabView still points to a view from the old row, onClick moves the
                // selection to the new first tab and calls selectOption again. If selectedTabView
                // was null, the loop set it to this very tab and onClick returns at once.
                if (viewModel.selectedIndex != -1) {
                    View tabView = binding.tabLayout.getChildAt(viewModel.selectedIndex);
                    tabView.callOnClick();
                    // Scrolls the row so the clicked tab's left edge sits at the start of the
                    // view.
                    binding.tabScroll.scrollTo((int) tabView.getX(), 0);
                }
            }
        });

        ((FrameLayout.LayoutParams) binding.tabLayout.getLayoutParams()).width = AppUtils.getScreenWidth() - AppUtils.dp(48);

        // Builds the guide dialog on the UI thread, and only while the fragment is attached to an
        // activity. Confirming it calls viewModel.confirmGuide.
        viewModel.guideTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        // Handle used by the pre and post run instrumentation hooks around run.
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            OptionTGuideDialog dialog = new OptionTGuideDialog(getContext());
                            dialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FTAutoTrack.trackViewOnClick(v);
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    viewModel.confirmGuide();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                            dialog.show();
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
                }
            }
        });

        // Decides between real and simulation options using the one-shot AppConfig.simulationMode
        // and the account flags. Mode 1 stores 1 and builds the pages at once. Mode 2 stores 2 and
        // builds the pages if the first-guide flag is set or inPro is 1; otherwise it shows the
        // whitelist dialog. Both mode branches then reset the mode to -1. Example on the normal
        // path: inPro 0, inSimu 1 and the key_option_t_first flag false lead to the whitelist
        // dialog.
        viewModel.accountChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Without account info nothing is decided, and simulationMode is left as it was.
                if (viewModel.accountInfo == null) {
                    return;
                }
                if (AppConfig.simulationMode == 1) {
                    SpUtils.getDefault().putInt("key_option_simulation_real", 1);
                    setupViewPager();
                    // Resetting to -1 consumes the mode, so later account changes take the
                    // flag-based path, and onHiddenChanged only reloads when the mode is negative.
                    AppConfig.simulationMode = -1;
                    return;
                }else if(AppConfig.simulationMode == 2){
                    // 已经开通了实物账户、或者用户默认选择了模拟盘模式 直接进入期权板块
                    boolean firstTStatus = SpUtils.getDefault().getBoolean("key_option_t_first");
                    if (firstTStatus || 1 == viewModel.accountInfo.getInPro()) {
                        SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                        setupViewPager();
                    } else {
                        if (whiteGuideDialog != null) {
                            whiteGuideDialog.display();
                        }
                    }
                    AppConfig.simulationMode = -1;
                    return;
                }
                if (1 == viewModel.accountInfo.getInPro()) {
                    // 已经开通了实物账户、或者用户默认选择了模拟盘模式 直接进入期权板块
                    SpUtils.getDefault().putInt("key_option_simulation_real", 1);
                    if (getActivity() != null) {
                        // On the normal path setupViewPager is posted to the UI thread, whereas
                        // the mode branches above call it directly.
                        getActivity().runOnUiThread(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                setupViewPager();
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        });
                    }
                } else {
                    if (1 == viewModel.accountInfo.getInSimu()) {
                        // 开通了模拟盘,直接进入期权板块
                        boolean firstTStatus = SpUtils.getDefault().getBoolean("key_option_t_first");
                        if (firstTStatus || 1 == viewModel.accountInfo.getInPro()) {
                            SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                    @Override
                                    public void run() {
                                        NBSRunnableInstrumentation.preRunMethod(this);
                                        setupViewPager();
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                    }
                                });
                            }
                        } else {
                            if (whiteGuideDialog != null) {
                                whiteGuideDialog.display();
                            }
                        }
                    } else {
                        // 未开通模拟盘,显示白名单Dialog
                        if (whiteGuideDialog != null) {
                            whiteGuideDialog.display();
                        }
                    }
                }
            }
        });
    }

    /**
     * A tap on the already-selected tab does nothing. Otherwise the selection moves to the tapped
     * tab. selectedIndex becomes the last index whose underlying id matches, because the loop does
     * not break. Each return path closes the instrumentation enter/exit pair.
     */
    @Override
    public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventEnter(v);
        if (selectedTabView != null) {
            if (selectedTabView == v) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            selectedTabView.setSelected(false);
        }
        v.setSelected(true);
        selectedTabView = v;
        selectedItem = (OptionTabItem) v.getTag();
        for (int i = 0; i < viewModel.tabItems.size(); i++) {
            if (TextUtils.equals(viewModel.tabItems.get(i).getUnderlyingId(), selectedItem.getUnderlyingId())) {
                viewModel.selectedIndex = i;
            }
        }
        viewModel.selectOption(selectedItem.getUnderlyingId(), selectedItem.getExerciseDate());
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Hiding pauses the shared tracker. Showing while logged out (sp_login false) clears
     * AppConfig.optionCache and returns without resuming. Showing while logged in reloads option
     * info only when simulationMode is negative, then clears the data source and resumes the
     * tracker.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            KlineTracker.getInstance().pause();
        } else {
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                AppConfig.optionCache.clear();
                return;
            }
            if(AppConfig.simulationMode < 0){
                viewModel.loadOptionInfo();
            }
            KlineTracker.getInstance().dataSource.update(null);
            KlineTracker.getInstance().resume();
        }
    }

    /**
     * Bar count comes from the fragments list, so this must run after initFragments. The
     * highlighted bar is currentIndex.
     */
    private void updateIndicatorCount() {
        createIndicators(fragments.size(), binding.indicatorLayout, currentIndex, false);
    }

    /**
     * 白名单弹窗
     */
    @Override
    public void initData() {
        // The dialog is built before loadOptionInfo so that the account callback can display it.
        whiteGuideDialog = new OptionWhiteGuideDialog(getContext());
        whiteGuideDialog.setListener(new OptionWhiteGuideDialog.GuideListener() {
            @Override
            public void onBackClick() {
                // With no simulation access, only a coming-soon toast appears and the dialog stays
                // open. Otherwise the first-guide flag is stored, which lets later account
                // callbacks with inSimu 1 skip the dialog, simulation mode 2 is saved and the
                // pages are built.
                if (viewModel.accountInfo.getInSimu()==0){
                    //未解锁默认显示 即将上...
                    showComingSoon();
                }else {
                    SpUtils.getDefault().putBoolean("key_option_t_first", true);
                    SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                    if (whiteGuideDialog != null && whiteGuideDialog.isShowing()) {
                        whiteGuideDialog.dismiss();
                    }
                    setupViewPager();
                }

            }

            @Override
            public void onGuideClick() {
                // Posts a close event and a reset event on the RxBus before dismissing the dialog.
                RxBus.getDefault().post(new CloseEvent(0));
                RxBus.getDefault().post(new ResetOptionEvent());
                if (whiteGuideDialog != null && whiteGuideDialog.isShowing()) {
                    whiteGuideDialog.dismiss();
                }
            }
        });
        // Starts the account load whose result fires accountChanged.
        viewModel.loadOptionInfo();
    }

    private void showComingSoon() {
        // Looks up the string by key and shows it as a toast through the view model.
        viewModel.showToast(AppUtils.getString("App_EllaTixComing_ComingSoon"));
    }
}
