/*
 * Holds a LinearLayoutCompat, a RelativeLayout and four TextViews from one layout, plus a
 * FinanceShareViewModel slot, as an abstract ViewDataBinding. Its protected constructor forwards
 * the binding component, root and observable-field count to ViewDataBinding before storing the
 * views in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.finance.FinanceShareViewModel;

public abstract class PriceSummaryBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayoutCompat llSummary;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final TextView tvSummaryLabel;
    @NonNull
    public final TextView tvSummaryValue;
    @NonNull
    public final TextView tvColumnSecond;
    @NonNull
    public final TextView tvColumnFirst;

    protected PriceSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayoutCompat llSummary
            , RelativeLayout rlContent
            , TextView tvFirst
            , TextView tvSecond
            , TextView tvThird
            , TextView tvFourth
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llSummary = llSummary;
        this.rlContent = rlContent;
        // Pairing follows parameter order: tvFirst fills tvSummaryLabel, tvSecond fills
        // tvSummaryValue, tvThird fills tvColumnSecond and tvFourth fills tvColumnFirst.
        this.tvSummaryLabel = tvFirst;
        this.tvSummaryValue = tvSecond;
        this.tvColumnSecond = tvThird;
        this.tvColumnFirst = tvFourth;
    }

    protected FinanceShareViewModel viewModel;
}
