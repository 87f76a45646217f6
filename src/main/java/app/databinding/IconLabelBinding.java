/*
 * Abstract holder for an icon, its LinearLayout container and a text label from one layout, with a
 * protected FingerUnlockViewModel field that nothing here assigns or observes.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.FingerUnlockViewModel;

public abstract class IconLabelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final TextView tvLabel;
    protected FingerUnlockViewModel viewModel;

    protected IconLabelBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivIcon, LinearLayout llContainer, TextView tvLabel) {
        // localFieldCount tells ViewDataBinding how many observable slots to reserve for a
        // subclass to register.
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.llContainer = llContainer;
        this.tvLabel = tvLabel;
    }
}
