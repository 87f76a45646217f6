/*
 * Holds four final view references for an icon-and-text layout, filled once by a subclass through
 * the protected constructor; the InviteViewModel variable is a protected field for subclasses to
 * bind from.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.InviteViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView actionView;

    // variables
    protected InviteViewModel viewModel;
    /**
     * Stores the views exactly as passed; three are TextView, so mixing up titleView, subtitleView
     * and actionView in the call still compiles.
     */
    protected ImageTextBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , TextView titleView
        , TextView subtitleView
        , TextView actionView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;

        this.titleView = titleView;

        this.subtitleView = subtitleView;

        this.actionView = actionView;

    }
    }
