/*
 * Holds references to two ClearEditText inputs, an AlphaTextView, a hint TextView and eight
 * numbered label text views, plus a VerifyViewModel field that only subclasses can assign. The
 * constructor passes the binding arguments to ViewDataBinding and stores each view unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;

import app.account.verify.VerifyViewModel;

public abstract class SearchFormBinding2 extends ViewDataBinding {

    /**
     * No setter is declared in this class; subclasses assign it directly.
     */
    protected VerifyViewModel viewModel;

    @NonNull
    public final ClearEditText inputFirst;
    @NonNull
    public final ClearEditText inputSecond;
    @NonNull
    public final TextView label1;
    @NonNull
    public final TextView label2;
    @NonNull
    public final TextView label3;
    @NonNull
    public final TextView label4;
    @NonNull
    public final TextView label5;
    @NonNull
    public final TextView label6;
    @NonNull
    public final TextView label7;
    @NonNull
    public final TextView label8;
    @NonNull
    public final AlphaTextView submitButton;
    @NonNull
    public final TextView hintText;


    /**
     * hintText and submitButton come third and fourth, ahead of label1 to label8, although they
     * are declared last among the fields; callers must follow this signature order or views land
     * in the wrong fields.
     */
    protected SearchFormBinding2(Object bindingComponent, View root, int localFieldCount,
                                ClearEditText inputFirst,
                                ClearEditText inputSecond,
                                 TextView hintText,
                                 AlphaTextView submitButton,
                                 TextView label1,
                                TextView label2,
                                TextView label3,
                                TextView label4,
                                TextView label5,
                                TextView label6,
                                TextView label7,
                                TextView label8
    ) {
        super(bindingComponent, root, localFieldCount);
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.hintText = hintText;
        this.submitButton = submitButton;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;

    }

}
