/*
 * Holds typed references to the eleven views of one layout plus a view model slot, so subclasses
 * can bind data to them without looking the views up again. A concrete subclass finds the views
 * and passes them through this constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.stake.StakeShareViewModel;

public abstract class ListItemBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView ivStart;
    @NonNull
    public final ImageView ivCenter;
    @NonNull
    public final ImageView ivEnd;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView websiteTextView;
    @NonNull
    public final TextView amountTextView;
    @NonNull
    public final TextView rateLabelView;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final View divider;
    @NonNull
    public final View spacer;
    /**
     * Not assigned in this class; it stays null until code elsewhere sets it.
     */
    protected StakeShareViewModel viewModel;

    protected ListItemBinding2(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , ImageView ivStart
        , ImageView ivCenter
        , ImageView ivEnd
        , TextView tvTitle
        , TextView tvSubtitle
        , TextView tvValue
        , TextView tvLabel
        , TextView tvHint
        , View divider
        , View spacer
    ) {
        // The base class uses localFieldCount to size the table of observable listeners a subclass
        // may register.
        super(bindingComponent, root, localFieldCount);
            this.rootLayout = rootLayout;
            this.ivStart = ivStart;
            this.ivCenter = ivCenter;
            this.ivEnd = ivEnd;
            this.tvTitle = tvTitle;
            // Three parameter names differ from the fields they fill: tvSubtitle goes to
            // websiteTextView, tvValue to amountTextView and tvLabel to rateLabelView.
            this.websiteTextView = tvSubtitle;
            this.amountTextView = tvValue;
            this.rateLabelView = tvLabel;
            this.tvHint = tvHint;
            this.divider = divider;
            this.spacer = spacer;
    }
}
