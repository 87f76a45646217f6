/*
 * Abstract data-binding base that holds two non-null TextView references, firstText and
 * secondText. A concrete subclass passes them to the protected constructor together with the root
 * view and its count of observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DualTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    protected DualTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView firstText,
                                  TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
