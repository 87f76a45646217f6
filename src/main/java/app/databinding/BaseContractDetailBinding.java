/*
 * Abstract data-binding base holding two non-null text views fixed at construction, plus an
 * OptionTradeViewModel field for subclasses to assign; the component, root and local field count
 * pass unchanged to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;

public abstract class BaseContractDetailBinding extends ViewDataBinding {

   @NonNull
   public final TextView leftText;
   @NonNull
   public final TextView rightText;
   protected OptionTradeViewModel viewModel;

   protected BaseContractDetailBinding(Object bindingComponent, View root, int localFieldCount, TextView leftText, TextView rightText) {
      super(bindingComponent, root, localFieldCount);
      this.leftText = leftText;
      this.rightText = rightText;
   }
}
