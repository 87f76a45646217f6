package com.callalio.app.ui.fragment;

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
import com.callalio.app.Utils.DecimalInputWatcher;
import com.callalio.app.Utils.EventTracker;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.http.api.index.NoticeData;
import com.callalio.app.persistence.PreferenceStore;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.adapter.DelegateTranAdapter;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.trade.MarginLevelAdapter;
import com.callalio.app.ui.dialog.ChoicePopup;
import com.callalio.app.ui.dialog.SpotTradeMarginLevelChangePopup;
import com.callalio.app.ui.fragment.trade.TradeHisSubmitFragment;
import com.callalio.app.ui.vm.transaction.TransactionViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.customer.SharePopup;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.List;

import tab.OnTabSelectListener;
import tab.TabItem;

import pager.DrvOptionPagerAdapter;

import rx.Consumer;

import io.reactivex.disposables.Disposable;

import diff.OrderDiffCallback;

import bus.RxBus;
import bus.RxSubscriptions;

import market.MarketDataManager;

import binding.FragmentTransactionBinding;
import binding.PopLeverBinding;
import binding.PopMenuBinding;

import event.LoginStatusEvent;
import event.RefreshEvent;

/**
 * Trading screen fragment. It wires the view model's observable events to the order form, the ask
 * and bid depth lists, the order-history pager and the notice ticker. Most wiring happens in an
 * idle handler after o0 returns, so listeners bound there are absent until the main looper first
 * goes idle.
 */
public class TransactionFragment extends LazyFragment<FragmentTransactionBinding, TransactionViewModel> {


    ArrayList<NoticeData.Bean> noticeList;

    Handler noticeHandler;

    NoticeData.Bean currentNotice;

    /**
     * Cursor into noticeList. setNotices resets it to -1 so the first increment in NoticeHandler
     * lands on index 0.
     */
    int noticeIndex = 1;

    Animation noticeFadeOut;

    Animation noticeFadeIn;

    /**
     * Horizontal scroll position shared by both notice scroll views. NoticeHandler advances it 10
     * px per tick and resets it to 0 for each new notice.
     */
    int noticeScrollX  ;

    /**
     * Maps the three order-type labels to tradeType: 0 for limit, 1 for market, 2 for plan. Any
     * other view id leaves tradeType unchanged.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_limit) {
                c.tradeType.set(0);
            } else if (id == R.id.tv_market) {
                c.tradeType.set(1);
            } else if (id == R.id.tv_plan) {
                c.tradeType.set(2);
            }
        }

    };

    private String TAG = "TransactionFragment";
    private DrvOptionPagerAdapter pagerAdapter;
    private CustomPopWindow customPopWindow;
    private ArrayList<Fragment>  pageFragments = new ArrayList<>();
    private MarketEntity marketEntity;
    private DelegateTranAdapter orderAdapter;
    private DelegateTranAdapter dealAdapter;
    private TextChoiceAdapter leftChoiceAdapter;
    private TextChoiceAdapter rightChoiceAdapter;
    private MarginLevelAdapter marginLevelAdapter;
    private Disposable disposable;
    private int toolbarHeight;
    private ViewGroup.LayoutParams stickyTabParams;
    private BasePopupView sharePopup;
    private ChoicePopup choicePopup;
    /**
     * Cached distance used to decide when the sticky tab shows. A value of 0 means "recompute on
     * the next offset change", which is why layout changes reset it to 0.
     */
    private int scrollOffset;
    /**
     * Rebuilds the order-history pager. With showPlanOrders there are 4 pages, starting with
     * positions; without it there are 3. The last three pages are always current orders, history
     * orders and latest deals, in that order. The pageIndex analytics callback relies on that
     * ordering.
     */
    private void setupTabs(boolean showPlanOrders) {
        int pageCount = showPlanOrders ? 4 : 3;
        String[] tabTitles = new String[pageCount];

        // The list is cleared and refilled in place rather than replaced. The market and
        // marginInfo callbacks read pageFragments.get(0) from this same list.
        pageFragments.clear();

        if (showPlanOrders) {
            tabTitles[0] = c.positionTitle;
            pageFragments.add(PositionFragment
                    .newInstance(c.market.get(), c.marginInfo.get()));

            tabTitles[1] = c.currentOrderTitle;
            pageFragments.add(SubmitFragment.newInstance(c.market.get()));

            tabTitles[2] = c.historyOrderTitle;
            pageFragments.add(TradeHisSubmitFragment
                    .newHistoryInstance(c.market.get()));

            tabTitles[3] = c.latestDealTitle;
            pageFragments.add(TradeHisSubmitFragment
                    .newDealInstance(c.market.get(),true));

        } else {
            tabTitles[0] = c.currentOrderTitle;
            pageFragments.add(SubmitFragment.newInstance(c.market.get()));

            tabTitles[1] = c.historyOrderTitle;
            pageFragments.add(TradeHisSubmitFragment
                    .newHistoryInstance(c.market.get()));

            tabTitles[2] = c.latestDealTitle;
            pageFragments.add(TradeHisSubmitFragment
                    .newDealInstance(c.market.get(),true));
        }

        // Lets the old adapter clear its fragments before a new adapter takes over the same
        // ViewPager.
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
        }
        pagerAdapter = new DrvOptionPagerAdapter(getChildFragmentManager(), pageFragments);
        b.viewPager.setAdapter(pagerAdapter);

