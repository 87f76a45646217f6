/*
 * Holds a toolbar with its title and back and close icons, stored exactly as a generated subclass
 * passes them, and exposes the MiningPurchaseViewModel reference through getViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.mining.MiningPurchaseViewModel;

public abstract class ToolbarBinding2 extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView closeImage;

    protected MiningPurchaseViewModel mViewModel;

    protected ToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView backImage,
                              ImageView closeImage, Toolbar toolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Returns null until something assigns mViewModel, since this class never sets it.
     */
    public MiningPurchaseViewModel getViewModel() {
        return mViewModel;
    }
}
