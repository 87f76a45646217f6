/*
 * Holds typed references to a root LinearLayout, a CheckBox, a content LinearLayout and a
 * MyViewPager, plus a PositionShareViewModel slot. The constructor only forwards the binding
 * component, root and observable-slot count to ViewDataBinding and then stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.callalio.app.ui.widget.MyViewPager;

import app.viewmodel.PositionShareViewModel;

public abstract class CheckViewPagerBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final MyViewPager viewPager;
    /**
     * Only subclasses can assign this field, and nothing in this class reads it.
     */
    protected PositionShareViewModel viewModel;

    protected CheckViewPagerBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout,
        CheckBox checkBox, LinearLayout contentLayout,
        MyViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
    }
}
