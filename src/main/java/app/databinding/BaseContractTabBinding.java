/*
 * Abstract data-binding base of the same shape as the contract detail base: two final, non-null
 * text views set at construction and a protected AssetBalanceViewModel field left for subclasses
 * to set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.asset2.AssetBalanceViewModel;

public abstract class BaseContractTabBinding extends ViewDataBinding {

   @NonNull
   public final TextView leftText;
   @NonNull
   public final TextView rightText;
   protected AssetBalanceViewModel viewModel;

   protected BaseContractTabBinding(Object bindingComponent, View root, int localFieldCount, TextView leftText, TextView rightText) {
      super(bindingComponent, root, localFieldCount);
      this.leftText = leftText;
      this.rightText = rightText;
   }
}
