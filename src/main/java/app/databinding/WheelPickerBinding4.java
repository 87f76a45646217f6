/*
 * Holds two labelled wheel pickers, a divider and a view pager inside a linear layout, plus a slot
 * for a FundFilterViewModel, as a ViewDataBinding base. The class only stores the views, each in a
 * final field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.tortevo.FundFilterViewModel;
import com.callalio.app.ui.widget.WheelView;

public abstract class WheelPickerBinding4 extends ViewDataBinding {

    /**
     * The view model bound to this layout.
     */
    protected FundFilterViewModel mViewModel;

    public final @NonNull
    LinearLayout root;
    public final @NonNull
    TextView leftLabel;
    public final @NonNull
    TextView rightLabel;
    public final @NonNull
    View divider;
    public final @NonNull
    ViewPager pager;
    public final @NonNull
    WheelView leftWheel;
    public final @NonNull
    WheelView rightWheel;

    /**
     * The root argument, a LinearLayout, is separate from _root. The base class takes _root as the
     * layout's root view, while root is kept here as a plain field.
     */
    protected WheelPickerBinding4(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout root
            , TextView leftLabel
            , TextView rightLabel
            , View divider
            , ViewPager pager
            , WheelView leftWheel
            , WheelView rightWheel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.divider = divider;
        this.pager = pager;
        this.leftWheel = leftWheel;
        this.rightWheel = rightWheel;
    }

}
