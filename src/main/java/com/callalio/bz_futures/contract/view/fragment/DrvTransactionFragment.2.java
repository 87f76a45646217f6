package com.callalio.bz_futures.contract.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import chart.ChartGestureListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.AdvancePopup;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import kline.KlineDataManager;
import java.util.ArrayList;

import event.RefreshEvent;

import pager.TabPagerAdapter2;
import tablayout.TabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import textwatcher.InputTextWatcher;
import databinding.FragmentDrvTransactionBinding;
import databinding.PopDrvMarginModelBinding;
import databinding.PopGearBinding;
import databinding.PopLimitThreeDrvBinding;
import databinding.PopMenuDrv1Binding;
import databinding.PopMenuDrv2Binding;
import databinding.PopMenuDrv3Binding;
import databinding.PopMenuDrvBinding;
import databinding.PopMenuDrvWave1Binding;
import databinding.PopMenuDrvWaveBinding;
import databinding.PopCloseDrvBinding;
import databinding.PopLimitDrvBinding;
import databinding.PopLimitFiveDrvBinding;
import databinding.PopTypeBinding;
import me.goldze.mvvmhabit.bus.RxBus;

@NBSInstrumented
public class DrvTransactionFragment extends LazyFragment<FragmentDrvTransactionBinding, DrvTransactionViewModel> implements ChartGestureListener.ChartGestureCallback {

