/*
 * Declares the variables a mining order item binding carries: the MiningOrderList, a nullable
 * Boolean expanded flag and three click listeners for cancel, detail and item clicks.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.mining.MiningOrderList;

public abstract class AbstractMiningOrderBinding extends ViewDataBinding {

    protected Boolean expanded;
    protected MiningOrderList miningOrder;
    protected View.OnClickListener onCancelClick;
    protected View.OnClickListener onDetailClick;
    protected View.OnClickListener onItemClick;

    protected AbstractMiningOrderBinding(Object bindingComponent, View root, int localFieldCount
            ) {
        super(bindingComponent, root, localFieldCount);
    }
}
