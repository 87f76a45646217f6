/*
 * Binds an item layout whose views carry no binding expressions. The constructor finds seventeen
 * views by id, plus the root, and passes them to the superclass; the info variable is only stored.
 * With no observed fields, onFieldChange always returns false and executeBindings only clears the
 * dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.mining.MiningProductInfo;

public class MiningProductItemBinding extends BaseMiningProductItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 1 to 17; slot 0 is the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_currency_name, 2);
        sViewsWithIds.put(R.id.tv_currency_name_flag, 3);
        sViewsWithIds.put(R.id.tv_amount_title, 4);
        sViewsWithIds.put(R.id.tv_amount, 5);
        sViewsWithIds.put(R.id.tv_hash_rate_title, 6);
        sViewsWithIds.put(R.id.tv_hash_rate, 7);
        sViewsWithIds.put(R.id.tv_extended_days_title, 8);
        sViewsWithIds.put(R.id.tv_extended_days, 9);
        sViewsWithIds.put(R.id.tv_electricity_account_title, 10);
        sViewsWithIds.put(R.id.tv_electricity_account, 11);
        sViewsWithIds.put(R.id.tv_order_id_title, 12);
        sViewsWithIds.put(R.id.tv_order_id, 13);
        sViewsWithIds.put(R.id.tv_elect_title, 14);
        sViewsWithIds.put(R.id.tv_elect, 15);
        sViewsWithIds.put(R.id.tv_order_time_title, 16);
        sViewsWithIds.put(R.id.tv_order_time, 17);
    }


    private long mDirtyFlags = -1L;


    public MiningProductItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root plus the seventeen views mapped by id.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MiningProductItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, so nothing is ever registered. The order of the views must
        // match the superclass constructor's parameters.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayoutCompat) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            );
        // Only the root's tag is cleared, since the other views are found by id rather than by
        // tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // executeBindings reads no bits, so 0x2 only makes hasPendingBindings true until the
            // next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only BR.info is accepted; any other id returns false, and a wrong type fails the
            // cast.
            if (BR.info == variableId) {
                setInfo((MiningProductInfo) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setInfo(MiningProductInfo Info) {
        // no view of this layout is bound to the info, so no rebind is requested
        this.mInfo = Info;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so a pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
