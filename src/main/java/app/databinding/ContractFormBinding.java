/*
 * Holds typed references to eight input fields, four row containers and five text views of a form,
 * plus a DrvTradeDetailViewModel slot that concrete subclasses fill through setViewModel. The
 * constructor only hands the binding component, root and local field count to ViewDataBinding and
 * then stores each view; no binding logic runs here.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;

public abstract class ContractFormBinding extends ViewDataBinding {

    /**
     * Written by subclass setViewModel implementations; unread in this class.
     */
    protected DrvTradeDetailViewModel mViewModel;

    @NonNull
    public final EditText amountInput;
    @NonNull
    public final EditText limitInput;
    @NonNull
    public final EditText priceInput;
    @NonNull
    public final EditText stopInput;
    @NonNull
    public final EditText totalInput;
    @NonNull
    public final EditText triggerInput;
    @NonNull
    public final EditText leverageInput;
    @NonNull
    public final EditText marginInput;

    @NonNull
    public final LinearLayout rowFour;
    @NonNull
    public final LinearLayout rowOne;
    @NonNull
    public final LinearLayout rowThree;
    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final TextView mboundView5;
    @NonNull
    public final TextView mboundView9;



    /**
     * Parameter order is price, amount, total, stop, limit, trigger, leverage, margin, then rows
     * one to four, then five labels, which differs from field declaration order, so callers must
     * follow this signature rather than the fields.
     */
    protected ContractFormBinding(Object bindingComponent, View root, int localFieldCount,
                                  EditText priceInput,
                                  EditText  amountInput,
                                  EditText  totalInput,
                                  EditText  stopInput,
                                  EditText  limitInput,
                                  EditText  triggerInput,
                                  EditText  leverageInput,
                                  EditText  marginInput,
                                  LinearLayout  rowOne,
                                  LinearLayout  rowTwo,
                                  LinearLayout  rowThree,
                                  LinearLayout  rowFour,
                                  TextView label1,
                                  TextView label2,
                                  TextView label3,
                                  TextView label4,
                                  TextView label5
                               ) {
        super(bindingComponent, root, localFieldCount);
        this.priceInput = priceInput;
        this.amountInput = amountInput;
        this.totalInput = totalInput;
        this.stopInput = stopInput;
        this.limitInput = limitInput;
        this.triggerInput = triggerInput;
        this.leverageInput = leverageInput;
        this.marginInput = marginInput;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        // The labels map by position onto the bound-view fields: label1 to mboundView2, label2 to
        // mboundView3, label3 to mboundView4, label4 to mboundView5, label5 to mboundView9.
        this.mboundView2 = label1;
        this.mboundView3 = label2;
        this.mboundView4 = label3;
        this.mboundView5 = label4;
        this.mboundView9 = label5;

    }

    /**
     * Marked nullable, so implementations must accept null as a way to clear the model.
     */
    public abstract void setViewModel(@Nullable DrvTradeDetailViewModel viewModel);
}
