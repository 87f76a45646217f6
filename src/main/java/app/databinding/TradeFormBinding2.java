/*
 * Declares the abstract base binding for a form layout that holds an order-oriented
 * ContractOrderViewModel. The subclass constructor passes in every view it found, and this class
 * stores each one in a public final field, so callers reach the views directly without looking
 * them up. The view model is kept in a protected field and supplied through the abstract
 * setViewModel. How the model's values reach the views is left entirely to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

public abstract class TradeFormBinding2 extends androidx.databinding.ViewDataBinding {

    /**
     * This class never assigns the field itself, so it holds only what a subclass stores,
     * typically through its setViewModel.
     */
    protected ContractOrderViewModel mViewModel;
    /**
     * Public and final: assigned exactly once in the constructor, so callers can keep the
     * reference for the binding's lifetime.
     */
    @androidx.annotation.NonNull
    public final ImageView ivIcon;
    @androidx.annotation.NonNull
    public final EditText etInput1;
    @androidx.annotation.NonNull
    public final EditText etInput2;
    @androidx.annotation.NonNull
    public final EditText etInput3;
    @androidx.annotation.NonNull
    public final EditText etInput4;
    @androidx.annotation.NonNull
    public final EditText etInput5;
    @androidx.annotation.NonNull
    public final EditText etInput6;
    @androidx.annotation.NonNull
    public final EditText etInput7;
    @androidx.annotation.NonNull
    public final LinearLayout llyContainer1;
    @androidx.annotation.NonNull
    public final LinearLayout llyContainer2;
    @androidx.annotation.NonNull
    public final LinearLayout llyContainer3;
    @androidx.annotation.NonNull
    public final LinearLayout llyContainer4;
    @androidx.annotation.NonNull
    public final LinearLayout llyContainer5;
    @androidx.annotation.NonNull
    public final LinearLayout llyContainer6;
    @androidx.annotation.NonNull
    public final LinearLayout llyContainer7;
    @androidx.annotation.NonNull
    public final LinearLayout llyContainer8;
    @androidx.annotation.NonNull
    public final LinearLayout llyContainer9;
    @androidx.annotation.NonNull
    public final LinearLayout llyContainer10;
    /**
     * A nested binding rather than a view, so the included layout's own views are reached through
     * its fields.
     */
    @androidx.annotation.NonNull
    public final IncludeLayoutBinding includeLayout;
    @androidx.annotation.NonNull
    public final SeekBar seekBar;
    @androidx.annotation.NonNull
    public final RadioButton rbOption1;
    @androidx.annotation.NonNull
    public final RadioButton rbOption2;
    @androidx.annotation.NonNull
    public final RecyclerView rvList1;
    @androidx.annotation.NonNull
    public final RecyclerView rvList2;
    @androidx.annotation.NonNull
    public final TextView tvText1;
    @androidx.annotation.NonNull
    public final TextView tvText2;
    @androidx.annotation.NonNull
    public final TextView tvText3;
    @androidx.annotation.NonNull
    public final TextView tvText4;
    @androidx.annotation.NonNull
    public final TextView tvText5;
    @androidx.annotation.NonNull
    public final TextView tvText6;
    @androidx.annotation.NonNull
    public final TextView tvText7;
    @androidx.annotation.NonNull
    public final TextView tvText8;
    @androidx.annotation.NonNull
    public final TextView tvText9;
    @androidx.annotation.NonNull
    public final TextView tvText10;
    @androidx.annotation.NonNull
    public final TextView tvText11;
    @androidx.annotation.NonNull
    public final TextView tvText12;
    @androidx.annotation.NonNull
    public final TextView tvText13;
    /**
     * Typed as DashTextView rather than TextView, so callers can use that widget's own members
     * without a cast.
     */
    @androidx.annotation.NonNull
    public final DashTextView tvDash;
    @androidx.annotation.NonNull
    public final TextView tvText14;
    @androidx.annotation.NonNull
    public final TextView tvText15;
    @androidx.annotation.NonNull
    public final TextView tvText16;
    @androidx.annotation.NonNull
    public final TextView tvText17;
    @androidx.annotation.NonNull
    public final TextView tvText18;
    @androidx.annotation.NonNull
    public final TextView tvText19;
    @androidx.annotation.NonNull
    public final TextView tvText20;
    @androidx.annotation.NonNull
    public final TextView tvText21;
    @androidx.annotation.NonNull
    public final TextView tvText22;
    @androidx.annotation.NonNull
    public final TextView tvText23;
    @androidx.annotation.NonNull
    public final FrameLayout flContainer1;
    @androidx.annotation.NonNull
    public final FrameLayout flContainer2;
    @androidx.annotation.NonNull
    public final FrameLayout flContainer3;

    /**
     * Each argument is stored unchanged in the field of the same name. The NonNull annotations are
     * not enforced here, so the caller must pass a real view for each one. localFieldCount is the
     * number of observable slots the subclass will register.
     */
    protected TradeFormBinding2(Object bindingComponent, View root, int localFieldCount, ImageView ivIcon,
            EditText etInput1, EditText etInput2, EditText etInput3, EditText etInput4, EditText etInput5,
            EditText etInput6, EditText etInput7, LinearLayout llyContainer1, LinearLayout llyContainer2,
            LinearLayout llyContainer3, LinearLayout llyContainer4, LinearLayout llyContainer5,
            LinearLayout llyContainer6, LinearLayout llyContainer7, LinearLayout llyContainer8,
            LinearLayout llyContainer9, LinearLayout llyContainer10, IncludeLayoutBinding includeLayout,
            SeekBar seekBar, RadioButton rbOption1, RadioButton rbOption2, RecyclerView rvList1,
            RecyclerView rvList2, TextView tvText1, TextView tvText2, TextView tvText3, TextView tvText4,
            TextView tvText5, TextView tvText6, TextView tvText7, TextView tvText8, TextView tvText9,
            TextView tvText10, TextView tvText11, TextView tvText12, TextView tvText13, DashTextView tvDash,
            TextView tvText14, TextView tvText15, TextView tvText16, TextView tvText17, TextView tvText18,
            TextView tvText19, TextView tvText20, TextView tvText21, TextView tvText22, TextView tvText23,
            FrameLayout flContainer1, FrameLayout flContainer2, FrameLayout flContainer3) {
        // Must run first so the base binding knows its root and slot count before any view field
        // is set. Because the fields are final, every one of them must be assigned below.
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.etInput1 = etInput1;
        this.etInput2 = etInput2;
        this.etInput3 = etInput3;
        this.etInput4 = etInput4;
        this.etInput5 = etInput5;
        this.etInput6 = etInput6;
        this.etInput7 = etInput7;
        this.llyContainer1 = llyContainer1;
        this.llyContainer2 = llyContainer2;
        this.llyContainer3 = llyContainer3;
        this.llyContainer4 = llyContainer4;
        this.llyContainer5 = llyContainer5;
        this.llyContainer6 = llyContainer6;
        this.llyContainer7 = llyContainer7;
        this.llyContainer8 = llyContainer8;
        this.llyContainer9 = llyContainer9;
        this.llyContainer10 = llyContainer10;
        this.includeLayout = includeLayout;
        this.seekBar = seekBar;
        this.rbOption1 = rbOption1;
        this.rbOption2 = rbOption2;
        this.rvList1 = rvList1;
        this.rvList2 = rvList2;
        this.tvText1 = tvText1;
        this.tvText2 = tvText2;
        this.tvText3 = tvText3;
        this.tvText4 = tvText4;
        this.tvText5 = tvText5;
        this.tvText6 = tvText6;
        this.tvText7 = tvText7;
        this.tvText8 = tvText8;
        this.tvText9 = tvText9;
        this.tvText10 = tvText10;
        this.tvText11 = tvText11;
        this.tvText12 = tvText12;
        this.tvText13 = tvText13;
        this.tvDash = tvDash;
        this.tvText14 = tvText14;
        this.tvText15 = tvText15;
        this.tvText16 = tvText16;
        this.tvText17 = tvText17;
        this.tvText18 = tvText18;
        this.tvText19 = tvText19;
        this.tvText20 = tvText20;
        this.tvText21 = tvText21;
        this.tvText22 = tvText22;
        this.tvText23 = tvText23;
        this.flContainer1 = flContainer1;
        this.flContainer2 = flContainer2;
        this.flContainer3 = flContainer3;
    }

    /**
     * Code holding only this base type can hand over a model through this method; the
     * implementation decides whether mViewModel is updated and when the views are rebound.
     */
    public abstract void setViewModel(ContractOrderViewModel viewModel);

}
