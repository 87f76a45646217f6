package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for ContentItemBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ContentItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvContent;

    protected ContentItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
    }
}
