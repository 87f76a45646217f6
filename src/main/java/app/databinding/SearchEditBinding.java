/*
 * Holds typed references to a form layout's views: two ClearEditText fields, one PowerfulEditText,
 * an image and four text views. It also has a protected BindPhoneViewModel slot that this class
 * never assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.otc.BindPhoneViewModel;
import com.callalio.app.ui.widget.ClearEditText;
import com.callalio.app.ui.widget.PowerfulEditText;

public abstract class SearchEditBinding extends ViewDataBinding {
   @NonNull
   public final ClearEditText firstEditText;
   @NonNull
   public final ClearEditText secondEditText;
   @NonNull
   public final PowerfulEditText powerfulEditText;
   @NonNull
   public final ImageView imageView;
   @NonNull
   public final TextView firstTextView;
   @NonNull
   public final TextView secondTextView;
   @NonNull
   public final TextView thirdTextView;
   @NonNull
   public final TextView fourthTextView;
   protected BindPhoneViewModel viewModel;

   /**
    * Each argument is stored unchanged in the public final field of the same role, and
    * localFieldCount goes to ViewDataBinding to size its listener slots.
    */
   protected SearchEditBinding(Object bindingComponent, View root, int localFieldCount, ClearEditText firstEditText, ClearEditText secondEditText, PowerfulEditText powerfulEditText, ImageView imageView, TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView) {
      super(bindingComponent, root, localFieldCount);
      this.firstEditText = firstEditText;
      this.secondEditText = secondEditText;
      this.powerfulEditText = powerfulEditText;
      this.imageView = imageView;
      this.firstTextView = firstTextView;
      this.secondTextView = secondTextView;
      this.thirdTextView = thirdTextView;
      this.fourthTextView = fourthTextView;
   }
}
