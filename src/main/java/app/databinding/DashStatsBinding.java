/*
 * Holds typed references to the views of a statistics layout: one ImageView, thirteen TextViews
 * and two DashTextViews, each final and marked non-null. The abstract class adds no binding logic
 * of its own. The constructor passes the binding component, root view and local field count to
 * ViewDataBinding and stores each view argument in its field. A concrete subclass supplies the
 * views and implements the binding methods that ViewDataBinding leaves abstract.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.customer.DashTextView;

public abstract class DashStatsBinding extends ViewDataBinding {
   @NonNull
   public final DashTextView firstDashText;
   @NonNull
   public final TextView firstText;
   @NonNull
   public final TextView fourthText;
   @NonNull
   public final TextView fifthText;
   @NonNull
   public final TextView eighthText;
   @NonNull
   public final TextView ninthText;
   @NonNull
   public final TextView eleventhText;
   @NonNull
   public final TextView thirteenthText;
   @NonNull
   public final ImageView icon;
   @NonNull
   public final TextView secondText;
   @NonNull
   public final TextView seventhText;
   @NonNull
   public final TextView sixthText;
   @NonNull
   public final DashTextView secondDashText;
   @NonNull
   public final TextView tenthText;
   @NonNull
   public final TextView thirdText;
   @NonNull
   public final TextView twelfthText;

   /**
    * Parameters come in a different order from the field declarations. Among the views, icon is
    * first and the two DashTextViews are sixth and thirteenth. Callers must follow this order:
    * swapping two TextView arguments still compiles but binds the wrong views.
    */
   protected DashStatsBinding(Object bindingComponent, View rootView, int localFieldCount, ImageView icon, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, DashTextView firstDashText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText, DashTextView secondDashText, TextView eleventhText, TextView twelfthText, TextView thirteenthText) {
      super(bindingComponent, rootView, localFieldCount);
      this.icon = icon;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
      this.firstDashText = firstDashText;
      this.fifthText = fifthText;
      this.sixthText = sixthText;
      this.seventhText = seventhText;
      this.eighthText = eighthText;
      this.ninthText = ninthText;
      this.tenthText = tenthText;
      this.secondDashText = secondDashText;
      this.eleventhText = eleventhText;
      this.twelfthText = twelfthText;
      this.thirteenthText = thirteenthText;
   }
}
