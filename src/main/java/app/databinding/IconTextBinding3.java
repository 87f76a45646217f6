/*
 * Keeps an icon and three text views (title, value, subtitle) from one layout as public final
 * fields for a subclass to bind; it declares no view model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding3 extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;

    /**
     * Stores the views as given and forwards localFieldCount to ViewDataBinding, which sizes the
     * observable slots a subclass can register.
     */
    protected IconTextBinding3(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView titleView, TextView valueView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleView = titleView;
        this.valueView = valueView;
        this.subtitleView = subtitleView;
    }
}
