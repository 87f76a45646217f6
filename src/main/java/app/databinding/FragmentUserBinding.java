package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.viewmodel.MineViewModel2;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binding for layout/fragment_user.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class FragmentUserBinding extends RefreshSwitchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.icon_image, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.toggle_switch, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.subtitle_text, 6);
        sViewsWithIds.put(R.id.value_text, 7);
        sViewsWithIds.put(R.id.divider_view, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentUserBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 and the views with ids at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (RelativeLayout) bindings[3],
                (SwitchButton) bindings[4],
                (TwinklingRefreshLayout) bindings[1],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (View) bindings[8]);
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
            setViewModel((MineViewModel2) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MineViewModel2 variable) {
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
