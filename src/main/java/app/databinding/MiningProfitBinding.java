/*
 * Abstract binding base holding one TextView, textAction, and the MiningProfitViewModel and
 * MiningProfitItem variables for a subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mining.MiningProfitViewModel;
import com.callalio.app.http.api.mining.MiningProfitItem;

public abstract class MiningProfitBinding extends ViewDataBinding {
    @NonNull
    public final TextView textAction;

    protected MiningProfitViewModel mViewModel;
    protected MiningProfitItem mItem;

    protected MiningProfitBinding(Object component,
                                  View root,
                                  int localFieldCount,
                                  TextView titleText) {
        super(component, root, localFieldCount);
        // The titleText argument is stored as textAction.
        this.textAction = titleText;
    }
}
