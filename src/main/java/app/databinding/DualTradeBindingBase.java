/*
 * Holds the views of a layout bound to DualOrderDetailViewModel: root and content layouts, a close
 * image, a relative layout, nineteen text views and two dividers, each in a public final field. A
 * subclass constructor finds these views and passes them here in a fixed parameter order. The
 * constructor only stores them, so swapping two arguments of the same type would bind the wrong
 * view without any error.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class DualTradeBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * View-model reference for the generated subclass to fill and read; this class only declares
     * it.
     */
    protected com.callalio.app.ui.vm.dual.DualOrderDetailViewModel viewModel;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final android.widget.RelativeLayout relativeLayout;

    /**
     * tvOne to tvNineteen follow the constructor's parameter order one for one.
     */
    @NonNull
    public final android.widget.TextView tvOne;

    @NonNull
    public final android.widget.TextView tvTwo;

    @NonNull
    public final android.widget.TextView tvThree;

    @NonNull
    public final android.widget.TextView tvFour;

    @NonNull
    public final android.widget.TextView tvFive;

    @NonNull
    public final android.widget.TextView tvSix;

    @NonNull
    public final android.widget.TextView tvSeven;

    @NonNull
    public final android.widget.TextView tvEight;

    @NonNull
    public final android.widget.TextView tvNine;

    @NonNull
    public final android.widget.TextView tvTen;

    @NonNull
    public final android.widget.TextView tvEleven;

    @NonNull
    public final android.widget.TextView tvTwelve;

    @NonNull
    public final android.widget.TextView tvThirteen;

    @NonNull
    public final android.widget.TextView tvFourteen;

    @NonNull
    public final android.widget.TextView tvFifteen;

    @NonNull
    public final android.widget.TextView tvSixteen;

    @NonNull
    public final android.widget.TextView tvSeventeen;

    @NonNull
    public final android.widget.TextView tvEighteen;

    @NonNull
    public final android.widget.TextView tvNineteen;

    @NonNull
    public final android.view.View dividerFirst;

    @NonNull
    public final android.view.View dividerSecond;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which sizes the observable-registration
     * slots a subclass may use from it; the remaining arguments are stored unchanged.
     */
    protected DualTradeBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView ivClose
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.RelativeLayout relativeLayout
        , android.widget.TextView tvOne
        , android.widget.TextView tvTwo
        , android.widget.TextView tvThree
        , android.widget.TextView tvFour
        , android.widget.TextView tvFive
        , android.widget.TextView tvSix
        , android.widget.TextView tvSeven
        , android.widget.TextView tvEight
        , android.widget.TextView tvNine
        , android.widget.TextView tvTen
        , android.widget.TextView tvEleven
        , android.widget.TextView tvTwelve
        , android.widget.TextView tvThirteen
        , android.widget.TextView tvFourteen
        , android.widget.TextView tvFifteen
        , android.widget.TextView tvSixteen
        , android.widget.TextView tvSeventeen
        , android.widget.TextView tvEighteen
        , android.widget.TextView tvNineteen
        , android.view.View dividerFirst
        , android.view.View dividerSecond
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Every field is final, so these assignments are the only place the views are set; no
        // caller can replace a view later.
        this.rootLayout = rootLayout;
        this.ivClose = ivClose;
        this.contentLayout = contentLayout;
        this.relativeLayout = relativeLayout;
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
        this.tvFifteen = tvFifteen;
        this.tvSixteen = tvSixteen;
        this.tvSeventeen = tvSeventeen;
        this.tvEighteen = tvEighteen;
        this.tvNineteen = tvNineteen;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
    }

}
