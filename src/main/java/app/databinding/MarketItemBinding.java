/*
 * Keeps typed references to the views of one market list row: a ConstraintLayout root, eight
 * TextViews and a divider View, plus a protected MarketEntity slot. The constructor hands the
 * binding component, root view and local field count to ViewDataBinding and stores each view.
 * setMarket is left abstract, so a subclass decides how the entity reaches the row's views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_trade.data.model.MarketEntity;

public abstract class MarketItemBinding extends ViewDataBinding {
   @NonNull
   public final View divider;
   @NonNull
   public final TextView eighthText;
   @NonNull
   public final TextView fifthText;
   @NonNull
   public final TextView firstText;
   protected MarketEntity marketEntity;
   @NonNull
   public final TextView fourthText;
   @NonNull
   public final ConstraintLayout root;
   @NonNull
   public final TextView secondText;
   @NonNull
   public final TextView seventhText;
   @NonNull
   public final TextView sixthText;
   @NonNull
   public final TextView thirdText;

   /**
    * Views arrive in a different order from the field declarations: root first, then firstText
    * through eighthText in order, and divider last.
    */
   protected MarketItemBinding(Object bindingComponent, View rootView, int localFieldCount, ConstraintLayout root, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, View divider) {
      super(bindingComponent, rootView, localFieldCount);
      this.root = root;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
      this.fifthText = fifthText;
      this.sixthText = sixthText;
      this.seventhText = seventhText;
      this.eighthText = eighthText;
      this.divider = divider;
   }

   public abstract void setMarket(MarketEntity marketEntity);
}
