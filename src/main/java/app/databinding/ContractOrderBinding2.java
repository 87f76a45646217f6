package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.bz_futures.contract.viewmodel.DrvTradeDetailViewModel;

/**
 * Base binding with seven edit fields, three layouts and three text views, all supplied by a
 * generated subclass.
 */
public abstract class ContractOrderBinding2 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final EditText editText1;
    @NonNull
    public final EditText editText2;
    @NonNull
    public final EditText editText3;
    @NonNull
    public final EditText editText4;
    @NonNull
    public final EditText editText5;
    @NonNull
    public final EditText editText6;
    @NonNull
    public final EditText editText7;
    @NonNull
    public final LinearLayout layout1;
    @NonNull
    public final LinearLayout layout2;
    @NonNull
    public final LinearLayout layout3;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    protected DrvTradeDetailViewModel viewModel;

    /**
     * Parameters are positional and many share a type, so the caller's order alone decides which
     * view lands in editText1 through editText7.
     */
    protected ContractOrderBinding2(Object bindingComponent, View root, int localFieldCount, EditText editText1, EditText editText2,
        EditText editText3, EditText editText4,
        EditText editText5, EditText editText6, EditText editText7, LinearLayout layout1, LinearLayout layout2,
        LinearLayout layout3, TextView textView1, TextView textView2, TextView textView3) {
        super(bindingComponent, root, localFieldCount);
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.editText5 = editText5;
        this.editText6 = editText6;
        this.editText7 = editText7;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    /**
     * Subclasses implement this to store the view model and schedule bindings.
     */
    public abstract void setViewModel(DrvTradeDetailViewModel viewModel);
}
