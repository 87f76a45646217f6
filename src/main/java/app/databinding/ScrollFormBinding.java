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

/**
 * Binding base for a scrollable position share layout: a root, three icons, content, a bottom bar,
 * a scroll view and eight labels.
 */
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

    protected PositionShareViewModel mViewModel;

    /**
     * Arguments must follow the order root, icons one to three, content, bottom bar, scroll view,
     * then label1 to label8. The parameter order matches the field order.
     */
    protected ScrollFormBinding(Object obj, View view, int i,
                                ConstraintLayout rootLayout,
                                ImageView icon1,
                                ImageView icon2,
                                ImageView icon3,
                                LinearLayout contentLayout,
                                RelativeLayout bottomBar,
                                ScrollView scrollView,
                                TextView label1,
                                TextView label2,
                                TextView label3,
                                TextView label4,
                                TextView label5,
                                TextView label6,
                                TextView label7,
                                TextView label8
    ) {
        super(obj, view, i);
        this.rootLayout = rootLayout;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.contentLayout = contentLayout;
        this.bottomBar = bottomBar;
        this.scrollView = scrollView;
        this.tvLeverageText = label1;
        this.tvCancelText = label2;
        this.tvMarkPriceLabel = label3;
        this.tvLeverageLabel = label4;
        this.tvSettleLabel = label5;
        this.tvShareHeader = label6;
        this.tvProfitRate = label7;
        this.tvSideLabel = label8;

    }
}
