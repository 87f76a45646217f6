package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.market.DrvTradeDetailViewModel;
import com.callalio.app.R;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binding for layout/fragment_trade_detail.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class FragmentTradeDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, new String[]{"layout_trade_land"}, new int[]{1}, new int[]{R.layout.layout_trade_land});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_tab_layout, 2);
        sViewsWithIds.put(R.id.buy_button, 3);
        sViewsWithIds.put(R.id.sell_button, 4);
        sViewsWithIds.put(R.id.take_down_text, 5);
        sViewsWithIds.put(R.id.action_layout, 6);
        sViewsWithIds.put(R.id.action_divider, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.status_bar_view, 9);
        sViewsWithIds.put(R.id.title_text, 10);
        sViewsWithIds.put(R.id.guide_image2, 11);
        sViewsWithIds.put(R.id.guide_image1, 12);
        sViewsWithIds.put(R.id.guide_image3, 13);
        sViewsWithIds.put(R.id.guide_image4, 14);
        sViewsWithIds.put(R.id.is_margin, 15);
        sViewsWithIds.put(R.id.fl_info, 16);
        sViewsWithIds.put(R.id.fl_trade, 17);
        sViewsWithIds.put(R.id.tablayout, 18);
        sViewsWithIds.put(R.id.rv_book, 19);
        sViewsWithIds.put(R.id.rv_mark, 20);
    }

    @NonNull
    public final LayoutTradeLandBinding landLayout;
    @NonNull
    public final MyCommonTabLayout1 infoTabLayout;
    @NonNull
    public final TextView buyButton;
    @NonNull
    public final TextView sellButton;
    @NonNull
    public final TextView takeDownText;
    @NonNull
    public final TextView actionLayout;
    @NonNull
    public final TextView actionDivider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView statusBarView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView guideImage2;
    @NonNull
    public final TextView guideImage1;
    @NonNull
    public final TextView guideImage3;
    @NonNull
    public final TextView guideImage4;
    @NonNull
    public final TextView isMargin;
    @NonNull
    public final FrameLayout flInfo;
    @NonNull
    public final FrameLayout flTrade;
    @NonNull
    public final CommonTabLayout tablayout;
    @NonNull
    public final RecyclerView rvBook;
    @NonNull
    public final RecyclerView rvMark;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected DrvTradeDetailViewModel mViewModel;
    private long mDirtyFlags = -1;

    public FragmentTradeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0, the landscape include at 1 and the views with ids at 2 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentTradeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.landLayout = (LayoutTradeLandBinding) bindings[1];
        setContainedBinding(this.landLayout);
        this.infoTabLayout = (MyCommonTabLayout1) bindings[2];
        this.buyButton = (TextView) bindings[3];
        this.sellButton = (TextView) bindings[4];
        this.takeDownText = (TextView) bindings[5];
        this.actionLayout = (TextView) bindings[6];
        this.actionDivider = (TextView) bindings[7];
        this.recyclerView = (RecyclerView) bindings[8];
        this.statusBarView = (TextView) bindings[9];
        this.titleText = (TextView) bindings[10];
        this.guideImage2 = (TextView) bindings[11];
        this.guideImage1 = (TextView) bindings[12];
        this.guideImage3 = (TextView) bindings[13];
        this.guideImage4 = (TextView) bindings[14];
        this.isMargin = (TextView) bindings[15];
        this.flInfo = (FrameLayout) bindings[16];
        this.flTrade = (FrameLayout) bindings[17];
        this.tablayout = (CommonTabLayout) bindings[18];
        this.rvBook = (RecyclerView) bindings[19];
        this.rvMark = (RecyclerView) bindings[20];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (15 == variableId) {
            setViewModel((DrvTradeDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DrvTradeDetailViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions: running the bindings only clears the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(landLayout);
    }
}
