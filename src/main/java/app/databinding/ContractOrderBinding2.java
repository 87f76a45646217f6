/*
 * Gives typed access to seven edit fields, three linear layouts and three text views of one
 * layout. It also declares the abstract setViewModel, through which a subclass receives a
 * DrvTradeDetailViewModel. The constructor forwards the binding component, root and slot count to
 * ViewDataBinding and stores its numbered arguments into the named fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;

public abstract class ContractOrderBinding2 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final EditText sixthTextEdit;
    @NonNull
    public final EditText fifthTextEdit;
    @NonNull
    public final EditText thirdTextEdit;
    @NonNull
    public final EditText fourthTextEdit;
    @NonNull
    public final EditText orderPriceEdit;
    @NonNull
    public final EditText maxOpenAmountEdit;
    @NonNull
    public final EditText buyFeeEdit;
    @NonNull
    public final LinearLayout sellLayout;
    @NonNull
    public final LinearLayout buyLayout;
    @NonNull
    public final LinearLayout buyExtraLayout;
    @NonNull
    public final TextView sellText;
    @NonNull
    public final TextView buyText;
    @NonNull
    public final TextView tipView;
    protected DrvTradeDetailViewModel viewModel;

    /**
     * Arguments map by position, not by name. editText1 to editText4 become sixthTextEdit,
     * fifthTextEdit, thirdTextEdit and fourthTextEdit. editText5 to editText7 fill orderPriceEdit,
     * maxOpenAmountEdit and buyFeeEdit. layout1 to layout3 become sellLayout, buyLayout and
     * buyExtraLayout, and textView1 to textView3 become sellText, buyText and tipView.
     */
    protected ContractOrderBinding2(Object bindingComponent, View root, int localFieldCount, EditText editText1, EditText editText2,
        EditText editText3, EditText editText4,
        EditText editText5, EditText editText6, EditText editText7, LinearLayout layout1, LinearLayout layout2,
        LinearLayout layout3, TextView textView1, TextView textView2, TextView textView3) {
        super(bindingComponent, root, localFieldCount);
        this.sixthTextEdit = editText1;
        this.fifthTextEdit = editText2;
        this.thirdTextEdit = editText3;
        this.fourthTextEdit = editText4;
        this.orderPriceEdit = editText5;
        this.maxOpenAmountEdit = editText6;
        this.buyFeeEdit = editText7;
        this.sellLayout = layout1;
        this.buyLayout = layout2;
        this.buyExtraLayout = layout3;
        this.sellText = textView1;
        this.buyText = textView2;
        this.tipView = textView3;
    }

    /**
     * Abstract, so each concrete subclass must implement how the view model is stored and bound;
     * the protected viewModel field above is available for that.
     */
    public abstract void setViewModel(DrvTradeDetailViewModel viewModel);
}
