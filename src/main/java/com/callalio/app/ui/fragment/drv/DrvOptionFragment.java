/*
 * Drives an option-trading screen by wiring the views of its data-bound layout to
 * DrvOptionViewModel: almost every action arrives as a change on an observable flag of the view
 * model, and a property callback registered here reacts with UI work such as redrawing depth
 * lists, showing popups or dialogs, opening help pages or rebuilding the order-history pager.
 * initData creates the input watchers, guide dialogs and size constants, and initViewObservable
 * registers the observers through initTabLayout, initPopupWindows, observeViewModel and
 * observeTabIndex. initTabLayout registers the watchers that initData creates, so initData has to
 * run first. The preference key "key_option_simulation_real" holds 1 or 2 to choose between the
 * real and the simulation account, and it is written by the guide flows and read when the history
 * pages are built. Lifecycle hooks stop the market feed on pause or hide and start it again on
 * resume or show.
 */
package com.callalio.app.ui.fragment.drv;

import com.flyco.tablayout.listener.CustomTabEntity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.Utils.OptionInputWatcher;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.entity.OrderOptionEntity;
import com.callalio.app.http.api.user.UserData;
import httpdns.HttpDnsManager;
import app.storage.CacheManager;
import app.storage.SpUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.drv.DrvDelegateTranAdapter;
import com.callalio.app.ui.adapter.drv.DrvOptionTranAdapter;
import com.callalio.app.ui.dialog.OptionWhiteGuideDialog;
import com.callalio.app.ui.dialog.option.OptionDRVGuideDialog;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.fragment.trade.TradeDialogOptionFragment;
import com.callalio.app.ui.vm.drv.DrvOptionViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callalio.app.ui.widget.TabItem;
import pager.TabPagerAdapter2;
import me.goldze.mvvmhabit.bus.RxBus;
import kline.KlineTracker;
import me.goldze.mvvmhabit.utils.KLog;
import app.databinding.PopLimitOptionTwoBinding;
import app.databinding.ContractPriceBinding;
import app.databinding.TradeInfoBinding2;
import app.databinding.ContractTradeBinding5;
import event.CloseEvent;
import event.OptionPopupEvent;
import event.OptionTabEvent;
import events.MarketEvent;
import network.ApiErrorUtils;

/**
 * The layout binding and the view model are typed by the generic arguments, and the inherited
 * binding and viewModel fields are used by every method below.
 */
public class DrvOptionFragment extends LazyFragment<ContractTradeBinding5, DrvOptionViewModel> {

    /**
     * Each watcher is tied to one input field in initData, and pendingToggle later changes its
     * decimal count. The focus listeners detach and reattach the price, low-price, high-price and
     * quantity watchers, while the other five stay attached after initTabLayout.
     */
    public OptionInputWatcher strikeWatcher, lowPriceWatcher, highPriceWatcher, priceWatcher, quantityWatcher, marginWatcher, leverageWatcher, stopLossWatcher, takeProfitWatcher;
    /**
     * menuPopup and simMenuPopup drop down under a menu icon in limit mode, chosen by
     * showStrikePicker, and limitOrderPopup is anchored at limitAnchor when popupAnchorChanged
     * fires.
     */
    private CustomPopWindow menuPopup, simMenuPopup, limitOrderPopup;
    /**
     * Pixel offsets converted from dp in initData, so each is negative (-20dp, -60dp and -10dp)
     * and moves a popup left or up from its anchor.
     */
    private int popupOffsetX, popupOffsetY, popupOffsetLarge;//弹窗位置
    /**
     * The same LayoutParams object as stickyHeader, changed in place on every app bar offset and
     * set back so that the header is laid out again.
     */
    private ViewGroup.LayoutParams popupLayoutParams;
    /**
     * Built once in initData around the view model's userInfo, shown when expandedFlag fires and
     * the guide is needed, and dismissed by back press or by the userInfo share and close events.
     */
    private BasePopupView marginSharePopup;
    /**
     * App bar offset at which the sticky header starts to grow. 0 means it has not been measured
     * yet, and the next offset change measures it again, so every path that resets it to 0 forces
     * a new measurement after the layout has changed.
     */
    private int scrollThreshold = 0;
    /**
     * At most one countdown is referenced here: each isRefreshingFlag change cancels the previous
     * timer before it starts a new one, and onDestroy cancels the last one.
     */
    private CountDownTimer countdownTimer;


    /**
     * 44dp in pixels, used both as the app bar offset past which the top bar appears and as the
     * largest height the sticky header can reach.
     */
    private int collapseRange;
    /**
     * buyDelegateAdapter renders viewModel.askOrders in rvAskDepth with side flag 2, and
     * sellDelegateAdapter renders bidOrders in rvBidDepth with side flag 1.
     */
    private DrvDelegateTranAdapter buyDelegateAdapter, sellDelegateAdapter;
    /**
     * Shows viewModel.strikeList in rvChoice, and its highlighted row is copied from
     * selectedTabIndex whenever showTabs turns true.
     */
    private TextChoiceAdapter choiceAdapter;
    private int doubleHeight;
    /**
     * Spacer heights for depthSpaceTop and depthSpaceBottom around the depth list: 6dp in the
     * normal layouts and 18dp in the advanced self-market layout.
     */
    private int smallMargin;
    private int mediumMargin;
    /**
     * Option order-book adapters: holdOptionAdapter renders askOrders2 in rvOptionAsk and
     * orderOptionAdapter renders bidOrders2 in rvOptionBid. Their max total comes from
     * showLiquidity.
     */
    private DrvOptionTranAdapter holdOptionAdapter, orderOptionAdapter;
    /**
     * Created on the first dialogVisible change and placed into the activity's content container.
     * showOrderBook sets it back to null, so the next dialogVisible change creates and commits a
     * new instance.
     */
    private TradeDialogOptionFragment tradeDialogFragment;
    /**
     * Replaced each time showLoadingBar rebuilds the five order pages in limit mode.
     */
    private TabPagerAdapter2 pagerAdapter;

    /**
     * Depth list heights of 132dp, 110dp and 154dp in pixels, chosen by updateContentHeights from
     * the order type, market and mode.
     */
    private int heightLarge;
    private int heightSmall;
    private int heightXLarge;

    /**
     * whiteGuideDialog is shown by the experienceVisible flow when the user may not trade on the
     * real account yet. guideDialog is recreated every time guideVisibleLive changes.
     */
    private OptionWhiteGuideDialog whiteGuideDialog;
    private OptionWhiteGuideDialog whiteGuideDialogSecond;
    private OptionDRVGuideDialog guideDialog;

