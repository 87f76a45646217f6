/*
 * Holds typed references to the views of one layout (an amount input, a close icon, two side
 * panels, a confirm widget and a set of labels and hints) together with a protected slot for an
 * AdjustMarginViewModel. A subclass constructor hands every view in, and the ViewDataBinding base
 * keeps the root view and the count of observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.bz_futures.copy.viewmodel.AdjustMarginViewModel;

public abstract class AdjustMarginBinding extends ViewDataBinding {

    @NonNull
    public final EditText etAmount;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llLeft;
    @NonNull
    public final LinearLayout llRight;
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvLabel2;
    @NonNull
    public final AlphaTextView tvConfirm;
    @NonNull
    public final TextView tvAvailable;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvMax;
    @NonNull
    public final TextView tvFee;
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final TextView tvHint1;
    @NonNull
    public final TextView tvHint2;
    @NonNull
    public final TextView tvHint3;
    @NonNull
    public final TextView tvHint4;
    @NonNull
    public final TextView tvHint5;
    @NonNull
    public final TextView tvHint6;
    @NonNull
    public final TextView tvHint7;
    /**
     * Protected and not final, with no setter declared here; it starts null and only subclass code
     * can assign it, so any binding code reading it has to allow for null.
     */
    protected AdjustMarginViewModel adjustViewModel;

    /**
     * Parameters arrive in field declaration order; passing same-typed views in another order,
     * such as two of the seven hint TextViews, compiles but silently swaps which view each field
     * holds.
     */
    protected AdjustMarginBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etAmount, ImageView ivClose, LinearLayout llLeft, LinearLayout llRight, TextView tvLabel1, TextView tvLabel2, AlphaTextView tvConfirm, TextView tvAvailable, TextView tvUnit, TextView tvMax, TextView tvFee, TextView tvTotal, TextView tvHint1, TextView tvHint2, TextView tvHint3, TextView tvHint4, TextView tvHint5, TextView tvHint6, TextView tvHint7) {
        // The base class is initialised first with the binding component, the root view and the
        // number of observable fields it should track.
        super(_bindingComponent, _root, _localFieldCount);
        this.etAmount = etAmount;
        this.ivClose = ivClose;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvConfirm = tvConfirm;
        this.tvAvailable = tvAvailable;
        this.tvUnit = tvUnit;
        this.tvMax = tvMax;
        this.tvFee = tvFee;
        this.tvTotal = tvTotal;
        this.tvHint1 = tvHint1;
        this.tvHint2 = tvHint2;
        this.tvHint3 = tvHint3;
        this.tvHint4 = tvHint4;
        this.tvHint5 = tvHint5;
        this.tvHint6 = tvHint6;
        this.tvHint7 = tvHint7;
    }
}
