/*
 * Holds final references to an ImageView and a MyViewPager for a layout binding, plus a protected
 * EditableTextViewModel slot that this class never reads or writes. The constructor forwards the
 * binding component, the root and the observable-field count to ViewDataBinding and then stores
 * both views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.MyViewPager;

import app.finance.adv.EditableTextViewModel;

public abstract class PagerBinding extends ViewDataBinding
{

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final MyViewPager viewPager;
    protected EditableTextViewModel mViewModel;

    protected PagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView
            , MyViewPager viewPager
    )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.viewPager = viewPager;
    }
}
