/*
 * Abstract base binding storing eight views as public final fields: a ConstraintLayout, an
 * ImageView, a RelativeLayout, an HtmlTextView, three TextViews and a plain View. It also holds a
 * protected FundFaqViewModel slot for the binding that extends it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.fund.FundFaqViewModel;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public abstract class HtmlContentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout relativeLayout;
    /**
     * Kept as the HtmlTextView type rather than TextView, so that class's own methods are
     * reachable without a cast.
     */
    @NonNull
    public final HtmlTextView htmlTextView;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final View viewDivider;

    /**
     * Null after construction until assigned.
     */
    protected FundFaqViewModel viewModel;

    protected HtmlContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout constraintLayout
            , ImageView imageView
            , RelativeLayout relativeLayout
            , HtmlTextView htmlTextView
            , TextView textFirst
            , TextView textSecond
            , TextView textThird
            , View viewDivider
    ) {
        // The slot count goes to ViewDataBinding first; each field is then assigned once and
        // cannot be replaced afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
        this.relativeLayout = relativeLayout;
        this.htmlTextView = htmlTextView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.viewDivider = viewDivider;
    }

}
