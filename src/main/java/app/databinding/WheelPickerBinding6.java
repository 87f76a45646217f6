/*
 * Abstract base binding holding three ImageViews, a LinearLayout, a RelativeLayout, three
 * TextViews, a plain View, a ViewPager and two WheelViews as public final fields, with a protected
 * FundHomeViewModel slot for the binding that extends it. The constructor forwards the observable
 * slot count to ViewDataBinding and stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.WheelView;
import app.fund.FundHomeViewModel;

public abstract class WheelPickerBinding6 extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Two WheelView fields of the same type; which one is first depends only on argument position.
     */
    @NonNull
    public final WheelView wheelFirst;
    @NonNull
    public final WheelView wheelSecond;

    /**
     * Null after construction until assigned; readers must handle null.
     */
    protected FundHomeViewModel viewModel;

    protected WheelPickerBinding6(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageFirst
            , ImageView imageSecond
            , ImageView imageThird
            , LinearLayout linearLayout
            , RelativeLayout relativeLayout
            , TextView textFirst
            , TextView textSecond
            , TextView textThird
            , View viewDivider
            , ViewPager viewPager
            , WheelView wheelFirst
            , WheelView wheelSecond
    ) {
        // Runs before the assignments; the twelve view arguments are then stored exactly as
        // passed, with no null or type checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.viewDivider = viewDivider;
        this.viewPager = viewPager;
        this.wheelFirst = wheelFirst;
        this.wheelSecond = wheelSecond;
    }

}
