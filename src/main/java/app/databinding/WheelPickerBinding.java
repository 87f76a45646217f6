/*
 * Abstract binding base for a picker layout with a container, start and end text views, a divider,
 * a pager and two WheelView instances, all held in public final fields. The protected viewModel
 * field, typed to FundFilterViewModel2, is left for a subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.WheelView;
import app.tortevo.FundFilterViewModel2;

public abstract class WheelPickerBinding extends ViewDataBinding {

    // Variable(s)
    protected FundFilterViewModel2 viewModel;

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView startText;
    @NonNull
    public final TextView endText;
    @NonNull
    public final View divider;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final WheelView hourWheel;
    @NonNull
    public final WheelView minuteWheel;

    protected WheelPickerBinding(Object bindingComponent, View root_, int localFieldCount, LinearLayout container, TextView startText, TextView endText, View divider, ViewPager viewPager, WheelView hourWheel, WheelView minuteWheel) {
        super(bindingComponent, root_, localFieldCount);
        this.container = container;
        this.startText = startText;
        this.endText = endText;
        this.divider = divider;
        this.viewPager = viewPager;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }
}