    protected MyCombinedChart chart;
    private CustomPopWindow iconTipPopup;
    private CustomPopWindow limitPopup;
    private CustomPopWindow bottomTipPopup;
    private CustomPopWindow gearPopup;
    private CustomPopWindow hyTipPopup;
    private CustomPopWindow menu1Popup;
    private CustomPopWindow hyTipPopupAlt;
    private CustomPopWindow hyTipPopupSecond;
    private CustomPopWindow menu3Popup;
    private CustomPopWindow waveMenu1Popup;
    private CustomPopWindow closePopup;
    private CustomPopWindow limitFivePopup;
    private CustomPopWindow marginPopup;
    private CustomPopWindow popWindow;
    private int lastVerticalOffset;
    Vibrator vibrator;
    private int headerPaddingPx;
    private AdvancePopup advancePopup;
    ArrayList<NoticeListData> noticeList;
    Handler handler;
    private TabPagerAdapter2 pagerAdapter;
    Animation animation;
    Animation exitAnimation;
    public InputTextWatcher amountSetter;
    public InputTextWatcher amountInputHelper;
    private KlineDataManager chartHelper = new KlineDataManager();
    private int layoutVersion = 0;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void bindInputListeners() {
        // ---------- 限价输入框 ----------
        viewBinding.tradePanel.priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewModel.priceFocused.set(hasFocus);
                if (hasFocus) {
                    viewBinding.tradePanel.priceInputLayout.setBackgroundResource(R.drawable.bg_color_fill_0_s_primary_default_r8);
                    AnalyticsUtils.logEvent("TradePriceInput", new Bundle());
                    // The text watcher is attached only while the field has focus and removed on
                    // blur, so programmatic text updates to an unfocused field do not trigger it.
                    viewBinding.tradePanel.priceInput.addTextChangedListener(
                        amountInputHelper);
                } else {
                    viewBinding.tradePanel.priceInputLayout.setBackgroundResource(R.drawable.bg_color_fill_0_r8);
                    viewBinding.tradePanel.priceInput.removeTextChangedListener(
                        amountInputHelper);
                }
            }
        });

        // ---------- 数量输入框 ----------
        viewBinding.tradePanel.quantityInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewModel.quantityFocused.set(hasFocus);
                if (hasFocus) {
                    AnalyticsUtils.logEvent("TradeQuantityInput", new Bundle());
                    viewBinding.tradePanel.quantityInput.addTextChangedListener(
                        amountSetter);
                    // The refresh progress is reset each time the quantity field gains focus.
                    resetRefreshProgress();
                } else {
                    viewBinding.tradePanel.quantityInput.removeTextChangedListener(
                        amountSetter);
                }
            }
        });

        // ---------- 滑动条拖动 ----------
        viewBinding.tradePanel.seekBar.setOnTouchListener(new View.OnTouchListener() {
            // Shifts the tip left by 12dp and up by 4dp from the touch point so it sits over the
            // thumb rather than under the finger.
            private final int xOffset = -AppUtils.dp2px(12f);
            private final int yOffset = -AppUtils.dp2px(4f);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                // Clearing focus on the quantity field before dragging fires its focus listener,
                // which removes amountSetter, so slider changes are not fed back through the
                // quantity text watcher.
                if (viewBinding.tradePanel.quantityInput.hasFocus()) {
                    viewBinding.tradePanel.quantityInput.clearFocus();
                }

                // The touch x is clamped to 6dp inside each edge of the seek bar, so the tip never
                // moves past the track ends even when the finger slides off the bar.
                final int leftMargin = AppUtils.dp2px(6f);
                final int rightMargin = AppUtils.dp2px(6f);
                float x = event.getX();
                if (x < leftMargin) {
                    x = leftMargin;
                } else if (x > viewBinding.tradePanel.seekBar.getWidth() - rightMargin) {
                    x = viewBinding.tradePanel.seekBar.getWidth() - rightMargin;
                }

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        AppUtils.hideSoftKeyboard(requireActivity());
                        viewBinding.tradePanel.seekBar.performClick();
                        viewBinding.tradePanel.seekTip.setVisibility(View.VISIBLE);
                        viewBinding.tradePanel.seekTip.setX(x + xOffset);
                        viewBinding.tradePanel.seekTip.setY(viewBinding.tradePanel.seekBarLayout.getTop() + yOffset);
                        // Only the progress at touch-down is reported here; later values reach the
                        // view model through the SeekBar's own handling.
                        viewModel.onSeekProgress(viewBinding.tradePanel.seekBar.getProgress());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        viewBinding.tradePanel.seekTip.setX(x + xOffset);
                        viewBinding.tradePanel.seekTip.setY(viewBinding.tradePanel.seekBarLayout.getTop() + yOffset);
                        // On every move event, vibrate for 100ms while dragging; the vibrator may
                        // be null, in which case dragging works without haptics.
                        if (vibrator != null) {
                            vibrator.vibrate(100L);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewBinding.tradePanel.seekTip.setVisibility(View.GONE);
                        break;
                }
                // Returning false leaves the event unconsumed, so the SeekBar still handles the
                // drag and updates its own progress; this listener only moves the tip and reports
                // the value.
                return false;
            }
        });
    }

    private void observeViewModel() {
        // ---------- 保证金模式选择 PopUp ----------
        viewModel.showMarginModeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // The margin popup is built on first use. The dismiss callback below assumes a
                // show event has already fired; otherwise marginPopup is still null there.
                ensureMarginPopup();
                marginPopup.o(viewBinding.tradePanel.marginModeAnchor, -AppUtils.dp2px(6f), 0);
            }
        });
        viewModel.dismissMarginModeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // marginPopup is only created by ensureMarginPopup, so this relies on the show
                // event having come first.
                marginPopup.m();
            }
        });

        viewModel.quickCloseEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                viewModel.showQuickClosingDialog(getContext());
            }
        });
        viewModel.positionInfoEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                viewModel.showPositionInfo(getContext(), viewModel.position.getInstrumentId());
            }
        });

        // A change to the last price, the high price or the amount text recomputes the order
        // dialog price from the current amount input.
        viewModel.lastPriceText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                viewModel.refreshOrderDialogPrice(DecimalUtils.toDouble(viewModel.amountInput.get()));
            }
        });
        viewModel.highPriceText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                viewModel.refreshOrderDialogPrice(DecimalUtils.toDouble(viewModel.amountInput.get()));
            }
        });
        viewModel.amountInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                viewModel.refreshOrderDialogPrice(DecimalUtils.toDouble(viewModel.amountInput.get()));
            }
        });
    }

    /** 首次使用时创建保证金模式弹窗 */
    private void ensureMarginPopup() {
        if (marginPopup == null) {
            PopDrvMarginModelBinding mb = DataBindingUtil.inflate(
                getLayoutInflater(), R.layout.pop_drv_margin_model, null, false);
            mb.setVariable(14, viewModel);
            marginPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(mb.getRoot()).a();
        }
    }


    private void initNoticeAnimations() {
        // Without a context the animations cannot be loaded, so the notice list, animations and
        // handler all stay null.
        if (getContext() == null) {
            return;
        }
        this.noticeList = new ArrayList<>();
        this.animation = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_out);
        this.animation.setInterpolator(new LinearInterpolator());
        this.exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_in);
        this.exitAnimation.setInterpolator(new LinearInterpolator());
        // The handler is bound to the calling thread's looper, so this must run on the main thread
        // for the notice scrolling to touch views.
        this.handler = new DrvTransactionFragment.NoticeScrollHandler(this, Looper.myLooper());
        // setNoticeList runs last because it needs the handler and animations created above.
        setNoticeList(viewModel.noticeList);
    }

    private void initPopupWindows() {
        PopLimitDrvBinding limitBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_drv, null, false);
        limitBinding.setVariable(14, viewModel);
        this.limitPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(limitBinding.getRoot())
                .a();

        PopTypeBinding typeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_type, null, false);
        typeBinding.setVariable(14, viewModel);
        this.iconTipPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(typeBinding.getRoot())
                .a();

        PopCloseDrvBinding closeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_close_drv, null, false);
        closeBinding.setVariable(14, viewModel);
        this.closePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(closeBinding.getRoot())
                .a();

        PopLimitThreeDrvBinding limitThreeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_three_drv, null, false);
        limitThreeBinding.setVariable(14, viewModel);
        this.bottomTipPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(limitThreeBinding.getRoot())
                .a();

        PopLimitFiveDrvBinding limitFiveBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_five_drv, null, false);
        limitFiveBinding.setVariable(14, viewModel);
        this.limitFivePopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(limitFiveBinding.getRoot())
                .a();

        // ---------- 档位弹窗 ----------
        PopGearBinding gearBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_gear, null, false);
        gearBinding.setVariable(14, viewModel);
        this.gearPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(gearBinding.getRoot())
                .a();

        PopMenuDrvBinding menuBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv, null, false);
        menuBinding.setVariable(14, viewModel);
        this.hyTipPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(menuBinding.getRoot())
                .a();
        PopMenuDrv2Binding menu2Binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_2, null, false);
        menu2Binding.setVariable(14, viewModel);
        this.hyTipPopupAlt = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(menu2Binding.getRoot())
                .a();
        PopMenuDrvWaveBinding waveBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_wave, null, false);
        waveBinding.setVariable(14, viewModel);
        this.hyTipPopupSecond = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(waveBinding.getRoot())
                .a();

        PopMenuDrv1Binding menu1Binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_1, null, false);
        menu1Binding.setVariable(14, viewModel);
        this.menu1Popup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(menu1Binding.getRoot())
                .a();
        PopMenuDrv3Binding menu3Binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_3, null, false);
        menu3Binding.setVariable(14, viewModel);
        this.menu3Popup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(menu3Binding.getRoot())
                .a();
        PopMenuDrvWave1Binding wave1Binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_wave_1, null, false);
        wave1Binding.setVariable(14, viewModel);
        this.waveMenu1Popup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(wave1Binding.getRoot())
                .a();
        // ---------- 提醒框 ----------
        this.popWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_reminder, null, false).getRoot())
                .a();
    }

    private void initTabPagerAndBindings() {
        // ---------- 构建 ViewPager + Tab ----------
        String[] titleList = new String[]{viewModel.depositLabelB,
            viewModel.leverageLabel, viewModel.amountText, viewModel.estimatedFeeText};

        String market = viewModel.currentMarket.getMarketId();
        // Page order is 3, 0, 1, 2, so page index and DrvSubmitFragment type differ.
        // recordTabIndex selects a page position, not a type.
        fragments.add(DrvSubmitFragment.newInstance(market, 3));
        fragments.add(DrvSubmitFragment.newInstance(market, 0));
        fragments.add(DrvSubmitFragment.newInstance(market, 1));
        fragments.add(DrvSubmitFragment.newInstance(market, 2));
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
        viewBinding.viewPager.setAdapter(pagerAdapter);
        // The limit of 4 keeps every page alive while any one is shown, so their state survives
        // tab switches.
        viewBinding.viewPager.setOffscreenPageLimit(4);

        viewBinding.recordTabLayout.setViewPager(
                viewBinding.viewPager, titleList);

        // ---------- 监听 recordTabIndex 变化同步 ViewPager / Tab ----------
        viewModel.recordTabIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Index 0 logs no analytics event; indices 1 to 3 each log their own event. The
                // same index drives both the pager and the tab strip so they stay in step.
                int index = viewModel.recordTabIndex.get();
                if (index == 1) {
                    AnalyticsUtils.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (index == 2) {
                    AnalyticsUtils.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (index == 3) {
                    AnalyticsUtils.logEvent("TradeLatestDeal", new Bundle());
                }
                viewBinding.viewPager.setCurrentItem(index);
                viewBinding.recordTabLayout.setCurrentTab(index);
            }
        });

        viewModel.lastPriceText2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // The long and short maxima are recalculated only while the price field is focused
                // and a position exists.
                if (viewModel.priceFocused.get()
                    && viewModel.hasPosition.get()) {
                    viewModel.updateLongMax(viewModel.longMaxInput);
                    viewModel.updateShortMax(viewModel.shortMaxInput);
                }
            }
        });

        viewModel.orderTypeLabel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                viewModel.onOrderTypeChanged();
            }
        });

        viewModel.lastPriceDisplay.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Maxima are recalculated when the order type index is 1 and a position exists.
                // The calculator is refreshed only when the advance popup is showing.
                if (viewModel.orderTypeIndex.get() == 1
                    && viewModel.hasPosition.get()) {
                    viewModel.updateLongMax(viewModel.longMaxInput);
                    viewModel.updateShortMax(viewModel.shortMaxInput);

                    if (advancePopup != null && advancePopup.isShown()) {
                        viewModel.calculator.update(viewModel.currentPrice());
                    }
                }
            }
        });

        // ---------- AppBarLayout 始终允许拖动 ----------
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) viewBinding.appBarLayout.getLayoutParams()).getBehavior())
                .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    private void initTabsAndScrollListener() {
        // ---------- TabLayout ----------
        String bestPrice = viewModel.bestPriceLabel;
        ArrayList<TabEntity> tabList = new ArrayList<>();
        tabList.add(new com.callalio.app.ui.widget.TabItem(bestPrice, 0, 0));
        // The second tab is added only when activeState is true at setup, so position 1 exists
        // only in that case.
        if (viewModel.activeState.get()) {
            tabList.add(new com.callalio.app.ui.widget.TabItem(getString(R.string.Web_CopyTrading_0825_A38), 0, 0));
        }
        // sharedFlag is set to 1 before the tab data is applied.
        DrvTransactionViewModel.sharedFlag = 1;
        viewBinding.mainTabLayout.setTabData(tabList);

        viewBinding.mainTabLayout.tabInitMap.put(1, true);

        viewBinding.mainTabLayout.setIndicatorAnimEnable(false);
        viewBinding.mainTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    showChartTab(false);
                    AppUtils.recordTradeTab(getContext(), "perpetual");
                } else {
                    AppUtils.recordTradeTab(getContext(), "follow");
                    RxBus.getDefault().post(new RefreshEvent(RefreshEvent.FOLLOW_TAB));
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // ---------- AppBar 偏移监听 ----------
        viewBinding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Repeated offsets are skipped, so visibility updates run only when the offset
                // changes.
                if (lastVerticalOffset == verticalOffset) {
                    return; // nothing to do
                }

                // ---- lazy‑measure once on first call ----
                if (layoutVersion == 0) {
                    int[] location = new int[2];
                    viewBinding.marketInfoLayout.getLocationInWindow(location);
                    layoutVersion = location[1] - AppUtils.getStatusBarHeight() - headerPaddingPx;
                }

                lastVerticalOffset = verticalOffset;
                int absOffset = Math.abs(verticalOffset);

                // The collapsed header appears once the bar has scrolled at least headerPaddingPx,
                // and hides again when scrolled back.
                if (absOffset >= headerPaddingPx) {
                    if (viewBinding.collapsedHeader.getVisibility() == View.GONE) {
                        viewBinding.collapsedHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (viewBinding.collapsedHeader.getVisibility() == View.VISIBLE) {
                        viewBinding.collapsedHeader.setVisibility(View.GONE);
                    }
                }

                String suffix = viewModel.suffixText.get();
                boolean hasSubtitle = suffix != null && suffix.length() > 0;
                // The price moves into the toolbar past layoutVersion + headerPaddingPx - 16, less
                // another 18dp when a subtitle exists. For example, with layoutVersion 300 and
                // header padding 40, it shows beyond 324 px without a subtitle, or earlier by 18dp
                // with one.
                boolean showPriceInToolbar = absOffset > (layoutVersion + headerPaddingPx - 16 - (hasSubtitle ? AppUtils.dp2px(18f) : 0));

                viewBinding.toolbarPriceLayout.setVisibility(showPriceInToolbar ? View.VISIBLE : View.GONE);
                // The subtitle shows only together with the toolbar price and only when the suffix
                // text is non-empty.
                viewBinding.toolbarSubtitleLayout.setVisibility(showPriceInToolbar && hasSubtitle ? View.VISIBLE : View.GONE);
            }
        });
    }

}
