package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.ListLayoutBinding;
import app.finance.adv.FinanceAdvViewModel;
import com.callalio.app.R;

/**
 * Binding for layout/fragment_current_finance_my_flexi.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class CurrentFinanceMyFlexiBinding extends ListLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_container, 1);
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.list_container, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.iv_activtiy_auto, 6);
        sViewsWithIds.put(R.id.lly_title_receive_contain, 7);
        sViewsWithIds.put(R.id.lly_title_auto_contain, 8);
        sViewsWithIds.put(R.id.tv_currency, 9);
        sViewsWithIds.put(R.id.tv_transfer_in, 10);
        sViewsWithIds.put(R.id.tv_transfer_out, 11);
    }

    @NonNull
    public final ImageView ivActivtiyAuto;
    @NonNull
    public final LinearLayout llyTitleReceiveContain;
    @NonNull
    public final LinearLayout llyTitleAutoContain;
    @NonNull
    public final TextView tvCurrency;
    @NonNull
    public final TextView tvTransferIn;
    @NonNull
    public final TextView tvTransferOut;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public CurrentFinanceMyFlexiBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 and the views with ids at 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private CurrentFinanceMyFlexiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (LinearLayout) bindings[3],
                (NestedScrollView) bindings[1],
                (RecyclerView) bindings[4],
                (View) bindings[5]);
        this.ivActivtiyAuto = (ImageView) bindings[6];
        this.llyTitleReceiveContain = (LinearLayout) bindings[7];
        this.llyTitleAutoContain = (LinearLayout) bindings[8];
        this.tvCurrency = (TextView) bindings[9];
        this.tvTransferIn = (TextView) bindings[10];
        this.tvTransferOut = (TextView) bindings[11];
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
            setViewModel((FinanceAdvViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FinanceAdvViewModel variable) {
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
