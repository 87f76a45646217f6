package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.evrerix.PayMethodViewModel;
import com.callalio.app.R;

/**
 * Binding for layout/fragment_bank.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class FragmentBankBinding extends ViewRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.tv_add, 2);
        sViewsWithIds.put(R.id.tv_info1, 3);
        sViewsWithIds.put(R.id.tv_info2, 4);
        sViewsWithIds.put(R.id.rl_add, 5);
        sViewsWithIds.put(R.id.tv_delete, 6);
        sViewsWithIds.put(R.id.tv_modify, 7);
        sViewsWithIds.put(R.id.tv_open, 8);
    }

    @NonNull
    public final TextView tvAdd;
    @NonNull
    public final TextView tvInfo1;
    @NonNull
    public final TextView tvInfo2;
    @NonNull
    public final View rlAdd;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvModify;
    @NonNull
    public final TextView tvOpen;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentBankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 and the views with ids at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentBankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[1]);
        this.tvAdd = (TextView) bindings[2];
        this.tvInfo1 = (TextView) bindings[3];
        this.tvInfo2 = (TextView) bindings[4];
        this.rlAdd = (View) bindings[5];
        this.tvDelete = (TextView) bindings[6];
        this.tvModify = (TextView) bindings[7];
        this.tvOpen = (TextView) bindings[8];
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
            setClickHandler((PayMethodViewModel) variable);
            return true;
        }
        return false;
    }

    public void setClickHandler(@Nullable PayMethodViewModel variable) {
        this.clickHandler = variable;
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
