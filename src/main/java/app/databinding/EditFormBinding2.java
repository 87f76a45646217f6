/*
 * Abstract holder for a form layout's views: a ConstraintLayout root, a ClearEditText with an
 * ImageView, one LinearLayout, one RelativeLayout and twelve TextView labels. A subclass finds the
 * views and passes them to the constructor, which stores each one in a public final field for
 * callers. The protected field holds the OtcOrderDetailViewModel2 that the subclass binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ClearEditText;

import app.otc.OtcOrderDetailViewModel2;

public abstract class EditFormBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final TextView eleventhLabel;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ClearEditText searchInput;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final TextView ninthLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView seventhLabel;

    @NonNull
    public final TextView sixthLabel;

    @NonNull
    public final TextView tenthLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView twelfthLabel;

    /**
     * Nothing here assigns this field, so it stays null until a subclass stores a view model.
     */
    protected OtcOrderDetailViewModel2 viewModel;

    @NonNull
    public final TextView eighthLabel;

    /**
     * All parameters are matched by position only. The twelve TextView labels share one type, so
     * passing them in another order still compiles and silently swaps the labels. searchInput
     * comes before clearIcon here, unlike in the field order above.
     */
    protected EditFormBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintRoot, ClearEditText searchInput, ImageView clearIcon, LinearLayout llContainer, RelativeLayout rlContainer, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel, TextView seventhLabel, TextView eighthLabel, TextView ninthLabel, TextView tenthLabel, TextView eleventhLabel, TextView twelfthLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintRoot = constraintRoot;
        this.eleventhLabel = eleventhLabel;
        this.fifthLabel = fifthLabel;
        this.firstLabel = firstLabel;
        this.fourthLabel = fourthLabel;
        this.clearIcon = clearIcon;
        this.searchInput = searchInput;
        this.llContainer = llContainer;
        this.rlContainer = rlContainer;
        this.ninthLabel = ninthLabel;
        this.secondLabel = secondLabel;
        this.seventhLabel = seventhLabel;
        this.sixthLabel = sixthLabel;
        this.tenthLabel = tenthLabel;
        this.thirdLabel = thirdLabel;
        this.twelfthLabel = twelfthLabel;
        this.eighthLabel = eighthLabel;
    }
}
