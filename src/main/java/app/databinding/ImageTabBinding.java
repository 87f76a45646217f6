package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.MineViewModel2;

/**
 * Base for a layout with two images in a container; subclasses bind them to a MineViewModel2 kept
 * in viewModel.
 */
public abstract class ImageTabBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageViewLeft;
    
    @NonNull
    public final ImageView imageViewRight;
    
    @NonNull
    public final LinearLayout layoutContainer;
    

    protected MineViewModel2 viewModel;

    /**
     * localFieldCount is the number of observed fields; the view arguments are stored as given, so
     * callers must pass them in parameter order.
     */
    protected ImageTabBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageViewLeft, ImageView imageViewRight, LinearLayout layoutContainer) {
        super(bindingComponent, root, localFieldCount);
        this.imageViewLeft=imageViewLeft;
        this.imageViewRight=imageViewRight;
        this.layoutContainer=layoutContainer;

    }

}
