/*
 * Abstract binding base holding a tab row with two text views, a plain view and a ViewPager, plus
 * a LoginStateViewModel that a subclass assigns and binds.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.viewmodel2.LoginStateViewModel;

public abstract class ViewPagerBinding3 extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutTabs;
    
    @NonNull
    public final TextView leftText;
    
    @NonNull
    public final TextView rightText;
    
    @NonNull
    public final View divider;
    
    @NonNull
    public final ViewPager viewPager;
    

    protected LoginStateViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding; the five views are stored in parameter order, and
     * the view model is left null.
     */
    protected ViewPagerBinding3(Object bindingComponent, View root, int localFieldCount, LinearLayout layoutTabs, TextView leftText, TextView rightText, View divider, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.layoutTabs=layoutTabs;
        this.leftText=leftText;
        this.rightText=rightText;
        this.divider=divider;
        this.viewPager=viewPager;

    }

}
