/*
 * Declares a row binding made of a RelativeLayout panel with an icon at each end, three text views
 * and four plain divider views, bound to a protected MainViewModel. A concrete subclass resolves
 * the views, passes them to the constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.MainViewModel;

public abstract class SwitchRowBinding3 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final RelativeLayout rowPanel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Typed as plain View, so only View methods such as setVisibility are reachable through the
     * divider fields.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View leftDivider;

    @NonNull
    public final View rightDivider;

    /**
     * The subclass reads this during binding. setViewModel below is the declared way to supply it.
     */
    protected MainViewModel viewModel;

    protected SwitchRowBinding3(Object bindingComponent, View root, int localFieldCount,
                                ImageView leftIcon,
                                ImageView rightIcon,
                                RelativeLayout rowPanel,
                                TextView titleText,
                                TextView valueText,
                                TextView subtitleText,
                                View topDivider,
                                View bottomDivider,
                                View leftDivider,
                                View rightDivider) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.rowPanel = rowPanel;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
    }

    public abstract void setViewModel(MainViewModel viewModel);

}
