/*
 * Holds direct references to the views of one page layout, kept as public final fields, plus a
 * slot for a LockRewardViewModel. The views are a ConstraintLayout root, a header LinearLayout, a
 * footer RelativeLayout, two RecyclerViews, eight TextViews and four plain View dividers. A
 * concrete subclass finds those views in the inflated layout and passes them to the protected
 * constructor, which stores each one once. Callers then reach the views through the fields instead
 * of looking them up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.LockRewardViewModel;

public abstract class AbstractPageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RecyclerView secondListView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final TextView eighthText;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    @NonNull
    public final View fourthDivider;

    /**
     * Binding variable shared with subclasses. This class never assigns it, so it stays null until
     * a subclass sets it.
     */
    protected LockRewardViewModel viewModel;

    /**
     * The first three arguments go straight to ViewDataBinding; _localFieldCount is the number of
     * observable slots the subclass may register. Each later argument is stored in the field of
     * the same name. Subclasses must pass views in exactly this parameter order, because swapping
     * two TextViews still compiles and silently swaps the fields.
     */
    protected AbstractPageBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, LinearLayout headerLayout, RelativeLayout footerLayout, RecyclerView listView, RecyclerView secondListView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, View firstDivider, View secondDivider, View thirdDivider, View fourthDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.listView = listView;
        this.secondListView = secondListView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
    }
}
