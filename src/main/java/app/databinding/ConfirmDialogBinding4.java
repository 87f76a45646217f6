/*
 * Binds a dialog layout to a CurrencyConvertViewModel and writes the view model's totalUsdt string
 * into both tvRmb and tvAmount. Three events each set a bit in mDirtyFlags and request a rebind:
 * setting the view model, a change in the observed LiveData, and invalidateAll. executeBindings
 * then takes and clears those bits and pushes the current value to the views. The LiveData is
 * observed as local field 0, so onFieldChange sends its updates to the handler that sets bit 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import app.asset2.CurrencyConvertViewModel;

public class ConfirmDialogBinding4 extends ItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to slots 3 to 9 of the array built by
     * mapBindings. Slots 0 to 2 hold the root and the two bound text views.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 1 means the observed totalUsdt LiveData changed, bit 2 means a view model was set, and
     * bit 4 means invalidateAll was called. Any of them, tested with mask 7, rebinds both text
     * views.
     */
    private long mDirtyFlags;

    public ConfirmDialogBinding4(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ConfirmDialogBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[4], (TextView) bindings[8], (TextView) bindings[2],
                (TextView) bindings[9], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[6],
                (View) bindings[5], (View) bindings[7]);
        // The -1 is overwritten at once by invalidateAll, which sets only bit 4.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvRmb.setTag(null);
        this.tvAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Handles local field 0, which executeBindings registers as the view model's totalUsdt
     * LiveData. Only fieldId 0 sets bit 1 and returns true; any other id is ignored.
     */
    private boolean onChangeTitle(MutableLiveData<String> title, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CurrencyConvertViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CurrencyConvertViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Bit 2 makes the next executeBindings reread totalUsdt. Property id 15 is announced to
        // observers of this binding.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.v_line, 5);
        sViewsWithIds.put(R.id.tv_total_tip, 6);
        sViewsWithIds.put(R.id.v_line_2, 7);
        sViewsWithIds.put(R.id.tv_approx, 8);
        sViewsWithIds.put(R.id.tv_confirm, 9);
    }

    @Override
    protected void executeBindings() {
        String stringValue;
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed under the lock, so a change that arrives during
            // binding sets fresh bits and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CurrencyConvertViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 7) != 0) {
            LiveData<String> stringLiveData = null;
            if (viewModel != null) {
                stringLiveData = viewModel.totalUsdt;
            }
            // Moves the slot-0 observation to the current LiveData. When the view model or its
            // totalUsdt is null, the observation is dropped, so a replaced view model no longer
            // drives the views.
            updateLiveDataRegistration(0, stringLiveData);
            if (stringLiveData != null) {
                stringValue = stringLiveData.getValue();
            } else {
                stringValue = null;
            }
        } else {
            stringValue = null;
        }
        if ((dirtyFlags & 7) != 0) {
            // Both views get the same string. For example, a totalUsdt value of "12.5" shows in
            // tvRmb and tvAmount alike, and a null view model sets both texts to null.
            TextViewBindingAdapter.setText(this.tvRmb, stringValue);
            TextViewBindingAdapter.setText(this.tvAmount, stringValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
