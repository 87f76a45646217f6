/*
 * Abstract binding base exposing one TextView, label, set once by the constructor; any binding
 * logic belongs to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleTextBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView label;

    protected SimpleTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
}
