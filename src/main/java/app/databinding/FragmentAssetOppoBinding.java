/*
 * Maps a tab-and-pager layout into fourteen slots and binds no expressions. The constructor hands
 * eight views to TabPagerBinding3 and keeps five more in its own fields; setViewModel stores an
 * AssetMenuViewModel and only flags it, and executeBindings just zeroes the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import app.asset.AssetMenuViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding for layout/fragment_asset_oppo.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class FragmentAssetOppoBinding extends TabPagerBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // mapBindings puts the view with each id into the slot given here, so this order fixes the
        // indices the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.coordinator_layout, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 3);
        sViewsWithIds.put(R.id.linear_layout, 4);
        sViewsWithIds.put(R.id.tablayout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.text_view, 7);
        sViewsWithIds.put(R.id.viewpager, 8);
        sViewsWithIds.put(R.id.app_bar, 9);
        sViewsWithIds.put(R.id.coordinator, 10);
        sViewsWithIds.put(R.id.collapsing_toolbar, 11);
        sViewsWithIds.put(R.id.tab_container, 12);
        sViewsWithIds.put(R.id.title_text, 13);
    }

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x2, so a new
     * binding reports pending bindings until its first pass.
     */
    private long mDirtyFlags = -1;

    public FragmentAssetOppoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0 and the views with ids at 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentAssetOppoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives slots 9 to 12, 5, 6, 13 and 8 in that order; slots 5, 6 and 8 go only
        // to the base, while slots 1 to 4 and 7 fill this class's own fields.
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[9],
                (CoordinatorLayout) bindings[10],
                (CollapsingToolbarLayout) bindings[11],
                (LinearLayout) bindings[12],
                (CommonTabLayout) bindings[5],
                (Toolbar) bindings[6],
                (TextView) bindings[13],
                (ViewPager) bindings[8]);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.coordinatorLayout = (CoordinatorLayout) bindings[2];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[3];
        this.linearLayout = (LinearLayout) bindings[4];
        this.textView = (TextView) bindings[7];
        // Only the root's tag is cleared; views mapped by id carry no binding tag.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind bit and schedules a pass, which only
            // zeroes the flags.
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
        // Only the viewModel variable is taken; any other id returns false, telling the caller
        // this layout does not use it.
        if (BR.viewModel == variableId) {
            setViewModel((AssetMenuViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Writes the inherited viewModel field and flags it but schedules no pass, so
     * hasPendingBindings stays true until a later pass clears it.
     */
    public void setViewModel(@Nullable AssetMenuViewModel variable) {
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
