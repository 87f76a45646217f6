/*
 * Binds a mining detail layout of one icon, a content container and sixteen text views, all handed
 * to the BaseMiningDetailBinding parent. The constructor maps eighteen slots: slot 0 is the root
 * content layout and slots 1 to 17 are found by view id. Only variable id 6 is accepted, and it is
 * stored as product. executeBindings writes no views and only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.http.api.mining.MiningProductInfo;

public class MiningDetailBinding extends BaseMiningDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry pairs a layout view id with its index in the bindings array. The constructor
     * casts by these indices, so renumbering an entry here needs the matching change below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_currency, 2);
        sViewsWithIds.put(R.id.tv_currency_name, 3);
        sViewsWithIds.put(R.id.tv_frozen, 4);
        sViewsWithIds.put(R.id.tv_issued, 5);
        sViewsWithIds.put(R.id.tv_to_be_issued, 6);
        sViewsWithIds.put(R.id.tv_detail_flag, 7);
        sViewsWithIds.put(R.id.tv_hash_rate_title, 8);
        sViewsWithIds.put(R.id.tv_hash_rate, 9);
        sViewsWithIds.put(R.id.tv_amount_title, 10);
        sViewsWithIds.put(R.id.tv_amount, 11);
        sViewsWithIds.put(R.id.tv_order_id_title, 12);
        sViewsWithIds.put(R.id.tv_order_id, 13);
        sViewsWithIds.put(R.id.tv_mining_date_title, 14);
        sViewsWithIds.put(R.id.tv_mining_date, 15);
        sViewsWithIds.put(R.id.tv_allocate_time_title, 16);
        sViewsWithIds.put(R.id.tv_allocate_time, 17);
    }
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public MiningDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MiningDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order; for example
        // slot 1 is passed first and slot 17 third.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayoutCompat) bindings[0]
                , (TextView) bindings[17]
                , (TextView) bindings[16]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
                );
        this.contentLayout.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Schedules a first pass; with no bound expressions, that pass only resets the flags.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is the only variable; for any other id the method returns false and leaves product
        // untouched.
        if (6 == variableId) {
            setMiningProduct((MiningProductInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMiningProduct(MiningProductInfo miningProduct) {
        // Only stores the product; no dirty bit is set and no rebind is requested.
        this.product = miningProduct;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so no field change reaches
        // here and false never triggers a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        // Clearing under the lock pairs with invalidateAll, which also writes the flags while
        // holding it.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
