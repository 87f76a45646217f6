/*
 * Abstract parent for bindings whose layout exposes one TextView and whose bound variable is a
 * RechargeDialog; the TextView is fixed at construction, and subclasses implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.dialog3.RechargeDialog;

public abstract class TextBindingBase extends ViewDataBinding {
   @NonNull
   public final TextView textView;
   protected RechargeDialog viewModel;


   protected TextBindingBase(Object bindingComponent, View root, int localFieldCount, TextView textView) {
      super(bindingComponent, root, localFieldCount);
      this.textView = textView;
   }

   public abstract void setViewModel(RechargeDialog viewModel);
}
