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

/**
 * Binding for layout/fragment_open_fund_share.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class FragmentTorteVoShareBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_poster, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.tv_subtitle, 4);
        sViewsWithIds.put(R.id.iv_bg, 5);
        sViewsWithIds.put(R.id.iv_poster, 6);
        sViewsWithIds.put(R.id.iv_qr, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout posterLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView descText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageView bgImage;
    @NonNull
    public final android.widget.ImageView posterImage;
    @NonNull
    public final android.widget.ImageView qrImage;
    @Nullable
    protected Object mViewModel;
    private long mDirtyFlags = -1;

    public FragmentTorteVoShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 and the views with ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentTorteVoShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.posterLayout = (android.widget.FrameLayout) bindings[1];
        this.titleText = (android.widget.TextView) bindings[2];
        this.descText = (android.widget.TextView) bindings[3];
        this.subtitleText = (android.widget.TextView) bindings[4];
        this.bgImage = (android.widget.ImageView) bindings[5];
        this.posterImage = (android.widget.ImageView) bindings[6];
        this.qrImage = (android.widget.ImageView) bindings[7];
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
