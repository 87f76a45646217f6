package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.vm.msg.PhotoViewModel;

/**
 * This class holds all View's that are used by data binding.
 */
public abstract class ImagePagerBinding extends ViewDataBinding {


    /**
     * The data variables
     */
    protected PhotoViewModel viewModel;


    /**
     * The Views with IDs
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ViewPager viewPager;


    /**
     * Stores the image view and pager passed in; no variable is bound here, so the view model
     * field stays unset until a subclass assigns it.
     */
    protected ImagePagerBinding(Object bindingComponent, View root, int localFieldCount,
                                ImageView imageView, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.viewPager = viewPager;
    }

}
