/*
 * Holds an icon image, a divider and a label layout, plus a slot for a MineViewModel2, as a
 * ViewDataBinding base.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MineViewModel2;

public abstract class ImageLabelBinding extends ViewDataBinding {

    /**
     * The view model bound to this layout.
     */
    protected MineViewModel2 mViewModel;

    public final @NonNull
    ImageView ivIcon;
    public final @NonNull
    View divider;
    public final @NonNull
    LinearLayout labelLayout;

    protected ImageLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconView
            , View divider
            , LinearLayout labelLayout
    ) {
        // The iconView argument is stored under the field name ivIcon. The other two keep their
        // parameter names.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = iconView;
        this.divider = divider;
        this.labelLayout = labelLayout;
    }

}
