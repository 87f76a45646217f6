/*
 * Shows a CurrencyInfoViewModel's name field in one TextView. setViewModel, invalidateAll and the
 * observer callback only set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits under the lock and writes the text. Re-reading the field also re-registers
 * its observer on slot 0, so later changes come back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import app.market.CurrencyInfoViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class HtmlInfoBinding extends HtmlContentBinding2 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 2 and 3 come from view ids. Slot 0 is the root and slot 1 the tagged TextView, which
     * gives the four slots requested in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_info, 2);
        sViewsWithIds.put(R.id.ll_empty, 3);
    }
    /**
     * Bit 0x1 marks the name field changed, 0x2 a new view model and 0x4 a full invalidate. The -1
     * start is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView infoText;

    /**
     * Only a whole-object notification (field id 0) marks bit 0x1. Returning true makes the base
     * class schedule a rebind; false ignores the event.
     */
    private boolean onChangeViewModelInfoText(ObservableField<String> viewModelInfoText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelInfoText((ObservableField<String>) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is accepted. A value of another type for that id fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CurrencyInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CurrencyInfoViewModel viewModel) {
        // Bit 0x2 makes the next pass read the new view model's field and move the slot 0
        // registration onto it.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public HtmlInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }
    private HtmlInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (HtmlTextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoText = (TextView) bindings[1];
        this.infoText.setTag(null);
        setRootTag(root);
        // The first pass writes infoText even before any view model is set, with null text in that
        // case.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed in one locked step, so a change arriving during binding sets
        // a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CurrencyInfoViewModel viewModel = mViewModel;
        long dirtyInfoText = dirtyFlags & 0x7L;
        String viewModelInfoTextValue = null;

        if (dirtyInfoText != 0L) {
            ObservableField<String> viewModelInfoText;
            // A null view model or a null name field leaves the text null. updateRegistration(0,
            // null) then drops any earlier observer.
            if (viewModel != null) {
                viewModelInfoText = viewModel.name;
            } else {
                viewModelInfoText = null;
            }
            updateRegistration(0, viewModelInfoText);
            if (viewModelInfoText != null) {
                viewModelInfoTextValue = viewModelInfoText.get();
            }
        }
        if (dirtyInfoText != 0L) {
            TextViewBindingAdapter.setText(this.infoText, viewModelInfoTextValue);
        }
    }
}
