/*
 * Exposes the views of a user profile layout, a root ConstraintLayout, an icon, a round avatar and
 * six text views, as public final fields, with a protected SpotTradeViewModel slot for subclasses.
 * The abstract class binds nothing itself; its constructor stores the views it is given and hands
 * the local field count to ViewDataBinding, leaving all binding logic to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.RoundImageView;
import app.trade2.SpotTradeViewModel;

public abstract class UserProfileBinding extends ViewDataBinding {

    @NonNull
    public final TextView actionView;
    @NonNull
    public final RoundImageView avatarView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView idView;
    @NonNull
    public final TextView levelView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView scoreView;
    @NonNull
    public final TextView statusView;
    protected SpotTradeViewModel viewModel;

    /**
     * Arguments arrive in a different order from the field declarations, so a subclass must pass
     * them as listed here: root layout, icon, avatar, then the action, id, level, name, score and
     * status text views.
     */
    protected UserProfileBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView iconView
        , com.callalio.app.ui.widget.RoundImageView avatarView
        , android.widget.TextView actionView
        , android.widget.TextView idView
        , android.widget.TextView levelView
        , android.widget.TextView nameView
        , android.widget.TextView scoreView
        , android.widget.TextView statusView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.actionView = actionView;
        this.idView = idView;
        this.levelView = levelView;
        this.nameView = nameView;
        this.scoreView = scoreView;
        this.statusView = statusView;
    }
}
