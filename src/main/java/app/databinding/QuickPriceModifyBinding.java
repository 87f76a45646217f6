/*
 * Binding for a layout that includes item_quick_price_modify and holds four views found by the ids
 * et_price, iv_clear, tv_confirm and tv_cancel. It binds nothing of its own. executeBindings,
 * hasPendingBindings, invalidateAll and setLifecycleOwner each pass through to the included
 * binding held in viewModel, and changes in that binding reach onFieldChange as local field 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.callalio.app.R;

public class QuickPriceModifyBinding extends AmountInputBinding {

    /**
     * Six slots: the root at 0, the include at 1 and the four id-located views at 2 to 5. The
     * include is attached under the root and fills slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts STATIC_BINDINGS = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray STATIC_VIEW_IDS = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        STATIC_BINDINGS.setIncludes(0, new String[]{"item_quick_price_modify"}, new int[]{1}, new int[]{R.layout.item_quick_price_modify});
        STATIC_VIEW_IDS.put(R.id.et_price, 2);
        STATIC_VIEW_IDS.put(R.id.iv_clear, 3);
        STATIC_VIEW_IDS.put(R.id.tv_confirm, 4);
        STATIC_VIEW_IDS.put(R.id.tv_cancel, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    public QuickPriceModifyBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, STATIC_BINDINGS, STATIC_VIEW_IDS));
    }

    /**
     * Field id 0 sets flag 1 and returns true so a rebind is scheduled; other ids are ignored.
     */
    private boolean onIncludeChanged(PriceModifyKeypadBinding includeBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onIncludeChanged((PriceModifyKeypadBinding) observable, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.viewModel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because all binding work happens in the
        // included binding.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.viewModel);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (viewModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // Invalidating the included binding as well makes a full rebind reach its views.
        viewModel.invalidateAll();
        requestRebind();
    }

    private QuickPriceModifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: 2, 3, then 5 before 4, with slot 1 as the included binding.
        // Reordering them would give the superclass the wrong view for each parameter.
        super(bindingComponent, root, 1
                , (EditText) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (PriceModifyKeypadBinding) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Marks the included binding as contained by this one, under the single local field given
        // to the superclass.
        setContainedBinding(this.viewModel);
        setRootTag(root);
        invalidateAll();
    }

}
