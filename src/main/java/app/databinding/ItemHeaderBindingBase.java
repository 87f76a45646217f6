/*
 * Abstract binding base that keeps a layout's container and title as public final views and holds
 * a TradeListViewModel for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.TradeListViewModel;

public abstract class ItemHeaderBindingBase extends ViewDataBinding {
   @NonNull
   public final LinearLayout container;
   @NonNull
   public final TextView title;
   /**
    * Protected and unset here, so it stays null until a subclass assigns a model.
    */
   protected TradeListViewModel mViewModel;

   protected ItemHeaderBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout container, TextView title) {
      super(bindingComponent, root, localFieldCount);
      this.container = container;
      this.title = title;
   }
}
