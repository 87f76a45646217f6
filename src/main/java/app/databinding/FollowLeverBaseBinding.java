/*
 * Abstract base for a binding with an icon and title and value text views, exposed as public final
 * fields, plus a FollowLeverPopup reference for subclasses to set and read.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.copy.view.dialog.FollowLeverPopup;

public abstract class FollowLeverBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvValue;
    protected FollowLeverPopup followLeverPopup;

    protected FollowLeverBaseBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        ImageView ivIcon,
        TextView tvTitle,
        TextView tvValue
    ) {
        // The views are stored as given; localFieldCount goes to the base binding.
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }
}
