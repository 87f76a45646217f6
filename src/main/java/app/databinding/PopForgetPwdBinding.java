package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.R;
import com.callalio.app.ui.vm.ForgotPasswordViewModel;

/**
 * Binding for layout/pop_forget_pwd.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class PopForgetPwdBinding extends AbstractImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_first, 1);
        sViewsWithIds.put(R.id.image_second, 2);
        sViewsWithIds.put(R.id.image_third, 3);
        sViewsWithIds.put(R.id.image_fourth, 4);
        sViewsWithIds.put(R.id.powerful_edit_first, 5);
        sViewsWithIds.put(R.id.clear_edit_second, 6);
        sViewsWithIds.put(R.id.clear_edit_third, 7);
        sViewsWithIds.put(R.id.clear_edit_first, 8);
        sViewsWithIds.put(R.id.powerful_edit_second, 9);
        sViewsWithIds.put(R.id.first_text_view, 10);
    }

    @NonNull
    public final TextView powerfulEditFirst;
    @NonNull
    public final TextView clearEditSecond;
    @NonNull
    public final TextView clearEditThird;
    @NonNull
    public final TextView clearEditFirst;
    @NonNull
    public final TextView powerfulEditSecond;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public PopForgetPwdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 and the views with ids at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PopForgetPwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (ImageView) bindings[4]);
        this.powerfulEditFirst = (TextView) bindings[5];
        this.clearEditSecond = (TextView) bindings[6];
        this.clearEditThird = (TextView) bindings[7];
        this.clearEditFirst = (TextView) bindings[8];
        this.powerfulEditSecond = (TextView) bindings[9];
        this.firstTextView = (TextView) bindings[10];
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
            setViewModel((ForgotPasswordViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ForgotPasswordViewModel variable) {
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
