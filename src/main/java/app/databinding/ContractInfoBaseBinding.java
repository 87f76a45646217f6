/*
 * Abstract holder for the views of a contract information layout and for the ForceCloseViewModel
 * that goes with them. The views are two image views, three linear layouts, a relative layout,
 * twenty-three TextView fields, a DashTextView and a divider View. Its only logic is the
 * constructor. The constructor forwards the binding component, the root and the observable-field
 * count to ViewDataBinding, then stores each view reference as given. A concrete subclass must
 * find those views and pass them in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.customer.DashTextView;

import app.market.ForceCloseViewModel;

public abstract class ContractInfoBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivFirst;

    @NonNull
    public final ImageView ivSecond;

    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final LinearLayout layoutThird;

    @NonNull
    public final RelativeLayout layoutRelative;

    @NonNull
    public final TextView tvFirst;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final TextView tvThird;

    @NonNull
    public final TextView tvFourth;

    @NonNull
    public final TextView tvFifth;

    @NonNull
    public final TextView tvSixth;

    @NonNull
    public final TextView tvSeventh;

    @NonNull
    public final TextView tvEighth;

    @NonNull
    public final TextView tvNinth;

    @NonNull
    public final TextView tvTenth;

    @NonNull
    public final TextView tvEleventh;

    @NonNull
    public final TextView tvTwelfth;

    @NonNull
    public final TextView tvThirteenth;

    @NonNull
    public final TextView tvFourteenth;

    @NonNull
    public final TextView tvFifteenth;

    @NonNull
    public final TextView tvSixteenth;

    @NonNull
    public final TextView tvSeventeenth;

    @NonNull
    public final TextView tvEighteenth;

    @NonNull
    public final TextView tvNineteenth;

    @NonNull
    public final TextView tvTwentieth;

    @NonNull
    public final TextView tvTwentyFirst;

    @NonNull
    public final TextView tvTwentySecond;

    /**
     * This field sits between tvTwentySecond and tvTwentyFourth in the constructor's parameter
     * order, so callers must pass it in that position even though its type differs from the
     * surrounding TextViews.
     */
    @NonNull
    public final DashTextView dashText;

    @NonNull
    public final TextView tvTwentyFourth;

    @NonNull
    public final View viewDivider;

    /**
     * Only declared here, so it is null until a subclass or caller assigns it, and any code
     * reading it must allow for that.
     */
    protected ForceCloseViewModel viewModel;

    protected ContractInfoBaseBinding(Object _bindingComponent, View _root,
            int _localize, ImageView ivFirst, ImageView ivSecond,
            LinearLayout layoutFirst, LinearLayout layoutSecond,
            LinearLayout layoutThird, RelativeLayout layoutRelative, TextView tvFirst,
            TextView tvSecond, TextView tvThird, TextView tvFourth,
            TextView tvFifth, TextView tvSixth, TextView tvSeventh,
            TextView tvEighth, TextView tvNinth, TextView tvTenth,
            TextView tvEleventh, TextView tvTwelfth, TextView tvThirteenth,
            TextView tvFourteenth, TextView tvFifteenth, TextView tvSixteenth,
            TextView tvSeventeenth, TextView tvEighteenth, TextView tvNineteenth,
            TextView tvTwentieth, TextView tvTwentyFirst, TextView tvTwentySecond,
            DashTextView dashText, TextView tvTwentyFourth, View viewDivider) {
        // Must come first because Java requires the superclass constructor to run before any field
        // of this class is assigned; the base class sets up its root and listener state there.
        super(_bindingComponent, _root, _localize);
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutRelative = layoutRelative;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.tvFifth = tvFifth;
        this.tvSixth = tvSixth;
        this.tvSeventh = tvSeventh;
        this.tvEighth = tvEighth;
        this.tvNinth = tvNinth;
        this.tvTenth = tvTenth;
        this.tvEleventh = tvEleventh;
        this.tvTwelfth = tvTwelfth;
        this.tvThirteenth = tvThirteenth;
        this.tvFourteenth = tvFourteenth;
        this.tvFifteenth = tvFifteenth;
        this.tvSixteenth = tvSixteenth;
        this.tvSeventeenth = tvSeventeenth;
        this.tvEighteenth = tvEighteenth;
        this.tvNineteenth = tvNineteenth;
        this.tvTwentieth = tvTwentieth;
        this.tvTwentyFirst = tvTwentyFirst;
        this.tvTwentySecond = tvTwentySecond;
        this.dashText = dashText;
        this.tvTwentyFourth = tvTwentyFourth;
        this.viewDivider = viewDivider;
    }

}
