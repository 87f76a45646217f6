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
import com.callalio.app.R;
import com.callalio.app.BR;

/**
 * Binding for layout-land/dialog_ene_indicator.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class EneIndicatorLandBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.command, 1);
        sViewsWithIds.put(R.id.upper_icon, 2);
        sViewsWithIds.put(R.id.ene_icon, 3);
        sViewsWithIds.put(R.id.lower_icon, 4);
        sViewsWithIds.put(R.id.enem_input, 5);
        sViewsWithIds.put(R.id.m1_input, 6);
        sViewsWithIds.put(R.id.m2_input, 7);
    }

    @NonNull
    public final TextView command;
    @NonNull
    public final ImageView upperIcon;
    @NonNull
    public final ImageView eneIcon;
    @NonNull
    public final ImageView lowerIcon;
    @NonNull
    public final TextView enemInput;
    @NonNull
    public final TextView m1Input;
    @NonNull
    public final TextView m2Input;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Object mViewModel;
    private long mDirtyFlags = -1;

    public EneIndicatorLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 and the views with ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EneIndicatorLandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.command = (TextView) bindings[1];
        this.upperIcon = (ImageView) bindings[2];
        this.eneIcon = (ImageView) bindings[3];
        this.lowerIcon = (ImageView) bindings[4];
        this.enemInput = (TextView) bindings[5];
        this.m1Input = (TextView) bindings[6];
        this.m2Input = (TextView) bindings[7];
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
