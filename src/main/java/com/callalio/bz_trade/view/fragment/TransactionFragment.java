/*
 * Drives a spot and margin trading screen made of several parts: two fixed-height order-book lists
 * (sells and buys), price, quantity, total and trigger inputs guarded by decimal watchers, a
 * rotating notice banner, a pager of order and history pages, a leverage popup, a share popup and
 * a chart controller. Nearly all behaviour is reactive. Observable fields and LiveData events on
 * the shared SpotTradeViewModel fire callbacks registered here, which resize layouts, diff-update
 * the lists, move focus, show popups or call back into the view model. initData builds the
 * watchers and defers tab and pager setup to the first idle moment of the main queue.
 * initViewObservable registers the callbacks, partly through setupAdapters, and subscribes the
 * market's socket channels. onResume, onHiddenChanged and an RxBus listener reload or resubscribe
 * when the screen comes back.
 */
package com.callalio.bz_trade.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.index.NoticeData;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.adapter.DelegateTranAdapter;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.dialog.CommonSelectDialog;
import com.callalio.app.ui.fragment.LazyFragment;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.OrderEntity;
import com.callalio.bz_trade.view.adapter.MarginLevelAdapter;
import com.callalio.bz_trade.view.dialog.SpotTradeMarginLevelChangePopup;
import com.example.zhouwei.library.CustomPopWindow;
import com.ft.sdk.FTAutoTrack;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.databinding.AbstractRecyclerBinding;
import app.databinding.BaseItemBinding2;
import app.databinding.CollapsingTabsBinding;
import app.ui.decimal.DecimalInputWatcher;
import diff.OrderDiffCallback;
import app.event.BooleanHolder;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.kline.KLineController;
import app.network.WebSocketManager;
import pager.TabPagerAdapter2;
import app.storage.SpUtils;
import event.MarketRefreshEvent;
import app.resource.LangManager;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import theme.ThemeUtils;
import app.trade2.SpotTradeViewModel;
import com.callalio.app.Utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose generic arguments fix the data-binding class of its layout and the view model
 * type. binding and viewModel come from LazyFragment, and most members dereference them directly,
 * so they assume the view and view model already exist.
 */
public class TransactionFragment extends LazyFragment<CollapsingTabsBinding, SpotTradeViewModel> {
    /**
     * Created on the first request to show the choice dialog and reused afterwards. Each showing
     * swaps in whichever of the two choice adapters matches holdTabIndex.
     */
    private CommonSelectDialog adapterPopup;
    /**
     * The four watchers are built in initData, one per input: quantity on editText4, total on
     * editText1, price on editText3 and trigger on editText5. Each is attached only while its
     * field has focus and is detached before the view model rewrites the field, so programmatic
     * text does not pass back through it.
     */
    public DecimalInputWatcher quantityWatcher;
    public DecimalInputWatcher amountWatcher;
    public DecimalInputWatcher priceWatcher;
    public DecimalInputWatcher triggerWatcher;
    /**
     * Built in initView and used by initData, onPause, onResume and initViewObservable without a
     * null check, so initView must have run before any of them.
     */
    private KLineController chartHelper;
    /**
     * Market read from the "bundle_market" argument, or a freshly initialised default when there
     * are no arguments. When it is non-null, initViewObservable uses its pair to subscribe the
     * socket channels.
     */
    private MarketEntity marketEntity;
    /**
     * Sell-side depth adapter for recyclerView2, created with side code 2. Its reversed layout
     * puts the first row at the bottom.
     */
    private DelegateTranAdapter primaryAdapter;
    /**
     * Buy-side depth adapter for recyclerView1, created with side code 1 and laid out top to
     * bottom.
     */
    private DelegateTranAdapter secondaryAdapter;

    /**
     * Index of the notice on screen. It is incremented before use and taken modulo the list size.
     * setNotices sets it to -1, so for a three-item list the first swap shows entry 0, then 1,
     * then 2, then 0 again.
     */
    private int noticeIndex = 1;
    /**
     * Filled only through setNotices. It is created in initNoticeBanner, which therefore has to
     * run before setNotices.
     */
    private ArrayList<NoticeData.Bean> noticeList;
    /**
     * Drives the banner with two message codes: 0 advances the horizontal scroll by one step, and
     * 1 swaps in the next notice and fades it in.
     */
    private Handler noticeHandler;
    /**
     * Set by message 1. The isOverlayOpen callback opens its URL, so it stays null until the first
     * notice has been shown.
     */
    private NoticeData.Bean currentNotice;
    /**
     * 公告滚动的位置
     */
    private int noticeScrollX;
    /**
     * 消失动画
     */
    private Animation noticeFadeOut;
    /**
     * 出现动画
     */
    private Animation noticeFadeIn;
    /**
     * Toolbar height in pixels, set in initData to 44 dp (for example 132 px at density 3). The
     * app bar offset listener uses it.
     */
    private int toolbarHeight;
    /**
     * Collapse distance at which the lower container appears. Zero means not yet measured, and the
     * offset listener measures it on its next call. refreshLayoutHeights and the position-mode
     * change reset it, so it is measured again after the layout changes.
     */
    private int scrollOffset;

    /**
     * Quick menu, inflated on the first isSubmitting change and anchored to whichever header icon
     * is visible.
     */
    private CustomPopWindow menuPopWindow;
    /**
     * Choice lists for the hold filter dialog: the first is over accountTypeOptions and the second
     * over dateRangeOptions. Each row tap is forwarded to the view model by index.
     */
    private TextChoiceAdapter firstChoiceAdapter;
    private TextChoiceAdapter secondChoiceAdapter;

    private ViewGroup.LayoutParams originalLayoutParams;

    /**
     * Share popup built in initData around viewModel.chartModel. isBackPressed reads it, so
     * initData must have run before a back press reaches this fragment.
     */
    private BasePopupView sharePopupView;
    /**
     * Leverage popup and its list adapter, built together by initMarginLevelPopup the first time
     * either leverage event fires. Other callbacks check both for null before touching them.
     */
    private SpotTradeMarginLevelChangePopup marginLevelPopup;
    private MarginLevelAdapter marginLevelAdapter;
    /**
     * RxBus subscription made in onViewCreated. It is registered with RxSubscriptions and removed
     * again in onDestroy.
     */
    private Disposable busDisposable;

