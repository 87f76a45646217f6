/*
 * Abstract binding with no views of its own, carrying only a mining fee list reference for
 * subclasses to set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.mining.MiningFeeList;

public abstract class MiningFeeBinding extends ViewDataBinding {

    protected MiningFeeList miningFeeList;

    protected MiningFeeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