        b.orderTab.k(b.viewPager, tabTitles);
        // Keeps every page alive (3 or 4), so switching tabs does not recreate the history
        // fragments.
        b.viewPager.setOffscreenPageLimit(pageCount);
        // Restores the tab last chosen. The value must be below pageCount. Tab selection sets
        // pageIndex to 0 before calling here for that reason.
        b.orderTab.setCurrentTab(c.pageIndex.get());
        b.viewPager.setCurrentItem(c.pageIndex.get());
        b.orderTab.h();

        AppBarLayout appBarLayout = b.appBar;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.f();
        // Lets the app bar be dragged even when the touch starts on the bar itself.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * Each input attaches its DecimalInputWatcher only while focused and detaches it on blur. Text
     * set by the program into an unfocused field therefore does not run the watcher.
     */
    private void setupInputFocusListeners() {
        b.trade.etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.logEvent("TradePriceInput", new Bundle());
                    b.trade.etPrice.addTextChangedListener(priceWatcher);
                } else {
                    b.trade.etPrice.removeTextChangedListener(priceWatcher);
                }
            }
        });

        b.trade.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.logEvent("TradeQuantityInput", new Bundle());
                    // A zero quantity is cleared when the field gains focus, so the user types
                    // over an empty field instead of after "0".
                    if (AppUtils.toDouble(c.quantity.get()) == 0) {
                        b.trade.etQuantity.setText("");
                    }

                    b.trade.etQuantity.addTextChangedListener(quantityWatcher);
                } else {
                    b.trade.etQuantity.removeTextChangedListener(quantityWatcher);
                }
            }
        });

        b.trade.etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (AppUtils.toDouble(c.amount.get()) == 0) {
                        b.trade.etAmount.setText("");
                    }
                    b.trade.etAmount.addTextChangedListener(amountWatcher);
                } else {
                    b.trade.etAmount.removeTextChangedListener(amountWatcher);
                }
            }
        });

        b.trade.etStopPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    b.trade.etStopPrice.addTextChangedListener(stopPriceWatcher);
                } else {
                    b.trade.etStopPrice.removeTextChangedListener(stopPriceWatcher);
                }
            }
        });
    }

    public DecimalInputWatcher quantityWatcher;
    public DecimalInputWatcher amountWatcher;
    public DecimalInputWatcher priceWatcher;
    public DecimalInputWatcher stopPriceWatcher;
    private SpotTradeMarginLevelChangePopup showMarginLevelPopup;
    /**
     * Builds the leverage popup lazily, on the first leverage event. The adapter is seeded from
     * the current view-model state. The leverage only changes when the popup's own click fires,
     * not when an item is tapped.
     */
    private void setupMarginPopup() {
        showMarginLevelPopup = (SpotTradeMarginLevelChangePopup) new XPopup.Builder(requireContext())
                .asCustom(new SpotTradeMarginLevelChangePopup(requireContext(), c));

        marginLevelAdapter = new MarginLevelAdapter(c.leverageList);
        marginLevelAdapter.setSelectedLevel(c.leverageText.get());
        marginLevelAdapter.setDisabled(c.leverageDisabled.get());
        showMarginLevelPopup.setAdapter(marginLevelAdapter);

        PopLeverBinding itemBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.pop_lever, null, false);
        // Binding variable id 13 matches the value returned by q0.
        itemBinding.setVariable(13, c);
        showMarginLevelPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c.changeLeverage(marginLevelAdapter.getSelectedLevel());
            }
        });
        marginLevelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Only moves the highlighted choice. Applying it is left to the popup confirm
                // click.
                String item = c.leverageList.get(i);
                marginLevelAdapter.setSelectedLevel(item);
                marginLevelAdapter.notifyDataSetChanged();

            }
        });
    }

    private void setupMenuPopup() {
        PopMenuBinding menuBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.pop_menu, null,false);
        menuBinding.setVariable(13, c);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .c(menuBinding.b())
                .a();
    }

    /**
     * Starts the notice ticker. It does nothing if the fragment is detached. The animations and
     * handler are created fresh on every load, and the handler is bound to the calling thread's
     * looper.
     */
    private void startNoticeScroll() {
        if(  getContext() == null ) return;
        noticeList   = new ArrayList<>();
        noticeFadeOut=  AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_out) ;
        noticeFadeOut.setInterpolator(new LinearInterpolator());
        noticeFadeIn=  AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_in) ;
        noticeFadeIn.setInterpolator(new LinearInterpolator());
        noticeHandler = new NoticeHandler(this,Looper.myLooper());
        // setNotices posts message 1, which reads noticeList.get(index % size). An empty c.notices
        // list would divide by zero there.
        setNotices(c.notices);
    }

    /**
     * Builds the pager for the current mode and keeps pageIndex, the ViewPager and the tab strip
     * in sync in both directions.
     */
    private void bindPageListeners() {
        setupTabs(c.tradeMode.get() == 1);

        c.pageIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int currentPosition = c.pageIndex.get();

                // Positions are counted from the end because margin mode puts an extra positions
                // page in front. In 4-page mode, index 1 is "current orders" and index 0 logs
                // nothing.
                if (currentPosition == pageFragments.size() - 3) {//当前委托
                    EventTracker.logEvent("TradeCommissionedCurrent", new Bundle());
                } else if (currentPosition == pageFragments.size() - 2) {//历史委托
                    EventTracker.logEvent("TradeCommissionedHistory", new Bundle());
                } else if (currentPosition == pageFragments.size() - 1) {//最新成交
                    EventTracker.logEvent("TradeLatestDeal", new Bundle());
                }

                b.viewPager.setCurrentItem(currentPosition);
                b.orderTab.setCurrentTab(currentPosition);
            }
        });

        b.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(getClass(),position);
                // A swipe writes pageIndex, and the callback above then pushes the same value back
                // to the pager and tabs. Setting the current item again to the same value does not
                // select a new page, so the loop ends there.
                c.pageIndex.set(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Logs the page view with the trading pair and builds the spot, margin and third mode tabs. It
     * registers most view-model observers and sets up the app-bar scroll behaviour that shows and
     * hides the top bar and the sticky tab.
     */
    private void bindViewModelEvents() {
        Bundle bundle = new Bundle();
        bundle.putString("pair_trade", c.market.get().getPairTrade());
        EventTracker.logEvent(getClass().getSimpleName(), bundle);
        String[] titles = { c.spotTitle, c.marginTitle, getString(R.string.Web_0710_C0) };
        ArrayList<TabItem> tabEntities = new ArrayList<>();
        for (String title : titles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
        b.tradeTab.setTabData(tabEntities);
        b.tradeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int tabSelect) {
                // Resets the page index before rebuilding. The new pager can have fewer pages (3
                // in place of 4).
                c.pageIndex.set(0);

                if (tabSelect == 0) {
                    c.switchToSpot();
                    setupTabs(false);
                } else if (tabSelect == 1) {
                    c.switchToMargin();
                    setupTabs(true);
                } else if (tabSelect == 2) {
                    c.switchToOther();
                    setupTabs(false);
                }

                c.selectedPercent.set(0);
                // Also zeroes scrollOffset, so the sticky-tab threshold is measured again for the
                // new layout.
                updateListHeights();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        b.tradeTab.setCurrentTab(c.tradeMode.get());

        c.clearFocusEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                b.trade.etQuantity.clearFocus();
                b.trade.etAmount.clearFocus();
                b.trade.seekBar.requestFocus();
                b.trade.etTrigger.clearFocus();
                b.trade.etQuantity.removeTextChangedListener(quantityWatcher);
                b.trade.etAmount.removeTextChangedListener(amountWatcher);
            }
        });

        c.tradeMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                b.tradeTab.setCurrentTab(c.tradeMode.get());
                // The rebuild is delayed 500 ms, after the view model has switched mode.
                // scrollOffset is zeroed again because the layout above the anchor may have
                // changed height by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollOffset=0;
                        setupTabs(c.tradeMode.get() == 1);
                    }
                }, 500);

                updateListHeights();
            }
        });

        stickyTabParams = b.stickyTab.getLayoutParams();
        b.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Measured once, the first time the bar moves after a reset. In window coordinates
                // the anchor's top, minus the status bar and toolbar height, is the scroll
                // distance at which the tab reaches the toolbar.
                if(scrollOffset==0){
                    final int[] origin = new int[2];
                    b.tabAnchor.getLocationInWindow(origin);
                    scrollOffset=origin[1]-AppUtils.getStatusBarHeight() - toolbarHeight;
                }
                // The compact top bar appears once the app bar has scrolled at least one toolbar
                // height (44 dp).
                if (Math.abs(i) >= toolbarHeight) {
                    if (b.topBar.getVisibility() == View.GONE) {
                        b.topBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (b.topBar.getVisibility() == View.VISIBLE) {
                        b.topBar.setVisibility(View.GONE);
                    }
                }

                // The sticky copy of the tab strip shows only past scrollOffset + toolbarHeight -
                // 32 px. For example, with scrollOffset 600 and toolbar 132 px, it shows when |i|
                // > 700.
                boolean isStick = Math.abs(i) <= scrollOffset +toolbarHeight-32 ;
                b.stickyTab.setVisibility(isStick ? View.GONE : View.VISIBLE);


            }
        });
    }




    private void setBuyPercent(Integer value) {
        c.buyPercentText.set(value + "%");
        c.buyPercentVisible.set(false);
        c.buyPercent.set(value);
    }

    /**
     * When clear is true, it drops focus and watchers from the quantity and amount fields, then
     * applies percent mode 3. The seek bar takes focus so that neither text field keeps it.
     */
    private void clearBuyInputFocus(Boolean clear) {
        if (clear) {
            if (b.trade.etQuantity.hasFocus()) {
                b.trade.etQuantity.clearFocus();
                b.trade.seekBar.requestFocus();
                b.trade.etQuantity.removeTextChangedListener(quantityWatcher);
            }

            if (b.trade.etAmount.hasFocus()) {
                b.trade.etAmount.clearFocus();
                b.trade.seekBar.requestFocus();
                b.trade.etAmount.removeTextChangedListener(amountWatcher);
                b.trade.etStopPrice.removeTextChangedListener(stopPriceWatcher);
            }

            c.applyPercent(3);
        }
    }

    private void setSellPercent(Integer value) {
        c.sellPercentText.set(value + "%");
        c.sellPercentVisible.set(false);
        c.sellPercent.set(value);
    }

    /**
     * The sell-side counterpart of clearBuyInputFocus. It applies percent mode 4 and leaves the
     * stop-price watcher attached.
     */
    private void clearSellInputFocus(Boolean clear) {
        if (clear) {
            if (b.trade.etQuantity.hasFocus()) {
                b.trade.etQuantity.clearFocus();
                b.trade.seekBar.requestFocus();
                b.trade.etQuantity.removeTextChangedListener(quantityWatcher);
            }

            if (b.trade.etAmount.hasFocus()) {
                b.trade.etAmount.clearFocus();
                b.trade.seekBar.requestFocus();
                b.trade.etAmount.removeTextChangedListener(amountWatcher);
            }

            c.applyPercent(4);
        }
    }


    /**
     * Depth list that does not scroll by itself.
     */
    private void initOrderList(RecyclerView recyclerView,boolean isAsk){
        // The isAsk flag is passed to the layout manager so the two depth lists can be laid out in
        // opposite directions. Vertical scrolling is turned off so the lists never scroll inside
        // the app-bar layout.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, isAsk) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Sets up the ask and bid depth lists, their tap handlers and the input focus rules. It
     * registers the observers that refresh depth, precision and the order form.
     */
    public void setupOrderLists() {
        initOrderList( b.trade.rvAsk ,true);
        initOrderList( b.trade.rvBid ,false);

        orderAdapter = new DelegateTranAdapter(getActivity(), c.askList, 2,c.pricePrecision);
        orderAdapter.setDiffCallback(new OrderDiffCallback());
        b.trade.rvAsk.setAdapter(orderAdapter);


        dealAdapter = new DelegateTranAdapter(getActivity(), c.bidList, 1,c.pricePrecision);
        dealAdapter.setDiffCallback(new OrderDiffCallback());
        b.trade.rvBid.setAdapter(dealAdapter);

        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    // The bounds check guards against a tap that lands while the list is being
                    // replaced by a diff. Any exception from the handlers is dropped.
                    if (adapter.getData().size() > position) {
                        // Plan orders (tradeType 2) take the K2 path, which is also told whether
                        // the price field is currently unfocused.
                        if (c.tradeType.get() != 2) {
                            c.J2((OrderEntity)adapter.getData().get(position), view.getId() == R.id.tv_price);
                        } else {
                            c.K2((OrderEntity)adapter.getData().get(position), view.getId() == R.id.tv_price, !b.trade.etPrice.hasFocus());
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
                    if (c.tradeType.get() != 2) {
                        c.J2((OrderEntity)adapter.getData().get(position), view.getId() == R.id.tv_price);
                    } else {
                        c.K2((OrderEntity)adapter.getData().get(position), view.getId() == R.id.tv_price, !b.trade.etPrice.hasFocus());
                    }
                }catch (Exception e){

                }
            }
        });

        setupInputFocusListeners();

        c.bidChangedEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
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

        c.askChangedEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The positionId values are rewritten to match row order before
                            // diffing. The diff callback can then match rows by position. The
                            // change applies to the shared entity objects.
                            List<OrderEntity> list = new ArrayList<>(c.askList);
                            for(int i=0;i<list.size();i++){
                                list.get(i).positionId=i;
                            }
                            orderAdapter.setDiffNewData(list);
                        }
                    });
                }
            }
        });

        c.stopInputType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (stopPriceWatcher != null) {
                    // Stop input type 0 takes prices, so it uses price precision; any other type
                    // uses quantity precision.
                    stopPriceWatcher.setDecimals(c.stopInputType.get() == 0 ? c.pricePrecision : c.quantityPrecision);
                }
                c.selectedPercent.set(0);
            }
        });

        c.depthChangedEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<OrderEntity> orderEntityList = new ArrayList<>(c.askList);
                            List<OrderEntity> dealEntityList = new ArrayList<>(c.bidList);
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


        c.inputRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (b.trade.etPrice.hasFocus()) {
                    b.trade.etPrice.setSelection(b.trade.etPrice.length());
                }

                if (b.trade.etQuantity.hasFocus()) {
                    b.trade.etQuantity.setSelection(b.trade.etQuantity.length());
                }
            }
        });

        c.buyEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.submitOrder(getContext(), true);
            }
        });

        c.sellEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.submitOrder(getContext(), false);
            }
        });

        c.resetSliderEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                b.trade.seekBar.setProgress(0);
            }
        });

        c.tipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.showTip(getContext());
            }
        });

        c.menuEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Anchors the menu to whichever menu icon is visible: the collapsed top bar's
                // icon, or the one in the trade panel.
                ImageView anchorView = b.topBar.getVisibility() == View.VISIBLE ? b.ivTopMenu : b.trade.ivMenu;

                if (customPopWindow == null) {
                    setupMenuPopup();
                }

                // Shown 6 dp to the left of the anchor.
                customPopWindow.n(anchorView, -AppUtils.dp2px(6), 0);
            }
        });

        c.tradeType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateListHeights();
                c.selectedPercent.set(0);
                // updateListHeights hides askSpace, and this brings it back 800 ms later, after
                // the new layout settles.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        b.trade.askSpace.setVisibility(View.VISIBLE);
                    }
                }, 800);
                // Forces a full depth reload so row counts match the new trade type.
                c.depthReset = true;
                c.reloadDepth();
            }
        });

        c.depthMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateListHeights();
            }
        });

        leftChoiceAdapter = new TextChoiceAdapter(c.leftChoices);
        b.rvLeftChoice.setAdapter(leftChoiceAdapter);
        leftChoiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                c.selectLeftChoice(i);
            }
        });

        rightChoiceAdapter = new TextChoiceAdapter(c.rightChoices);
        b.rvRightChoice.setAdapter(rightChoiceAdapter);
        rightChoiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                c.selectRightChoice(i);
            }
        });

        c.choiceShowing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (c.choiceShowing.get()) {
                    TextChoiceAdapter adapter = null;

                    // choiceType 0 uses the left list and 1 the right. Any other value leaves
                    // adapter null.
                    if (c.choiceType.get() == 0) {
                        adapter = leftChoiceAdapter;
                    } else if (c.choiceType.get() == 1) {
                        adapter = rightChoiceAdapter;
                    }

                    adapter.selected = c.choiceSelected;
                    adapter.notifyDataSetChanged();

                    if (choicePopup == null) {
                        choicePopup = new ChoicePopup(requireContext(), TransactionFragment.this, adapter);
                        choicePopup.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Syncs choiceShowing back to false when the dialog is closed from
                                // outside, for example by a back press or an outside tap.
                                if (!choicePopup.getDialog().isShowing()) {
                                    c.choiceShowing.set(false);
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

        c.depthUpdateEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean upDown) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Depth ticks are ignored while the fragment is not user-visible. The
                            // next visible tick redraws both lists fully.
                            if (getUserVisibleHint()) {
                                orderAdapter.setDepthUnit(c.depthUnit);
                                dealAdapter.setDepthUnit(c.depthUnit);

                                List<OrderEntity> orderEntityList = new ArrayList<>(c.askList);
                                List<OrderEntity> dealEntityList = new ArrayList<>(c.bidList);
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

        c.askTapEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });

        c.bidTapEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });

        c.clearInputEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                b.trade.etQuantity.clearFocus();
                b.trade.etAmount.clearFocus();
                b.trade.etStopPrice.clearFocus();
                b.trade.seekBar.requestFocus();
                b.trade.etQuantity.removeTextChangedListener(quantityWatcher);
                b.trade.etAmount.removeTextChangedListener(amountWatcher);
                b.trade.etStopPrice.removeTextChangedListener(stopPriceWatcher);
            }
        });

        // The percent events arrive as LiveData. The value becomes the label text, for example 25
        // becomes "25%", and a done event can release input focus.
        c.buyPercentEvent.observe(this, value -> setBuyPercent(value));
        c.buyPercentDoneEvent.observe(this, clear -> clearBuyInputFocus(clear));
        c.sellPercentEvent.observe(this, value -> setSellPercent(value));
        c.sellPercentDoneEvent.observe(this, clear -> clearSellInputFocus(clear));

        b.trade.seekBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.logEvent(c.tradeMode.get() == 0 ?
                            "TradeSellPulley" : "TradeSellShortPulley", new Bundle());
                    EventTracker.logEvent(c.tradeMode.get() == 0 ?
                            "TradeBuyPulley" : "TradeBuyLongPulley", new Bundle());
                }
            }
        });
        b.trade.seekBar.setOnTouchListener(new View.OnTouchListener() {
            // Puts the tip label's left edge 12 dp before the touch point so it appears centred
            // over the thumb.
            private final int drawableOffsetPX = -AppUtils.dp2px(12);
            private final int touchOffsetPX = AppUtils.dp2px(4);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v,event);

                if (b.trade.etQuantity.hasFocus()) {
                    b.trade.etQuantity.clearFocus();
                }

                // Clamps the touch x to the range [6 dp, width - 6 dp]. For example, on a 300 px
                // bar with 6 dp = 18 px, the x value stays between 18 and 282.
                int maxOffset = AppUtils.dp2px(6);
                float maskPX = event.getX();

                if (maskPX < maxOffset) {
                    maskPX = maxOffset;
                } else if (maskPX > b.trade.seekBar.getWidth() - maxOffset) {
                    maskPX = b.trade.seekBar.getWidth() - maxOffset;
                }

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        AppUtils.hideKeyboard(requireActivity());
                        b.trade.seekBar.performClick();

                        b.trade.tvSeekTip.setVisibility(View.VISIBLE);
                        b.trade.tvSeekTip.setX(maskPX + drawableOffsetPX);

                        c.onSliderTouch(b.trade.seekBar.getProgress());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        b.trade.tvSeekTip.setX(maskPX + drawableOffsetPX);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        b.trade.tvSeekTip.setVisibility(View.GONE);
                        break;
                }

                // Returns false so the SeekBar still receives the touch and moves its own
                // progress.
                return false;
            }
        });

        c.precisionChangedEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                orderAdapter.setPrecision(c.pricePrecision);
                dealAdapter.setPrecision(c.pricePrecision);
                orderAdapter.notifyDataSetChanged();
                dealAdapter.notifyDataSetChanged();

                if (marginLevelAdapter != null) {
                    marginLevelAdapter.notifyDataSetChanged();
                }
            }
        });

        c.inputPrecisionEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                quantityWatcher.setDecimals(c.quantityPrecision);
                priceWatcher.setDecimals(c.pricePrecision);
                amountWatcher.setDecimals(c.pricePrecision);
                stopPriceWatcher.setDecimals(c.stopInputType.get() == 0 ? c.pricePrecision : c.quantityPrecision);
            }
        });

        c.showLeverageEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (showMarginLevelPopup == null) {
                    setupMarginPopup();
                }

                if (marginLevelAdapter != null) {
                    marginLevelAdapter.setSelectedLevel(c.leverageText.get());
                    marginLevelAdapter.setDisabled(c.leverageDisabled.get());
                    marginLevelAdapter.notifyDataSetChanged();
                }
                showMarginLevelPopup.A();
            }
        });

        c.showLeverageSelectEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (showMarginLevelPopup == null) {
                    setupMarginPopup();
                }

                if (marginLevelAdapter != null) {
                    marginLevelAdapter.setSelectedLevel(c.leverageText.get());
                    marginLevelAdapter.notifyDataSetChanged();
                }
                showMarginLevelPopup.A();
            }
        });

        c.riskTipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.showRiskTip(getContext());
            }
        });

        c.noticeLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(c.noticeLoaded.get()) {
                    startNoticeScroll() ;
                }
            }
        });


        c.noticeClickEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // currentNotice is only set once a notice has been shown.
                if(!TextUtils.isEmpty(currentNotice.getUrl())){
                    AppUtils.openUrl(getContext(),currentNotice.getUrl());
                }
            }
        });
    }

    /**
     * Replaces the notice list and restarts the rotation from the first item. Index -1 becomes 0
     * on the first message 1.
     */
    public void setNotices(List<NoticeData.Bean> list){
        noticeList.clear();
        noticeList.addAll(list) ;
        noticeIndex = -1;
        noticeHandler.sendEmptyMessage(1);
    }

    /**
     * Sizes the depth lists for the current trade type and depth mode. Each row is 16 dp. For
     * example, limit mode with 8 rows gives 128 dp per list, or 256 dp when one side takes the
     * whole depth.
     */
    private void updateListHeights() {
        scrollOffset = 0;

        int step = 16;
        int askCount = 0;
        int bidCount = 0;
        boolean isLongPosition = c.tradeMode.get() == 1;
        switch (c.tradeType.get()) {
            case 0:
                c.depthRows = 8;

                // The spacer heights are in dp. A long position adds 4 dp for limit orders and 7
                // dp for plan orders.
                askCount = isLongPosition ? 4 : 0;
                bidCount = isLongPosition ? 4 : 0;
                break;
            case 1:
                c.depthRows = 7;
                break;
            case 2:
                c.depthRows = 9;

                askCount = isLongPosition ? 7 : 3;
                bidCount = isLongPosition ? 7 : 3;
                break;
            default:
                break;
        }

        // Depth mode 0 shows both sides. Mode 1 shows bids only and mode 2 shows asks only. The
        // single visible list gets double height.
        if (c.depthMode.get() == 0) {
            b.trade.rvAsk.getLayoutParams().height = AppUtils.dp2px(c.depthRows * step);
            b.trade.rvBid.getLayoutParams().height = AppUtils.dp2px(c.depthRows * step);
            b.trade.askSpace.getLayoutParams().height = AppUtils.dp2px(askCount);
            b.trade.bidSpace.getLayoutParams().height = AppUtils.dp2px(bidCount);
        } else if (c.depthMode.get() == 1) {
            b.trade.rvAsk.getLayoutParams().height = 0;
            b.trade.rvBid.getLayoutParams().height = AppUtils.dp2px(c.depthRows * 2 * step);
            b.trade.askSpace.getLayoutParams().height = AppUtils.dp2px(askCount);
            b.trade.bidSpace.getLayoutParams().height = AppUtils.dp2px(bidCount);
        } else if (c.depthMode.get() == 2) {
            b.trade.rvAsk.getLayoutParams().height = AppUtils.dp2px(c.depthRows * 2 * step);
            b.trade.rvBid.getLayoutParams().height = 0;
            b.trade.askSpace.getLayoutParams().height = AppUtils.dp2px(askCount);
            b.trade.bidSpace.getLayoutParams().height = AppUtils.dp2px(bidCount);
        }
        // Hidden here. The tradeType observer shows it again 800 ms later.
        b.trade.askSpace.setVisibility(View.GONE);

        c.onDepthLayoutChanged();
    }

    @Override
    protected void A0() {

    }

    /**
     * Reads the market from the arguments, or falls back to an initialized blank market with
     * fromArgs set to false. It builds the input watchers with a limit of 20 and the current
     * precisions. Loading and event binding are deferred until the main looper is idle.
     */
    @Override
    public void o0() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            marketEntity = bundle.getParcelable("bundle_market");
            c.market.set(marketEntity);
        } else {
            marketEntity = new MarketEntity();
            marketEntity.init();
            c.market.set(marketEntity);
            c.setFromArgs(false);
        }

        c.initArgs(getContext(),bundle);
        c.initTradeConfig();

        toolbarHeight = AppUtils.dp2px((float) 44);

        // The last argument is a field-type code that the view model uses to tell the watched
        // fields apart.
        quantityWatcher = new DecimalInputWatcher(b.trade.etQuantity, 20, c.quantityPrecision, c,1);
        priceWatcher = new DecimalInputWatcher(b.trade.etPrice, 20, c.pricePrecision, c,0);
        amountWatcher = new DecimalInputWatcher(b.trade.etAmount, 20, c.pricePrecision, c,5);
        stopPriceWatcher = new DecimalInputWatcher(b.trade.etStopPrice, 20, c.pricePrecision, c,8);
        sharePopup = new XPopup.Builder(getContext()).asCustom(new SharePopup(getContext(), c.shareModel));
        // Returning false removes the idle handler after one run, so the bindings are made only
        // once. Data loading is then delayed a further 100 ms.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        c.loadData();
                        c.subscribeDepth(c.market.get().getPair_trade());
                    }
                }, 100);
                bindPageListeners();
                bindViewModelEvents();

                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(disposable);
        // Posts a RefreshEvent when the fragment is destroyed.
        RxBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reloads the account and picks up the shared leverage setting. For
        // example, a leverage of 5 is shown as "5X".
        if (c != null && !hidden) {
            c.refreshAccount();
            c.leverageText.set(AppConfig.leverage + "X");
            c.leverage = AppConfig.leverage;
            c.refreshLeverageInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.logPage("/" + AppUtils.getLanguage(requireContext()) + "/trade", TransactionFragment.class.getSimpleName());
        if (c != null) {
            if (!c.skipRefresh()) {
                c.refreshAccount();
                c.refreshBalance();
                c.refreshOrders();
                // The depth and trade channels are switched only if the depth channel is on a
                // different pair. This avoids resubscribing on every resume. The private channel
                // is resubscribed only when logged in.
                if (c.market.get() != null && !MarketDataManager.getInstance().depthChannel.getPair().equals(c.market.get().getPair_trade())) {
                    MarketDataManager.getInstance().depthChannel.setPair(c.market.get().getPair_trade());
                    MarketDataManager.getInstance().tradeChannel.setPair(c.market.get().getPair_trade());
                    if (PreferenceStore.getInstance().getBoolean("sp_login"))MarketDataManager.getInstance().resubscribePrivate(c.market.get().getPair_trade());
                }
            }
            // The ticker channel is re-pointed on every resume, even when skipRefresh() is true.
            MarketDataManager.getInstance().tickerChannel.setPair(c.market.get().getPair_trade());

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On login, it points all market channels at the current pair. On logout, it posts a
        // RefreshEvent(true). The subscription is added to RxSubscriptions and removed in
        // onDestroy.
        disposable = RxBus.getDefault().toObservable(LoginStatusEvent.class).subscribe(new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent statusEvent) {
                if (statusEvent.isLogin()) {
                    if (c != null && c.market.get() != null) {
                        MarketDataManager.getInstance().depthChannel.setPair(c.market.get().getPair_trade());
                        MarketDataManager.getInstance().tradeChannel.setPair(c.market.get().getPair_trade());
                        MarketDataManager.getInstance().tickerChannel.setPair(c.market.get().getPair_trade());
                        if (PreferenceStore.getInstance().getBoolean("sp_login"))MarketDataManager.getInstance().resubscribePrivate(c.market.get().getPair_trade());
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
    public void s0() {
        // Sizes the status-bar spacer for any device whose manufacturer does not match this
        // string.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) b.statusBar.getLayoutParams();
            params.height = AppUtils.getStatusBarHeight();
            b.statusBar.setLayoutParams(params);
        }

        c.verifyEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.showVerifyDialog(getContext());
            }
        });

        setupOrderLists();

        c.triggerFocusEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (c.tradeType.get() == 2) {
                    b.trade.etTrigger.requestFocus();
                }
            }
        });

        c.leverageDisabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (marginLevelAdapter != null) {
                    marginLevelAdapter.setDisabled(c.leverageDisabled.get());
                    marginLevelAdapter.notifyDataSetChanged();
                }
            }
        });

        c.dismissLeverageEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Assumes the leverage popup was built first by a show event. Otherwise the field
                // is still null here.
                showMarginLevelPopup.n();
            }
        });

        c.dismissMenuEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                dismissPopWindow(customPopWindow);
            }
        });

        c.helpEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    WebViewActivity.start(getContext(), "https://help.example/hc/en-us/articles/360000523022", c.marginHelpTitle);
                } else {
                    WebViewActivity.start(getContext(), "https://help.example/hc/en-us/articles/360000640442", c.tradeHelpTitle);
                }

                dismissPopWindow(customPopWindow);
            }
        });

        // Only when a market was resolved in o0. This announces the currency pair and points all
        // channels at it.
        if (marketEntity != null) {
            RxBus.getDefault().post(new RefreshEvent(marketEntity.getCurrency_id(), marketEntity.getBaseid()));
            MarketDataManager.getInstance().depthChannel.setPair(marketEntity.getPair_trade());
            MarketDataManager.getInstance().tradeChannel.setPair(marketEntity.getPair_trade());
            MarketDataManager.getInstance().tickerChannel.setPair(marketEntity.getPair_trade());
            if (PreferenceStore.getInstance().getBoolean("sp_login"))MarketDataManager.getInstance().subscribePrivate(c.market.get().getPair_trade());

        }

        c.shareEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (c.shareEnabled.get() && c.canShare(getContext())) {
                    sharePopup.A();
                }
            }
        });

        c.shareModel.shareClickEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((SharePopup) sharePopup).setFragment(TransactionFragment.this);
                sharePopup.n();
            }
        });

        c.shareModel.closeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sharePopup.n();
            }
        });

        c.tipText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                AppUtils.setColoredText(getContext(), b.trade.tvTip, AppUtils.getAttrColor(getContext(),R.attr.text_blue), c.tipText.get());
            }
        });

        c.depthRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Skips the reload while the main activity shows tab index 2.
                boolean isHide = ((MainActivity) getActivity()).getCurrentIndex() == 2 ? true : false;

                if (!isHide) {
                    c.reloadData();
                }
            }
        });

        c.market.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Enables the leverage picker only when margin is available for the market.
                // Otherwise the rate shows as "——". Each flag is only written when it actually
                // changes, so its own observers do not fire for nothing.
                if (c.isMarginEnabled()) {
                    c.marginRateText.set(c.marginInfo.get().getMarginRateStr());

                    if (c.leverageDisabled.get()) {
                        c.leverageDisabled.set(false);
                    }
                } else {
                    c.marginRateText.set("——");

                    if (!c.leverageDisabled.get()) {
                        c.leverageDisabled.set(true);
                    }
                }

                c.onMarketChanged();

                Activity activity= getActivity();
                if(activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Index 0 is a PositionFragment only in the 4-page margin layout, so
                            // the type check covers the 3-page layout.
                            if (pageFragments.size() > 0) {
                                if (pageFragments.get(0) instanceof PositionFragment) {
                                    ((PositionFragment) pageFragments.get(0)).updateMarket(c.market.get(), c.marginInfo.get());
                                }
                            }
                        }
                    });
                }
            }
        });

        c.quantity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.hasQuantity.set(AppUtils.toDouble(c.quantity.get()) > 0);
                c.calculateAmount();
            }
        });

        c.stopPrice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.hasStopPrice.set(AppUtils.toDouble(c.stopPrice.get()) > 0);
            }
        });

        c.limitPrice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.hasLimitPrice.set(AppUtils.toDouble(c.limitPrice.get()) > 0);
            }
        });

        c.marginInfo.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (c.isMarginEnabled()) {
                    c.marginRateText.set(c.marginInfo.get().getMarginRateStr());

                    if (c.leverageDisabled.get()) {
                        c.leverageDisabled.set(false);
                    }
                } else {
                    c.marginRateText.set("——");

                    if (!c.leverageDisabled.get()) {
                        c.leverageDisabled.set(true);
                    }
                }

                Activity activity= getActivity();
                if(activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pageFragments.size() > 0) {
                                if (pageFragments.get(0) instanceof PositionFragment) {
                                    ((PositionFragment) pageFragments.get(0)).updateMarket(c.market.get(), c.marginInfo.get());
                                }
                            }
                        }
                    });
                }
            }
        });

        c.leverageRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.refreshLeverage();
            }
        });

        c.assetRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                c.refreshAsset();
            }
        });
    }

    @Override
    public boolean t0() {
        // Back closes the share popup first when it is showing, and consumes the press.
        if (sharePopup.x()) {
            sharePopup.n();

            return true;
        }

        return super.t0();
    }

    private void dismissPopWindow(CustomPopWindow customPopWindow) {
        if (customPopWindow != null) {
            customPopWindow.l();
        }
    }

    @Override
    public int n0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_transaction;
    }

    @Override
    public int q0() {
        return 13;
    }
}