    /**
     * Maps the three order-type views to orderTypeIndex2: tv_limit to 0, tv_market to 1 and
     * tv_plan to 2. Any other id leaves the index unchanged. A change fires the orderTypeIndex2
     * callback in setupAdapters, which resizes the depth lists.
     */
    View.OnClickListener orderTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FTAutoTrack.trackViewOnClick(view);
            int id = view.getId();
            if (id == R.id.tv_limit) {
                viewModel.orderTypeIndex2.set(0);
            } else if (id == R.id.tv_market) {
                viewModel.orderTypeIndex2.set(1);
            } else if (id == R.id.tv_plan) {
                viewModel.orderTypeIndex2.set(2);
            }
        }
    };

    /**
     * Registers a callback that runs the action on every change of the observable, ignoring which
     * property changed. Nothing here removes it, so registering the same pair twice runs the
     * action twice per change.
     */
    private void observeChange(Observable observable, Runnable action) {
        observable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                action.run();
            }
        });
    }

    /**
     * Sizes the order-book area for the current order type, margin mode and depth view. Spacer
     * heights and the row count come from orderTypeIndex2, each list gets 16 dp per row, and the
     * view model refreshes its depth data at the end. Example: a plan order in margin mode with
     * symmetric depth gives 7 dp spacers, depthCountLimit 9 and two 144 dp lists.
     */
    private void refreshLayoutHeights() {
        // Calculate height offsets based on order type
        scrollOffset = 0;
        boolean isMargin = viewModel.positionIndex.get() == 1;
        int spotHeight;
        int isolatedMarginHeight;

        int orderType = viewModel.orderTypeIndex2.get();
        int resolvedSpot;
        int resolvedIsolated;

        // Spacer heights in dp, always identical for both spacers. Type 0 gives 4 in margin mode
        // and 0 otherwise, type 1 always gives 0, and type 2 gives 7 in margin mode and 3
        // otherwise. Any other value falls back to 0.
        switch (orderType) {
            case 0:
                resolvedSpot = isMargin ? 4 : 0;
                resolvedIsolated = isMargin ? 4 : 0;
                break;
            case 1:
                resolvedSpot = 0;
                resolvedIsolated = 0;
                break;
            case 2:
                resolvedSpot = isMargin ? 7 : 3;
                resolvedIsolated = isMargin ? 7 : 3;
                break;
            default:
                resolvedSpot = 0;
                resolvedIsolated = 0;
                break;
        }

        spotHeight = resolvedSpot;
        isolatedMarginHeight = resolvedIsolated;

        // Rows per side: 8 for type 0, 7 for type 1, 9 for type 2. Other values keep the previous
        // depthCountLimit, so the heights below reuse the old count.
        if (orderType == 0) {
            viewModel.depthCountLimit = 8;
        } else if (orderType == 1) {
            viewModel.depthCountLimit = 7;
        } else if (orderType == 2) {
            viewModel.depthCountLimit = 9;
        }
        // Apply heights based on depth type
        if (viewModel.depthTypeIndex.get() == 0) {
            // Symmetric depth type
            binding.tabBar.recyclerView2.getLayoutParams().height = CommUtils.dpToPx(viewModel.depthCountLimit * 16);
            // Both lists show depthCountLimit rows at 16 dp each; for example, 8 rows give 128 dp
            // per list.
            binding.tabBar.recyclerView1.getLayoutParams().height = CommUtils.dpToPx(viewModel.depthCountLimit * 16);
            binding.tabBar.view2.getLayoutParams().height = CommUtils.dpToPx(spotHeight);
            binding.tabBar.view1.getLayoutParams().height = CommUtils.dpToPx(isolatedMarginHeight);
        } else if (viewModel.depthTypeIndex.get() == 1) {
            // Compact buy depth type
            binding.tabBar.recyclerView2.getLayoutParams().height = 0;
            // The buy list takes both halves and the sell list collapses to zero height. With 8
            // rows, recyclerView1 becomes 8 × 2 × 16 = 256 dp.
            binding.tabBar.recyclerView1.getLayoutParams().height = CommUtils.dpToPx(viewModel.depthCountLimit * 2 * 16);
            binding.tabBar.view2.getLayoutParams().height = CommUtils.dpToPx(spotHeight);
            binding.tabBar.view1.getLayoutParams().height = CommUtils.dpToPx(isolatedMarginHeight);
        } else if (viewModel.depthTypeIndex.get() == 2) {
            // Compact sell depth type
            binding.tabBar.recyclerView2.getLayoutParams().height = CommUtils.dpToPx(viewModel.depthCountLimit * 2 * 16);
            // Mirror of the previous branch: the sell list takes 2 × rows × 16 dp and the buy list
            // is hidden by a zero height. A depthTypeIndex other than 0, 1 or 2 leaves the list
            // heights unchanged.
            binding.tabBar.recyclerView1.getLayoutParams().height = 0;
            binding.tabBar.view2.getLayoutParams().height = CommUtils.dpToPx(spotHeight);
            binding.tabBar.view1.getLayoutParams().height = CommUtils.dpToPx(isolatedMarginHeight);
        }

        // The top spacer is hidden during the change and shown again 800 ms later.
        binding.tabBar.view2.setVisibility(View.GONE);
        // The no-argument Handler binds to the calling thread's Looper. This method therefore has
        // to be called on the main thread for the delayed runnable to touch the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.tabBar.view2.setVisibility(View.VISIBLE);
            }
        }, 800);
        // Runs after depthCountLimit and every height have been updated.
        viewModel.updateDepthData();
    }

    /**
     * Builds the quick menu from pop_menu with the view model bound to its layout variable. The
     * window is created once and reused by the isSubmitting callback.
     */
    private void initMenuPopWindow() {
        BaseItemBinding2 itemBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_menu, null, false);
        itemBinding.setVariable(BR.viewModel, viewModel);
        View view = itemBinding.getRoot();
        menuPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(view)
                .create();
    }

    /**
     * Accepts null because the menu exists only after it has been opened once.
     */
    private void dismissPopWindow(CustomPopWindow popWindow) {
        if (popWindow != null) {
            popWindow.dissmiss();
        }
    }

    /**
     * Sets up the notice banner and starts its cycle with the view model's depthItems; it stops
     * early when there is no context. The handler alternates between a scroll phase (message 0,
     * every 120 ms) and a swap phase (message 1). After a swap the text stays still for 3 s before
     * it starts scrolling.
     */
    private void initNoticeBanner() {
        if (getContext() == null) {
            return;
        }
        noticeList = new ArrayList<>();
        noticeFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_out);
        noticeFadeOut.setInterpolator(new LinearInterpolator());
        noticeFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.notice_alpha_in);
        noticeFadeIn.setInterpolator(new LinearInterpolator());
        noticeHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Keeps scrolling in 10 px steps while the target is at most 300 px, or no
                        // further than the farther of the two views' actual scroll. Example: from
                        // 0, 31 steps reach 300. If the next target, 310, is beyond what either
                        // view has actually scrolled to, the text has stopped moving and the
                        // fade-out phase begins.
                        if (noticeScrollX <= 300 || noticeScrollX <= Math.max(binding.tabScroll.getScrollX(), binding.tabBar.horizontalScroll.getScrollX())) {
                            noticeScrollX += 10;
                            binding.tabScroll.setScrollX(noticeScrollX);
                            binding.tabBar.horizontalScroll.setScrollX(noticeScrollX);
                            noticeHandler.sendEmptyMessageDelayed(0, 120);
                        } else {
                            // Scrolling stops and both texts fade out. The swap is scheduled 1.5 s
                            // later so the fade-out can play first.
                            noticeHandler.removeMessages(0);
                            binding.tvTitle.startAnimation(noticeFadeOut);
                            binding.tabBar.textView1.startAnimation(noticeFadeOut);
                            // The link icons are animated only when the current notice shows them.
                            if (binding.ivStart.getVisibility() == View.VISIBLE) {
                                binding.ivStart.startAnimation(noticeFadeOut);
                                binding.tabBar.imageView1.startAnimation(noticeFadeOut);
                            }
                            noticeHandler.sendEmptyMessageDelayed(1, 1500);
                        }
                        break;
                    case 1:
                        // Drops any pending scroll step before swapping. The list must hold at
                        // least one notice here, since the index is taken modulo its size.
                        noticeHandler.removeMessages(0);
                        noticeIndex++;
                        currentNotice = noticeList.get(noticeIndex % noticeList.size());
                        String text = currentNotice.getContent();
                        // The icon appears only for notices with a URL, the same URL the
                        // isOverlayOpen callback opens.
                        binding.ivStart.setVisibility(!TextUtils.isEmpty(currentNotice.getUrl()) ? View.VISIBLE : View.GONE);
                        binding.tabBar.imageView1.setVisibility(!TextUtils.isEmpty(currentNotice.getUrl()) ? View.VISIBLE : View.GONE);
                        binding.tvTitle.setText(text);
                        binding.tabBar.textView1.setText(text);
                        // Both scroll views and noticeScrollX go back to 0, so the new text starts
                        // from its left edge.
                        binding.tabScroll.setScrollX(0);
                        binding.tabBar.horizontalScroll.setScrollX(0);
                        binding.tvTitle.startAnimation(noticeFadeIn);
                        binding.tabBar.textView1.startAnimation(noticeFadeIn);
                        if (binding.ivStart.getVisibility() == View.VISIBLE) {
                            binding.ivStart.startAnimation(noticeFadeIn);
                            binding.tabBar.imageView1.startAnimation(noticeFadeIn);
                        }
                        noticeScrollX = 0;
                        // The new notice stays still for 3 s, then message 0 resumes scrolling.
                        noticeHandler.sendEmptyMessageDelayed(0, 3000);
                        break;
                    default:
                        break;
                }
            }
        };
        // Starts the cycle at once, because setNotices sends message 1 without delay.
        setNotices(viewModel.depthItems);
    }

    /**
     * Pages of the lower pager, rebuilt by setupTabs. In margin mode page 0 is a PositionFragment,
     * and the marketData and positionsData callbacks check for that before updating it.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private TabPagerAdapter2 pagerAdapter;

    /**
     * Builds the pages for the current mode and keeps depthIndexB and the pager in step both ways.
     * A swipe sets depthIndexB, and its callback moves the pager and the tab strip. The loop ends
     * because an ObservableInt notifies only when its value actually changes.
     */
    private void initPageChangeListener() {
        int mode = viewModel.positionIndex.get();
        boolean isMargin = mode == 1;
        setupTabs(isMargin);
        viewModel.depthIndexB.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int index = viewModel.depthIndexB.get();
                // Log tab interaction based on selected index
                if (index == tabFragments.size() - 3) {
                    FirebaseTracker.logEventWithParams("TradeCommissionedCurrent", new Bundle());
                } else if (index == tabFragments.size() - 2) {
                    FirebaseTracker.logEventWithParams("TradeCommissionedHistory", new Bundle());
                } else if (index == tabFragments.size() - 1) {
                    FirebaseTracker.logEventWithParams("TradeLatestDeal", new Bundle());
                }
                binding.viewPager.setCurrentItem(index);
                binding.slidingTabs.setCurrentTab(index);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                FTAutoTrack.trackViewPagerChange(this.getClass(), position);
                viewModel.depthIndexB.set(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds titles and pages for spot (three pages) or margin (four, with a positions page
     * first). It then installs a new pager adapter, links the tab strip and reselects depthIndexB.
     * Titles and fragments are filled at matching indices, so title i labels page i.
     */
    private void setupTabs(boolean isMargin) {
        int count = isMargin ? 4 : 3;
        String[] titles = new String[count];
        tabFragments.clear();
        if (isMargin) {
            titles[0] = viewModel.cancelLabel;
            tabFragments.add(PositionFragment.newInstance(viewModel.marketData.get(), viewModel.positionsData.get()));
            titles[1] = viewModel.openOrdersText;
            tabFragments.add(SubmitFragment.newInstance(viewModel.marketData.get()));
            titles[2] = viewModel.orderHistoryText;
            tabFragments.add(TradeHisSubmitFragment.newInstance(viewModel.marketData.get()));
            titles[3] = viewModel.baseCurrency;
            tabFragments.add(TradeHisSubmitFragment.newTradeInstance(viewModel.marketData.get(), true));
        } else {
            titles[0] = viewModel.openOrdersText;
            tabFragments.add(SubmitFragment.newInstance(viewModel.marketData.get()));
            titles[1] = viewModel.orderHistoryText;
            tabFragments.add(TradeHisSubmitFragment.newInstance(viewModel.marketData.get()));
            titles[2] = viewModel.baseCurrency;
            tabFragments.add(TradeHisSubmitFragment.newTradeInstance(viewModel.marketData.get(), true));
        }
        // The old adapter is cleared before a new one is built over the same tabFragments list.
        if (pagerAdapter != null) {
            pagerAdapter.clear();
        }
        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), tabFragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.slidingTabs.setViewPager(binding.viewPager, titles);
        // An offscreen limit equal to the page count keeps every page alive while switching tabs.
        binding.viewPager.setOffscreenPageLimit(count);
        binding.slidingTabs.setCurrentTab(viewModel.depthIndexB.get());
        binding.viewPager.setCurrentItem(viewModel.depthIndexB.get());
        binding.slidingTabs.notifyDataSetChanged();

        // Always allow dragging the app bar.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams();
        // The cast requires appBar to sit in a CoordinatorLayout with an AppBarLayout.Behavior.
        // setDragCallback replaces any callback set by an earlier rebuild.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * Builds the leverage popup and its adapter. The adapter starts on the current
     * leverageRatioText and is enabled according to isSpotVisible. Tapping a row only moves the
     * highlight; the popup's own click listener sends the highlighted level to requestMarginRate.
     */
    private void initMarginLevelPopup() {
        marginLevelPopup = (SpotTradeMarginLevelChangePopup) new XPopup.Builder(requireContext())
                .asCustom(new SpotTradeMarginLevelChangePopup(requireContext(), viewModel));
        marginLevelAdapter = new MarginLevelAdapter(viewModel.leverageOptions);
        marginLevelAdapter.setSelectedLevel(viewModel.leverageRatioText.get());
        marginLevelAdapter.setEnabled(viewModel.isSpotVisible.get());
        marginLevelPopup.setAdapter(marginLevelAdapter);
        AbstractRecyclerBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_lever, null, false);
        dialogBinding.setVariable(BR.viewModel, viewModel);

        marginLevelPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                viewModel.requestMarginRate(marginLevelAdapter.getSelectedLevel());
            }
        });
        marginLevelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String value = viewModel.leverageOptions.get(position);
                marginLevelAdapter.setSelectedLevel(value);
                // A full refresh redraws both the previously highlighted row and the new one.
                marginLevelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Wires both depth lists and registers most view-model callbacks: list refreshes, input focus
     * and watchers, order placement, menus, dialogs, the slider and popups. It is called from
     * initViewObservable. Callbacks added here stay registered for the fragment's lifetime, so a
     * second call would add them again.
     */
    public void setupAdapters() {
        // Sell rows are laid out reversed so row 0 sits at the bottom; buy rows run top down.
        setupRecycler(binding.tabBar.recyclerView2, true);
        setupRecycler(binding.tabBar.recyclerView1, false);
        // Each adapter holds the view model's list plus the current price and amount precisions.
        // The isBuyPanelVisible callback later pushes new precisions through setScales.
        primaryAdapter = new DelegateTranAdapter(getActivity(), viewModel.sellOrders, 2, viewModel.pricePrecision, viewModel.amountPrecision);
        primaryAdapter.setDiffCallback(new OrderDiffCallback());
        binding.tabBar.recyclerView2.setAdapter(primaryAdapter);
        secondaryAdapter = new DelegateTranAdapter(getActivity(), viewModel.buyOrders, 1, viewModel.pricePrecision, viewModel.amountPrecision);
        secondaryAdapter.setDiffCallback(new OrderDiffCallback());
        binding.tabBar.recyclerView1.setAdapter(secondaryAdapter);

        // A tap on a sell row fills the order form from that entry, and the boolean says whether
        // the price cell (tv_price) was hit. In plan mode (orderTypeIndex2 2), the target variant
        // also receives whether the price field editText3 is unfocused. The size check skips taps
        // on rows that have already left the list.
        primaryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    if (adapter.getData().size() > position) {
                        if (viewModel.orderTypeIndex2.get() == 2) {
                            viewModel.fillFromOrderWithTarget((OrderEntity) adapter.getData().get(position), view.getId() == R.id.tv_price, !binding.tabBar.editText3.hasFocus());
                        } else {
                            viewModel.fillFromOrder((OrderEntity) adapter.getData().get(position), view.getId() == R.id.tv_price);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        // Same as the sell side, for buy rows, without the size check.
        secondaryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    if (viewModel.orderTypeIndex2.get() == 2) {
                        viewModel.fillFromOrderWithTarget((OrderEntity) adapter.getData().get(position), view.getId() == R.id.tv_price, !binding.tabBar.editText3.hasFocus());
                    } else {
                        viewModel.fillFromOrder((OrderEntity) adapter.getData().get(position), view.getId() == R.id.tv_price);
                    }
                } catch (Exception e) {
                }
            }
        });

        bindInputFocusListeners();

        // Any change of isConfirmShown fully redraws the buy list on the UI thread.
        viewModel.isConfirmShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            secondaryAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        // Copies sellOrders and numbers positionId 0, 1, 2… before the diff. The copy is a new
        // list over the same entity objects, so the numbering is also written into the view
        // model's entities.
        viewModel.isRiskShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<OrderEntity> entities = new ArrayList<>(viewModel.sellOrders);
                            for (int index = 0; index < entities.size(); index++) {
                                entities.get(index).positionId = index;
                            }
                            primaryAdapter.setDiffNewData(entities);
                        }
                    });
                }
            }
        });
        // Trigger-price precision follows marketModeIndex: mode 0 uses pricePrecision and any
        // other mode uses amountPrecision. With 2 price and 4 amount decimals, mode 1 lets the
        // trigger field take 4 decimals. depthAskCount is reset afterwards.
        viewModel.marketModeIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (triggerWatcher != null) {
                    triggerWatcher.setDecimalDigits(viewModel.marketModeIndex.get() == 0 ? viewModel.pricePrecision : viewModel.amountPrecision);
                }
                viewModel.depthAskCount.set(0);
            }
        });
        // Once the pair is loaded, both lists are renumbered and diff-updated the same way as in
        // the autoScrollEvent observer.
        viewModel.isPairLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<OrderEntity> sellList = new ArrayList<>(viewModel.sellOrders);
                            List<OrderEntity> buyList = new ArrayList<>(viewModel.buyOrders);
                            for (int index = 0; index < sellList.size(); index++) {
                                sellList.get(index).positionId = index;
                            }
                            for (int index = 0; index < buyList.size(); index++) {
                                buyList.get(index).positionId = index;
                            }
                            primaryAdapter.setDiffNewData(sellList);
                            secondaryAdapter.setDiffNewData(buyList);
                        }
                    });
                }
            }
        });
        // After the view model rewrites the fields, the cursor of whichever price or quantity
        // field has focus moves to its end.
        viewModel.holdToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.tabBar.editText3.hasFocus()) {
                    binding.tabBar.editText3.setSelection(binding.tabBar.editText3.length());
                }
                if (binding.tabBar.editText4.hasFocus()) {
                    binding.tabBar.editText4.setSelection(binding.tabBar.editText4.length());
                }
            }
        });
        // Any change of buyConfirmFlag, whatever its new value, places a buy order.
        // sellConfirmFlag below does the same with false.
        viewModel.buyConfirmFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.placeOrder(getContext(), true);
            }
        });
        viewModel.sellConfirmFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.placeOrder(getContext(), false);
            }
        });
        viewModel.isAdvancedOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opening or closing the advanced section puts the slider back at 0.
                binding.tabBar.seekBar.setProgress(0);
            }
        });
        viewModel.isOrderSubmitting.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onSubmitClick(getContext());
            }
        });
        viewModel.isSubmitting.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The menu hangs off ivEnd when the collapsed header rlTop is showing, otherwise
                // off imageView2 in the expanded header. In both cases it is shifted 6 dp left.
                ImageView anchor = binding.rlTop.getVisibility() == View.VISIBLE ?
                        binding.ivEnd : binding.tabBar.imageView2;
                if (menuPopWindow == null) {
                    initMenuPopWindow();
                }
                menuPopWindow.showAsDropDown(anchor, -CommUtils.dpToPx(6f), 0);
            }
        });
        // On an order type change, these steps run in order: resize the depth area, reset
        // depthAskCount, mark the next load as the first, and recompute reference prices.
        viewModel.orderTypeIndex2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshLayoutHeights();
                viewModel.depthAskCount.set(0);
                viewModel.isFirstLoad = true;
                viewModel.updateReferencePrices();
            }
        });
        viewModel.depthTypeIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshLayoutHeights();
            }
        });
        // Choice adapters for the hold filter dialog. A row tap goes to selectTradeFilter or
        // selectHistoryRange by position.
        firstChoiceAdapter = new TextChoiceAdapter(viewModel.accountTypeOptions);
        firstChoiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectTradeFilter(position);
            }
        });
        secondChoiceAdapter = new TextChoiceAdapter(viewModel.dateRangeOptions);
        secondChoiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectHistoryRange(position);
            }
        });

        // Opens the choice dialog when isDialogShown turns true and closes it when it turns false.
        // holdTabIndex must be 0 or 1 at that moment, since no adapter is chosen for other values.
        // The dialog is created once, and its dismiss listener writes false back, which re-enters
        // this callback's else branch.
        viewModel.isDialogShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isDialogShown.get()) {
                    TextChoiceAdapter activeAdapter = null;
                    if (viewModel.holdTabIndex.get() == 0) {
                        activeAdapter = firstChoiceAdapter;
                    } else if (viewModel.holdTabIndex.get() == 1) {
                        activeAdapter = secondChoiceAdapter;
                    }
                    activeAdapter.selectedText = viewModel.assetText;
                    activeAdapter.notifyDataSetChanged();
                    if (adapterPopup == null) {
                        adapterPopup = new CommonSelectDialog(requireContext(), TransactionFragment.this, activeAdapter);
                        adapterPopup.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Writes false only when the dialog is no longer showing.
                                if (!adapterPopup.getDialog().isShowing()) {
                                    viewModel.isDialogShown.set(false);
                                }
                            }
                        });
                    }
                    adapterPopup.setAdapter(activeAdapter);
                    adapterPopup.show();
                } else if (adapterPopup != null) {
                    adapterPopup.dismiss();
                }
            }
        });

        // Refreshes both depth lists when autoScrollEvent emits, but only while the fragment is
        // visible to the user. maxDepthTotal becomes the adapters' reference value before the
        // renumbered copies are diffed in.
        viewModel.autoScrollEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean pairData) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!getUserVisibleHint()) {
                                return;
                            }
                            primaryAdapter.setReferencePrice(viewModel.maxDepthTotal);
                            secondaryAdapter.setReferencePrice(viewModel.maxDepthTotal);
                            List<OrderEntity> sellList = new ArrayList<>(viewModel.sellOrders);
                            List<OrderEntity> buyList = new ArrayList<>(viewModel.buyOrders);
                            for (int index = 0; index < sellList.size(); index++) {
                                sellList.get(index).positionId = index;
                            }
                            for (int index = 0; index < buyList.size(); index++) {
                                buyList.get(index).positionId = index;
                            }
                            primaryAdapter.setDiffNewData(sellList);
                            secondaryAdapter.setDiffNewData(buyList);
                        }
                    });
                }
            }
        });

        viewModel.sellLockFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        viewModel.buyLockFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        // When the slider changes the amounts, focus moves from the quantity, total and trigger
        // fields to the slider, and their watchers are detached. The values the view model then
        // writes are therefore not treated as typing.
        viewModel.sliderChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.tabBar.editText4.clearFocus();
                binding.tabBar.editText1.clearFocus();
                binding.tabBar.editText5.clearFocus();
                binding.tabBar.seekBar.requestFocus();
                binding.tabBar.editText4.removeTextChangedListener(quantityWatcher);
                binding.tabBar.editText1.removeTextChangedListener(amountWatcher);
                binding.tabBar.editText5.removeTextChangedListener(triggerWatcher);
            }
        });
        // Percentage and reset events from the view model are observed with the fragment as
        // lifecycle owner. They are routed to the four handlers further down.
        viewModel.buyProgressEvent.observe(TransactionFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                onLongRatioChanged(value);
            }
        });
        viewModel.buyFromUserEvent.observe(TransactionFragment.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                onBuyInputReset(value);
            }
        });
        viewModel.sellProgressEvent.observe(TransactionFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                onShortRatioChanged(value);
            }
        });
        viewModel.sellFromUserEvent.observe(TransactionFragment.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                onSellInputReset(value);
            }
        });
        binding.tabBar.seekBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Both events are logged together on every focus gain. positionIndex 0 picks
                    // the spot names; any other value picks the margin names.
                    FirebaseTracker.logEventWithParams(viewModel.positionIndex.get() == 0 ? "TradeSellPulley" : "TradeSellShortPulley", new Bundle());
                    FirebaseTracker.logEventWithParams(viewModel.positionIndex.get() == 0 ? "TradeBuyPulley" : "TradeBuyLongPulley", new Bundle());
                }
            }
        });
        // Places the percentage label over the finger and sets the rate on touch down. x is
        // clamped to [6 dp, width - 6 dp]. Returning false leaves the touch to the seek bar
        // itself.
        binding.tabBar.seekBar.setOnTouchListener(new View.OnTouchListener() {
            private final int leftLimit = -CommUtils.dpToPx(12f);
            private final int rightLimit = CommUtils.dpToPx(4f);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                if (binding.tabBar.editText4.hasFocus()) binding.tabBar.editText4.clearFocus();

                int side = CommUtils.dpToPx(6f);
                float x = event.getX();
                if (x < side) x = side;
                else if (x > binding.tabBar.seekBar.getWidth() - side)
                    x = binding.tabBar.seekBar.getWidth() - side;

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        CommUtils.hideKeyboardFor(requireActivity());
                        binding.tabBar.seekBar.performClick();
                        binding.tabBar.textView3.setVisibility(View.VISIBLE);
                        binding.tabBar.textView3.setX(leftLimit + x);
                        // The rate is x as a percentage of the bar width, truncated. Example: a
                        // 300 px bar at density 3 has an 18 px margin, so a touch at x 150 gives
                        // 50 and one at x 5 is clamped to 18 and gives 6.
                        viewModel.setRateText((int) (x / binding.tabBar.seekBar.getWidth() * 100));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        binding.tabBar.textView3.setX(leftLimit + x);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        binding.tabBar.textView3.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // On this change both depth adapters take the current precisions and redraw, as does the
        // leverage list if it exists.
        viewModel.isBuyPanelVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                primaryAdapter.setScales(viewModel.pricePrecision, viewModel.amountPrecision);
                secondaryAdapter.setScales(viewModel.pricePrecision, viewModel.amountPrecision);
                primaryAdapter.notifyDataSetChanged();
                secondaryAdapter.notifyDataSetChanged();
                if (marginLevelAdapter != null) {
                    marginLevelAdapter.notifyDataSetChanged();
                }
            }
        });
        // A second callback on the same field resets the watchers' decimals. Quantity uses
        // amountPrecision, price and total use pricePrecision, and trigger follows marketModeIndex
        // as above. It needs initData to have built the watchers.
        viewModel.isBuyPanelVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                quantityWatcher.setDecimalDigits(viewModel.amountPrecision);
                priceWatcher.setDecimalDigits(viewModel.pricePrecision);
                amountWatcher.setDecimalDigits(viewModel.pricePrecision);
                triggerWatcher.setDecimalDigits(viewModel.marketModeIndex.get() == 0 ? viewModel.pricePrecision : viewModel.amountPrecision);
            }
        });
        // Builds the leverage popup on first use, syncs its selection and enabled state with the
        // view model, and shows it.
        viewModel.marginLevelEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (marginLevelPopup == null) {
                    initMarginLevelPopup();
                }
                if (marginLevelAdapter != null) {
                    marginLevelAdapter.setSelectedLevel(viewModel.leverageRatioText.get());
                    marginLevelAdapter.setEnabled(viewModel.isSpotVisible.get());
                    marginLevelAdapter.notifyDataSetChanged();
                }
                marginLevelPopup.show();
            }
        });
        // Same as the leverage event but leaves the enabled state alone. initViewObservable adds a
        // second callback on closeDialogToggle that calls closePendingPopup, so both run on each
        // change.
        viewModel.closeDialogToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (marginLevelPopup == null) {
                    initMarginLevelPopup();
                }
                if (marginLevelAdapter != null) {
                    marginLevelAdapter.setSelectedLevel(viewModel.leverageRatioText.get());
                    marginLevelAdapter.notifyDataSetChanged();
                }
                marginLevelPopup.show();
            }
        });
        viewModel.hasNotices.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each time hasNotices turns true, the banner is set up again from
                // viewModel.depthItems.
                if (viewModel.hasNotices.get()) {
                    initNoticeBanner();
                }
            }
        });
        viewModel.isOverlayOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opens the URL of the notice currently on screen, if it has one; a notice must
                // have been shown first.
                if (!TextUtils.isEmpty(currentNotice.getUrl())) {
                    UrlJumpUtils.jump(getContext(), currentNotice.getUrl());
                }
            }
        });
    }

    /**
     * Attaches each field's watcher while the field has focus and detaches it when focus leaves;
     * price and quantity focus are also logged. Quantity and total fields whose value parses to
     * zero are emptied on focus, so the user types into a blank field.
     */
    private void bindInputFocusListeners() {
        binding.tabBar.editText3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    FirebaseTracker.logEventWithParams("TradePriceInput", new Bundle());
                    binding.tabBar.editText3.addTextChangedListener(priceWatcher);
                } else {
                    binding.tabBar.editText3.removeTextChangedListener(priceWatcher);
                }
            }
        });
        binding.tabBar.editText4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    FirebaseTracker.logEventWithParams("TradeQuantityInput", new Bundle());
                    // The text is cleared before the watcher is attached, so the clearing itself
                    // does not reach the watcher.
                    if (DigitalAmountFormatter.parseDecimal(viewModel.quantityInput.get()) == 0) {
                        binding.tabBar.editText4.setText("");
                    }
                    binding.tabBar.editText4.addTextChangedListener(quantityWatcher);
                } else {
                    binding.tabBar.editText4.removeTextChangedListener(quantityWatcher);
                }
            }
        });
        binding.tabBar.editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (DigitalAmountFormatter.parseDecimal(viewModel.orderTotalInput.get()) == 0) {
                        binding.tabBar.editText1.setText("");
                    }
                    binding.tabBar.editText1.addTextChangedListener(amountWatcher);
                } else {
                    binding.tabBar.editText1.removeTextChangedListener(amountWatcher);
                }
            }
        });
        binding.tabBar.editText5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.tabBar.editText5.addTextChangedListener(triggerWatcher);
                } else {
                    binding.tabBar.editText5.removeTextChangedListener(triggerWatcher);
                }
            }
        });
    }

    /**
     * Shows the buy percentage as text (25 becomes "25%"), clears isIocChecked and stores the
     * value in buyDepthIndex.
     */
    private void onLongRatioChanged(Integer value) {
        viewModel.buyPercentData.set(value + "%");
        viewModel.isIocChecked.set(false);
        viewModel.buyDepthIndex.set(value);
    }

    /**
     * Sell-side counterpart: the value goes to marginRatioText as "n%", isSelected is cleared and
     * sellDepthIndex takes the value.
     */
    private void onShortRatioChanged(Integer value) {
        viewModel.marginRatioText.set(value + "%");
        viewModel.isSelected.set(false);
        viewModel.sellDepthIndex.set(value);
    }

    /**
     * This runs only for true. Focus leaves the buy inputs and their watchers are detached before
     * refreshValues(3) rewrites them.
     */
    private void onBuyInputReset(Boolean value) {
        if (value) {
            if (binding.tabBar.editText4.hasFocus()) {
                binding.tabBar.editText4.clearFocus();
                binding.tabBar.seekBar.requestFocus();
                binding.tabBar.editText4.removeTextChangedListener(quantityWatcher);
            }
            if (binding.tabBar.editText1.hasFocus()) {
                binding.tabBar.editText1.clearFocus();
                binding.tabBar.seekBar.requestFocus();
                binding.tabBar.editText1.removeTextChangedListener(amountWatcher);
                // On the buy side the trigger watcher is detached together with the total watcher.
                binding.tabBar.editText5.removeTextChangedListener(triggerWatcher);
            }
            // Runs only after the watchers are off, so the rewritten text does not feed back.
            viewModel.refreshValues(3);
        }
    }

    /**
     * Sell-side counterpart of onBuyInputReset, ending with refreshValues(4); here the trigger
     * watcher is left as it is.
     */
    private void onSellInputReset(Boolean value) {
        if (value) {
            if (binding.tabBar.editText4.hasFocus()) {
                binding.tabBar.editText4.clearFocus();
                binding.tabBar.seekBar.requestFocus();
                binding.tabBar.editText4.removeTextChangedListener(quantityWatcher);
            }
            if (binding.tabBar.editText1.hasFocus()) {
                binding.tabBar.editText1.clearFocus();
                binding.tabBar.seekBar.requestFocus();
                binding.tabBar.editText1.removeTextChangedListener(amountWatcher);
            }
            viewModel.refreshValues(4);
        }
    }

    /**
     * Clears both frame layouts and returns early when there is no binding. initViewObservable
     * calls it first.
     */
    private void recycleImages() {
        if (binding == null) {
            return;
        }

        TextViewUtils.clear(binding.tabBar.frameLayout1);
        TextViewUtils.clear(binding.tabBar.frameLayout2);
    }

    /**
     * Depth lists never scroll on their own. The layout manager refuses vertical scrolling, nested
     * scrolling and focus are off, and the heights set by refreshLayoutHeights stay fixed.
     * Removing the item animator makes diff updates apply without change animations.
     */
    private void setupRecycler(RecyclerView recyclerView, boolean reverse) {
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, reverse) {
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
     * Ties four view-model flags to two view-model recalculations. Either order flag reruns
     * recalculateOrders, and either side flag reruns updateBalanceEnough.
     */
    private void bindRefreshEvents() {
        observeChange(viewModel.buyOrdersFlag, viewModel::recalculateOrders);
        observeChange(viewModel.sellOrdersFlag, viewModel::recalculateOrders);
        observeChange(viewModel.isBuyMode, viewModel::updateBalanceEnough);
        observeChange(viewModel.isBuySide, viewModel::updateBalanceEnough);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_transaction;
    }

    /**
     * Creates the chart controller on the chart views and hands it the kline view model, the view
     * lifecycle owner and the activity.
     */
    @Override
    public void initView() {
        super.initView();
        chartHelper = new KLineController(requireContext(), binding.titleBar.combinedChart, binding.titleBar.chartContainer);
        chartHelper.setViewModel(viewModel.klineViewModel);
        chartHelper.setLifecycleOwner(getViewLifecycleOwner());
        chartHelper.setActivity(requireActivity());
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Replaces the banner list and shows its first entry at once. noticeIndex -1 makes message 1
     * land on index 0, and message 1 removes any pending scroll step. It needs initNoticeBanner to
     * have created the list and the handler.
     */
    public void setNotices(List<NoticeData.Bean> notices) {
        noticeList.clear();
        noticeList.addAll(notices);
        noticeIndex = -1;
        noticeHandler.sendEmptyMessage(1);
    }

    /**
     * Drops pending banner messages, ends the RxBus subscription and posts a MarketRefreshEvent
     * without arguments.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (noticeHandler != null) {
            noticeHandler.removeCallbacksAndMessages(null);
        }
        RxSubscriptions.remove(busDisposable);
        RxBus.getDefault().post(new MarketRefreshEvent());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewModel == null) {
            return;
        }
        // On becoming visible, reloads trade assets and the statement. It also resets leverage to
        // the app-wide value with an X suffix, so 5 becomes "5X".
        if (!hidden) {
            viewModel.requestAssetTrade();
            viewModel.leverageRatioText.set(AppGlobals.marginLeverage + "X");
            viewModel.defaultLeverage = AppGlobals.marginLeverage;
            viewModel.loadStatement();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Chart updates stop while the fragment is paused; onResume restarts them.
        chartHelper.suspendUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name includes the current language, for example "/en/trade".
        FirebaseTracker.logScreenView("/" + LangManager.getCurrentLanguage(requireContext()) + "/trade", TransactionFragment.class.getSimpleName());
        if (viewModel != null) {
            // When checkMarketChanged returns false, account data is reloaded. The depth and trade
            // channels are resubscribed only if the depth channel is on a different pair, and the
            // token is refreshed only for a logged-in user.
            if (!viewModel.checkMarketChanged()) {
                viewModel.requestAssetTrade();
                viewModel.loadUserConfig();
                viewModel.loadAssetStatus();
                if (viewModel.marketData.get() != null && !WebSocketManager.getInstance().depthChannel.getSymbol().equals(viewModel.marketData.get().getPair_trade())) {
                    WebSocketManager.getInstance().depthChannel.subscribe(viewModel.marketData.get().getPair_trade());
                    WebSocketManager.getInstance().tradesChannel.subscribe(viewModel.marketData.get().getPair_trade());
                    if (SpUtils.getDefault().getBoolean("sp_login")) {
                        WebSocketManager.getInstance().updateToken(viewModel.marketData.get().getPair_trade());
                    }
                }
            }
            // The ticker channel is resubscribed on every resume, whatever the check above
            // returned.
            WebSocketManager.getInstance().tickerChannel.subscribe(viewModel.marketData.get().getPair_trade());
            chartHelper.resumeUpdates();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A true BooleanHolder resubscribes the depth, trade and ticker channels for the current
        // pair, plus the token when logged in; false posts MarketRefreshEvent(true). Supplying an
        // error consumer keeps RxJava from raising OnErrorNotImplementedException when the stream
        // errors.
        busDisposable = RxBus.getDefault().toObservable(BooleanHolder.class)
                .subscribe(new Consumer<BooleanHolder>() {
                    @Override
                    public void accept(BooleanHolder booleanHolder) {
                        if (booleanHolder.getFlag()) {
                            if (viewModel != null && viewModel.marketData.get() != null) {
                                WebSocketManager.getInstance().depthChannel.subscribe(viewModel.marketData.get().getPair_trade());
                                WebSocketManager.getInstance().tradesChannel.subscribe(viewModel.marketData.get().getPair_trade());
                                WebSocketManager.getInstance().tickerChannel.subscribe(viewModel.marketData.get().getPair_trade());
                                if (SpUtils.getDefault().getBoolean("sp_login")) {
                                    WebSocketManager.getInstance().updateToken(viewModel.marketData.get().getPair_trade());
                                }
                            }
                        } else {
                            RxBus.getDefault().post(new MarketRefreshEvent(true));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(busDisposable);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // With arguments, the market comes from "bundle_market". Without them, a default
        // MarketEntity is initialised and showEmpty is turned off. Both branches set the market on
        // the view model and its kline model before viewModel.initView receives the arguments.
        Bundle args = getArguments();
        if (args != null) {
            marketEntity = args.getParcelable("bundle_market");
            viewModel.marketData.set(marketEntity);
            viewModel.klineViewModel.marketEntity.set(marketEntity);
        } else {
            marketEntity = new MarketEntity();
            marketEntity.init();
            viewModel.marketData.set(marketEntity);
            viewModel.klineViewModel.marketEntity.set(marketEntity);
            viewModel.showEmpty.set(false);
        }
        viewModel.initView(getContext(), args);
        viewModel.updateFavorite();
        toolbarHeight = CommUtils.dpToPx(44f);
        // Each watcher gets its field, the limit 20, the decimals for that field, the view model
        // and a per-field code: 1 for quantity, 0 for price, 5 for total and 8 for trigger.
        quantityWatcher = new DecimalInputWatcher(binding.tabBar.editText4, 20, viewModel.amountPrecision, (SpotTradeViewModel) viewModel, 1);
        priceWatcher = new DecimalInputWatcher(binding.tabBar.editText3, 20, viewModel.pricePrecision, (SpotTradeViewModel) viewModel, 0);
        amountWatcher = new DecimalInputWatcher(binding.tabBar.editText1, 20, viewModel.pricePrecision, (SpotTradeViewModel) viewModel, 5);
        triggerWatcher = new DecimalInputWatcher(binding.tabBar.editText5, 20, viewModel.pricePrecision, (SpotTradeViewModel) viewModel, 8);
        Context context = getContext();
        sharePopupView = new XPopup.Builder(context)
                .asCustom(new MarginSharePopup(getContext(), viewModel.chartModel));
        // Runs once, when the main queue first goes idle, since returning false removes the
        // handler. Tabs and the pager are therefore built after the pending view work. The view
        // model's initData and loadPositions follow 100 ms later.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((SpotTradeViewModel) viewModel).initData();
                        viewModel.loadPositions(viewModel.marketData.get().getPair_trade());
                    }
                }, 100L);
                initTabsAndCallbacks();
                initPageChangeListener();
                return false;
            }
        });
        // Needs the chartHelper created in initView.
        chartHelper.initSizes();
        FirebaseTracker.logEvent2("Trade_exposure");
    }

    /**
     * Logs the pair, fills the two-entry tab strip with the spot and balance titles, and restores
     * the saved tab. It also keeps the tab strip in step with positionIndex and watches the app
     * bar offset to switch between the expanded and collapsed headers.
     */
    private void initTabsAndCallbacks() {
        String tradeEvent = "pair_trade";
        String tradePairId = ((SpotTradeViewModel) viewModel).marketData.get().getPairTrade();
        Bundle bundle = new Bundle();
        bundle.putString(tradeEvent, tradePairId);
        FirebaseTracker.logEventWithParams(this.getClass().getSimpleName(), bundle);
        String marketTitle = ((SpotTradeViewModel) viewModel).spotText;
        String balanceTitle = ((SpotTradeViewModel) viewModel).balanceText;
        ArrayList<CustomTabEntity> tabTitles = new ArrayList<>();
        tabTitles.add(new TabEntity(marketTitle, 0, 0));
        tabTitles.add(new TabEntity(balanceTitle, 0, 0));
        binding.tabLayout.setTabData(tabTitles);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                selectTab(position);
            }
        });

        // Saved tab index, 0 when none is stored. selectTab is also called directly, so the view
        // model switches to the saved mode on start.
        int tabPosition = SpUtils.getDefault().getIntOr("sp_tran_tab_position", 0);
        binding.tabLayout.setCurrentTab(tabPosition);
        selectTab(tabPosition);
        // On a quantity change, focus leaves the quantity, total and editText2 fields for the
        // slider, and the quantity and total watchers are detached.
        viewModel.isQuantityChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.tabBar.editText4.clearFocus();
                binding.tabBar.editText1.clearFocus();
                binding.tabBar.seekBar.requestFocus();
                binding.tabBar.editText2.clearFocus();
                binding.tabBar.editText4.removeTextChangedListener(quantityWatcher);
                binding.tabBar.editText1.removeTextChangedListener(amountWatcher);
            }
        });

        viewModel.positionIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The layout refresh runs at once. The pager is rebuilt 100 ms later, with
                // scrollOffset reset so the offset listener measures it again.
                binding.tabLayout.setCurrentTab(viewModel.positionIndex.get());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollOffset = 0;
                        boolean isMargin = viewModel.positionIndex.get() == 1;
                        setupTabs(isMargin);
                    }
                }, 100L);
                refreshLayoutHeights();
            }
        });
        originalLayoutParams = binding.container.getLayoutParams();
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener(){
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Measured once per reset as the divider's window y minus the status bar and
                // toolbar heights. Example: a divider at 900 px, a 72 px status bar and a 132 px
                // toolbar give 696.
                if (scrollOffset == 0) {
                    int[] location = new int[2];
                    binding.dividerBottom.getLocationInWindow(location);
                    scrollOffset = location[1] - CommUtils.getStatusBarHeight() - toolbarHeight;
                }
                int absOffset = Math.abs(i);
                // The collapsed header rlTop appears once the bar has moved at least one toolbar
                // height.
                if (absOffset >= toolbarHeight) {
                    if (binding.rlTop.getVisibility() == View.GONE) {
                        binding.rlTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (binding.rlTop.getVisibility() == View.VISIBLE) {
                        binding.rlTop.setVisibility(View.GONE);
                    }
                }
                // The container is shown only past scrollOffset + toolbarHeight - 32 px of
                // collapse. With the numbers above, that means from an offset of 797 px on.
                int visibility = absOffset <= scrollOffset + toolbarHeight - 32
                        ? View.VISIBLE
                        : View.GONE;
                binding.container.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Switches the view model's mode for a tab position (0 spot, 1 margin, 2 ETF) after resetting
     * the pager index to the first page. Any other position only resets the counters and the
     * layout.
     */
    private void selectTab(int position) {
        ((SpotTradeViewModel) viewModel).depthIndexB.set(0);
        if (position == 0) {
            viewModel.switchToSpot();
        } else if (position == 1) {
            viewModel.switchToMargin();
        } else if (position == 2) {
            viewModel.switchToEtf();
        }
        ((SpotTradeViewModel) viewModel).depthAskCount.set(0);
        refreshLayoutHeights();
    }

    /**
     * Registers the remaining view-model callbacks and subscribes the market's socket channels,
     * then binds refresh events and the chart. setupAdapters runs partway through, so its
     * callbacks are registered between these.
     */
    @Override
    public void initViewObservable() {
        recycleImages();

        // For every manufacturer except the one matched here (case ignored), dividerTop is given
        // the status bar's height.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.dividerTop.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.dividerTop.setLayoutParams(layoutParams);
        }

        viewModel.isPriceMenuVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.openCoinWiki(getContext());
            }
        });
        setupAdapters();
        viewModel.planFocusEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only plan orders move focus to editText2.
                if (viewModel.orderTypeIndex2.get() == 2) {
                    binding.tabBar.editText2.requestFocus();
                }
            }
        });
        viewModel.isSpotVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (marginLevelAdapter != null) {
                    marginLevelAdapter.setEnabled(viewModel.isSpotVisible.get());
                    marginLevelAdapter.notifyDataSetChanged();
                }
            }
        });
        // Any isChartVisible change closes an open leverage popup.
        viewModel.isChartVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (marginLevelPopup != null) {
                    marginLevelPopup.dismiss();
                }
            }
        });
        viewModel.isShareVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This callback and the second isShareVisible callback further down both run on
                // each change: the menu closes, then the share popup may open.
                dismissPopWindow(menuPopWindow);
            }
        });
        // the quick menu's Deposit, Transfer and Favourite flip this as they open their page: the menu closes
        viewModel.isQuickAccessVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.hideSpotPopup();
            }
        });

        viewModel.pageLifecycle.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // Expand the app bar
                binding.appBar.setExpanded(true, true);
                // value 1 hides the spot guide and any other value hides the margin guide; the
                // quick popup and menu close either way.
                if (value == 1) {
                    viewModel.showSpotGuide(false);
                } else {
                    viewModel.showMarginGuide(false);
                }
                viewModel.hideSpotPopup();
                dismissPopWindow(menuPopWindow);
            }
        });
        // Announces the market with its currency and base ids, then subscribes the three public
        // channels. Logged-in users also get the private channels for the pair.
        if (marketEntity != null) {
            RxBus.getDefault().post(new MarketRefreshEvent(marketEntity.getCurrency_id(), marketEntity.getBaseid()));
            WebSocketManager.getInstance().depthChannel.subscribe(marketEntity.getPair_trade());
            WebSocketManager.getInstance().tradesChannel.subscribe(marketEntity.getPair_trade());
            WebSocketManager.getInstance().tickerChannel.subscribe(marketEntity.getPair_trade());
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                WebSocketManager.getInstance().subscribeAllPrivate(viewModel.marketData.get().getPair_trade());
            }
        }

        viewModel.isShareVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The share popup opens only for a logged-in user, and only when shareOrder
                // returns true.
                if (viewModel.isLoggedIn.get() && viewModel.shareOrder(getContext())) {
                    sharePopupView.show();
                }
            }
        });

        // When sharing is confirmed, the popup shares through this fragment and then closes.
        viewModel.chartModel.permissionRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((MarginSharePopup) sharePopupView).share(TransactionFragment.this);
                sharePopupView.dismiss();
            }
        });

        viewModel.chartModel.dismissRequest.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sharePopupView.dismiss();
            }
        });

        viewModel.accountText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Renders the account text as a link in the theme's text_blue color.
                CommUtils.setLinkText(getContext(), binding.tabBar.textView4, ThemeUtils.getThemeColor(getContext(), R.attr.text_blue), viewModel.accountText.get());
            }
        });

        viewModel.isAssetVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Requires the host activity to be MainActivity. The market check runs only while
                // its tab 2 is not the current tab.
                boolean isSelected = ((MainActivity) getActivity()).getCurrentTab() == 2;
                if (isSelected == false) {
                    viewModel.checkMarketChanged();
                }
            }
        });

        // In margin mode (isSpotMode false), the price label shows the positions' margin rate and
        // isSpotVisible is turned off. In spot mode, the label shows a dash placeholder and
        // isSpotVisible is turned on. The margin rate is then refreshed, and on the UI thread page
        // 0 gets the new data if it is a PositionFragment.
        viewModel.marketData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!viewModel.isSpotMode.get()) {
                    viewModel.lastPriceText.set(viewModel.positionsData.get().getMarginRateStr());
                    if (viewModel.isSpotVisible.get()) {
                        viewModel.isSpotVisible.set(false);
                    }
                } else {
                    viewModel.lastPriceText.set("——");
                    if (!viewModel.isSpotVisible.get()) {
                        viewModel.isSpotVisible.set(true);
                    }
                }

                viewModel.refreshMarginRate();
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tabFragments.size() > 0 && tabFragments.get(0) instanceof PositionFragment) {
                                ((PositionFragment)tabFragments.get(0)).updateData(viewModel.marketData.get(), viewModel.positionsData.get());
                            }
                        }
                    });
                }
            }
        });

        viewModel.quantityInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The flag is true only when the quantity parses above zero, as "0.5" does. The
                // balance check reruns on each change.
                viewModel.isBuyFlagSet.set(DigitalAmountFormatter.parseDecimal(viewModel.quantityInput.get()) > 0);
                viewModel.updateBalanceEnough();
            }
        });

        viewModel.amountInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // True only when the amount parses above zero.
                viewModel.isAmountSet.set(DigitalAmountFormatter.parseDecimal(viewModel.amountInput.get()) > 0);
            }
        });

        viewModel.triggerPriceInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // True only when the trigger price parses above zero.
                viewModel.isTriggerSet.set(DigitalAmountFormatter.parseDecimal(viewModel.triggerPriceInput.get()) > 0);
            }
        });

        // Same label and page update as the marketData callback, without refreshMarginRate.
        viewModel.positionsData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!viewModel.isSpotMode.get()) {
                    viewModel.lastPriceText.set(viewModel.positionsData.get().getMarginRateStr());
                    if (viewModel.isSpotVisible.get()) {
                        viewModel.isSpotVisible.set(false);
                    }
                } else {
                    viewModel.lastPriceText.set("——");
                    if (!viewModel.isSpotVisible.get()) {
                        viewModel.isSpotVisible.set(true);
                    }
                }

                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tabFragments.size() > 0 && tabFragments.get(0) instanceof PositionFragment) {
                                ((PositionFragment)tabFragments.get(0)).updateData(viewModel.marketData.get(), viewModel.positionsData.get());
                            }
                        }
                    });
                }
            }
        });

        viewModel.closeDialogToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Runs alongside the leverage callback registered on the same field in
                // setupAdapters.
                viewModel.closePendingPopup();
            }
        });

        // The last steps link the flags to their recalculations, then bind the chart to its view
        // model.
        bindRefreshEvents();
        chartHelper.bindViewModel();
    }

    @Override
    public boolean isBackPressed() {
        // Back closes the share popup if it is showing and consumes the press; otherwise the base
        // class decides.
        if (sharePopupView.isShow()) {
            sharePopupView.dismiss();
            return true;
        }
        return super.isBackPressed();
    }
}
