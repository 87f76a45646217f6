/*
 * Abstract binding base that exposes the views of a form layout: three clearable edit texts, two
 * PowerfulEditText fields, a tab container with its tab layout, and three text views. It also
 * holds a ForgotPasswordViewModel for subclasses. The constructor only stores the views passed in
 * by a concrete subclass, and setViewModel is left to that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.ForgotPasswordViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.PowerfulEditText;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

public abstract class FilterBarBinding extends ViewDataBinding {
   @NonNull
   public final ClearNormalEditText clearEditFirst;
   @NonNull
   public final ClearNormalEditText clearEditSecond;
   @NonNull
   public final ClearNormalEditText clearEditThird;
   @NonNull
   public final PowerfulEditText powerfulEditFirst;
   @NonNull
   public final PowerfulEditText powerfulEditSecond;
   @NonNull
   public final LinearLayoutCompat tabContainer;
   @NonNull
   public final CommonTabLayout commonTabLayout;
   @NonNull
   public final TextView firstTextView;
   @NonNull
   public final TextView tvTip;
   @NonNull
   public final TextView tvNext;
   /**
    * Read by subclasses during binding; it stays null until a subclass stores a model here.
    */
   protected ForgotPasswordViewModel mViewModel;

   /**
    * The second and third TextView parameters are stored as tvTip and tvNext, so argument order
    * decides which view each field refers to.
    */
   protected FilterBarBinding(Object bindingComponent, View root, int localFieldCount, ClearNormalEditText clearEditFirst, ClearNormalEditText clearEditSecond, ClearNormalEditText clearEditThird, PowerfulEditText powerfulEditFirst, PowerfulEditText powerfulEditSecond, LinearLayoutCompat tabContainer, CommonTabLayout commonTabLayout, TextView firstTextView, TextView secondTextView, TextView thirdTextView) {
      super(bindingComponent, root, localFieldCount);
      this.clearEditFirst = clearEditFirst;
      this.clearEditSecond = clearEditSecond;
      this.clearEditThird = clearEditThird;
      this.powerfulEditFirst = powerfulEditFirst;
      this.powerfulEditSecond = powerfulEditSecond;
      this.tabContainer = tabContainer;
      this.commonTabLayout = commonTabLayout;
      this.firstTextView = firstTextView;
      this.tvTip = secondTextView;
      this.tvNext = thirdTextView;
   }

   /**
    * Concrete bindings must implement this to accept the model for this layout.
    */
   public abstract void setViewModel(ForgotPasswordViewModel viewModel);
}
