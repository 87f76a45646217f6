package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.SearchEditBinding;
import app.otc.BindPhoneViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.ClearEditText;
import com.callalio.app.ui.widget.PowerfulEditText;

/**
 * Binding for layout/fragment_bind_phone.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class BindPhoneBinding extends SearchEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_edit_text, 1);
        sViewsWithIds.put(R.id.second_edit_text, 2);
        sViewsWithIds.put(R.id.powerful_edit_text, 3);
        sViewsWithIds.put(R.id.image_view, 4);
        sViewsWithIds.put(R.id.first_text_view, 5);
        sViewsWithIds.put(R.id.second_text_view, 6);
        sViewsWithIds.put(R.id.third_text_view, 7);
        sViewsWithIds.put(R.id.fourth_text_view, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public BindPhoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 and the views with ids at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private BindPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ClearEditText) bindings[1],
                (ClearEditText) bindings[2],
                (PowerfulEditText) bindings[3],
                (ImageView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8]);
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
            setViewModel((BindPhoneViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable BindPhoneViewModel variable) {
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
