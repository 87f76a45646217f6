/*
 * Fills four labels of a profits calculator layout with one localized string and binds nothing
 * else. The layout has no observable fields or variables, so the only change source is
 * invalidateAll, whose bit 0x1 makes executeBindings look the text up through
 * LangManager.getString2 and set it on tvLabel1 to tvLabel4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import app.resource.LangManager;

public class ProfitsCalculatorBindingImpl extends ProfitsCalculatorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fifteen id-only views, placed in slots 5 to 19 of the mapped array; slots 0 to 4 hold the
     * root and the views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_ProfitsCalculator, 5);
        sViewsWithIds.put(R.id.tv_product_name_title, 6);
        sViewsWithIds.put(R.id.tv_product_name, 7);
        sViewsWithIds.put(R.id.tv_ContractPrice, 8);
        sViewsWithIds.put(R.id.tv_hash_rate, 9);
        sViewsWithIds.put(R.id.tv_mining_date_title, 10);
        sViewsWithIds.put(R.id.tv_mining_date, 11);
        sViewsWithIds.put(R.id.tv_ContractPrice_1, 12);
        sViewsWithIds.put(R.id.tv_yes_profit_value, 13);
        sViewsWithIds.put(R.id.tv_ele_fee, 14);
        sViewsWithIds.put(R.id.tv_ele_fixfee, 15);
        sViewsWithIds.put(R.id.tv_sudden_fee_value, 16);
        sViewsWithIds.put(R.id.tv_net_earning, 17);
        sViewsWithIds.put(R.id.tv_dialog_cancel, 18);
        sViewsWithIds.put(R.id.iv_close, 19);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // Track pending bindings using dirty flags.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 20-slot array, one slot per view listed above plus slots 0 to 4.
     */
    public ProfitsCalculatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ProfitsCalculatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Local field count 0: nothing is ever registered, so onFieldChange has no events to
        // handle and returns false.
        super(bindingComponent, root, 0
            , (ImageView) objects[19]
            , (TextView) objects[8]
            , (TextView) objects[12]
            , (TextView) objects[1]
            , (TextView) objects[2]
            , (TextView) objects[3]
            , (TextView) objects[4]
            , (TextView) objects[18]
            , (TextView) objects[14]
            , (TextView) objects[15]
            , (TextView) objects[9]
            , (TextView) objects[11]
            , (TextView) objects[10]
            , (TextView) objects[17]
            , (TextView) objects[7]
            , (TextView) objects[6]
            , (TextView) objects[5]
            , (TextView) objects[16]
            , (TextView) objects[13]
            );
        // Clears the tags of the root layout and the four labels written in executeBindings, then
        // ties the root to this binding.
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        this.tvLabel1.setTag(null);
        this.tvLabel2.setTag(null);
        this.tvLabel3.setTag(null);
        this.tvLabel4.setTag(null);
        setRootTag(root);
        // Queues the first bind; since only invalidateAll sets bits here, later passes happen only
        // when it is called again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Takes and clears the bits under the lock; with only 0x1 in use the text is set on the first
     * pass and on each later invalidateAll, never otherwise.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // All four labels receive the same string resource, looked up through LangManager once
            // per label.
            TextViewBindingAdapter.setText(tvLabel1, LangManager.getString2(R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(tvLabel2, LangManager.getString2(R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(tvLabel3, LangManager.getString2(R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(tvLabel4, LangManager.getString2(R.string.Web_0727_D8));
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
