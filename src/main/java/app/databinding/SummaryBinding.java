/*
 * Holds a layout's root RelativeLayout and five TextViews as public final fields, with a protected
 * FundRuleViewModel that stays null until a concrete subclass sets it. The constructor hands the
 * binding component, root and observed-field count to ViewDataBinding and stores each view in its
 * same-named field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.fund.FundRuleViewModel;

public abstract class SummaryBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvAction;

    protected FundRuleViewModel viewModel;

    /**
     * The five TextViews are matched only by position, so swapping two still compiles but fills
     * the wrong fields.
     */
    protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout
        , TextView tvTitle
        , TextView tvValue
        , TextView tvUnit
        , TextView tvHint
        , TextView tvAction
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.tvUnit = tvUnit;
        this.tvHint = tvHint;
        this.tvAction = tvAction;
    }

}
