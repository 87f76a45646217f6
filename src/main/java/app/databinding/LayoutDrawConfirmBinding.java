package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.ui.vm.coin.DrawViewModel;
import com.callalio.app.R;
import com.callalio.app.ui.widget.ClearNormalEditText;

/**
 * Binding for layout/layout_draw_confirm.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class LayoutDrawConfirmBinding extends CoinTradeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.tablayout, 2);
        sViewsWithIds.put(R.id.search_edit, 3);
        sViewsWithIds.put(R.id.amount_edit, 4);
        sViewsWithIds.put(R.id.clear_icon, 5);
        sViewsWithIds.put(R.id.first_layout, 6);
        sViewsWithIds.put(R.id.second_layout, 7);
        sViewsWithIds.put(R.id.third_layout, 8);
        sViewsWithIds.put(R.id.recycler_list, 9);
        sViewsWithIds.put(R.id.label1, 10);
        sViewsWithIds.put(R.id.label2, 11);
        sViewsWithIds.put(R.id.label3, 12);
        sViewsWithIds.put(R.id.label4, 13);
        sViewsWithIds.put(R.id.label5, 14);
        sViewsWithIds.put(R.id.label6, 15);
        sViewsWithIds.put(R.id.label7, 16);
        sViewsWithIds.put(R.id.label8, 17);
        sViewsWithIds.put(R.id.label9, 18);
        sViewsWithIds.put(R.id.label10, 19);
        sViewsWithIds.put(R.id.label11, 20);
        sViewsWithIds.put(R.id.label12, 21);
        sViewsWithIds.put(R.id.label13, 22);
        sViewsWithIds.put(R.id.label14, 23);
        sViewsWithIds.put(R.id.label15, 24);
        sViewsWithIds.put(R.id.label16, 25);
        sViewsWithIds.put(R.id.title_view, 26);
        sViewsWithIds.put(R.id.subtitle_view, 27);
        sViewsWithIds.put(R.id.title_text, 28);
        sViewsWithIds.put(R.id.label_text, 29);
        sViewsWithIds.put(R.id.value_text, 30);
        sViewsWithIds.put(R.id.note_text, 31);
        sViewsWithIds.put(R.id.action_text, 32);
        sViewsWithIds.put(R.id.action_hint_text, 33);
    }

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView actionHintText;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public LayoutDrawConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots: the root at 0 and the views with ids at 1 to 33.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private LayoutDrawConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[1],
                (LinearLayoutCompat) bindings[2],
                (ClearNormalEditText) bindings[3],
                (ClearNormalEditText) bindings[4],
                (ImageView) bindings[5],
                (LinearLayoutCompat) bindings[6],
                (LinearLayoutCompat) bindings[7],
                (LinearLayoutCompat) bindings[8],
                (RecyclerView) bindings[9],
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
                (TextView) bindings[22],
                (TextView) bindings[23],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[27]);
        this.titleText = (TextView) bindings[28];
        this.labelText = (TextView) bindings[29];
        this.valueText = (TextView) bindings[30];
        this.noteText = (TextView) bindings[31];
        this.actionText = (TextView) bindings[32];
        this.actionHintText = (TextView) bindings[33];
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
            setViewModel((DrawViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DrawViewModel variable) {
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
