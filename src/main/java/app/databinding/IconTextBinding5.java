/*
 * Declares an icon-and-label item binding. Its subclass supplies both views through the
 * constructor and implements setItem to bind an ItemViewModel to them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import finance.dialog.ItemViewModel;

public abstract class IconTextBinding5 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    /**
     * Held for the subclass to read while binding. setItem is its declared entry point.
     */
    protected ItemViewModel item;

    protected IconTextBinding5(Object bindingComponent, View root, int localFieldCount,
                               ImageView iconImage,
                               TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public abstract void setItem(ItemViewModel viewModel);

}
