/*
 * Abstract data-binding base that stores an icon and two text views as public final fields and
 * keeps a protected FollowMarginPopup reference for a subclass to set and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.bz_futures.copy.view.dialog.FollowMarginPopup;

public abstract class FollowMarginBindingBase extends androidx.databinding.ViewDataBinding{

    protected FollowMarginPopup popup;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView value;

    protected FollowMarginBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                ImageView icon,
                TextView title,
                TextView value
    ) {
        // The view references are stored only after ViewDataBinding has been initialised with the
        // root and the field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.value = value;
    }
}
