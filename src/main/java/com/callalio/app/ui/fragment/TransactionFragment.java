/*
 * Hosts the trading screen. initData resolves the market from the arguments, builds the decimal
 * input watchers and schedules the first load. initViewObservable sizes the status bar spacer,
 * sets up the ask and bid depth lists and subscribes to most view model fields. Nearly all
 * coordination runs through view model observable fields and LiveData events; each is answered
 * here by refreshing adapters, moving input focus, showing popups or resizing the depth lists
 * through updateListHeights. setupTabs rebuilds the order pager whenever the trade mode changes,
 * and the market data channels are pointed at the current pair when the view is set up, on resume
 * and on login.
 */
package com.callalio.app.ui.fragment;

import com.flyco.tablayout.listener.CustomTabEntity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import app.ui.decimal.DecimalInputWatcher;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.index.NoticeData;
import app.storage.SpUtils;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.adapter.DelegateTranAdapter;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.trade.MarginLevelAdapter;
import com.callalio.app.ui.dialog.ChoicePopup;
import com.callalio.app.ui.dialog.SpotTradeMarginLevelChangePopup;
import com.callalio.app.ui.fragment.trade.TradeHisSubmitFragment;
import com.callalio.bz_trade.viewmodel.TransactionViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.List;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callalio.app.ui.widget.TabItem;

import pager.TabPagerAdapter2;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import diff.OrderDiffCallback;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import market.MarketDataManager;

import app.databinding.CollapsingTabsBinding;
import app.databinding.PopLeverBinding;
import app.databinding.FavouriteItemBinding;

import event.LoginStatusEvent;
import event.RefreshEvent;

/**
 * Trading screen fragment. It wires the view model's observable events to the order form, the ask
 * and bid depth lists, the order-history pager and the notice ticker. Most wiring happens in an
 * idle handler after initData returns, so listeners bound there are absent until the main looper first
 * goes idle.
 */
public class TransactionFragment extends LazyFragment<CollapsingTabsBinding, TransactionViewModel> {


    /**
     * Holds the notices shown by the ticker; NoticeHandler picks entries from it by index modulo
     * its size. It stays null until startNoticeScroll creates it, and setNotices refills it in
     * place.
     */
    ArrayList<NoticeData.Bean> noticeList;

    /**
     * Runs the ticker loop. startNoticeScroll sets it to a NoticeHandler on the calling thread's
     * looper, and that handler uses this field to schedule its own next step.
     */
    Handler noticeHandler;

    /**
     * The notice currently on screen, set each time NoticeHandler advances. The notice click
     * callback reads its URL from here; it is null until the first notice has been shown.
     */
    NoticeData.Bean currentNotice;

    /**
     * Index of the notice on screen. setNotices overwrites the initial 1 with -1 before posting
     * the first advance, so the first notice shown is index 0.
     */
    int noticeIndex = 1;

    /**
     * Fade animations loaded by startNoticeScroll. One instance of each is started on both ticker
     * copies and on the arrow icons at the same time.
     */
    Animation noticeFadeOut;

    Animation noticeFadeIn;

    /**
     * The scroll offset in pixels that the ticker last requested. It grows by 10 per step and is
     * reset to 0 for each notice. Comparing it with the views' actual scroll tells NoticeHandler
     * when the text cannot scroll any further.
     */
    int noticeScrollX  ;