    // 切换下单类型：限价 0、市价 1、计划 2
    View.OnClickListener orderTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each of the three ids maps to one orderType value. Any other id leaves orderType
            // unchanged. Setting orderType fires its observer, which calls updateContentHeights.
            int id = view.getId();
            if (id != R.id.tv_limit) {
                if (id != R.id.tv_market) {
                    if (id == R.id.tv_plan) {
                        viewModel.orderType.set(2);
                    }
                } else {
                    viewModel.orderType.set(1);
                }
            } else {
                viewModel.orderType.set(0);
            }
        }
    };
    /**
     * Backing list for the order-history pager. It is cleared and refilled with five pages each
     * time the pager is rebuilt, so the adapter always sees exactly the pages of the latest
     * rebuild.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout that the generic binding type is inflated from.
        return R.layout.fragment_drv_option;
    }

    @Override
    public int initVariableId() {
        // Variable id under which the base binds the view model into the layout. initPopupWindows
        // binds the popup layouts under the same id so that their expressions reach the same view
        // model.
        return 13;
    }

    /**
     * 重置滚动状态并刷新设置面板
     */
    private void resetScrollAndRefresh() {
        // Runs on the UI thread and does nothing once the fragment has no activity. Setting
        // scrollThreshold to 0 makes the app bar listener measure the header position again, and
        // toggling showSettingsPanel notifies its observers.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scrollThreshold = 0;
                    viewModel.showSettingsPanel.toggle();
                }
            });
        }
    }

    /**
     * 根据下单类型和模式，动态调整深度列表的高度。
     */
    private void updateContentHeights() {
        // The market selector is hidden for order types 2 and 3. Large heights are used only when
        // the selector shows and the self market is selected. Example: orderType 0, self market,
        // isAdvancedOrder true gives 154dp lists, 18dp spacers and 7 rows. With isAdvancedOrder
        // false it gives 132dp, no spacers and 6 rows.
        viewModel.showMarketSelector.set(viewModel.orderType.get() != 3 && viewModel.orderType.get() != 2);
        boolean useLargeHeight = viewModel.showMarketSelector.get() && viewModel.isSelfMarket.get();

        if (useLargeHeight) {
            if (viewModel.isAdvancedOrder.get()) {
                binding.tradeLayout.depthContainer.getLayoutParams().height = heightXLarge;
                binding.tradeLayout.rvBidDepth.getLayoutParams().height = heightXLarge;
                viewModel.depthLimit = 7;
                binding.tradeLayout.depthSpaceTop.getLayoutParams().height = mediumMargin;
                binding.tradeLayout.depthSpaceBottom.getLayoutParams().height = mediumMargin;
            } else {
                binding.tradeLayout.depthContainer.getLayoutParams().height = heightLarge;
                binding.tradeLayout.rvBidDepth.getLayoutParams().height = heightLarge;
                binding.tradeLayout.depthSpaceTop.getLayoutParams().height = 0;
                binding.tradeLayout.depthSpaceBottom.getLayoutParams().height = 0;
                viewModel.depthLimit = 6;
            }
        } else if (viewModel.orderType.get() == 2 || viewModel.orderType.get() == 3) {
            binding.tradeLayout.depthContainer.getLayoutParams().height = heightXLarge;
            binding.tradeLayout.rvBidDepth.getLayoutParams().height = heightXLarge;
            binding.tradeLayout.depthSpaceTop.getLayoutParams().height = smallMargin;
            binding.tradeLayout.depthSpaceBottom.getLayoutParams().height = smallMargin;
            viewModel.depthLimit = 7;
        } else {
            binding.tradeLayout.depthContainer.getLayoutParams().height = heightSmall;
            binding.tradeLayout.rvBidDepth.getLayoutParams().height = heightSmall;
            binding.tradeLayout.depthSpaceTop.getLayoutParams().height = smallMargin;
            binding.tradeLayout.depthSpaceBottom.getLayoutParams().height = smallMargin;
            viewModel.depthLimit = 5;
        }

        // Limit mode overrides every earlier choice, including the XLarge case, and it is the only
        // branch that also sets the ask list height. A limit-mode screen therefore always shows
        // 110dp lists and 5 rows.
        if (viewModel.isLimitMode.get()) {
            binding.tradeLayout.depthContainer.getLayoutParams().height = heightSmall;
            binding.tradeLayout.rvAskDepth.getLayoutParams().height = heightSmall;
            binding.tradeLayout.rvBidDepth.getLayoutParams().height = heightSmall;
            binding.tradeLayout.depthSpaceTop.getLayoutParams().height = smallMargin;
            binding.tradeLayout.depthSpaceBottom.getLayoutParams().height = smallMargin;
            viewModel.depthLimit = 5;
        }
    }

    /**
     * 绑定输入框焦点变化的监听器
     */
    private void bindInputFocusListeners() {
        // On focus the watcher is removed before it is added, because a TextView keeps a list of
        // watchers and adding it again without the removal would register it twice. On focus loss
        // it is removed, so text written into the field while it is unfocused does not reach the
        // watcher.
        binding.tradeLayout.etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Bundle bundle = new Bundle();
                       EventTracker.logEvent("TradePriceInput", bundle);
                    binding.tradeLayout.etPrice.removeTextChangedListener(priceWatcher);
                    binding.tradeLayout.etPrice.addTextChangedListener(priceWatcher);
                } else {
                    binding.tradeLayout.etPrice.removeTextChangedListener(priceWatcher);
                }
            }
        });

        // Same attach-on-focus, detach-on-blur rule as the price field, and it logs under the same
        // event name.
        binding.tradeLayout.etLowPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Bundle bundle = new Bundle();
                       EventTracker.logEvent("TradePriceInput", bundle);
                    binding.tradeLayout.etLowPrice.removeTextChangedListener(lowPriceWatcher);
                    binding.tradeLayout.etLowPrice.addTextChangedListener(lowPriceWatcher);
                } else {
                    binding.tradeLayout.etLowPrice.removeTextChangedListener(lowPriceWatcher);
                }
            }
        });

        // Same pattern as the other price fields, without an analytics event.
        binding.tradeLayout.etHighPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.tradeLayout.etHighPrice.removeTextChangedListener(highPriceWatcher);
                    binding.tradeLayout.etHighPrice.addTextChangedListener(highPriceWatcher);
                } else {
                    binding.tradeLayout.etHighPrice.removeTextChangedListener(highPriceWatcher);
                }
            }
        });

        // The check reads viewModel.orderInputField rather than the field's own text. A value that
        // parses to 0.0, such as "0" or "0.00", is blanked so that the user types from empty. On
        // later focuses the watcher is still detached at that point, so the blanking does not pass
        // through it.
        binding.tradeLayout.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Bundle bundle = new Bundle();
                       EventTracker.logEvent("TradeQuantityInput", bundle);

                    // 如果当前输入框的值为0，则清空
                    if (AppUtils.parseDouble(viewModel.orderInputField.get()) == 0.0) {
                        binding.tradeLayout.etQuantity.setText("");
                    }
                    binding.tradeLayout.etQuantity.removeTextChangedListener(quantityWatcher);
                    binding.tradeLayout.etQuantity.addTextChangedListener(quantityWatcher);
                } else {
                    binding.tradeLayout.etQuantity.removeTextChangedListener(quantityWatcher);
                }
            }
        });
    }

    /**
     * Inflates three popup layouts once and binds the view model into each under variable 13, so
     * that clicks and text inside the popups act on the same view model as the screen. The popups
     * are only built here, and observers in initViewObservable show or dismiss them.
     */
    private void initPopupWindows() {

        PopLimitOptionTwoBinding popLimitOptionTwoBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_limit_option_two, null, false);
        popLimitOptionTwoBinding.setVariable(13, viewModel);
        // The builder receives the view model's price decimals and price mode before it gets the
        // content view.
        limitOrderPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .d(viewModel.priceDecimals,viewModel.priceMode)
                .setView(popLimitOptionTwoBinding.getRoot())
                .create();

        ContractPriceBinding popMainOptionBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_option, null, false);
        popMainOptionBinding.setVariable(13, viewModel);
        menuPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(popMainOptionBinding.getRoot())
                .create();

        // 为模拟交易创建弹窗
        TradeInfoBinding2 popSimOptionBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu_drv_sim_option, null, false);
        popSimOptionBinding.setVariable(13, viewModel);
        // Shown instead of menuPopup when showStrikePicker is true, as chosen in the anchorChanged
        // callback.
        simMenuPopup = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(popSimOptionBinding.getRoot())
                .create();

    }

    /**
     * 初始化顶部标签、AppBar 滚动以及期权引导相关的监听。
     */
    private void observeTabIndex() {
        // Builds the two-tab header: the first label comes from the view model and the second from
        // a string key.
        ArrayList<CustomTabEntity> tabEntities= new ArrayList<>();
        String holdContractString=viewModel.labelBalanceHint;
        tabEntities.add(new TabEntity(holdContractString,0,0));
        String rwaString=AppUtils.getString("Web_0510_D0");
        tabEntities.add(new TabEntity(rwaString,0,0));
        // These are static fields of the view-model class, so the values set here are seen by
        // every user of those fields and not only by this fragment.
        DrvOptionViewModel.limitTabIndex=2;
        DrvOptionViewModel.marketTabIndex=1;
        binding.tabLayout.setTabData(tabEntities);
        // Marks both tab positions as visible in the tab layout's visibility map before any
        // selection happens.
        binding.tabLayout.tabVisibleMap.put(0,true);
        binding.tabLayout.tabVisibleMap.put(1,true);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // The tab index is stored first so that the view model sees the new tab. Tab 0 and
                // the market tab post an OptionTabEvent. Any other index clears hasNextPage, and
                // when the user is not logged in it resets the tab state and moves the selection
                // back to the market tab for a wave market or to tab 0 otherwise, keeping tabIndex
                // the same as the shown tab.
                viewModel.tabIndex = i;
                if (i==0){
                    RxBus.getDefault().post(new OptionTabEvent(i));
                }else if (DrvOptionViewModel.marketTabIndex==i){
                    RxBus.getDefault().post(new OptionTabEvent(i));
                }else {
                    viewModel.hasNextPage.set(false);
                    if (!SpUtils.getDefault().getBoolean("sp_login")) {
                        viewModel.resetTabState();
                        binding.tabLayout.setCurrentTab(viewModel.selectedMarket.isWave()?DrvOptionViewModel.marketTabIndex:0);
                        viewModel.tabIndex = viewModel.selectedMarket.isWave()?DrvOptionViewModel.marketTabIndex:0;
                    }
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        // Example for the offset listener: orderTabLayout at window y 800, status bar 60 and
        // collapseRange 132 give scrollThreshold 608. At offset -300 the top bar shows and the
        // sticky header height stays 0. At -680 the height is 680-608=72, and at -800 the value
        // 192 is clamped to 132. Below 132 the top bar is hidden and the header keeps its last
        // height.
        popupLayoutParams = binding.stickyHeader.getLayoutParams();
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Measured lazily on the first offset change after a reset, when the tab layout
                // has a real window position.
                if (scrollThreshold == 0) {
                    int[] location = new int[2];
                    binding.orderTabLayout.getLocationInWindow(location);
                    scrollThreshold = location[1] - AppUtils.getStatusBarHeight() - collapseRange;
                }
                if (Math.abs(verticalOffset) >= collapseRange) {
                    if (binding.topBar.getVisibility() == View.GONE) {
                        binding.topBar.setVisibility(View.VISIBLE);
                    }
                    if (Math.abs(verticalOffset) >= scrollThreshold) {
                        binding.stickyHeader.setVisibility(View.VISIBLE);
                        int maxHeight = collapseRange;
                        int height = Math.abs(verticalOffset) - scrollThreshold;
                        if (height > collapseRange) {
                            height = maxHeight;
                        }
                        popupLayoutParams.height = height;
                        binding.stickyHeader.setLayoutParams(popupLayoutParams);
                    } else {
                        popupLayoutParams.height = 0;
                        binding.stickyHeader.setLayoutParams(popupLayoutParams);
                    }
                } else {
                    if (binding.topBar.getVisibility() == View.VISIBLE) {
                        binding.topBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 根据白名单状态切换正式/模拟交易
        viewModel.sliderValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Nothing happens until the whitelist data has loaded. With showStrikePicker false
                // the real account (1) needs getInPro()==1, and with it true the simulation
                // account (2) needs getInSimu()==1. Otherwise a coming-soon toast is shown. The
                // preference is written before loadOptionTabs, so the reload and the history pages
                // built later read the new mode.
                if (viewModel.optionWhite == null) return;
                if (!viewModel.showStrikePicker.get()){
                    if (1==viewModel.optionWhite.getInPro()) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the real-account branch is posted to the UI thread, and
                                    // it is skipped when the fragment has no activity. The
                                    // simulation branch below runs on the thread that delivered
                                    // the change.
                                    SpUtils.getDefault().putInt("key_option_simulation_real", 1);
                                    viewModel.loadOptionTabs(true);
                                }
                            });
                        }
                    }else {
                        showComingSoon();
                    }
                } else {
                    if (1==viewModel.optionWhite.getInSimu()) {
                        SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                        viewModel.loadOptionTabs(true);
                    }else {
                        showComingSoon();
                    }
                }
            }
        });


        viewModel.guideVisibleLive.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A new OptionDRVGuideDialog is created on every change of the flag, and the field
                // keeps only the newest one, which is the one the button handlers dismiss.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        guideDialog = new OptionDRVGuideDialog(getContext());
                        guideDialog.setOnButtonClickListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Real-account button: here the check is getInPro()==0, so any
                                // nonzero value continues. The per-user flag key joins the cached
                                // user's show uid with a fixed suffix. When no user is cached the
                                // flag is skipped, but the switch to mode 1, the tab reload and
                                // the task-status fetch still run.
                                if(viewModel.optionWhite==null){
                                    return;
                                }
                                if(0==viewModel.optionWhite.getInPro()){
                                    showComingSoon();
                                    return;
                                }
                                UserData userData  = CacheManager.get(getActivity()).getObject("cache_user", new com.google.gson.reflect.TypeToken<UserData>() {});
                                if (userData != null) {
                                    SpUtils.getDefault().putBoolean(userData.getShow_uid() + "option_new_guide_trade", true);
                                }
                                viewModel.selectedOption = null;
                                SpUtils.getDefault().putInt("key_option_simulation_real", 1);
                                viewModel.loadOptionTabs(true);
                                viewModel.fetchOptionTaskStatus();
                                if (guideDialog != null) {
                                    guideDialog.dismiss();
                                }

                            }

                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Simulation-account button: it does the same as the real-account
                                // button but needs a nonzero getInSimu() and stores mode 2.
                                if(viewModel.optionWhite==null){
                                    return;
                                }
                                if(0==viewModel.optionWhite.getInSimu()){
                                    showComingSoon();
                                    return;
                                }
                                UserData userData  = CacheManager.get(getActivity()).getObject("cache_user", new com.google.gson.reflect.TypeToken<UserData>() {});
                                if (userData != null) {
                                    SpUtils.getDefault().putBoolean(userData.getShow_uid() + "option_new_guide_trade", true);
                                }
                                viewModel.selectedOption = null;
                                SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                                viewModel.loadOptionTabs(true);
                                viewModel.fetchOptionTaskStatus();
                                if (guideDialog != null) {
                                    guideDialog.dismiss();
                                }

                            }
                        });
                        guideDialog.show();
                    }
                });
            }
        });



        viewModel.experienceVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Rules are checked in order: a pending mode set in AppConfig wins, then the pro
                // whitelist, then the simulation whitelist, and the white guide dialog is shown as
                // the fallback. The pending mode is consumed by setting it to -1, which also lets
                // onHiddenChanged reconnect and initData post its popup event again.
                if(viewModel.optionWhite==null){
                    return;
                }

                int pendingMode = AppConfig.pendingOptionMode;
                if (1==pendingMode) {
                    SpUtils.getDefault().putInt("key_option_simulation_real", 1);
                    resetScrollAndRefresh();
                    AppConfig.pendingOptionMode = -1;
                    return;
                }
                if (2==pendingMode){
                    // Mode 2 shows the white guide only when the first-trade flag has not been
                    // stored and the user is not pro-whitelisted. Otherwise it switches straight
                    // to simulation.
                    if (!SpUtils.getDefault().getBoolean("key_option_trade_first") && 1!=viewModel.optionWhite.getInPro()){
                        if (whiteGuideDialog != null) {
                            whiteGuideDialog.display();
                        }
                    }else {
                        SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                        resetScrollAndRefresh();
                    }
                    AppConfig.pendingOptionMode = -1;
                    return;
                }

                // For a pro-whitelisted user the real mode is stored only while showStrikePicker
                // is true, and the scroll and settings refresh runs in both cases.
                if (1==viewModel.optionWhite.getInPro()) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (viewModel.showStrikePicker.get()){
                                    SpUtils.getDefault().putInt("key_option_simulation_real", 1);
                                }
                                resetScrollAndRefresh();
                            }
                        });
                    }
                }else if (1==viewModel.optionWhite.getInSimu()){
                    // Inside this branch getInPro() is already not 1, so only the first-trade flag
                    // decides between the guide and a direct switch to simulation.
                    if (!SpUtils.getDefault().getBoolean("key_option_trade_first") && 1!=viewModel.optionWhite.getInPro()){
                        if (whiteGuideDialog != null) {
                            whiteGuideDialog.display();
                        }
                    }else {
                        SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                        resetScrollAndRefresh();
                    }
                }else if (whiteGuideDialog != null) {
                    whiteGuideDialog.display();
                }

            }
        });
    }

    /**
     * Depth lists show a fixed number of rows inside the app bar. Turning off the manager's
     * vertical scrolling and nested scrolling leaves touch scrolling to the outer
     * CoordinatorLayout. Fixed size matches heights that updateContentHeights sets from outside.
     */
    private void configureRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(
            new MyLinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            }
        );
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
    }

    @Override
    protected void onLazyLoad() {

    }

    public void onRefresh() {
        // Does nothing when the view model has not been created yet.
        if (viewModel != null) {
            viewModel.refreshOptionData();
        }
    }

    /**
     * Sets up the trade panel: the self/other market tabs, the four depth lists with their
     * adapters and tap handlers, the input watchers, and most of the view-model observers, and it
     * calls observeViewModel. The watchers must already exist, which holds only after initData.
     */
    public void initTabLayout(){
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        String selfMarketName= AppUtils.getString("App_0730_B2");
        tabs.add(new TabEntity(selfMarketName,0,0));
        String otherMarketName= AppUtils.getString("App_0730_B3");
        tabs.add(new TabEntity(otherMarketName,0,0));
        binding.tradeLayout.tabMarketType.setTabData(tabs);

        binding.tradeLayout.tabMarketType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 is the self market. Leaving it while the order type is 2, 3, 4 or 5
                // toggles planOrderReset, then onMarketTypeChanged runs for every selection. The
                // isSelfMarket observer then recomputes the depth heights.
                viewModel.isSelfMarket.set(position == 0);
                if (!viewModel.isSelfMarket.get()) {
                    if (viewModel.orderType.get() == 2 || viewModel.orderType.get() == 4 || viewModel.orderType.get() == 5) {
                        viewModel.planOrderReset.toggle();
                    } else if (viewModel.orderType.get() == 3) {
                        viewModel.planOrderReset.toggle();
                    }
                }
                viewModel.onMarketTypeChanged();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        // Fake bold draws the typed digits bolder without loading a bold typeface.
        binding.tradeLayout.etPrice.getPaint().setFakeBoldText(true);
        binding.tradeLayout.etQuantity.getPaint().setFakeBoldText(true);
        binding.tradeLayout.etStrike.getPaint().setFakeBoldText(true);
        configureRecyclerView(binding.tradeLayout.rvAskDepth);
        configureRecyclerView(binding.tradeLayout.rvBidDepth);
        configureRecyclerView(binding.tradeLayout.rvOptionAsk);
        configureRecyclerView(binding.tradeLayout.rvOptionBid);



        // Both depth adapters take the price precision as it is at this point. Later precision
        // changes reach them through setScale in the precisionChanged and pendingToggle callbacks.
        buyDelegateAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.askOrders, 2, viewModel.pricePrecision);
        binding.tradeLayout.rvAskDepth.setAdapter(buyDelegateAdapter);
        sellDelegateAdapter = new DrvDelegateTranAdapter(requireContext(), viewModel.bidOrders, 1, viewModel.pricePrecision);
        binding.tradeLayout.rvBidDepth.setAdapter(sellDelegateAdapter);

        holdOptionAdapter = new DrvOptionTranAdapter(getActivity(), viewModel.askOrders2, 2,2);
        binding.tradeLayout.rvOptionAsk.setAdapter(holdOptionAdapter);
        orderOptionAdapter = new DrvOptionTranAdapter(getActivity(), viewModel.bidOrders2, 1,2);
        binding.tradeLayout.rvOptionBid.setAdapter(orderOptionAdapter);

        // A tap on a child view of an option row hands that row's entity to the view model, so the
        // cast relies on both option adapters holding OrderOptionEntity items.
        holdOptionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                viewModel.updateOptionOrderPrice((OrderOptionEntity) baseQuickAdapter.getData().get(i));
            }
        });

        orderOptionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                viewModel.updateOptionOrderPrice((OrderOptionEntity) baseQuickAdapter.getData().get(i));
            }
        });

        // A tap on a depth row passes the row and whether the tapped child was the price text, so
        // the view model can tell a price tap from a tap elsewhere on the row.
        buyDelegateAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                viewModel.updateOrderEntity((OrderEntity) baseQuickAdapter.getData().get(i),
                    view.getId() == R.id.tv_price);
            }
        });
        sellDelegateAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                viewModel.updateOrderEntity((OrderEntity) baseQuickAdapter.getData().get(i),
                    view.getId() == R.id.tv_price);
            }
        });

        // All nine watchers are attached here unconditionally. The four fields with focus
        // listeners lose theirs on their first blur and get it back only while focused.
        binding.tradeLayout.etLowPrice.addTextChangedListener(lowPriceWatcher);
        binding.tradeLayout.etHighPrice.addTextChangedListener(highPriceWatcher);
        binding.tradeLayout.etPrice.addTextChangedListener(priceWatcher);
        binding.tradeLayout.etQuantity.addTextChangedListener(quantityWatcher);
        binding.tradeLayout.etStrike.addTextChangedListener(strikeWatcher);
        binding.tradeLayout.etMargin.addTextChangedListener(marginWatcher);
        binding.tradeLayout.etLeverage.addTextChangedListener(leverageWatcher);
        binding.tradeLayout.etStopLoss.addTextChangedListener(stopLossWatcher);
        binding.tradeLayout.etTakeProfit.addTextChangedListener(takeProfitWatcher);

        // 绑定输入框焦点变化的监听器
        bindInputFocusListeners();

        // RecyclerView adapters must be notified on the main thread, so each depth-change callback
        // is posted through the activity and dropped once the fragment is detached.
        viewModel.sellDepthChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sellDelegateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        viewModel.buyDepthChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            buyDelegateAdapter.notifyDataSetChanged();

                        }
                    });
                }

            }
        });

        // Runs only while the fragment reports itself visible. A hidden fragment skips the update
        // and keeps its old total limits until the next depthChanged. The limit is set on both
        // lists before they redraw, so both scale their rows against the same maximum.
        viewModel.depthChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getUserVisibleHint()){
                                buyDelegateAdapter.setTotalLimit(viewModel.maxDepthTotal);
                                sellDelegateAdapter.setTotalLimit(viewModel.maxDepthTotal);
                                buyDelegateAdapter.notifyDataSetChanged();
                                sellDelegateAdapter.notifyDataSetChanged();
                            }


                        }
                    });
                }

            }
        });

        viewModel.refreshToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each focused field gets its cursor moved to the end, so that text rewritten by
                // the view model does not leave the caret in the middle.
                if (binding.tradeLayout.etPrice.hasFocus()) {
                    binding.tradeLayout.etPrice.setSelection(binding.tradeLayout.etPrice.length());
                }
                if (binding.tradeLayout.etQuantity.hasFocus()) {
                    binding.tradeLayout.etQuantity.setSelection(binding.tradeLayout.etQuantity.length());
                }
                if (binding.tradeLayout.etLowPrice.hasFocus()) {
                    binding.tradeLayout.etLowPrice.setSelection(binding.tradeLayout.etLowPrice.length());
                }
            }
        });

        viewModel.loadingFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Both flags lead to confirmOrder. loadingFlag passes true and leverageDialog
                // below passes false.
                viewModel.confirmOrder(getContext(), true);
            }
        });

        viewModel.leverageDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.confirmOrder(getContext(), false);
            }
        });

        viewModel.currencyLabel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.priceEnabled.get() && viewModel.selectedMarket.isSelf()){
                    viewModel.isSelfMarket.get();
                }
            }
        });

        // 设置弹窗观察者
        viewModel.popupAnchorChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Passes limitAnchor together with the -20dp and -10dp offsets.
                limitOrderPopup.n(binding.tradeLayout.limitAnchor, popupOffsetX, popupOffsetY);
            }
        });

        viewModel.anchorChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The anchor follows whichever header is shown: the top-bar icons while the top
                // bar is visible, otherwise the icons in the scrolling header. Limit mode uses the
                // hold-menu icons.
                View target;
                int visibility = binding.topBar.getVisibility();
                if (visibility == View.VISIBLE) {
                    target = viewModel.isLimitMode.get() ? binding.ivHoldMenuTop : binding.ivMenuTop;
                } else {
                    target = viewModel.isLimitMode.get() ? binding.ivHoldMenu : binding.ivMenu;
                }
                // Only limit mode shows a menu here: the real-account menu when showStrikePicker
                // is false and the simulation menu when it is true, both 10dp above the anchor's
                // bottom edge.
                if (viewModel.isLimitMode.get()) {
                    if (!viewModel.showStrikePicker.get()){
                        menuPopup.showAsDropDown(target, 0, popupOffsetY);
                    }else {
                        simMenuPopup.showAsDropDown(target, 0, popupOffsetY);
                    }

                } else {
                    if (viewModel.isActualMode.get()){
                        if (SpUtils.getDefault().getBooleanOr("sp_hy_switch", true)) {
                           int position= viewModel.tabIndex;
                        }
                    }else {
                        int position= viewModel.tabIndex;
                    }
                }
            }
        });

        viewModel.isAdvancedOrder.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Together with the two callbacks below, the depth heights are recomputed whenever
                // the advanced flag, the order type or the market type changes.
                updateContentHeights();
            }
        });

        viewModel.orderType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateContentHeights();
            }
        });
        viewModel.isSelfMarket.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateContentHeights();
            }
        });

        observeViewModel();

        // The adapter reads the view model's strike list directly, and a tap forwards the row
        // index to selectTab.
        choiceAdapter = new TextChoiceAdapter(viewModel.strikeList);
        binding.rvChoice.setAdapter(choiceAdapter);


        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                viewModel.selectTab(i);
            }
        });

        viewModel.showTabs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The highlight is synced only when the tabs become shown, not when they are
                // hidden.
                if (viewModel.showTabs.get()) {
                    choiceAdapter.selectedTab = viewModel.selectedTabIndex;
                    choiceAdapter.notifyDataSetChanged();

                }
            }
        });

        viewModel.tradeModeChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });

        viewModel.marketChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });



        // The last argument 8 is passed the same way for all four buttons. true selects the rise
        // colour for both buy buttons and false selects the fall colour for both sell buttons.
        binding.tradeLayout.btnBuy.setBackgroundResource(AppUtils.getRiseFallColor(getContext(), true, 8));
        binding.tradeLayout.btnSell.setBackgroundResource(AppUtils.getRiseFallColor(getContext(), false, 8));
        binding.tradeLayout.btnBuyPlan.setBackgroundResource(AppUtils.getRiseFallColor(getContext(), true, 8));
        binding.tradeLayout.btnSellPlan.setBackgroundResource(AppUtils.getRiseFallColor(getContext(), false, 8));

        viewModel.precisionChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same effect as part of pendingToggle, but posted to the UI thread
                            // and limited to the depth adapters.
                            buyDelegateAdapter.setScale(viewModel.pricePrecision);
                            sellDelegateAdapter.setScale(viewModel.pricePrecision);
                            buyDelegateAdapter.notifyDataSetChanged();
                            sellDelegateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        viewModel.pendingToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Quantity follows quantityPrecision and the low price is fixed at 2 decimals. The
                // high-price watcher is not touched and keeps the 4 it got in initData. Every
                // other watcher and both depth adapters follow pricePrecision. This callback runs
                // on the thread that delivered the change.
                quantityWatcher.setDecimals(viewModel.quantityPrecision);
                priceWatcher.setDecimals(viewModel.pricePrecision);
                lowPriceWatcher.setDecimals(2);
                strikeWatcher.setDecimals(viewModel.pricePrecision);
                marginWatcher.setDecimals(viewModel.pricePrecision);
                leverageWatcher.setDecimals(viewModel.pricePrecision);
                stopLossWatcher.setDecimals(viewModel.pricePrecision);
                takeProfitWatcher.setDecimals(viewModel.pricePrecision);

                buyDelegateAdapter.setScale(viewModel.pricePrecision);
                sellDelegateAdapter.setScale(viewModel.pricePrecision);
                buyDelegateAdapter.notifyDataSetChanged();
                sellDelegateAdapter.notifyDataSetChanged();
            }
        });

        viewModel.showErrorDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The stored error value is turned into display text through ApiErrorUtils and
                // shown in a single-button dialog.
                String errorText = ApiErrorUtils.getErrorMessage(viewModel.errorMessage).toString();
                DialogUtils.showSingleButtonDialog(getContext(),errorText, AppUtils.getString("App_Common_Confirm"));
            }
        });

        viewModel.isActualMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The isActualMode and showStrikePicker callbacks both recolour the same tab
                // layout, so whichever flag changed last decides the colours. True gives the blue
                // scheme, false gives the dark scheme with white text.
                binding.tabLayout.setIndicatorColor(viewModel.isActualMode.get() ? viewModel.colorTextBlue : viewModel.colorBlueDark);
                binding.tabLayout.setTextSelectColor(viewModel.isActualMode.get() ? viewModel.colorTextBlue : viewModel.colorTextWhite);
                binding.tabLayout.setTextUnselectColor(viewModel.isActualMode.get() ? viewModel.colorTextNormal : viewModel.colorTextWhite);
            }
        });

        viewModel.showStrikePicker.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.tabLayout.setIndicatorColor(viewModel.showStrikePicker.get() ? viewModel.colorTextBlue : viewModel.colorBlueDark);
                binding.tabLayout.setTextSelectColor(viewModel.showStrikePicker.get() ? viewModel.colorTextBlue : viewModel.colorTextWhite);
                binding.tabLayout.setTextUnselectColor(viewModel.showStrikePicker.get() ? viewModel.colorTextNormal : viewModel.colorTextWhite);
            }
        });

        viewModel.showOrderBook.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only forgets the reference, so the next dialogVisible change creates and commits
                // a fresh dialog fragment.
                tradeDialogFragment = null;
            }
        });

        viewModel.isLimitMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Entering limit mode colours the tabs by showStrikePicker, clears the wave-market
                // flag and resets the option state. Leaving it colours the tabs by isActualMode.
                if (viewModel.isLimitMode.get()) {
                    binding.tabLayout.setIndicatorColor(viewModel.showStrikePicker.get() ? viewModel.colorTextBlue : viewModel.colorBlueDark);
                    binding.tabLayout.setTextSelectColor(viewModel.showStrikePicker.get() ? viewModel.colorTextBlue : viewModel.colorTextWhite);
                    binding.tabLayout.setTextUnselectColor(viewModel.showStrikePicker.get() ? viewModel.colorTextNormal : viewModel.colorTextWhite);
                    viewModel.isWaveMarket.set(false);
                    viewModel.resetOptionState();
                } else {
                    binding.tabLayout.setIndicatorColor(viewModel.isActualMode.get() ? viewModel.colorTextBlue : viewModel.colorBlueDark);
                    binding.tabLayout.setTextSelectColor(viewModel.isActualMode.get() ? viewModel.colorTextBlue : viewModel.colorTextWhite);
                    binding.tabLayout.setTextUnselectColor(viewModel.isActualMode.get() ? viewModel.colorTextNormal : viewModel.colorTextWhite);
                }
            }
        });

        // LiveData delivers to this observer only while the fragment's lifecycle is at least
        // started. "0" means success. Any other code is a failure, and "320301" gets its own
        // message.
        viewModel.commonData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                String title, content;
                if (error.equals("0")) {
                    title = AppUtils.getString("Web_0917_B75");
                    if (viewModel.selectedMarket != null && viewModel.selectedMarket.isSelf()) {
                        String gainInfo = viewModel.commonData.getGainInfo();
                        if (!viewModel.isActualMode.get()) {
                            // In simulation mode the asset suffixes lose their trailing 2, so a
                            // gain of "10 USDT2" is shown as "10 USDT".
                            if (gainInfo.contains("USDT2")) gainInfo = gainInfo.replace("USDT2", "USDT");
                            if (gainInfo.contains("BTC2")) gainInfo = gainInfo.replace("BTC2", "BTC");
                            if (gainInfo.contains("ETH2")) gainInfo = gainInfo.replace("ETH2", "ETH");
                        }
                        content = AppUtils.getString("Web_TradingRewards_A1") + gainInfo;
                    } else {
                        content = AppUtils.getString("Web_0917_B77");
                    }
                } else {
                    title = AppUtils.getString("Web_0917_B76");
                    if (error.equals("320301")) {
                        content = AppUtils.getString("Web_0917_B78");
                    } else {
                        content = AppUtils.getString("Web_0917_B79");
                    }
                }
                DialogUtils.showMessageDialog(getContext(), title, content, AppUtils.getString("App_Common_Confirm"));
            }
        });

        viewModel.showPositionHelp.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // 切换到第二个标签，稍后收起 AppBar
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams()).getBehavior();
                // The height is read before the tab switch and is used 200 ms later as a negative
                // offset, which pushes the app bar fully collapsed. The sticky MarketEvent stays
                // on the bus for subscribers that register later.
                int hight = binding.appBar.getHeight();
                binding.orderTabLayout.setCurrentTab(1);
                RxBus.getDefault().postSticky(new MarketEvent(7));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-hight);
                    }
                },200L);

            }
        });
    }

    @Override
    public void initData() {
        // Converts every size from dp once so that the scroll and height code works in pixels.
        // doubleHeight is two large heights.
        viewModel.bindContext(getContext());
        // 初始化高度和边距
        heightLarge = AppUtils.dp2px(132f);
        heightSmall = AppUtils.dp2px(110f);
        heightXLarge = AppUtils.dp2px(154f);
        smallMargin = AppUtils.dp2px(6f);
        mediumMargin = AppUtils.dp2px(18f);
        collapseRange = AppUtils.dp2px(44f);
        doubleHeight = heightLarge * 2;
        popupOffsetX = AppUtils.dp2px(-20f);
        popupOffsetLarge = AppUtils.dp2px(-60f);
        popupOffsetY = AppUtils.dp2px(-10f);

        // Each watcher gets its field, the value 8, a decimal count and the view model. Quantity
        // and price take the view model's current precision, while high and low price are fixed at
        // 4 and 2 until pendingToggle changes the low one.
        quantityWatcher = new OptionInputWatcher(binding.tradeLayout.etQuantity, 8, viewModel.quantityPrecision, viewModel,1);
        highPriceWatcher = new OptionInputWatcher(binding.tradeLayout.etHighPrice, 8, 4, viewModel,1);
        priceWatcher = new OptionInputWatcher(binding.tradeLayout.etPrice, 8, viewModel.pricePrecision, viewModel,0);
        lowPriceWatcher = new OptionInputWatcher(binding.tradeLayout.etLowPrice, 8,2, viewModel,0);
        strikeWatcher = new OptionInputWatcher(binding.tradeLayout.etStrike, 8, viewModel.pricePrecision, viewModel,-1);
        marginWatcher = new OptionInputWatcher(binding.tradeLayout.etMargin, 8, viewModel.pricePrecision, viewModel,-1);
        leverageWatcher = new OptionInputWatcher(binding.tradeLayout.etLeverage, 8, viewModel.pricePrecision, viewModel,-1);
        stopLossWatcher = new OptionInputWatcher(binding.tradeLayout.etStopLoss, 8, viewModel.pricePrecision, viewModel,-1);
        takeProfitWatcher = new OptionInputWatcher(binding.tradeLayout.etTakeProfit, 8, viewModel.pricePrecision, viewModel,-1);

        // The popup is built around userInfo, whose shareEvent and closeEvent are observed in
        // initViewObservable to dismiss it.
        marginSharePopup = new XPopup.Builder(getContext()).asCustom(new MarginSharePopup(getContext(), viewModel.userInfo));
        KlineTracker.getInstance().refresh();

        whiteGuideDialog=new OptionWhiteGuideDialog(getContext());
        whiteGuideDialog.setOnGuideListener(new OptionWhiteGuideDialog.OnGuideListener() {
            @Override
            public void onConfirm() {
                // Confirm needs the simulation whitelist, otherwise it shows coming soon and
                // leaves the dialog open. Every display() call in this class sits behind the
                // optionWhite null check, so optionWhite is set here. Storing the first-trade flag
                // stops the experienceVisible flow from offering this guide again, and the scroll
                // reset and settings toggle are done inline.
                if (viewModel.optionWhite.getInSimu() == 0) {
                    showComingSoon();
                    return;
                }
                SpUtils.getDefault().putBoolean("key_option_trade_first", true);
                SpUtils.getDefault().putInt("key_option_simulation_real", 2);
                if (whiteGuideDialog != null && whiteGuideDialog.isShowing()) {
                    whiteGuideDialog.dismiss();
                }
                scrollThreshold=0;
                viewModel.showSettingsPanel.toggle();
            }

            @Override
            public void onCancel() {
                // Cancel posts events to select tab 0 and to close, then dismisses the dialog.
                RxBus.getDefault().post(new OptionTabEvent(0));
                RxBus.getDefault().post(new CloseEvent(0));
                if (whiteGuideDialog != null && whiteGuideDialog.isShowing()) {
                    whiteGuideDialog.dismiss();
                }
            }
        });

        whiteGuideDialogSecond=new OptionWhiteGuideDialog(getContext());
        whiteGuideDialogSecond.setOnGuideListener(new OptionWhiteGuideDialog.OnGuideListener() {
            @Override
            public void onConfirm() {
                // This second guide's confirm only dismisses it, and its cancel posts the same tab
                // and close events as the first guide.
                if (whiteGuideDialogSecond != null && whiteGuideDialogSecond.isShowing()) {
                    whiteGuideDialogSecond.dismiss();
                }
            }

            @Override
            public void onCancel() {
                RxBus.getDefault().post(new OptionTabEvent(0));
                RxBus.getDefault().post(new CloseEvent(0));
                if (whiteGuideDialogSecond != null && whiteGuideDialogSecond.isShowing()) {
                    whiteGuideDialogSecond.dismiss();
                }
            }
        });

        // The popup event is posted only outside limit mode and while no pending mode is waiting,
        // since a pending mode is handled by the experienceVisible flow instead.
        if (!viewModel.isLimitMode.get() && AppConfig.pendingOptionMode < 0){
            RxBus.getDefault().post(new OptionPopupEvent());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result triggers a market refresh, whatever the request code. This pairs with
        // openOfferPage, which unsubscribes before it launches its activity.
        viewModel.refreshMarketData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isVisible mirrors the hidden state for the view model. Hiding always disconnects the
        // market feed.
        if (viewModel != null) {
            viewModel.isVisible = !hidden;
        }
        if (hidden) {
            viewModel.disconnectMarket();
        } else {
            // While a pending mode is set the fragment stays disconnected. Otherwise it
            // disconnects first so the later subscribe starts clean, refreshes the config, and
            // subscribes again one second later through the tab layout's message queue.
            if(AppConfig.pendingOptionMode>0){
                return;
            }
            viewModel.disconnectMarket();
            AppUtils.refreshConfig();
            binding.tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewModel.refreshMarketSubscription();
                }
            },1000L);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause disconnects and onResume subscribes, so the feed runs only while the fragment is
        // resumed.
        viewModel.disconnectMarket();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.refreshMarketSubscription();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing into the view model after the fragment is
        // gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void initViewObservable() {
        // The status-bar spacer is sized to the real status bar height unless the manufacturer
        // string equals the literal here, ignoring case.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.statusBarView.getLayoutParams();
            params.height = AppUtils.getStatusBarHeight();
            binding.statusBarView.setLayoutParams(params);
        }

        viewModel.isRefreshingFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The previous timer is cancelled so that two countdowns never write
                            // lastPriceText at the same time. The length is textTabOne seconds.
                            // Ticks truncate the milliseconds left, so a tick at 4998 ms shows the
                            // formatted value of 4. onFinish is empty, so the last shown value
                            // stays.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            CountDownTimer timer = new CountDownTimer(1000L * viewModel.textTabOne, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    viewModel.lastPriceText.set(AppUtils.formatCountdown((int) (millisUntilFinished / 1000L)));
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            timer.start();
                            countdownTimer = timer;
                        }
                    });
                }
            }
        });

        // The tab and popup setup must come before the observers below, which show and dismiss
        // those popups.
        initTabLayout();
        initPopupWindows();

        viewModel.focusStrikeRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The strike field is focused only for order types 2 and 3, the types whose depth
                // layout is set by the plan branch of updateContentHeights.
                if (viewModel.orderType.get() == 2 || viewModel.orderType.get() == 3) {
                    binding.tradeLayout.etStrike.requestFocus();
                }
            }
        });

        viewModel.focusStrikeAndHideMenu.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.orderType.get() == 2 || viewModel.orderType.get() == 3) {
                    binding.tradeLayout.etStrike.requestFocus();
                }
                if (limitOrderPopup != null) {
                    limitOrderPopup.dissmiss();
                }
            }
        });

        viewModel.closeOrderPopups.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Dismisses both menu popups whichever one is showing.
                menuPopup.dissmiss();
                simMenuPopup.dissmiss();
            }
        });

        viewModel.openOfferPage.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The feed is unsubscribed before the offer activity starts, and onActivityResult
                // refreshes it when that activity returns. The container activity receives the
                // fragment class by its canonical name with an empty bundle.
                viewModel.unsubscribeMarket();
                viewModel.offerEnabled = SpUtils.getDefault().getBooleanOr("sp_offer", false);
                Intent intent = new Intent(getContext(), ContainerBarActivity.class);
                intent.putExtra("fragment", OfferFragment.class.getCanonicalName());
                intent.putExtra("bundle", new Bundle());
                startActivityForResult(intent, 1007);
            }
        });

        viewModel.expandedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The share popup is shown only when the view model decides the experience guide
                // is needed for this context.
                if (viewModel.needsExperienceGuide(getContext())) {
                    marginSharePopup.show();
                }
            }
        });

        viewModel.userInfo.shareEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) marginSharePopup).bindFragment(DrvOptionFragment.this);
                marginSharePopup.dismiss();

            }
        });

        viewModel.userInfo.closeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                marginSharePopup.dismiss();
            }
        });

        viewModel.showRiskReserve.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Simulation adds one extra query pair in front of the instrument, so a real
                // account gets "?instrumentId=X" and a simulation account gets
                // "?swapType=simulate&instrumentId=X". The host goes through the HTTP-DNS mainline
                // mapping, and the language becomes the first path segment.
                String swapTypeParam=viewModel.isActualMode.get()?   "":"swapType=simulate&";
                String instrumentParam="instrumentId="+AppUtils.toInstrumentId(viewModel.selectedMarket.getMarketId());
                String helpUrl = HttpDnsManager.applyMainlineDomain("https://www.trade-platform.example") + "/" + AppUtils.getLanguage(getContext()) + "/riskReserve?" + swapTypeParam + instrumentParam;
                WebViewActivity.startWithEnvDomain(getContext(), helpUrl, viewModel.priceText);
            }
        });

        viewModel.showCapitalRate.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same URL scheme as the risk reserve page with a different path and title.
                String swapTypeParam=viewModel.isActualMode.get()?   "":"swapType=simulate&";
                String instrumentParam="instrumentId="+AppUtils.toInstrumentId(viewModel.selectedMarket.getMarketId());
                String helpUrl = HttpDnsManager.applyMainlineDomain("https://www.trade-platform.example") + "/" + AppUtils.getLanguage(getContext()) + "/capitalRate?" + swapTypeParam + instrumentParam;
                WebViewActivity.startWithEnvDomain(getContext(), helpUrl, viewModel.availableText);
            }
        });

        viewModel.chartPanelInfo.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The instrument id goes into the path here, not into the query.
                String helpUrl = HttpDnsManager.applyMainlineDomain("https://www.trade-platform.example") + "/" + AppUtils.getLanguage(getContext()) + "/swapInfo/" + AppUtils.toInstrumentId(viewModel.selectedMarket.getMarketId());
                WebViewActivity.startWithEnvDomain(getContext(), helpUrl, viewModel.swapInfoTitle);
            }
        });

        viewModel.showAdvancedOrder.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This host is formatted directly with the language and does not go through the
                // HTTP-DNS mapping.
                String helpUrl = String.format("https://m.trade-platform.example/%s/contract", AppUtils.getLanguage(getContext()));
                WebViewActivity.startWithEnvDomain(getContext(), helpUrl, viewModel.totalText);
            }
        });

        viewModel.showTriggerPrice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Example: costText "100", selectedIndex 5, maxLimit 1000 and ivText "2" give
                // "?balance=100&leverage=5&maxBalance=1000&size=2", which is appended after the
                // instrument id.
                String balance ="?balance=" + viewModel.costText.get();
                String leverage = "&leverage=" + viewModel.selectedIndex;
                String maxBalance = "&maxBalance=" + viewModel.maxLimit;
                String size = "&size=" + viewModel.ivText.get();

                String helpUrl = HttpDnsManager.applyMainlineDomain("https://www.trade-platform.example")   + "/" + AppUtils.getLanguage(getContext()) + "/swapOpen/" +
                    AppUtils.toInstrumentId(viewModel.selectedMarket.getMarketId()) +balance+leverage+maxBalance+size;
                KLog.d("test",helpUrl);
                WebViewActivity.startWithEnvDomain(getContext(), helpUrl, viewModel.swapInfoTitle);
            }
        });

        viewModel.experienceGuide.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showExperience(getContext());
            }
        });

        viewModel.showCommission.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Fixed host formatted with the language, opened with an empty title.
                String helpUrl = String.format("https://www.trade-platform.example/%s/swapCommission", AppUtils.getLanguage(getContext()));
                WebViewActivity.startWithEnvDomain(getContext(), helpUrl, "");
            }
        });

        if (SpUtils.getDefault().getBoolean("sp_login")) {
            // User data is loaded only when the login flag is set.
            viewModel.loadUserData();
        }
        viewModel.showFullPosition.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Selects the tab at the static limitTabIndex, resets the scroll measurement and
                // switches into limit mode if needed. That switch fires the isLimitMode observer.
                binding.tabLayout.setCurrentTab(DrvOptionViewModel.limitTabIndex);
                scrollThreshold=0;
                if (!viewModel.isLimitMode.get()){
                    viewModel.isLimitMode.set(true);
                }

            }
        });

        observeTabIndex();
        viewModel.showLoadingBar.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs only when an option is selected. In limit mode it rebuilds
                                // the five order pages: holdings for the selected instrument and
                                // four history pages that get the stored account mode as a string,
                                // "1" or "2" with 2 as default.
                                if (viewModel.selectedOption!=null){
                                    if (viewModel.isLimitMode.get()) {
                                        String[] arrayOfString = {viewModel.riskText, viewModel.withdrawText, viewModel.coinText, viewModel.labelOrderBook, viewModel.labelTradeEntry};
                                        fragments.clear();
                                        String id=viewModel.selectedOption.getInstrumentId();

                                        fragments.add(DrvOptionHoldFragment.newInstance(id));
                                        fragments.add(DrvOptionCurrentDeleFragment.newInstance(""+SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)));
                                        fragments.add(DrvOptionOrderHistoryFragment.newInstance(""+SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)));
                                        fragments.add(DrvOptionSuccessHistoryFragment.newInstance(""+SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)));
                                        fragments.add(DrvOptionExerciseHistoryFragment.newInstance(""+SpUtils.getDefault().getIntOr("key_option_simulation_real", 2)));

                                        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), fragments);
                                        binding.viewPager.setAdapter(pagerAdapter);
                                        binding.orderTabLayout.setViewPager(binding.viewPager, arrayOfString);
                                        // An offscreen limit of 5 keeps all five pages alive while
                                        // swiping. The pager is reset to page 0 and the app bar is
                                        // expanded so the new pages start from the top.
                                        binding.viewPager.setOffscreenPageLimit(5);
                                        binding.orderTabLayout.setCurrentTab(0);
                                        binding.viewPager.setCurrentItem(0);
                                        binding.appBar.setExpanded(true);
                                        binding.orderTabLayout.notifyDataSetChanged();
                                    }

                                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams();
                                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                                    // The drag callback is set whenever an option is selected, in
                                    // limit mode or not, and lets the app bar be dragged directly
                                    // in every state.
                                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                                        @Override
                                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                            return true;
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                // Any exception is logged and swallowed, so a failure in the
                                // middle leaves the pager as far as it had been rebuilt.
                                KLog.e(e);
                            }

                        }
                    });
                }
            }
        });

        viewModel.showLiquidity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Like the depth redraw, this is skipped while the fragment is not
                            // visible, and both option lists get the same max amount before they
                            // redraw.
                            if (getUserVisibleHint()){
                            holdOptionAdapter.setMaxTotal(viewModel.maxDepthAmount);
                            orderOptionAdapter.setMaxTotal(viewModel.maxDepthAmount);
                            holdOptionAdapter.notifyDataSetChanged();
                            orderOptionAdapter.notifyDataSetChanged();
                            }

                        }
                    });
                }
            }
        });

        viewModel.dialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() == null) {
                    return;
                }
                // The dialog fragment is added to the activity's container through the activity's
                // fragment manager, not this fragment's child manager. commit is asynchronous, so
                // the onHiddenChanged call below can reach the fragment before the transaction has
                // run.
                if (tradeDialogFragment == null) {
                    tradeDialogFragment = TradeDialogOptionFragment.newInstance();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content, tradeDialogFragment);
                    transaction.commit();
                }
                // The dialogVisible value is passed on unchanged as the hidden argument: true
                // passes true and false passes false.
                if (viewModel.dialogVisible.get()) {
                    tradeDialogFragment.onHiddenChanged(true);
                } else {
                    tradeDialogFragment.onHiddenChanged(false);
                }
            }
        });

        viewModel.resetTab.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Clears paging, then points both the stored index and the shown tab back at 0 so
                // they agree.
                viewModel.hasNextPage.set(false);
                viewModel.tabIndex = 0;
                binding.tabLayout.setCurrentTab(0);
            }
        });
    }

    @Override
    public boolean isBackPressed() {
        // Back press closes the trade dialog first and then the share popup, consuming the event
        // in either case. Only when neither is open does the base decide. Setting dialogVisible to
        // false also fires its observer.
        if (viewModel.dialogVisible.get()) {
            viewModel.dialogVisible.set(false);
            return true;
        } else if (marginSharePopup.isShow()) {
            marginSharePopup.dismiss();
            return true;
        }
        return super.isBackPressed();
    }

    private void observeViewModel() {
        viewModel.pageIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Pages 1 to 3 each log their own analytics event and page 0 logs nothing. The
                // pager and the order tab layout are both moved so that they show the same page.
                int position = viewModel.pageIndex.get();
                if (position == 1)
                    EventTracker.logEvent("TradeCommissionedCurrent",new Bundle());
                else if (position == 2)
                    EventTracker.logEvent("TradeCommissionedHistory",new Bundle());
                else if (position == 3)
                    EventTracker.logEvent("TradeLatestDeal",new Bundle());
                binding.viewPager.setCurrentItem(position);
                binding.orderTabLayout.setCurrentTab(position);
            }
        });
    }

    private void showComingSoon() {
        // Shared by every whitelist check that rejects the user, it shows the coming-soon string
        // as a toast through the view model.
        viewModel.showToast(AppUtils.getString("App_EllaTixComing_ComingSoon"));
    }

}
