/*
 * Maps the view tree of fragment_open_fund_balance_detail into a binding. The 49 views with ids
 * are cast and handed to ChartDetailBinding's constructor in slot order. This class keeps only the
 * root and the dirty-flag bookkeeping. Construction finds the views once, tags the root with this
 * binding and schedules a first pass. setViewModel stores an OpenAssetViewModel and sets bit 0x1,
 * while executeBindings only clears the flags, because no view reads the model here.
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
import androidx.recyclerview.widget.RecyclerView;
import app.tortevo.OpenAssetViewModel;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.chart.MyCombinedChart;

/**
 * Binding for layout/fragment_open_fund_balance_detail.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class FragmentTorteVoBalanceDetailBinding extends ChartDetailBinding {

    /**
     * The layout has no include tags, so mapBindings is given no included-layout table and creates
     * no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; these slot numbers must
     * match the indexes the private constructor reads.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 holds the root; adding a view takes a new entry here, a
        // larger slot count in the public constructor and a matching argument in the super call.
        sViewsWithIds.put(R.id.seek_bar, 1);
        sViewsWithIds.put(R.id.cl_top, 2);
        sViewsWithIds.put(R.id.ll_top, 3);
        sViewsWithIds.put(R.id.cl_middle, 4);
        sViewsWithIds.put(R.id.cl_bottom, 5);
        sViewsWithIds.put(R.id.iv_left, 6);
        sViewsWithIds.put(R.id.iv_right, 7);
        sViewsWithIds.put(R.id.chart, 8);
        sViewsWithIds.put(R.id.ll_first, 9);
        sViewsWithIds.put(R.id.ll_second, 10);
        sViewsWithIds.put(R.id.ll_third, 11);
        sViewsWithIds.put(R.id.rl_container, 12);
        sViewsWithIds.put(R.id.recycler_view, 13);
        sViewsWithIds.put(R.id.tv_first, 14);
        sViewsWithIds.put(R.id.iv_icon, 15);
        sViewsWithIds.put(R.id.tv_second, 16);
        sViewsWithIds.put(R.id.tv_third, 17);
        sViewsWithIds.put(R.id.tv_fourth, 18);
        sViewsWithIds.put(R.id.tv_fifth, 19);
        sViewsWithIds.put(R.id.tv_sixth, 20);
        sViewsWithIds.put(R.id.tv_seventh, 21);
        sViewsWithIds.put(R.id.tv_eighth, 22);
        sViewsWithIds.put(R.id.tv_ninth, 23);
        sViewsWithIds.put(R.id.tv_tenth, 24);
        sViewsWithIds.put(R.id.tv_eleventh, 25);
        sViewsWithIds.put(R.id.tv_twelfth, 26);
        sViewsWithIds.put(R.id.tv_thirteenth, 27);
        sViewsWithIds.put(R.id.tv_fourteenth, 28);
        sViewsWithIds.put(R.id.tv_fifteenth, 29);
        sViewsWithIds.put(R.id.tv_sixteenth, 30);
        sViewsWithIds.put(R.id.tv_seventeenth, 31);
        sViewsWithIds.put(R.id.tv_eighteenth, 32);
        sViewsWithIds.put(R.id.tv_nineteenth, 33);
        sViewsWithIds.put(R.id.tv_twentieth, 34);
        sViewsWithIds.put(R.id.tv_twenty_first, 35);
        sViewsWithIds.put(R.id.tv_twenty_second, 36);
        sViewsWithIds.put(R.id.tv_twenty_third, 37);
        sViewsWithIds.put(R.id.tv_twenty_fourth, 38);
        sViewsWithIds.put(R.id.tv_twenty_fifth, 39);
        sViewsWithIds.put(R.id.tv_twenty_sixth, 40);
        sViewsWithIds.put(R.id.tv_extra_one, 41);
        sViewsWithIds.put(R.id.tv_extra_two, 42);
        sViewsWithIds.put(R.id.tv_extra_three, 43);
        sViewsWithIds.put(R.id.tv_extra_four, 44);
        sViewsWithIds.put(R.id.tv_extra_five, 45);
        sViewsWithIds.put(R.id.view_divider_one, 46);
        sViewsWithIds.put(R.id.view_divider_two, 47);
        sViewsWithIds.put(R.id.view_divider_three, 48);
        sViewsWithIds.put(R.id.view_divider_four, 49);
    }

    /**
     * The root is kept only so its tag can be cleared; it is cast to LinearLayout, so a root of
     * another type fails with ClassCastException at construction.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a new view model and 0x2 a requested full pass; -1 marks everything pending
     * until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public FragmentTorteVoBalanceDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 50 slots: the root at 0 and the views with ids at 1 to 49.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }

    /**
     * Every cast runs before any field is set; a view whose type differs from the layout throws
     * ClassCastException, and an id absent from the inflated tree leaves its slot null.
     */
    private FragmentTorteVoBalanceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding registers; with none registered,
        // no field change reaches onFieldChange.
        super(bindingComponent, root, 0,
                (SeekBar) bindings[1],
                (ConstraintLayout) bindings[2],
                (LinearLayout) bindings[3],
                (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[5],
                (ImageView) bindings[6],
                (ImageView) bindings[7],
                (MyCombinedChart) bindings[8],
                (LinearLayout) bindings[9],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[11],
                (RelativeLayout) bindings[12],
                (RecyclerView) bindings[13],
                (TextView) bindings[14],
                (ImageView) bindings[15],
                (TextView) bindings[16],
                (TextView) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (TextView) bindings[23],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[28],
                (TextView) bindings[29],
                (TextView) bindings[30],
                (TextView) bindings[31],
                (TextView) bindings[32],
                (TextView) bindings[33],
                (TextView) bindings[34],
                (TextView) bindings[35],
                (TextView) bindings[36],
                (TextView) bindings[37],
                (TextView) bindings[38],
                (TextView) bindings[39],
                (TextView) bindings[40],
                (TextView) bindings[41],
                (TextView) bindings[42],
                (TextView) bindings[43],
                (TextView) bindings[44],
                (TextView) bindings[45],
                (View) bindings[46],
                (View) bindings[47],
                (View) bindings[48],
                (View) bindings[49]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings found the root through its binding tag; clearing it here frees the view's
        // tag.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that looking up the binding from that view
        // returns this instance.
        setRootTag(root);
        // Called last so the first pass is scheduled only after every view has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs, so a pending 0x1 is dropped; executeBindings tests
            // neither bit.
            mDirtyFlags = 0x2L;
        }
        // Asks the base class to schedule a binding pass; the pass, not this call, clears the
        // flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and true again after each
            // setViewModel.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is accepted; for any other id, false tells the caller that
        // this layout does not declare that variable.
        if (BR.viewModel == variableId) {
            // A value of another type under the viewModel id throws ClassCastException here; null
            // passes through.
            setViewModel((OpenAssetViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable OpenAssetViewModel variable) {
        // mViewModel is inherited, since this class declares no field of that name.
        this.mViewModel = variable;
        synchronized (this) {
            // The change is marked without calling requestRebind, so this call schedules no pass;
            // hasPendingBindings stays true until some other pass runs.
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