    /**
     * Maps the three order-type labels to tradeType values 0, 1 and 2. A change fires the
     * tradeType callback, which resizes the depth lists (8, 7 or 9 rows in updateListHeights) and
     * reloads depth.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_limit) {
                viewModel.tradeType.set(0);
            } else if (id == R.id.tv_market) {
                viewModel.tradeType.set(1);
            } else if (id == R.id.tv_plan) {
                viewModel.tradeType.set(2);
            }
        }

    };

    private String TAG = "TransactionFragment";
    /**
     * Pager adapter for the order pages; setupTabs clears the previous one before replacing it.
     */
    private TabPagerAdapter2 pagerAdapter;
    private CustomPopWindow customPopWindow;
    /**
     * Pages of the order pager, rebuilt in place by setupTabs. In the four-page layout, index 0 is
     * a PositionFragment; the market and marginInfo callbacks check for it with instanceof before
     * updating it.
     */
    private ArrayList<Fragment>  pageFragments = new ArrayList<>();
    private MarketEntity marketEntity;
    private DelegateTranAdapter orderAdapter;
    private DelegateTranAdapter dealAdapter;
    private TextChoiceAdapter leftChoiceAdapter;
    private TextChoiceAdapter rightChoiceAdapter;
    private MarginLevelAdapter marginLevelAdapter;
    private Disposable disposable;
    /**
     * 44 dp in pixels, set in initData. The app bar offset listener shows the top bar once the bar
     * has collapsed by at least this much.
     */
    private int toolbarHeight;
    private ViewGroup.LayoutParams stickyTabParams;
    private BasePopupView sharePopup;
    private ChoicePopup choicePopup;
    /**
     * Distance in pixels from the top of the window down to the tab anchor, less the status bar
     * and toolbar. Zero means not yet measured, so the offset listener measures it on its next
     * call. updateListHeights and the tradeMode callback reset it because both change the layout
     * above the anchor.
     */
    private int scrollOffset;
    /**
     * Rebuilds the order pager. With showPlanOrders true it has four pages (position, current
     * orders, history orders, latest deals); otherwise it has the last three. Callers pass true
     * only for trade mode 1: from bindPageListeners, from the tradeMode callback and from the
     * second trade tab.
     */
    private void setupTabs(boolean showPlanOrders) {
        int pageCount = showPlanOrders ? 4 : 3;
        String[] tabTitles = new String[pageCount];

        // The list is reused and refilled. The page-index callback measures positions from its
        // size, so it must hold only the pages of the current layout.
        pageFragments.clear();

        if (showPlanOrders) {
            tabTitles[0] = viewModel.positionTitle;
            pageFragments.add(PositionFragment
                    .newInstance(viewModel.market.get(), viewModel.marginInfo.get()));

            tabTitles[1] = viewModel.currentOrderTitle;
            pageFragments.add(SubmitFragment.newInstance(viewModel.market.get()));

            tabTitles[2] = viewModel.historyOrderTitle;
            pageFragments.add(TradeHisSubmitFragment
                    .newInstance(viewModel.market.get()));

            tabTitles[3] = viewModel.latestDealTitle;
            pageFragments.add(TradeHisSubmitFragment
                    .newTradeInstance(viewModel.market.get(),true));

        } else {
            tabTitles[0] = viewModel.currentOrderTitle;
            pageFragments.add(SubmitFragment.newInstance(viewModel.market.get()));

            tabTitles[1] = viewModel.historyOrderTitle;
            pageFragments.add(TradeHisSubmitFragment
                    .newInstance(viewModel.market.get()));

            tabTitles[2] = viewModel.latestDealTitle;
            pageFragments.add(TradeHisSubmitFragment
                    .newTradeInstance(viewModel.market.get(),true));
        }

        // The old adapter is cleared before a new one is set on the same ViewPager.
        if (pagerAdapter != null) {
            pagerAdapter.clear();
        }
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), pageFragments);
        binding.viewPager.setAdapter(pagerAdapter);

        binding.orderTab.k(binding.viewPager, tabTitles);
        // A limit of pageCount keeps every page attached while the user switches tabs, so history
        // pages are not recreated on each swipe.
        binding.viewPager.setOffscreenPageLimit(pageCount);
        // Restores the stored page. pageIndex must lie within 0..pageCount-1 here, which is why
        // onTabSelect resets it to 0 before calling this.
        binding.orderTab.setCurrentTab(viewModel.pageIndex.get());
        binding.viewPager.setCurrentItem(viewModel.pageIndex.get());
        binding.orderTab.h();

        AppBarLayout appBarLayout = binding.appBar;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The cast assumes the app bar sits in a CoordinatorLayout with an AppBarLayout.Behavior.
        // A drag callback that always returns true lets the user drag the app bar itself to
        // collapse or expand it.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * Each DecimalInputWatcher is attached only while its field has focus and is removed when
     * focus leaves. Text written into an unfocused field by the view model therefore does not pass
     * through the watcher.
     */
    private void setupInputFocusListeners() {
        binding.trade.etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.logEvent("TradePriceInput", new Bundle());
                    binding.trade.etPrice.addTextChangedListener(priceWatcher);
                } else {
                    binding.trade.etPrice.removeTextChangedListener(priceWatcher);
                }
            }
        });

        binding.trade.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.logEvent("TradeQuantityInput", new Bundle());
                    // A value that parses to zero, such as "0" or "0.00", is cleared on focus so
                    // that typing starts from an empty field instead of appending to the zero.
                    if (AppUtils.toDouble(viewModel.quantity.get()) == 0) {
                        binding.trade.etQuantity.setText("");
                    }

                    binding.trade.etQuantity.addTextChangedListener(quantityWatcher);
                } else {
                    binding.trade.etQuantity.removeTextChangedListener(quantityWatcher);
                }
            }
        });

        binding.trade.etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (AppUtils.toDouble(viewModel.amount.get()) == 0) {
                        binding.trade.etAmount.setText("");
                    }
                    binding.trade.etAmount.addTextChangedListener(amountWatcher);
                } else {
                    binding.trade.etAmount.removeTextChangedListener(amountWatcher);
                }
            }
        });

        binding.trade.etStopPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.trade.etStopPrice.addTextChangedListener(stopPriceWatcher);
                } else {
                    binding.trade.etStopPrice.removeTextChangedListener(stopPriceWatcher);
                }
            }
        });
    }

    /**
     * Input watchers for the order form, created in initData with a length limit of 20 and the
     * view model's current precisions. The last constructor argument differs per field (1, 0, 5,
     * 8). inputPrecisionEvent and stopInputType update their decimals later.
     */
    public DecimalInputWatcher quantityWatcher;
    public DecimalInputWatcher amountWatcher;
    public DecimalInputWatcher priceWatcher;
    public DecimalInputWatcher stopPriceWatcher;
    private SpotTradeMarginLevelChangePopup showMarginLevelPopup;
    /**
     * Built lazily on the first showLeverage or showLeverageSelect event. Tapping a level only
     * moves the adapter's selection; changeLeverage receives that level only when the popup's own
     * click listener fires.
     */
    private void setupMarginPopup() {
        showMarginLevelPopup = (SpotTradeMarginLevelChangePopup) new XPopup.Builder(requireContext())
                .asCustom(new SpotTradeMarginLevelChangePopup(requireContext(), viewModel));

        marginLevelAdapter = new MarginLevelAdapter(viewModel.leverageList);
        marginLevelAdapter.setSelectedLevel(viewModel.leverageText.get());
        marginLevelAdapter.setDisabled(viewModel.leverageDisabled.get());
        showMarginLevelPopup.setAdapter(marginLevelAdapter);

        PopLeverBinding itemBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.pop_lever, null, false);
        // Binding variable id 13 matches the value returned by initVariableId.
        itemBinding.setVariable(13, viewModel);
        showMarginLevelPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.changeLeverage(marginLevelAdapter.getSelectedLevel());
            }
        });
        marginLevelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Reads the level from viewModel.leverageList by position, so the adapter must
                // show that same list in the same order.
                String item = viewModel.leverageList.get(i);
                marginLevelAdapter.setSelectedLevel(item);
                marginLevelAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Built lazily on the first menuEvent and kept for later events. dismissPopWindow covers the
     * case where it was never built.
     */
    private void setupMenuPopup() {
        FavouriteItemBinding menuBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.pop_menu, null,false);
        menuBinding.setVariable(13, viewModel);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(menuBinding.getRoot())
                .create();
    }

    /**
     * Runs when noticeLoaded turns true. Each call creates a fresh notice list, fresh animations
     * and a new handler, then hands the view model's notices to setNotices. It does nothing while
     * the fragment has no context.
     */
    private void startNoticeScroll() {
        if(  getContext() == null ) return;
        noticeList   = new ArrayList<>();
        noticeFadeOut=  AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_out) ;
        noticeFadeOut.setInterpolator(new LinearInterpolator());
        noticeFadeIn=  AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_in) ;
        noticeFadeIn.setInterpolator(new LinearInterpolator());
        // The handler runs on the calling thread's looper and touches views, so this method must
        // be called on the main thread.
        noticeHandler = new NoticeHandler(this,Looper.myLooper());
        // setNotices posts message 1, which reads noticeList.get(index % size). An empty viewModel.notices
        // list would divide by zero there.
        setNotices(viewModel.notices);
    }

    /**
     * Builds the initial order pages and keeps pageIndex and the pager in step in both directions.
     * When the pager changes page it sets pageIndex, whose callback then sets the same item back.
     * ObservableInt notifies only when the value changes, so the exchange stops after one round.
     */
    private void bindPageListeners() {
        setupTabs(viewModel.tradeMode.get() == 1);

        viewModel.pageIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int currentPosition = viewModel.pageIndex.get();

                // Positions are counted from the end because the last three pages are the same in
                // both layouts. With four pages, current orders is index 1 (4 - 3); with three, it
                // is index 0 (3 - 3). The position page in the four-page layout matches none of
                // these and logs nothing.
                if (currentPosition == pageFragments.size() - 3) {//当前委托
                    EventTracker.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (currentPosition == pageFragments.size() - 2) {//历史委托
                    EventTracker.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (currentPosition == pageFragments.size() - 1) {//最新成交
                    EventTracker.logEvent("TradeLatestDeal", new Bundle());
                }

                binding.viewPager.setCurrentItem(currentPosition);
                binding.orderTab.setCurrentTab(currentPosition);
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(),position);
                viewModel.pageIndex.set(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs once, from the idle handler in initData. It logs the screen with the current pair,
     * builds the trade-mode tabs and registers the remaining callbacks for trade mode, focus, app
     * bar scrolling, depth, popups, the slider and the notice ticker.
     */
    private void bindViewModelEvents() {
        Bundle bundle = new Bundle();
        bundle.putString("pair_trade", viewModel.market.get().getPairTrade());
        EventTracker.logEvent(getClass().getSimpleName(), bundle);
        // Tab position equals tradeMode, as the setCurrentTab calls rely on. Tab 0 calls
        // switchToSpot, tab 1 switchToMargin and tab 2 switchToOther.
        String[] titles = { viewModel.spotTitle, viewModel.marginTitle, getString(R.string.Web_0710_C0) };
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : titles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
        binding.tradeTab.setTabData(tabEntities);
        binding.tradeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int tabSelect) {
                // Reset first so that setupTabs restores page 0, a position that exists in both
                // the three-page and four-page layouts.
                viewModel.pageIndex.set(0);

                if (tabSelect == 0) {
                    viewModel.switchToSpot();
                    setupTabs(false);
                } else if (tabSelect == 1) {
                    viewModel.switchToMargin();
                    setupTabs(true);
                } else if (tabSelect == 2) {
                    viewModel.switchToOther();
                    setupTabs(false);
                }

                viewModel.selectedPercent.set(0);
                updateListHeights();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        binding.tradeTab.setCurrentTab(viewModel.tradeMode.get());

        // Drops focus from the order inputs by moving it to the seek bar, and also detaches the
        // quantity and amount watchers directly.
        viewModel.clearFocusEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.trade.etQuantity.clearFocus();
                binding.trade.etAmount.clearFocus();
                binding.trade.seekBar.requestFocus();
                binding.trade.etTrigger.clearFocus();
                binding.trade.etQuantity.removeTextChangedListener(quantityWatcher);
                binding.trade.etAmount.removeTextChangedListener(amountWatcher);
            }
        });

        // Keeps the mode tabs in step with tradeMode. The pager rebuild runs 500 ms later on this
        // thread's looper, after the depth heights below have been updated. scrollOffset is
        // cleared there so that the sticky-tab threshold is measured again.
        viewModel.tradeMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.tradeTab.setCurrentTab(viewModel.tradeMode.get());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollOffset=0;
                        setupTabs(viewModel.tradeMode.get() == 1);
                    }
                }, 500);

                updateListHeights();
            }
        });

        stickyTabParams = binding.stickyTab.getLayoutParams();
        // i is the app bar offset: 0 when fully expanded and more negative as the bar collapses.
        // For example, an anchor at 600 px, a 60 px status bar and a 132 px toolbar give
        // scrollOffset 408. The top bar then appears once |i| reaches 132, and the sticky tab once
        // |i| exceeds 408 + 132 - 32 = 508.
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Measured once per reset. If the measurement itself is 0, it is repeated on every
                // offset change.
                if(scrollOffset==0){
                    final int[] origin = new int[2];
                    binding.tabAnchor.getLocationInWindow(origin);
                    scrollOffset=origin[1]-AppUtils.getStatusBarHeight() - toolbarHeight;
                }
                if (Math.abs(i) >= toolbarHeight) {
                    if (binding.topBar.getVisibility() == View.GONE) {
                        binding.topBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (binding.topBar.getVisibility() == View.VISIBLE) {
                        binding.topBar.setVisibility(View.GONE);
                    }
                }

                boolean isStick = Math.abs(i) <= scrollOffset +toolbarHeight-32 ;
                binding.stickyTab.setVisibility(isStick ? View.GONE : View.VISIBLE);


            }
        });
    }




    /**
     * Sets the percentage label before the value, so observers of buyPercent see matching text; a
     * value of 25 gives the label "25%".
     */
    private void setBuyPercent(Integer value) {
        viewModel.buyPercentText.set(value + "%");
        viewModel.buyPercentVisible.set(false);
        viewModel.buyPercent.set(value);
    }

    /**
     * Runs when the buy percentage selection finishes with clear true. Each focused input gives
     * its focus to the seek bar and has its watcher removed before applyPercent(3) is called.
     */
    private void clearBuyInputFocus(Boolean clear) {
        if (clear) {
            if (binding.trade.etQuantity.hasFocus()) {
                binding.trade.etQuantity.clearFocus();
                binding.trade.seekBar.requestFocus();
                binding.trade.etQuantity.removeTextChangedListener(quantityWatcher);
            }

            if (binding.trade.etAmount.hasFocus()) {
                binding.trade.etAmount.clearFocus();
                binding.trade.seekBar.requestFocus();
                binding.trade.etAmount.removeTextChangedListener(amountWatcher);
                binding.trade.etStopPrice.removeTextChangedListener(stopPriceWatcher);
            }

            viewModel.applyPercent(3);
        }
    }

    /**
     * Sell counterpart of setBuyPercent, writing the sell fields instead.
     */
    private void setSellPercent(Integer value) {
        viewModel.sellPercentText.set(value + "%");
        viewModel.sellPercentVisible.set(false);
        viewModel.sellPercent.set(value);
    }

    /**
     * Sell counterpart of clearBuyInputFocus; it ends with applyPercent(4).
     */
    private void clearSellInputFocus(Boolean clear) {
        if (clear) {
            if (binding.trade.etQuantity.hasFocus()) {
                binding.trade.etQuantity.clearFocus();
                binding.trade.seekBar.requestFocus();
                binding.trade.etQuantity.removeTextChangedListener(quantityWatcher);
            }

            if (binding.trade.etAmount.hasFocus()) {
                binding.trade.etAmount.clearFocus();
                binding.trade.seekBar.requestFocus();
                binding.trade.etAmount.removeTextChangedListener(amountWatcher);
            }

            viewModel.applyPercent(4);
        }
    }


    /**
     * Depth list that does not scroll by itself.
     */
    private void initOrderList(RecyclerView recyclerView,boolean isAsk){
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, isAsk) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Nested scrolling is off so the list takes no part in the CoordinatorLayout's scrolling;
        // its height comes only from updateListHeights.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // No item animator, so diff updates redraw rows in place without change animations.
        recyclerView.setItemAnimator(null);
    }

    /**
     * Called from initViewObservable. Creates the ask adapter over viewModel.askList and the bid
     * adapter over viewModel.bidList, both with the current price precision. It then attaches the
     * focus listeners and registers the callbacks that refresh the depth lists, the order form and
     * the popups.
     */
    public void setupOrderLists() {
        initOrderList( binding.trade.rvAsk ,true);
        initOrderList( binding.trade.rvBid ,false);

        orderAdapter = new DelegateTranAdapter(getActivity(), viewModel.askList, 2,viewModel.pricePrecision);
        orderAdapter.setDiffCallback(new OrderDiffCallback());
        binding.trade.rvAsk.setAdapter(orderAdapter);


        dealAdapter = new DelegateTranAdapter(getActivity(), viewModel.bidList, 1,viewModel.pricePrecision);
        dealAdapter.setDiffCallback(new OrderDiffCallback());
        binding.trade.rvBid.setAdapter(dealAdapter);

        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    // The data may have shrunk since the tap, so the position is checked first.
                    // Any exception from the cast or the call is caught and ignored.
                    if (adapter.getData().size() > position) {
                        // tradeType 2 goes to K2, which also receives whether the price field is
                        // unfocused; other types go to J2. Both receive whether the tapped child
                        // was the price text.
                        if (viewModel.tradeType.get() != 2) {
                            viewModel.J2((OrderEntity)adapter.getData().get(position), view.getId() == R.id.tv_price);
                        } else {
                            viewModel.K2((OrderEntity)adapter.getData().get(position), view.getId() == R.id.tv_price, !binding.trade.etPrice.hasFocus());
                        }
                    }
                }catch (Exception e){
                }
            }
        });

        dealAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    if (viewModel.tradeType.get() != 2) {
                        viewModel.J2((OrderEntity)adapter.getData().get(position), view.getId() == R.id.tv_price);
                    } else {
                        viewModel.K2((OrderEntity)adapter.getData().get(position), view.getId() == R.id.tv_price, !binding.trade.etPrice.hasFocus());
                    }
                }catch (Exception e){

                }
            }
        });

        setupInputFocusListeners();

        // Bid changes rebind the whole list. runOnUiThread runs the task at once when already on
        // the main thread and posts it otherwise.
        viewModel.bidChangedEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dealAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        viewModel.askChangedEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new list is passed so that the diff compares separate snapshots.
                            // The copy is shallow, though: positionId is written on the same
                            // OrderEntity objects that viewModel.askList holds, numbering them 0,
                            // 1, 2 by row.
                            List<OrderEntity> list = new ArrayList<>(viewModel.askList);
                            for(int i=0;i<list.size();i++){
                                list.get(i).positionId=i;
                            }
                            orderAdapter.setDiffNewData(list);
                        }
                    });
                }
            }
        });

        viewModel.stopInputType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (stopPriceWatcher != null) {
                    // Stop input type 0 uses price precision; any other type uses quantity
                    // precision.
                    stopPriceWatcher.setDecimals(viewModel.stopInputType.get() == 0 ? viewModel.pricePrecision : viewModel.quantityPrecision);
                }
                viewModel.selectedPercent.set(0);
            }
        });

        // Updates both sides at once, numbering each copy the same way as the ask-only event.
        viewModel.depthChangedEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<OrderEntity> orderEntityList = new ArrayList<>(viewModel.askList);
                            List<OrderEntity> dealEntityList = new ArrayList<>(viewModel.bidList);
                            for(int i=0;i<orderEntityList.size();i++){
                                orderEntityList.get(i).positionId=i;
                            }
                            for(int i=0;i<dealEntityList.size();i++){
                                dealEntityList.get(i).positionId=i;
                            }
                            orderAdapter.setDiffNewData(orderEntityList);
                            dealAdapter.setDiffNewData(dealEntityList);
                        }
                    });
                }
            }
        });


        viewModel.inputRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // After the view model rewrites a focused field, the cursor is moved to the end of
                // the new text.
                if (binding.trade.etPrice.hasFocus()) {
                    binding.trade.etPrice.setSelection(binding.trade.etPrice.length());
                }

                if (binding.trade.etQuantity.hasFocus()) {
                    binding.trade.etQuantity.setSelection(binding.trade.etQuantity.length());
                }
            }
        });

        // Buy and sell submissions differ only in the boolean passed to submitOrder: true for buy,
        // false for sell.
        viewModel.buyEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.submitOrder(getContext(), true);
            }
        });

        viewModel.sellEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.submitOrder(getContext(), false);
            }
        });

        viewModel.resetSliderEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.trade.seekBar.setProgress(0);
            }
        });

        viewModel.tipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showTip(getContext());
            }
        });

        viewModel.menuEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The menu drops from whichever icon is visible. That is the top bar's icon once
                // the offset listener has shown the top bar, otherwise the one in the trade panel.
                // The popup is shifted 6 dp to the left.
                ImageView anchorView = binding.topBar.getVisibility() == View.VISIBLE ? binding.ivTopMenu : binding.trade.ivMenu;

                if (customPopWindow == null) {
                    setupMenuPopup();
                }

                customPopWindow.showAsDropDown(anchorView, -AppUtils.dp2px(6), 0);
            }
        });

        viewModel.tradeType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // updateListHeights hides askSpace, and it is shown again 800 ms later. depthReset
                // is set before reloadDepth runs so that the reload sees it.
                updateListHeights();
                viewModel.selectedPercent.set(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.trade.askSpace.setVisibility(View.VISIBLE);
                    }
                }, 800);
                viewModel.depthReset = true;
                viewModel.reloadDepth();
            }
        });

        viewModel.depthMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateListHeights();
            }
        });

        leftChoiceAdapter = new TextChoiceAdapter(viewModel.leftChoices);
        binding.rvLeftChoice.setAdapter(leftChoiceAdapter);
        leftChoiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                viewModel.selectLeftChoice(i);
            }
        });

        rightChoiceAdapter = new TextChoiceAdapter(viewModel.rightChoices);
        binding.rvRightChoice.setAdapter(rightChoiceAdapter);
        rightChoiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                viewModel.selectRightChoice(i);
            }
        });

        // choiceType must be 0 (left list) or 1 (right list). The popup is built once and then
        // reused with whichever adapter is current.
        viewModel.choiceShowing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.choiceShowing.get()) {
                    TextChoiceAdapter adapter = null;

                    if (viewModel.choiceType.get() == 0) {
                        adapter = leftChoiceAdapter;
                    } else if (viewModel.choiceType.get() == 1) {
                        adapter = rightChoiceAdapter;
                    }

                    adapter.selectedText = viewModel.choiceSelected;
                    adapter.notifyDataSetChanged();

                    if (choicePopup == null) {
                        choicePopup = new ChoicePopup(requireContext(), TransactionFragment.this, adapter);
                        // Resetting choiceShowing to false on dismiss is needed because an
                        // ObservableBoolean notifies only on change. Without it, the next true
                        // would fire no callback and the popup would not reopen.
                        choicePopup.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!choicePopup.getDialog().isShowing()) {
                                    viewModel.choiceShowing.set(false);
                                }
                            }
                        });
                    }

                    choicePopup.setAdapter(adapter);
                    choicePopup.show();
                } else {
                    if (choicePopup != null) {
                        choicePopup.dismiss();
                    }
                }
            }
        });

        // The LiveData is observed with the fragment as owner, so updates stop when the fragment
        // is destroyed. Rows refresh only while getUserVisibleHint is true, and the depth unit is
        // set on both adapters before the new data arrives.
        viewModel.depthUpdateEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean upDown) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getUserVisibleHint()) {
                                orderAdapter.setDepthUnit(viewModel.depthUnit);
                                dealAdapter.setDepthUnit(viewModel.depthUnit);

                                List<OrderEntity> orderEntityList = new ArrayList<>(viewModel.askList);
                                List<OrderEntity> dealEntityList = new ArrayList<>(viewModel.bidList);
                                for(int i=0;i<orderEntityList.size();i++){
                                    orderEntityList.get(i).positionId=i;
                                }
                                for(int i=0;i<dealEntityList.size();i++){
                                    dealEntityList.get(i).positionId=i;
                                }
                                orderAdapter.setDiffNewData(orderEntityList);
                                dealAdapter.setDiffNewData(dealEntityList);
                            }
                        }
                    });
                }
            }
        });

        viewModel.askTapEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });

        viewModel.bidTapEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });

        // Unlike clearFocusEvent, this also clears the stop price field and detaches its watcher.
        viewModel.clearInputEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.trade.etQuantity.clearFocus();
                binding.trade.etAmount.clearFocus();
                binding.trade.etStopPrice.clearFocus();
                binding.trade.seekBar.requestFocus();
                binding.trade.etQuantity.removeTextChangedListener(quantityWatcher);
                binding.trade.etAmount.removeTextChangedListener(amountWatcher);
                binding.trade.etStopPrice.removeTextChangedListener(stopPriceWatcher);
            }
        });

        // Percentage events from the view model. The value events set the label and value; the
        // done events decide whether input focus is cleared.
        viewModel.buyPercentEvent.observe(this, value -> setBuyPercent(value));
        viewModel.buyPercentDoneEvent.observe(this, clear -> clearBuyInputFocus(clear));
        viewModel.sellPercentEvent.observe(this, value -> setSellPercent(value));
        viewModel.sellPercentDoneEvent.observe(this, clear -> clearSellInputFocus(clear));

        binding.trade.seekBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // One focus change logs both the sell and the buy slider event, choosing the
                    // names by whether tradeMode is 0.
                    EventTracker.logEvent(viewModel.tradeMode.get() == 0 ?
                            "TradeSellPulley" : "TradeSellShortPulley", new Bundle());
                    EventTracker.logEvent(viewModel.tradeMode.get() == 0 ?
                            "TradeBuyPulley" : "TradeBuyLongPulley", new Bundle());
                }
            }
        });
        // The touch x is clamped to [6 dp, width - 6 dp], and the tip is placed 12 dp to its left.
        // At density 3 on a 300 px bar, a touch at 5 px becomes 18 px and the tip sits at -18 px.
        // Returning false leaves the touch to the seek bar itself.
        binding.trade.seekBar.setOnTouchListener(new View.OnTouchListener() {
            private final int drawableOffsetPX = -AppUtils.dp2px(12);
            private final int touchOffsetPX = AppUtils.dp2px(4);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v,event);

                if (binding.trade.etQuantity.hasFocus()) {
                    binding.trade.etQuantity.clearFocus();
                }

                int maxOffset = AppUtils.dp2px(6);
                float maskPX = event.getX();

                if (maskPX < maxOffset) {
                    maskPX = maxOffset;
                } else if (maskPX > binding.trade.seekBar.getWidth() - maxOffset) {
                    maskPX = binding.trade.seekBar.getWidth() - maxOffset;
                }

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        AppUtils.hideKeyboard(requireActivity());
                        binding.trade.seekBar.performClick();

                        binding.trade.tvSeekTip.setVisibility(View.VISIBLE);
                        binding.trade.tvSeekTip.setX(maskPX + drawableOffsetPX);

                        // The view model receives the progress as it stood when the finger went
                        // down.
                        viewModel.onSliderTouch(binding.trade.seekBar.getProgress());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        binding.trade.tvSeekTip.setX(maskPX + drawableOffsetPX);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        binding.trade.tvSeekTip.setVisibility(View.GONE);
                        break;
                }

                return false;
            }
        });

        // A precision change rebinds every row, since the adapters format prices with the
        // precision they are given.
        viewModel.precisionChangedEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                orderAdapter.setPrecision(viewModel.pricePrecision);
                dealAdapter.setPrecision(viewModel.pricePrecision);
                orderAdapter.notifyDataSetChanged();
                dealAdapter.notifyDataSetChanged();

                if (marginLevelAdapter != null) {
                    marginLevelAdapter.notifyDataSetChanged();
                }
            }
        });

        // Quantity decimals follow quantity precision, and price and amount follow price
        // precision. The stop price follows the same rule as the stopInputType callback.
        viewModel.inputPrecisionEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                quantityWatcher.setDecimals(viewModel.quantityPrecision);
                priceWatcher.setDecimalDigits(viewModel.pricePrecision);
                amountWatcher.setDecimalDigits(viewModel.pricePrecision);
                stopPriceWatcher.setDecimals(viewModel.stopInputType.get() == 0 ? viewModel.pricePrecision : viewModel.quantityPrecision);
            }
        });

        // Both leverage events build the popup on first use and refresh the selected level before
        // showing it; only this one also refreshes the disabled state.
        viewModel.showLeverage.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (showMarginLevelPopup == null) {
                    setupMarginPopup();
                }

                if (marginLevelAdapter != null) {
                    marginLevelAdapter.setSelectedLevel(viewModel.leverageText.get());
                    marginLevelAdapter.setDisabled(viewModel.leverageDisabled.get());
                    marginLevelAdapter.notifyDataSetChanged();
                }
                showMarginLevelPopup.show();
            }
        });

        viewModel.showLeverageSelect.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (showMarginLevelPopup == null) {
                    setupMarginPopup();
                }

                if (marginLevelAdapter != null) {
                    marginLevelAdapter.setSelectedLevel(viewModel.leverageText.get());
                    marginLevelAdapter.notifyDataSetChanged();
                }
                showMarginLevelPopup.show();
            }
        });

        viewModel.riskTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showRiskTip(getContext());
            }
        });

        viewModel.noticeLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(viewModel.noticeLoaded.get()) {
                    startNoticeScroll() ;
                }
            }
        });


        viewModel.noticeClickEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // currentNotice is set by NoticeHandler; a notice without a URL opens nothing.
                if(!TextUtils.isEmpty(currentNotice.getUrl())){
                    AppUtils.openUrl(currentNotice.getUrl(), getContext());
                }
            }
        });
    }

    /**
     * Requires startNoticeScroll to have run, since it creates noticeList and noticeHandler. The
     * entries are copied into noticeList. Message 1 is handled later on the handler's looper and
     * shows index 0 after the -1 reset.
     */
    public void setNotices(List<NoticeData.Bean> list){
        noticeList.clear();
        noticeList.addAll(list) ;
        noticeIndex = -1;
        noticeHandler.sendEmptyMessage(1);
    }

    /**
     * Sets depthRows and the list heights from tradeType, tradeMode and depthMode at 16 dp per
     * row. For tradeType 2 in trade mode 1 there are 9 rows: each list is 144 dp in depthMode 0,
     * while in depthMode 1 the ask list is 0 and the bid list 288 dp. Both spacers are 7 dp.
     * tradeType 1 leaves both spacers at 0 dp.
     */
    private void updateListHeights() {
        // The height change moves the tab anchor, so the sticky-tab distance must be measured
        // again.
        scrollOffset = 0;

        int step = 16;
        int askCount = 0;
        int bidCount = 0;
        boolean isLongPosition = viewModel.tradeMode.get() == 1;
        switch (viewModel.tradeType.get()) {
            case 0:
                viewModel.depthRows = 8;

                askCount = isLongPosition ? 4 : 0;
                bidCount = isLongPosition ? 4 : 0;
                break;
            case 1:
                viewModel.depthRows = 7;
                break;
            case 2:
                viewModel.depthRows = 9;

                askCount = isLongPosition ? 7 : 3;
                bidCount = isLongPosition ? 7 : 3;
                break;
            default:
                break;
        }

        if (viewModel.depthMode.get() == 0) {
            binding.trade.rvAsk.getLayoutParams().height = AppUtils.dp2px(viewModel.depthRows * step);
            binding.trade.rvBid.getLayoutParams().height = AppUtils.dp2px(viewModel.depthRows * step);
            binding.trade.askSpace.getLayoutParams().height = AppUtils.dp2px(askCount);
            binding.trade.bidSpace.getLayoutParams().height = AppUtils.dp2px(bidCount);
        } else if (viewModel.depthMode.get() == 1) {
            binding.trade.rvAsk.getLayoutParams().height = 0;
            binding.trade.rvBid.getLayoutParams().height = AppUtils.dp2px(viewModel.depthRows * 2 * step);
            binding.trade.askSpace.getLayoutParams().height = AppUtils.dp2px(askCount);
            binding.trade.bidSpace.getLayoutParams().height = AppUtils.dp2px(bidCount);
        } else if (viewModel.depthMode.get() == 2) {
            binding.trade.rvAsk.getLayoutParams().height = AppUtils.dp2px(viewModel.depthRows * 2 * step);
            binding.trade.rvBid.getLayoutParams().height = 0;
            binding.trade.askSpace.getLayoutParams().height = AppUtils.dp2px(askCount);
            binding.trade.bidSpace.getLayoutParams().height = AppUtils.dp2px(bidCount);
        }
        // askSpace is hidden after every resize; only the tradeType callback shows it again, 800
        // ms later.
        binding.trade.askSpace.setVisibility(View.GONE);

        // Called last so that the view model sees the new depthRows.
        viewModel.onDepthLayoutChanged();
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * With no arguments, a default market is initialised and setFromArgs(false) is recorded. With
     * arguments but no "bundle_market" entry, getParcelable returns null, so marketEntity stays
     * null and initViewObservable skips pointing the channels at a pair.
     */
    @Override
    public void initData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            marketEntity = bundle.getParcelable("bundle_market");
            viewModel.market.set(marketEntity);
        } else {
            marketEntity = new MarketEntity();
            marketEntity.init();
            viewModel.market.set(marketEntity);
            viewModel.setFromArgs(false);
        }

        viewModel.initArgs(getContext(),bundle);
        viewModel.initTradeConfig();

        toolbarHeight = AppUtils.dp2px((float) 44);

        // Precisions are read once here; later changes reach the watchers through
        // inputPrecisionEvent.
        quantityWatcher = new DecimalInputWatcher(binding.trade.etQuantity, 20, viewModel.quantityPrecision, viewModel,1);
        priceWatcher = new DecimalInputWatcher(binding.trade.etPrice, 20, viewModel.pricePrecision, viewModel,0);
        amountWatcher = new DecimalInputWatcher(binding.trade.etAmount, 20, viewModel.pricePrecision, viewModel,5);
        stopPriceWatcher = new DecimalInputWatcher(binding.trade.etStopPrice, 20, viewModel.pricePrecision, viewModel,8);
        sharePopup = new XPopup.Builder(getContext()).asCustom(new MarginSharePopup(getContext(), viewModel.shareModel));
        // Returning false removes the idle handler after its first run. Listeners are bound
        // synchronously inside it, while loadData and the depth subscription run 100 ms later, so
        // every callback is registered before the first data arrives.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.loadData();
                        viewModel.subscribeDepth(viewModel.market.get().getPair_trade());
                    }
                }, 100);
                bindPageListeners();
                bindViewModelEvents();

                return false;
            }
        });
    }

    /**
     * Removes the login subscription added in onViewCreated and posts a RefreshEvent with no
     * arguments.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(disposable);
        RxBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the leverage label and value are taken from the global
        // AppConfig.leverage before the leverage info is refreshed.
        if (viewModel != null && !hidden) {
            viewModel.refreshAccount();
            viewModel.leverageText.set(AppConfig.leverage + "X");
            viewModel.leverage = AppConfig.leverage;
            viewModel.refreshLeverageInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.logPage("/" + AppUtils.getLanguage(requireContext()) + "/trade", TransactionFragment.class.getSimpleName());
        if (viewModel != null) {
            // Unless the view model asks to skip, account, balance and orders are refreshed. The
            // depth and trade channels are moved only when depth is on a different pair, and the
            // private subscription is renewed only when the stored login flag is set.
            if (!viewModel.skipRefresh()) {
                viewModel.refreshAccount();
                viewModel.refreshBalance();
                viewModel.refreshOrders();
                if (viewModel.market.get() != null && !MarketDataManager.getInstance().depthChannel.getPair().equals(viewModel.market.get().getPair_trade())) {
                    MarketDataManager.getInstance().depthChannel.setPair(viewModel.market.get().getPair_trade());
                    MarketDataManager.getInstance().tradeChannel.setPair(viewModel.market.get().getPair_trade());
                    if (SpUtils.getDefault().getBoolean("sp_login"))MarketDataManager.getInstance().resubscribePrivate(viewModel.market.get().getPair_trade());
                }
            }
            // The ticker channel is set to the current pair on every resume, whether or not the
            // refresh was skipped.
            MarketDataManager.getInstance().tickerChannel.setPair(viewModel.market.get().getPair_trade());

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Login events point all three channels at the current pair; logout posts
        // RefreshEvent(true). The subscription is registered with RxSubscriptions and removed in
        // onDestroy; errors are ignored.
        disposable = RxBus.getDefault().toObservable(LoginStatusEvent.class).subscribe(new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent statusEvent) {
                if (statusEvent.isLogin()) {
                    if (viewModel != null && viewModel.market.get() != null) {
                        MarketDataManager.getInstance().depthChannel.setPair(viewModel.market.get().getPair_trade());
                        MarketDataManager.getInstance().tradeChannel.setPair(viewModel.market.get().getPair_trade());
                        MarketDataManager.getInstance().tickerChannel.setPair(viewModel.market.get().getPair_trade());
                        if (SpUtils.getDefault().getBoolean("sp_login"))MarketDataManager.getInstance().resubscribePrivate(viewModel.market.get().getPair_trade());
                    }
                } else {
                    RxBus.getDefault().post(new RefreshEvent(true));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void initViewObservable() {
        // The status bar spacer takes the status bar height unless Build.MANUFACTURER equals the
        // compared string, ignoring case.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) binding.statusBar.getLayoutParams();
            params.height = AppUtils.getStatusBarHeight();
            binding.statusBar.setLayoutParams(params);
        }

        viewModel.verifyEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showVerifyDialog(getContext());
            }
        });

        // The order lists are set up here, before the idle handler binds the remaining listeners.
        setupOrderLists();

        viewModel.triggerFocusEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.tradeType.get() == 2) {
                    binding.trade.etTrigger.requestFocus();
                }
            }
        });

        viewModel.leverageDisabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (marginLevelAdapter != null) {
                    marginLevelAdapter.setDisabled(viewModel.leverageDisabled.get());
                    marginLevelAdapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.dismissLeverageEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showMarginLevelPopup.dismiss();
            }
        });

        viewModel.dismissMenuEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                dismissPopWindow(customPopWindow);
            }
        });

        viewModel.helpEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Value 1 opens the margin help article with the margin title, and any other value
                // opens the trade help article; the menu is closed either way.
                if (integer == 1) {
                    WebViewActivity.startWithEnvDomain(getContext(), "https://help.example/hc/en-us/articles/360000523022", viewModel.marginHelpTitle);
                } else {
                    WebViewActivity.startWithEnvDomain(getContext(), "https://help.example/hc/en-us/articles/360000640442", viewModel.tradeHelpTitle);
                }

                dismissPopWindow(customPopWindow);
            }
        });

        // Only when a market was resolved in initData. This announces the currency pair and points all
        // channels at it.
        if (marketEntity != null) {
            // The RefreshEvent carries the currency id and base id. The private subscription is
            // made only when the stored login flag is true.
            RxBus.getDefault().post(new RefreshEvent(marketEntity.getCurrency_id(), marketEntity.getBaseid()));
            MarketDataManager.getInstance().depthChannel.setPair(marketEntity.getPair_trade());
            MarketDataManager.getInstance().tradeChannel.setPair(marketEntity.getPair_trade());
            MarketDataManager.getInstance().tickerChannel.setPair(marketEntity.getPair_trade());
            if (SpUtils.getDefault().getBoolean("sp_login"))MarketDataManager.getInstance().subscribePrivate(viewModel.market.get().getPair_trade());

        }

        viewModel.shareEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The share popup, built in initData, opens only when sharing is enabled and
                // canShare allows it for this context.
                if (viewModel.shareEnabled.get() && viewModel.canShare(getContext())) {
                    sharePopup.show();
                }
            }
        });

        viewModel.shareModel.shareClickEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) sharePopup).setFragment(TransactionFragment.this);
                sharePopup.dismiss();
            }
        });

        viewModel.shareModel.closeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sharePopup.dismiss();
            }
        });

        viewModel.tipText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppUtils.setColoredText(getContext(), binding.trade.tvTip, AppUtils.getAttrColor(getContext(),R.attr.text_blue), viewModel.tipText.get());
            }
        });

        viewModel.depthRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The cast assumes MainActivity hosts the fragment. The reload is skipped while
                // that activity's current tab is 2.
                boolean isHide = ((MainActivity) getActivity()).getCurrentTab() == 2 ? true : false;

                if (!isHide) {
                    viewModel.reloadData();
                }
            }
        });

        viewModel.market.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The margin rate text and leverageDisabled follow isMarginEnabled, and the rate
                // shows a dash placeholder when margin is off. Each flag is set only when it
                // differs, then onMarketChanged runs.
                if (viewModel.isMarginEnabled()) {
                    viewModel.marginRateText.set(viewModel.marginInfo.get().getMarginRateStr());

                    if (viewModel.leverageDisabled.get()) {
                        viewModel.leverageDisabled.set(false);
                    }
                } else {
                    viewModel.marginRateText.set("——");

                    if (!viewModel.leverageDisabled.get()) {
                        viewModel.leverageDisabled.set(true);
                    }
                }

                viewModel.onMarketChanged();

                // Only the four-page layout has a PositionFragment at index 0, so with three pages
                // the update is skipped.
                Activity activity= getActivity();
                if(activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pageFragments.size() > 0) {
                                if (pageFragments.get(0) instanceof PositionFragment) {
                                    ((PositionFragment) pageFragments.get(0)).updateMarket(viewModel.market.get(), viewModel.marginInfo.get());
                                }
                            }
                        }
                    });
                }
            }
        });

        viewModel.quantity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // hasQuantity is true only for a value above zero, so "0" counts as no quantity;
                // the amount is then recalculated.
                viewModel.hasQuantity.set(AppUtils.toDouble(viewModel.quantity.get()) > 0);
                viewModel.calculateAmount();
            }
        });

        viewModel.stopPrice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same above-zero rule as hasQuantity; the limit price callback below applies it
                // too.
                viewModel.hasStopPrice.set(AppUtils.toDouble(viewModel.stopPrice.get()) > 0);
            }
        });

        viewModel.limitPrice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.hasLimitPrice.set(AppUtils.toDouble(viewModel.limitPrice.get()) > 0);
            }
        });

        viewModel.marginInfo.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same margin rule as the market callback, but without onMarketChanged.
                if (viewModel.isMarginEnabled()) {
                    viewModel.marginRateText.set(viewModel.marginInfo.get().getMarginRateStr());

                    if (viewModel.leverageDisabled.get()) {
                        viewModel.leverageDisabled.set(false);
                    }
                } else {
                    viewModel.marginRateText.set("——");

                    if (!viewModel.leverageDisabled.get()) {
                        viewModel.leverageDisabled.set(true);
                    }
                }

                Activity activity= getActivity();
                if(activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pageFragments.size() > 0) {
                                if (pageFragments.get(0) instanceof PositionFragment) {
                                    ((PositionFragment) pageFragments.get(0)).updateMarket(viewModel.market.get(), viewModel.marginInfo.get());
                                }
                            }
                        }
                    });
                }
            }
        });

        viewModel.leverageRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.refreshLeverage();
            }
        });

        viewModel.assetRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.refreshAsset();
            }
        });
    }

    @Override
    public boolean isBackPressed() {
        // Back closes an open share popup first and reports the press as handled.
        if (sharePopup.isShow()) {
            sharePopup.dismiss();

            return true;
        }

        return super.isBackPressed();
    }

    /**
     * Null-safe, because the menu popup exists only after the first menuEvent.
     */
    private void dismissPopWindow(CustomPopWindow customPopWindow) {
        if (customPopWindow != null) {
            customPopWindow.dissmiss();
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_transaction;
    }

    @Override
    public int initVariableId() {
        return 13;
    }
}
