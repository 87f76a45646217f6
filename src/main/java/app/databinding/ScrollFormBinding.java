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
    public final TextView label1;
    @NonNull
    public final TextView label2;
    @NonNull
    public final TextView label3;
    @NonNull
    public final TextView label4;
    @NonNull
    public final TextView label5;
    @NonNull
    public final TextView label6;
    @NonNull
    public final TextView label7;
    @NonNull
    public final TextView label8;

    protected PositionShareViewModel viewModel;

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
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;

    }
}
