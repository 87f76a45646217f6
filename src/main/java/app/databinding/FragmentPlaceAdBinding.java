package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.otc.PublishAdViewModel;
import com.callalio.app.R;
import com.callalio.app.ui.widget.ClearEditText;
import com.callalio.app.ui.widget.WheelView;

/**
 * Binding for layout/fragment_place_ad.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class FragmentPlaceAdBinding extends WheelFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clear_input, 1);
        sViewsWithIds.put(R.id.amount_input, 2);
        sViewsWithIds.put(R.id.fee_input, 3);
        sViewsWithIds.put(R.id.clear_search, 4);
        sViewsWithIds.put(R.id.quantity_input, 5);
        sViewsWithIds.put(R.id.max_input, 6);
        sViewsWithIds.put(R.id.min_input, 7);
        sViewsWithIds.put(R.id.price_input, 8);
        sViewsWithIds.put(R.id.total_input, 9);
        sViewsWithIds.put(R.id.ll_first, 10);
        sViewsWithIds.put(R.id.ll_second, 11);
        sViewsWithIds.put(R.id.rl_first, 12);
        sViewsWithIds.put(R.id.rl_second, 13);
        sViewsWithIds.put(R.id.label_one, 14);
        sViewsWithIds.put(R.id.label_two, 15);
        sViewsWithIds.put(R.id.label_three, 16);
        sViewsWithIds.put(R.id.label_four, 17);
        sViewsWithIds.put(R.id.label_five, 18);
        sViewsWithIds.put(R.id.label_six, 19);
        sViewsWithIds.put(R.id.label_seven, 20);
        sViewsWithIds.put(R.id.label_eight, 21);
        sViewsWithIds.put(R.id.label_nine, 22);
        sViewsWithIds.put(R.id.label_ten, 23);
        sViewsWithIds.put(R.id.label_eleven, 24);
        sViewsWithIds.put(R.id.label_twelve, 25);
        sViewsWithIds.put(R.id.label_thirteen, 26);
        sViewsWithIds.put(R.id.label_fourteen, 27);
        sViewsWithIds.put(R.id.label_fifteen, 28);
        sViewsWithIds.put(R.id.label_sixteen, 29);
        sViewsWithIds.put(R.id.label_seventeen, 30);
        sViewsWithIds.put(R.id.label_eighteen, 31);
        sViewsWithIds.put(R.id.label_nineteen, 32);
        sViewsWithIds.put(R.id.label_twenty, 33);
        sViewsWithIds.put(R.id.label_twenty_one, 34);
        sViewsWithIds.put(R.id.label_twenty_two, 35);
        sViewsWithIds.put(R.id.label_twenty_three, 36);
        sViewsWithIds.put(R.id.label_twenty_four, 37);
        sViewsWithIds.put(R.id.label_twenty_five, 38);
        sViewsWithIds.put(R.id.label_twenty_six, 39);
        sViewsWithIds.put(R.id.label_twenty_seven, 40);
        sViewsWithIds.put(R.id.label_twenty_eight, 41);
        sViewsWithIds.put(R.id.label_twenty_nine, 42);
        sViewsWithIds.put(R.id.label_thirty, 43);
        sViewsWithIds.put(R.id.label_thirty_one, 44);
        sViewsWithIds.put(R.id.label_thirty_two, 45);
        sViewsWithIds.put(R.id.label_thirty_three, 46);
        sViewsWithIds.put(R.id.label_thirty_four, 47);
        sViewsWithIds.put(R.id.label_thirty_five, 48);
        sViewsWithIds.put(R.id.label_thirty_six, 49);
        sViewsWithIds.put(R.id.label_thirty_seven, 50);
        sViewsWithIds.put(R.id.label_thirty_eight, 51);
        sViewsWithIds.put(R.id.divider, 52);
        sViewsWithIds.put(R.id.left_wheel, 53);
        sViewsWithIds.put(R.id.right_wheel, 54);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentPlaceAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 55 slots: the root at 0 and the views with ids at 1 to 54.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }

    private FragmentPlaceAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ClearEditText) bindings[1],
                (EditText) bindings[2],
                (EditText) bindings[3],
                (ClearEditText) bindings[4],
                (EditText) bindings[5],
                (EditText) bindings[6],
                (EditText) bindings[7],
                (EditText) bindings[8],
                (EditText) bindings[9],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[11],
                (RelativeLayout) bindings[12],
                (RelativeLayout) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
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
                (TextView) bindings[46],
                (TextView) bindings[47],
                (TextView) bindings[48],
                (TextView) bindings[49],
                (TextView) bindings[50],
                (TextView) bindings[51],
                (View) bindings[52],
                (WheelView) bindings[53],
                (WheelView) bindings[54]);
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
            setViewModel((PublishAdViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable PublishAdViewModel variable) {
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
