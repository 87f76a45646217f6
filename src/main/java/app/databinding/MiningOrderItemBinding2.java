/*
 * Binds a mining-order list item whose views are all handed to the base binding. It accepts a
 * MiningProductInfo variable but registers no observables and writes nothing to any view during a
 * pass. invalidateAll marks one bit, and executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalio.app.R;
import com.callalio.app.http.api.mining.MiningProductInfo;

public class MiningOrderItemBinding2 extends BaseMiningBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps 19 view ids to slots 1 to 19 of the 20-slot array; slot 0 holds the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_currency_name, 2);
        sViewsWithIds.put(R.id.tv_currency_name_flag, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.tv_cancel, 5);
        sViewsWithIds.put(R.id.tv_amount_title, 6);
        sViewsWithIds.put(R.id.tv_amount, 7);
        sViewsWithIds.put(R.id.tv_hash_rate_title, 8);
        sViewsWithIds.put(R.id.tv_hash_rate, 9);
        sViewsWithIds.put(R.id.tv_extended_days_title, 10);
        sViewsWithIds.put(R.id.tv_extended_days, 11);
        sViewsWithIds.put(R.id.rly_elect_contain, 12);
        sViewsWithIds.put(R.id.tv_elect_title, 13);
        sViewsWithIds.put(R.id.tv_elect, 14);
        sViewsWithIds.put(R.id.tv_order_id_title, 15);
        sViewsWithIds.put(R.id.tv_order_id, 16);
        sViewsWithIds.put(R.id.tv_order_time_title, 17);
        sViewsWithIds.put(R.id.tv_order_time, 18);
        sViewsWithIds.put(R.id.tv_pay, 19);
    }
    // bit set of pending binding updates
    private long mDirtyFlags = -1L;

    public MiningOrderItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the observed-field count, so onFieldChange has nothing to dispatch; each cast
     * must match the layout's view type or construction throws ClassCastException.
     */
    private MiningOrderItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            );
        // Only the root's marker tag is cleared, since every other view was found by id rather
        // than by tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit set after construction; it overwrites the initial -1L,
                // so hasPendingBindings stays true until the next pass.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; any other id returns false, and a value of
        // another type throws ClassCastException from the cast.
        if (6 == variableId) {
            setMiningProductInfo((MiningProductInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMiningProductInfo(@Nullable MiningProductInfo miningProductInfo) {
        // Stores the value in the inherited field; nothing here marks a dirty bit or schedules a
        // rebind.
        this.miningProductInfo = miningProductInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every change report is declined and triggers no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, which makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
