/*
 * Keeps typed references to the views of one trade list row: a ConstraintLayout root, six
 * TextViews and a divider View, plus a protected TorteVoHomeViewModel field. The constructor
 * forwards the binding component, root view and local field count to ViewDataBinding and stores
 * each view in its final field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.tortevo.TorteVoHomeViewModel;

public abstract class TradeItemBinding extends ViewDataBinding {
   /**
    * No setter is declared in this class, so the field stays null until a subclass or another
    * class in the package assigns it.
    */
   protected TorteVoHomeViewModel viewModel;
   @NonNull
   public final View divider;
   @NonNull
   public final TextView fifthText;
   @NonNull
   public final TextView firstText;
   @NonNull
   public final TextView fourthText;
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final TextView secondText;
   @NonNull
   public final TextView sixthText;
   @NonNull
   public final TextView thirdText;

   protected TradeItemBinding(Object bindingComponent, View rootView, int localFieldCount, ConstraintLayout root, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, View divider) {
      super(bindingComponent, rootView, localFieldCount);
      this.root = root;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
      this.fifthText = fifthText;
      this.sixthText = sixthText;
      this.divider = divider;
   }
}
