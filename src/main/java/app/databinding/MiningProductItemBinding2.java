/*
 * Binds a mining product list row whose eleven view slots are mapped and passed to the
 * MiningProductBinding5 parent: slot 0 is the root content layout and slots 1 to 10 are found by
 * view id. Variable id 6 sets the parent's product field, but no dirty bit or rebind follows.
 * executeBindings only clears the flags, so no view content is written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.http.api.mining.MiningProductInfo;

public class MiningProductItemBinding2 extends MiningProductBinding5 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The constructor casts bindings entries by these indices, so slot 8 must stay a LinearLayout
     * and the other slots the ImageView or TextView types cast below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.tv_currency_name, 2);
        sViewsWithIds.put(R.id.tv_tag, 3);
        sViewsWithIds.put(R.id.tv_tag_fail, 4);
        sViewsWithIds.put(R.id.tv_currency_name_flag, 5);
        sViewsWithIds.put(R.id.tv_amount_title, 6);
        sViewsWithIds.put(R.id.tv_amount, 7);
        sViewsWithIds.put(R.id.lly_type_contain, 8);
        sViewsWithIds.put(R.id.tv_type_title, 9);
        sViewsWithIds.put(R.id.tv_type, 10);
    }
    /**
     * Begins nonzero so the row reports pending bindings until its first pass.
     */
    private long mDirtyFlags = -1L;

    public MiningProductItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MiningProductItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayoutCompat) bindings[0]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                );
        // Only the root carries a binding tag to clear; the other views were found by id.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Queues a pass that, with nothing bound, just zeroes the flags.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 6 returns false and leaves the product unchanged.
        if (6 == variableId) {
            setMiningProduct((MiningProductInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMiningProduct(MiningProductInfo miningProduct) {
        // Plain assignment; executeBindings never reads the product.
        this.product = miningProduct;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags so hasPendingBindings turns false; no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
