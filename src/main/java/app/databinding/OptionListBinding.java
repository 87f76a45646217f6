/*
 * Binds an OptionStockViewModel to a list layout whose three header text views show localized
 * strings fetched through the view model's getString. setVm sets bit 1 and invalidateAll sets bit
 * 2. executeBindings takes and clears those bits under the lock, and refreshes the headers only
 * when one of them is set. The scroll views and recycler views are only passed to the base class;
 * no data is bound to them here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.app.ui.vm.OptionStockViewModel;
import com.callalio.app.ui.widget.option.CustomizeScrollView;

public class OptionListBinding extends CustomScrollBinding {
    /**
     * No included layouts. mKeys puts the header layout, both scroll views and the three recycler
     * views into slots 4 to 9; slot 0 holds the root and slots 1 to 3 the headers.
     */
    private static final ViewDataBinding.IncludedLayouts sBindingMapper;
    private static final SparseIntArray mKeys;


    /**
     * Bit 1 means the view model was replaced and bit 2 means a full invalidate; the constructor's
     * invalidateAll replaces the starting value of -1 with 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayoutCompat rootLayout;
    @NonNull
    private final TextView tvHeadLeft;
    @NonNull
    private final TextView tvHeadCenter;
    @NonNull
    private final TextView tvHeadRight;


    static {
        sBindingMapper = null;
        mKeys = new SparseIntArray();
        mKeys
                .put(R.id.headLayout, 4);
        mKeys
                .put(R.id.csv_option_head_left, 5);
        mKeys
                .put(R.id.rcv_option_head_left, 6);
        mKeys
                .put(R.id.csv_option_head_right, 7);
        mKeys
                .put(R.id.rcv_option_head_right, 8);
        mKeys
                .put(R.id.rcv_option_list_content, 9);
    }


    public OptionListBinding(DataBindingComponent dataBindingComponent, @androidx.annotation.NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 10, sBindingMapper, mKeys));
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Id 15 is the only variable handled; every other id returns false.
        if (15 == variableId) {
            this.setVm((OptionStockViewModel) variable);
            return handled;
        }

        handled = false;


        return handled;
    }


    public void setVm(OptionStockViewModel optionStockViewModel) {
        this.viewModel = optionStockViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Held through its BaseViewModel type, and only getString is called on it. A null view
        // model leaves all three strings null, which clears the headers.
        BaseViewModel optionStockViewModel = this.viewModel;
        String confirm = null;
        String minLtc = null;
        String maxLtc = null;
        if ((3L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 3L) != 0L && optionStockViewModel != null) {
                // The left header gets Web_0210_D29, the center header D32 and the right header
                // D36; the local variable names do not follow these texts.
                confirm = optionStockViewModel.getString(R.string.Web_0210_D36);
                maxLtc = optionStockViewModel.getString(R.string.Web_0210_D32);
                minLtc = optionStockViewModel.getString(R.string.Web_0210_D29);
            }

        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.tvHeadLeft, minLtc);
            TextViewBindingAdapter.setText(this.tvHeadCenter, maxLtc);
            TextViewBindingAdapter.setText(this.tvHeadRight, confirm);
        }

    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 passes the mask-3 checks, so the next executeBindings refreshes all three
            // headers.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }


    private OptionListBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The two CustomizeScrollView slots, the header layout and the three RecyclerView slots go
        // to the base class by type; the header text views stay private to this class.
        super(dataBindingComponent, root, 0, (CustomizeScrollView) bindings[5], (CustomizeScrollView) bindings[7], (LinearLayoutCompat) bindings[4], (RecyclerView) bindings[6], (RecyclerView) bindings[8], (RecyclerView) bindings[9]);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.tvHeadLeft = (TextView) bindings[1];
        this.tvHeadLeft.setTag(null);
        this.tvHeadCenter = (TextView) bindings[2];
        this.tvHeadCenter.setTag(null);
        this.tvHeadRight = (TextView) bindings[3];
        this.tvHeadRight.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
