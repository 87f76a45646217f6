/*
 * Holds the fund share card's views as public final fields: two ConstraintLayout containers, three
 * ImageViews, thirty-four numbered value TextViews and five plain Views. It also holds a bindable
 * FundShareViewModel2. The constructor only stores what a subclass passes. setShareInfo is the
 * subclass's entry point for filling viewModel, so the names shown to callers and the field name
 * differ.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.fund.FundShareViewModel2;

/**
 * Base binding for InviteShareBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class FragmentFundShareBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout dividerThree;
    @NonNull
    public final ConstraintLayout view50;
    @NonNull
    public final ImageView view55;
    @NonNull
    public final ImageView view51;
    @NonNull
    public final ImageView view56;
    /**
     * The value views are numbered tvValue1 to tvValue34 and all share one type. Which layout view
     * each number refers to is decided only by the argument order a subclass uses.
     */
    @NonNull
    public final TextView tvValue1;
    @NonNull
    public final TextView tvValue2;
    @NonNull
    public final TextView tvValue3;
    @NonNull
    public final TextView tvValue4;
    @NonNull
    public final TextView tvValue5;
    @NonNull
    public final TextView tvValue6;
    @NonNull
    public final TextView tvValue7;
    @NonNull
    public final TextView tvValue8;
    @NonNull
    public final TextView tvValue9;
    @NonNull
    public final TextView tvValue10;
    @NonNull
    public final TextView tvValue11;
    @NonNull
    public final TextView tvValue12;
    @NonNull
    public final TextView tvValue13;
    @NonNull
    public final TextView tvValue14;
    @NonNull
    public final TextView tvValue15;
    @NonNull
    public final TextView tvValue16;
    @NonNull
    public final TextView tvValue17;
    @NonNull
    public final TextView tvValue18;
    @NonNull
    public final TextView tvValue19;
    @NonNull
    public final TextView tvValue20;
    @NonNull
    public final TextView tvValue21;
    @NonNull
    public final TextView tvValue22;
    @NonNull
    public final TextView tvValue23;
    @NonNull
    public final TextView tvValue24;
    @NonNull
    public final TextView tvValue25;
    @NonNull
    public final TextView tvValue26;
    @NonNull
    public final TextView tvValue27;
    @NonNull
    public final TextView tvValue28;
    @NonNull
    public final TextView tvValue29;
    @NonNull
    public final TextView tvValue30;
    @NonNull
    public final TextView tvValue31;
    @NonNull
    public final TextView tvValue32;
    @NonNull
    public final TextView tvValue33;
    @NonNull
    public final TextView tvValue34;
    /**
     * These five Views keep the layout's own numeric names; they are stored as plain View because
     * only the base View type is needed.
     */
    @NonNull
    public final View view48;
    @NonNull
    public final View view52;
    @NonNull
    public final View view18;
    @NonNull
    public final View view54;
    @NonNull
    public final View view49;

    /**
     * Protected so a subclass's bind pass can read it. This class never assigns it, so it stays
     * null until setShareInfo runs in a subclass.
     */
    @Bindable
    protected FundShareViewModel2 viewModel;

    /**
     * The constructor takes forty-four views in a fixed positional order. Because thirty-four of
     * them are TextViews, a subclass that shifts one argument still compiles but binds every
     * following value to the wrong view.
     */
    protected FragmentFundShareBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout dividerThree
            , ConstraintLayout view50
            , ImageView view55
            , ImageView view51
            , ImageView view56
            , TextView tvValue1
            , TextView tvValue2
            , TextView tvValue3
            , TextView tvValue4
            , TextView tvValue5
            , TextView tvValue6
            , TextView tvValue7
            , TextView tvValue8
            , TextView tvValue9
            , TextView tvValue10
            , TextView tvValue11
            , TextView tvValue12
            , TextView tvValue13
            , TextView tvValue14
            , TextView tvValue15
            , TextView tvValue16
            , TextView tvValue17
            , TextView tvValue18
            , TextView tvValue19
            , TextView tvValue20
            , TextView tvValue21
            , TextView tvValue22
            , TextView tvValue23
            , TextView tvValue24
            , TextView tvValue25
            , TextView tvValue26
            , TextView tvValue27
            , TextView tvValue28
            , TextView tvValue29
            , TextView tvValue30
            , TextView tvValue31
            , TextView tvValue32
            , TextView tvValue33
            , TextView tvValue34
            , View view48
            , View view52
            , View view18
            , View view54
            , View view49) {
        // Passes the local field count up so ViewDataBinding can size its observable registration
        // slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerThree = dividerThree;
        this.view50 = view50;
        this.view55 = view55;
        this.view51 = view51;
        this.view56 = view56;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
        this.tvValue3 = tvValue3;
        this.tvValue4 = tvValue4;
        this.tvValue5 = tvValue5;
        this.tvValue6 = tvValue6;
        this.tvValue7 = tvValue7;
        this.tvValue8 = tvValue8;
        this.tvValue9 = tvValue9;
        this.tvValue10 = tvValue10;
        this.tvValue11 = tvValue11;
        this.tvValue12 = tvValue12;
        this.tvValue13 = tvValue13;
        this.tvValue14 = tvValue14;
        this.tvValue15 = tvValue15;
        this.tvValue16 = tvValue16;
        this.tvValue17 = tvValue17;
        this.tvValue18 = tvValue18;
        this.tvValue19 = tvValue19;
        this.tvValue20 = tvValue20;
        this.tvValue21 = tvValue21;
        this.tvValue22 = tvValue22;
        this.tvValue23 = tvValue23;
        this.tvValue24 = tvValue24;
        this.tvValue25 = tvValue25;
        this.tvValue26 = tvValue26;
        this.tvValue27 = tvValue27;
        this.tvValue28 = tvValue28;
        this.tvValue29 = tvValue29;
        this.tvValue30 = tvValue30;
        this.tvValue31 = tvValue31;
        this.tvValue32 = tvValue32;
        this.tvValue33 = tvValue33;
        this.tvValue34 = tvValue34;
        this.view48 = view48;
        this.view52 = view52;
        this.view18 = view18;
        this.view54 = view54;
        this.view49 = view49;
    }

    /**
     * The subclass implements this to store the model in viewModel and schedule its bind. The
     * parameter name follows the bound variable's name, not the field's.
     */
    public abstract void setShareInfo(@Nullable FundShareViewModel2 ShareInfo);
}
