package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.R;
import com.callalio.app.BR;
import android.widget.EditText;

/**
 * Binding for layout/layout_ma.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class LayoutMaBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.period_input1, 1);
        sViewsWithIds.put(R.id.period_input2, 2);
        sViewsWithIds.put(R.id.period_input3, 3);
        sViewsWithIds.put(R.id.period_input4, 4);
        sViewsWithIds.put(R.id.period_input5, 5);
        sViewsWithIds.put(R.id.period_input6, 6);
        sViewsWithIds.put(R.id.period_input7, 7);
    }

    @NonNull
    public final EditText periodInput1;
    @NonNull
    public final EditText periodInput2;
    @NonNull
    public final EditText periodInput3;
    @NonNull
    public final EditText periodInput4;
    @NonNull
    public final EditText periodInput5;
    @NonNull
    public final EditText periodInput6;
    @NonNull
    public final EditText periodInput7;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Object mViewModel;
    private long mDirtyFlags = -1;

    public LayoutMaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 and the views with ids or includes at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutMaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.periodInput1 = (EditText) bindings[1];
        this.periodInput2 = (EditText) bindings[2];
        this.periodInput3 = (EditText) bindings[3];
        this.periodInput4 = (EditText) bindings[4];
        this.periodInput5 = (EditText) bindings[5];
        this.periodInput6 = (EditText) bindings[6];
        this.periodInput7 = (EditText) bindings[7];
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
        if (BR.viewModel == variableId) {
            setViewModel(variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable Object variable) {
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
    }
}
