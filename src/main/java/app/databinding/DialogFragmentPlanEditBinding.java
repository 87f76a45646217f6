/*
 * Binds the plan-edit dialog's views to public fields and tracks whether a binding pass is
 * pending. A static table gives each view id a slot, mapBindings fills a 19-slot array from the
 * inflated root, and the private constructor casts each slot into its field. A long of dirty bits
 * records pending work: invalidateAll sets 0x2, setViewModel adds 0x1, and executeBindings clears
 * them all. hasPendingBindings reports true while any bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.R;
import com.callalio.app.BR;

/**
 * Binding for layout/dialog_fragment_plan_edit.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class DialogFragmentPlanEditBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers here must match the indices the private constructor reads, or a view is
        // cast into the wrong field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.et_amount, 2);
        sViewsWithIds.put(R.id.et_tp_trigger, 3);
        sViewsWithIds.put(R.id.et_tp_limit, 4);
        sViewsWithIds.put(R.id.et_tp_rate, 5);
        sViewsWithIds.put(R.id.et_tp_pnl, 6);
        sViewsWithIds.put(R.id.et_sl_trigger, 7);
        sViewsWithIds.put(R.id.et_sl_limit, 8);
        sViewsWithIds.put(R.id.et_sl_rate, 9);
        sViewsWithIds.put(R.id.et_sl_pnl, 10);
        sViewsWithIds.put(R.id.tv_tp_type, 11);
        sViewsWithIds.put(R.id.tv_tp_gear, 12);
        sViewsWithIds.put(R.id.tv_tp_limit, 13);
        sViewsWithIds.put(R.id.tv_tp_hint, 14);
        sViewsWithIds.put(R.id.tv_sl_type, 15);
        sViewsWithIds.put(R.id.tv_sl_gear, 16);
        sViewsWithIds.put(R.id.tv_sl_limit, 17);
        sViewsWithIds.put(R.id.tv_sl_hint, 18);
    }

    @NonNull
    public final TextView tvContent;
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final EditText etTpTrigger;
    @NonNull
    public final EditText etTpLimit;
    @NonNull
    public final EditText etTpRate;
    @NonNull
    public final EditText etTpPnl;
    @NonNull
    public final EditText etSlTrigger;
    @NonNull
    public final EditText etSlLimit;
    @NonNull
    public final EditText etSlRate;
    @NonNull
    public final EditText etSlPnl;
    @NonNull
    public final TextView tvTpType;
    @NonNull
    public final TextView tvTpGear;
    @NonNull
    public final TextView tvTpLimit;
    @NonNull
    public final TextView tvTpHint;
    @NonNull
    public final TextView tvSlType;
    @NonNull
    public final TextView tvSlGear;
    @NonNull
    public final TextView tvSlLimit;
    @NonNull
    public final TextView tvSlHint;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Object mViewModel;
    /**
     * -1 marks everything pending until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public DialogFragmentPlanEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0 and the views with ids at 1 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private DialogFragmentPlanEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, which fits onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        this.tvContent = (TextView) bindings[1];
        this.etAmount = (EditText) bindings[2];
        this.etTpTrigger = (EditText) bindings[3];
        this.etTpLimit = (EditText) bindings[4];
        this.etTpRate = (EditText) bindings[5];
        this.etTpPnl = (EditText) bindings[6];
        this.etSlTrigger = (EditText) bindings[7];
        this.etSlLimit = (EditText) bindings[8];
        this.etSlRate = (EditText) bindings[9];
        this.etSlPnl = (EditText) bindings[10];
        this.tvTpType = (TextView) bindings[11];
        this.tvTpGear = (TextView) bindings[12];
        this.tvTpLimit = (TextView) bindings[13];
        this.tvTpHint = (TextView) bindings[14];
        this.tvSlType = (TextView) bindings[15];
        this.tvSlGear = (TextView) bindings[16];
        this.tvSlLimit = (TextView) bindings[17];
        this.tvSlHint = (TextView) bindings[18];
        // Slot 0 is the root view, cast to LinearLayout. Clearing its tag here matches the tag
        // clearing in the other bindings.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR, so any bits already set are replaced. After the
            // constructor the flags are 0x2.
            mDirtyFlags = 0x2L;
        }
        // Called outside the lock, so the lock is held only while the flags change.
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
        // The view model is the only variable this layout accepts. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel(variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable Object variable) {
        // The stored object is never read by executeBindings. No rebind is requested here either,
        // so hasPendingBindings stays true until some other call starts a pass.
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
            // Clears every bit, both 0x1 from setViewModel and 0x2 from invalidateAll, so
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
