/*
 * Holds the views of one layout and keeps them without binding any value to them. A static table
 * maps each view id to a slot, and mapBindings fills a 24-slot array from the inflated root. The
 * private constructor passes slots 1 to 23 to SeekBarBinding and keeps slot 0 as the root. A view
 * model can be stored, but no view reads it, so a binding pass only clears the dirty flags that
 * invalidateAll or setViewModel set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.tortevo.TorteVoDetailViewModel2;
import com.callalio.app.R;
import com.callalio.app.BR;

/**
 * Binding for layout/fragment_open_regular_balance_detail.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class FragmentOpenRegularBalanceDetailBinding extends SeekBarBinding {

    /**
     * With no included layouts, mapBindings finds views only through sViewsWithIds and the root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. The slot decides which constructor
     * argument a view becomes, so adding a view needs a new entry here, a larger slot count and a
     * matching cast in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seek_bar, 1);
        sViewsWithIds.put(R.id.root_layout, 2);
        sViewsWithIds.put(R.id.iv_start, 3);
        sViewsWithIds.put(R.id.layout_one, 4);
        sViewsWithIds.put(R.id.layout_two, 5);
        sViewsWithIds.put(R.id.rl_container, 6);
        sViewsWithIds.put(R.id.iv_end, 7);
        sViewsWithIds.put(R.id.tv_one, 8);
        sViewsWithIds.put(R.id.tv_two, 9);
        sViewsWithIds.put(R.id.tv_three, 10);
        sViewsWithIds.put(R.id.tv_four, 11);
        sViewsWithIds.put(R.id.tv_five, 12);
        sViewsWithIds.put(R.id.tv_six, 13);
        sViewsWithIds.put(R.id.tv_seven, 14);
        sViewsWithIds.put(R.id.tv_eight, 15);
        sViewsWithIds.put(R.id.tv_nine, 16);
        sViewsWithIds.put(R.id.tv_ten, 17);
        sViewsWithIds.put(R.id.tv_eleven, 18);
        sViewsWithIds.put(R.id.tv_twelve, 19);
        sViewsWithIds.put(R.id.tv_thirteen, 20);
        sViewsWithIds.put(R.id.tv_fourteen, 21);
        sViewsWithIds.put(R.id.divider_top, 22);
        sViewsWithIds.put(R.id.divider_bottom, 23);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the flags with 0x2.
     */
    private long mDirtyFlags = -1;

    public FragmentOpenRegularBalanceDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: the root at 0 and the views with ids at 1 to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private FragmentOpenRegularBalanceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable slots, so this binding has no valid registration id.
        // Each slot is cast to the type the superclass expects, so a layout view of another type
        // fails here with a ClassCastException.
        super(bindingComponent, root, 0,
                (SeekBar) bindings[1],
                (ConstraintLayout) bindings[2],
                (ImageView) bindings[3],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[5],
                (RelativeLayout) bindings[6],
                (ImageView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[16],
                (TextView) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[21],
                (View) bindings[22],
                (View) bindings[23]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's own tag; setRootTag then stores this binding on the root so it can be
        // found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which here only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so a view-model bit set earlier is folded into one full
            // pass.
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
            setViewModel((TorteVoDetailViewModel2) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the model in the superclass field and sets bit 0x1 without requesting a rebind, so
     * the flag waits for the next scheduled pass or an explicit executePendingBindings.
     */
    public void setViewModel(@Nullable TorteVoDetailViewModel2 variable) {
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
