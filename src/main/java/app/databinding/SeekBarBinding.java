/*
 * Keeps typed references to twenty-three views: a SeekBar, a ConstraintLayout, two ImageViews, two
 * LinearLayouts, a RelativeLayout, fourteen TextViews and two divider Views. The protected
 * constructor first passes the binding component, root and observed-field count to
 * ViewDataBinding. It then copies each argument into the final public field of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.tortevo.TorteVoDetailViewModel2;

/**
 * Abstract holder for a detail layout with a seek bar and many labels, bound to
 * TorteVoDetailViewModel2.
 */
public abstract class SeekBarBinding extends ViewDataBinding {

    /**
     * This class sets no range, progress or listener on the SeekBar; whoever uses the binding has
     * to configure it.
     */
    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivStart;

    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final ImageView ivEnd;

    @NonNull
    public final TextView tvOne;

    @NonNull
    public final TextView tvTwo;

    @NonNull
    public final TextView tvThree;

    @NonNull
    public final TextView tvFour;

    @NonNull
    public final TextView tvFive;

    @NonNull
    public final TextView tvSix;

    @NonNull
    public final TextView tvSeven;

    @NonNull
    public final TextView tvEight;

    @NonNull
    public final TextView tvNine;

    @NonNull
    public final TextView tvTen;

    @NonNull
    public final TextView tvEleven;

    @NonNull
    public final TextView tvTwelve;

    @NonNull
    public final TextView tvThirteen;

    @NonNull
    public final TextView tvFourteen;

    /**
     * Plain View fields, so only View methods such as visibility are available on them without a
     * cast.
     */
    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    /**
     * Named viewModel rather than mViewModel as in the other bindings. It is never assigned here,
     * so it is null until a subclass sets it.
     */
    protected TorteVoDetailViewModel2 viewModel;

    /**
     * The fourteen TextViews are matched by position only. Passing them in a different order still
     * compiles but puts text on the wrong labels.
     */
    protected SeekBarBinding(Object bindingComponent, View root, int localFieldCount
        , SeekBar seekBar
        , ConstraintLayout rootLayout
        , ImageView ivStart
        , LinearLayout layoutOne
        , LinearLayout layoutTwo
        , RelativeLayout rlContainer
        , ImageView ivEnd
        , TextView tvOne
        , TextView tvTwo
        , TextView tvThree
        , TextView tvFour
        , TextView tvFive
        , TextView tvSix
        , TextView tvSeven
        , TextView tvEight
        , TextView tvNine
        , TextView tvTen
        , TextView tvEleven
        , TextView tvTwelve
        , TextView tvThirteen
        , TextView tvFourteen
        , View dividerTop
        , View dividerBottom
    ) {
        // Must run before the field assignments; localFieldCount is the number of observable
        // fields the subclass will register.
        super(bindingComponent, root, localFieldCount);
        this.seekBar = seekBar;
        this.rootLayout = rootLayout;
        this.ivStart = ivStart;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.rlContainer = rlContainer;
        this.ivEnd = ivEnd;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
        this.tvThree = tvThree;
        this.tvFour = tvFour;
        this.tvFive = tvFive;
        this.tvSix = tvSix;
        this.tvSeven = tvSeven;
        this.tvEight = tvEight;
        this.tvNine = tvNine;
        this.tvTen = tvTen;
        this.tvEleven = tvEleven;
        this.tvTwelve = tvTwelve;
        this.tvThirteen = tvThirteen;
        this.tvFourteen = tvFourteen;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }
}
