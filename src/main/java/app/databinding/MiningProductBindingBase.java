/*
 * Abstract binding base with no view fields, only a product data slot and a click listener slot
 * for subclasses to fill and bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.mining.MiningElectricProductList;

public abstract class MiningProductBindingBase extends ViewDataBinding {
   protected MiningElectricProductList product;
   protected View.OnClickListener clickHandler;

   protected MiningProductBindingBase(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }
}
