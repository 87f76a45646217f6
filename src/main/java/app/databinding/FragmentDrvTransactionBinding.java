package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
import com.callalio.app.ui.widget.customer.CommonSlidingTabLayout;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/fragment_drv_transaction.xml, the futures trade screen of bz_futures
 * DrvTransactionFragment: the status-bar header, the app bar with the market info, the notice
 * bars (read by NoticeScrollHandler), the chart / trade tabs, the K-line chart, the order panel
 * (included layout_drv_transaction as layout), the order-list tabs and pager, and the collapsed
 * toolbar. The data-binding compiler's output for this layout is not in the tree; this class is
 * written from the layout and from what the screen reads on it. It binds the contract's name
 * (a tap runs choiceCommand, the contract picker), last price and change.
 */
public class FragmentDrvTransactionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // The order panel is included inside view 1 (the tagged LinearLayout) and lands in slot 2.
        sIncludes.setIncludes(1, new String[]{"layout_drv_transaction"}, new int[]{2}, new int[]{R.layout.layout_drv_transaction});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.market_info_layout, 5);
        sViewsWithIds.put(R.id.hy_container, 6);
        sViewsWithIds.put(R.id.hy_icon_a, 7);
        sViewsWithIds.put(R.id.hy_icon_b, 8);
        sViewsWithIds.put(R.id.notice_scroll_view, 9);
        sViewsWithIds.put(R.id.notice_text_view, 10);
        sViewsWithIds.put(R.id.notice_more_view, 11);
        sViewsWithIds.put(R.id.main_tab_layout, 12);
        sViewsWithIds.put(R.id.kline_chart, 13);
        sViewsWithIds.put(R.id.choice_list, 14);
        sViewsWithIds.put(R.id.notice_scroll_view_alt, 15);
        sViewsWithIds.put(R.id.notice_text_view_alt, 16);
        sViewsWithIds.put(R.id.notice_more_view_alt, 17);
        sViewsWithIds.put(R.id.tab_layout, 18);
        sViewsWithIds.put(R.id.view_pager, 19);
        sViewsWithIds.put(R.id.collapsed_header, 20);
        sViewsWithIds.put(R.id.toolbar_price_layout, 21);
        sViewsWithIds.put(R.id.toolbar_subtitle_layout, 22);
        sViewsWithIds.put(R.id.tv_contract_name, 23);
        sViewsWithIds.put(R.id.tv_contract_price, 24);
        sViewsWithIds.put(R.id.tv_contract_rate, 25);
    }

    @NonNull
    public final LayoutDrvTransactionBinding layout;
    @NonNull
    public final View header;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout marketInfoLayout;
    @NonNull
    public final LinearLayout hyContainer;
    @NonNull
    public final ImageView hyIconA;
    @NonNull
    public final ImageView hyIconB;
    @NonNull
    public final HorizontalScrollView noticeScrollView;
    @NonNull
    public final TextView noticeTextView;
    @NonNull
    public final ImageView noticeMoreView;
    @NonNull
    public final CommonTabLayout mainTabLayout;
    @NonNull
    public final MyCombinedChart klineChart;
    @NonNull
    public final RecyclerView choiceList;
    @NonNull
    public final HorizontalScrollView noticeScrollViewAlt;
    @NonNull
    public final TextView noticeTextViewAlt;
    @NonNull
    public final ImageView noticeMoreViewAlt;
    @NonNull
    public final CommonSlidingTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final LinearLayout collapsedHeader;
    @NonNull
    public final LinearLayout toolbarPriceLayout;
    @NonNull
    public final LinearLayout toolbarSubtitleLayout;
    @NonNull
    public final TextView contractName;
    @NonNull
    public final TextView contractPrice;
    @NonNull
    public final TextView contractRate;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    protected DrvTransactionViewModel mViewModel;
    private long mDirtyFlags = -1;

    public FragmentDrvTransactionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the root at 0, the include's parent at 1, the include at 2 and the views with
        // ids at 3 to 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private FragmentDrvTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4);
        this.layout = (LayoutDrvTransactionBinding) bindings[2];
        setContainedBinding(this.layout);
        this.header = (View) bindings[3];
        this.appBar = (AppBarLayout) bindings[4];
        this.marketInfoLayout = (LinearLayout) bindings[5];
        this.hyContainer = (LinearLayout) bindings[6];
        this.hyIconA = (ImageView) bindings[7];
        this.hyIconB = (ImageView) bindings[8];
        this.noticeScrollView = (HorizontalScrollView) bindings[9];
        this.noticeTextView = (TextView) bindings[10];
        this.noticeMoreView = (ImageView) bindings[11];
        this.mainTabLayout = (CommonTabLayout) bindings[12];
        this.klineChart = (MyCombinedChart) bindings[13];
        this.choiceList = (RecyclerView) bindings[14];
        this.noticeScrollViewAlt = (HorizontalScrollView) bindings[15];
        this.noticeTextViewAlt = (TextView) bindings[16];
        this.noticeMoreViewAlt = (ImageView) bindings[17];
        this.tabLayout = (CommonSlidingTabLayout) bindings[18];
        this.viewPager = (ViewPager) bindings[19];
        this.collapsedHeader = (LinearLayout) bindings[20];
        this.toolbarPriceLayout = (LinearLayout) bindings[21];
        this.toolbarSubtitleLayout = (LinearLayout) bindings[22];
        this.contractName = (TextView) bindings[23];
        this.contractPrice = (TextView) bindings[24];
        this.contractRate = (TextView) bindings[25];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        layout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return layout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((DrvTransactionViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DrvTransactionViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included panel, 1 to 3 the contract's name, price and change: a change
        // there asks for a rebind of this layout.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions of its own: it hands the view model to the included
        // panel and runs the panel's bindings.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model goes on to the included order panel, which binds its inputs and buttons.
        if ((dirtyFlags & 0x6L) != 0) {
            layout.setViewModel(mViewModel);
            // the contract's name opens the contract picker
            ViewAdapter.onClickCommand(contractName, mViewModel == null ? null : mViewModel.choiceCommand, false);
        }
        if (mViewModel != null) {
            updateRegistration(1, mViewModel.symbolText);
            updateRegistration(2, mViewModel.lastPriceField);
            updateRegistration(3, mViewModel.rateField);
            TextViewBindingAdapter.setText(contractName, mViewModel.symbolText.get());
            TextViewBindingAdapter.setText(contractPrice, mViewModel.lastPriceField.get());
            TextViewBindingAdapter.setText(contractRate, mViewModel.rateField.get());
        }
        executeBindingsOn(layout);
    }
}
