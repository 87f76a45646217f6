/*
 * Binds an OptionStockViewModel to a layout whose two text views show string resources fetched
 * through the model. It registers no observables, so only setting the model or a full invalidation
 * leads to an update. executeBindings then reads both strings and writes them into leftText and
 * rightText. The tagged views stay here, and the views found by id go to the parent.
 */
package app.databinding;
import com.callalio.app.BR;

public class OptionSelectBinding extends OptionLeftLayoutBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots 3 to 6 of the array mapBindings fills, for views found by id rather
     * than by binding tag. Slots 0 to 2 are the tagged root, leftText and rightText.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.headLayout, 3);
        sViewsWithIds.put(com.callalio.app.R.id.csv_option_head_left, 4);
        sViewsWithIds.put(com.callalio.app.R.id.rcv_option_head_left, 5);
        sViewsWithIds.put(com.callalio.app.R.id.rcv_option_list_content, 6);
    }

    /**
     * Bits: 0x1 means the view model was replaced and 0x2 means a full invalidation. The value
     * stays -1 until the constructor's invalidateAll sets it to 0x2.
     */
    private long dirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
    @androidx.annotation.NonNull
    private final android.widget.TextView leftText;
    @androidx.annotation.NonNull
    private final android.widget.TextView rightText;

    public OptionSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // 7 is the slot count, one for each view index 0 to 6.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // This binding registers no observables, so it always answers false and never rebinds from
        // a field change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
    java.lang.Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id leaves state unchanged and returns
        // false. A value of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel(((com.callalio.app.ui.vm.OptionStockViewModel) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the given variable to the given value
     *
     * @param viewModel
     * 		Variable to set or cleared if null
     */
    public void setViewModel(@androidx.annotation.Nullable
    com.callalio.app.ui.vm.OptionStockViewModel viewModel) {
        // Storing the model and setting 0x1 makes the next pass re-read both strings. A null model
        // sets both texts to null.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the pending bits under the lock, so updates that arrive during this
        // pass schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A local copy keeps this pass on one model even if setViewModel runs meanwhile.
        com.callalio.app.ui.vm.AppBaseViewModel viewModel = this.viewModel;
        java.lang.String viewModelGetStringCallOption = null;
        java.lang.String viewModelGetStringPutOption = null;
        // Mask 0x3 covers both bits. Example: if setViewModel (0x1) runs before the first pass
        // that invalidateAll (0x2) scheduled, that pass sees 0x3 and reads both strings once.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.getString(com.callalio.app.R.string.Web_0210_D36)
                viewModelGetStringCallOption = viewModel.getString(com.callalio.app.R.string.Web_0210_D36);
                // read viewModel.getString(com.callalio.app.R.string.Web_0210_D29)
                viewModelGetStringPutOption = viewModel.getString(com.callalio.app.R.string.Web_0210_D29);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // leftText receives the Web_0210_D29 string and rightText the Web_0210_D36 string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftText, viewModelGetStringPutOption);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightText, viewModelGetStringCallOption);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, means the texts lag behind the model.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than OR-s, since 0x2 alone already satisfies the only mask, 0x3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private OptionSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The id-found views in slots 3 to 6 go to the parent, and 0 reserves no observable slots.
        super(bindingComponent, root, 0
            , ((com.callalio.app.ui.widget.option.CustomizeScrollView) (bindings[4]))
            , ((androidx.appcompat.widget.LinearLayoutCompat) (bindings[3]))
            , ((androidx.recyclerview.widget.RecyclerView) (bindings[5]))
            , ((androidx.recyclerview.widget.RecyclerView) (bindings[6])));
        this.rootLayout = ((androidx.appcompat.widget.LinearLayoutCompat) (bindings[0]));
        // Clearing the tag removes the binding marker mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.leftText = ((android.widget.TextView) (bindings[1]));
        this.leftText.setTag(null);
        this.rightText = ((android.widget.TextView) (bindings[2]));
        this.rightText.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the texts are written even if no model is ever set.
        invalidateAll();
    }
}
