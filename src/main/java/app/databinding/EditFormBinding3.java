/*
 * Abstract data-binding base holding seven EditText references, three LinearLayout references and
 * three TextView references. A subclass passes all of them once through the constructor, and they
 * never change afterwards. The view model reaches the binding only through the abstract
 * setViewModel, which each concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.market.DrvTradeDetailViewModel;

public abstract class EditFormBinding3 extends ViewDataBinding {
    @NonNull
    public final EditText editFirst;
    @NonNull
    public final EditText editSecond;
    @NonNull
    public final EditText editThird;
    @NonNull
    public final EditText editFourth;
    @NonNull
    public final EditText editFifth;
    @NonNull
    public final EditText editSixth;
    @NonNull
    public final EditText powerfulEdit;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final LinearLayout layoutThird;
    /**
     * Despite the layout prefix, layoutFourth, layoutFifth and layoutSixth are TextView
     * references.
     */
    @NonNull
    public final TextView layoutFourth;
    @NonNull
    public final TextView layoutFifth;
    @NonNull
    public final TextView layoutSixth;

    /**
     * Null until a subclass assigns it; this class never reads or writes it.
     */
    protected DrvTradeDetailViewModel viewModel;

    /**
     * Views are assigned by position: editText1 to editText6 fill editFirst to editSixth,
     * editText7 fills powerfulEdit, the three LinearLayouts fill layoutFirst to layoutThird, and
     * the three TextViews fill layoutFourth to layoutSixth.
     */
    protected EditFormBinding3(Object bindingComponent, View root, int localFieldCount, EditText editText1, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, EditText editText7, LinearLayout linearLayout1, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView1, TextView textView2, TextView textView3) { super(bindingComponent, root, localFieldCount); this.editFirst = editText1; this.editSecond = editText2; this.editThird = editText3; this.editFourth = editText4; this.editFifth = editText5; this.editSixth = editText6; this.powerfulEdit = editText7; this.layoutFirst = linearLayout1; this.layoutSecond = linearLayout2; this.layoutThird = linearLayout3; this.layoutFourth = textView1; this.layoutFifth = textView2; this.layoutSixth = textView3; }

    /**
     * Each concrete subclass decides how the model is stored and bound; the protected viewModel
     * field is available for it.
     */
    public abstract void setViewModel(DrvTradeDetailViewModel viewModel);
}
