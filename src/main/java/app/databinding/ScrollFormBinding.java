/*
 * Holds typed references to a scrolling layout's views: a ConstraintLayout root, three images, a
 * content LinearLayout, a bottom RelativeLayout, the ScrollView and eight text views, plus a
 * PositionShareViewModel field. The constructor forwards the binding arguments to ViewDataBinding
 * first and then stores each view in the matching final field. No setter or binding logic lives
 * here, so subclasses assign and use mViewModel themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.PositionShareViewModel;

public abstract class ScrollFormBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView icon1;
    @NonNull
    public final ImageView icon2;
    @NonNull
    public final ImageView icon3;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout bottomBar;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView tvLeverageText;
    @NonNull
    public final TextView tvCancelText;
    @NonNull
    public final TextView tvMarkPriceLabel;
    @NonNull
    public final TextView tvLeverageLabel;
    @NonNull
    public final TextView tvSettleLabel;
    @NonNull
    public final TextView tvShareHeader;
    @NonNull
    public final TextView tvProfitRate;
    @NonNull
    public final TextView tvSideLabel;

    /**
     * No setter exists in this class; subclasses assign it directly.
     */
    protected PositionShareViewModel mViewModel;

    /**
     * Parameters follow field declaration order exactly, so adding a view means inserting a field,
     * a parameter at the same position and an assignment, and updating every positional caller.
     */
    protected ScrollFormBinding(Object bindingComponent, View root, int localFieldCount,
                                ConstraintLayout rootLayout,
                                ImageView icon1,
                                ImageView icon2,
                                ImageView icon3,
                                LinearLayout contentLayout,
                                RelativeLayout bottomBar,
                                ScrollView scrollView,
                                TextView tvLeverageText,
                                TextView tvCancelText,
                                TextView tvMarkPriceLabel,
                                TextView tvLeverageLabel,
                                TextView tvSettleLabel,
                                TextView tvShareHeader,
                                TextView tvProfitRate,
                                TextView tvSideLabel
    ) {
        // Must run before the assignments, so the final view fields are unset while
        // ViewDataBinding's constructor runs.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.contentLayout = contentLayout;
        this.bottomBar = bottomBar;
        this.scrollView = scrollView;
        this.tvLeverageText = tvLeverageText;
        this.tvCancelText = tvCancelText;
        this.tvMarkPriceLabel = tvMarkPriceLabel;
        this.tvLeverageLabel = tvLeverageLabel;
        this.tvSettleLabel = tvSettleLabel;
        this.tvShareHeader = tvShareHeader;
        this.tvProfitRate = tvProfitRate;
        this.tvSideLabel = tvSideLabel;

    }
}
