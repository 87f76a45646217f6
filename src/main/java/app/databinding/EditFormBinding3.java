package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.market.DrvTradeDetailViewModel;

/**
 * Base binding for the derivatives trade detail form: seven edit boxes, three rows and three
 * labels, bound to a DrvTradeDetailViewModel.
 */
public abstract class EditFormBinding3 extends ViewDataBinding {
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
    public final LinearLayout linearLayout1;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;

    protected DrvTradeDetailViewModel viewModel;

    /**
     * Stores the views passed in by the generated subclass, in the order of the layout. Swapping
     * arguments of the same type compiles but binds the wrong view.
     */
    protected EditFormBinding3(Object object, View view, int fieldId, EditText editText1, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, EditText editText7, LinearLayout linearLayout1, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView1, TextView textView2, TextView textView3) { super(object, view, fieldId); this.editText1 = editText1; this.editText2 = editText2; this.editText3 = editText3; this.editText4 = editText4; this.editText5 = editText5; this.editText6 = editText6; this.editText7 = editText7; this.linearLayout1 = linearLayout1; this.linearLayout2 = linearLayout2; this.linearLayout3 = linearLayout3; this.textView1 = textView1; this.textView2 = textView2; this.textView3 = textView3; }

    /**
     * Implemented by the generated subclass, which stores the model and schedules a rebind.
     */
    public abstract void setViewModel(DrvTradeDetailViewModel viewModel);
}
