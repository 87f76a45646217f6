/*
 * Abstract base for an input form binding that keeps the layout's seven text inputs, three row
 * containers and three labels as public final references, plus a view model slot. A subclass finds
 * the views, passes them to the constructor and implements setViewModel to store the model and
 * schedule binding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel;

public abstract class ContractOrderBindingBase extends ViewDataBinding {
   @NonNull
   public final EditText amountInput;
   @NonNull
   public final TextView labelAmount;
   @NonNull
   public final TextView labelPrice;
   @NonNull
   public final TextView labelTotal;
   @NonNull
   public final EditText limitPriceInput;
   @NonNull
   public final LinearLayout rowAmount;
   @NonNull
   public final LinearLayout rowPrice;
   @NonNull
   public final LinearLayout rowTotal;
   /**
    * Holds the OptionDetailViewModel that subclasses set through setViewModel; it is null until
    * then.
    */
   protected OptionDetailViewModel viewModel;
   @NonNull
   public final EditText priceInput;
   @NonNull
   public final EditText quantityInput;
   @NonNull
   public final EditText stopPriceInput;
   @NonNull
   public final EditText totalInput;
   @NonNull
   public final EditText triggerInput;

   /**
    * The parameter order differs from the field order, and most parameters share the type
    * EditText, so a swapped argument still compiles but binds the wrong view.
    */
   protected ContractOrderBindingBase(
      Object bindingComponent,
      View root,
      int localFieldCount,
      EditText amountInput,
      EditText limitPriceInput,
      EditText priceInput,
      EditText quantityInput,
      EditText stopPriceInput,
      EditText totalInput,
      EditText triggerInput,
      LinearLayout rowAmount,
      LinearLayout rowPrice,
      LinearLayout rowTotal,
      TextView labelAmount,
      TextView labelPrice,
      TextView labelTotal
   ) {
      // localFieldCount tells ViewDataBinding how many observable slots the subclass will
      // register.
      super(bindingComponent, root, localFieldCount);
      this.amountInput = amountInput;
      this.limitPriceInput = limitPriceInput;
      this.priceInput = priceInput;
      this.quantityInput = quantityInput;
      this.stopPriceInput = stopPriceInput;
      this.totalInput = totalInput;
      this.triggerInput = triggerInput;
      this.rowAmount = rowAmount;
      this.rowPrice = rowPrice;
      this.rowTotal = rowTotal;
      this.labelAmount = labelAmount;
      this.labelPrice = labelPrice;
      this.labelTotal = labelTotal;
   }

   /**
    * Implementations store the model in viewModel and request a rebind.
    */
   public abstract void setViewModel(OptionDetailViewModel viewModel);
}
