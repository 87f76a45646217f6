/*
 * Abstract binding base that holds the MiningElectricHistoryList bound to a layout, leaving the
 * views and binding logic to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.mining.MiningElectricHistoryList;

public abstract class ElectricHistoryBinding extends ViewDataBinding {

    protected MiningElectricHistoryList history;

    protected ElectricHistoryBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
