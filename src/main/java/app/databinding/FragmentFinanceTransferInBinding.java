package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.finance.FinanceInvestViewModel;
import com.callalio.app.R;
import com.callalio.app.ui.widget.ClearEditText;
import com.callalio.app.ui.widget.MyLinearLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binding for layout/fragment_finance_transfer_in.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class FragmentFinanceTransferInBinding extends AssetTransferBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.ll_search_bar, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.iv_clear, 4);
        sViewsWithIds.put(R.id.ll_tabs1, 5);
        sViewsWithIds.put(R.id.ll_tabs2, 6);
        sViewsWithIds.put(R.id.rl_content, 7);
        sViewsWithIds.put(R.id.tv_tab1, 8);
        sViewsWithIds.put(R.id.tv_tab2, 9);
        sViewsWithIds.put(R.id.tv_tab3, 10);
        sViewsWithIds.put(R.id.tv_tab4, 11);
        sViewsWithIds.put(R.id.et_amount, 12);
        sViewsWithIds.put(R.id.iv_logo, 13);
        sViewsWithIds.put(R.id.bar_container, 14);
        sViewsWithIds.put(R.id.day_container, 15);
        sViewsWithIds.put(R.id.tv_item_bar_rate, 16);
        sViewsWithIds.put(R.id.tv_item_bar_bg, 17);
        sViewsWithIds.put(R.id.tv_time, 18);
        sViewsWithIds.put(R.id.tv_day, 19);
    }

    @NonNull
    public final EditText etAmount;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final LinearLayout barContainer;
    @NonNull
    public final LinearLayout dayContainer;
    @NonNull
    public final TextView tvItemBarRate;
    @NonNull
    public final TextView tvItemBarBg;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvDay;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentFinanceTransferInBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root at 0 and the views with ids at 1 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private FragmentFinanceTransferInBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayoutCompat) bindings[2],
                (ClearEditText) bindings[3],
                (ImageView) bindings[4],
                (MyLinearLayout) bindings[5],
                (MyLinearLayout) bindings[6],
                (RelativeLayout) bindings[7],
                (TwinklingRefreshLayout) bindings[1],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11]);
        this.etAmount = (EditText) bindings[12];
        this.ivLogo = (ImageView) bindings[13];
        this.barContainer = (LinearLayout) bindings[14];
        this.dayContainer = (LinearLayout) bindings[15];
        this.tvItemBarRate = (TextView) bindings[16];
        this.tvItemBarBg = (TextView) bindings[17];
        this.tvTime = (TextView) bindings[18];
        this.tvDay = (TextView) bindings[19];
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
            setViewModel((FinanceInvestViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FinanceInvestViewModel variable) {
        this.viewModel = variable;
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
    }
}
