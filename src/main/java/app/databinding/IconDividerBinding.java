/*
 * Abstract holder for a layout's back image and divider, plus a protected FundTipViewModel field;
 * the constructor only stores the two views and passes the observable slot count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.fund.FundTipViewModel;

public abstract class IconDividerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final View divider;
    protected FundTipViewModel viewModel;

    protected IconDividerBinding(Object bindingComponent, View root, int localFieldCount, ImageView backImage, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.backImage = backImage;
        this.divider = divider;
    }
}
