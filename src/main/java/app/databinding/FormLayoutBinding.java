/*
 * Holds typed references to the views of a form layout, plus a RegisterViewModel2 slot, while a
 * subclass supplies the binding logic. The layout has a tab layout, four clearable inputs, an
 * amount input, a password input and a banner image. The constructor forwards the component, root
 * and local field count to ViewDataBinding and stores each view in its final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.register.RegisterViewModel2;

import com.callalio.app.ui.widget.AutoClearEditText;
import com.callalio.app.ui.widget.PasswordInputEdt;
import com.callalio.app.ui.widget.PowerfulEditText;
import com.callalio.app.ui.widget.RoundBannerImageView;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;

public abstract class FormLayoutBinding extends ViewDataBinding {

  /**
   * Protected and not assigned here; subclasses set it.
   */
  protected RegisterViewModel2 mViewModel;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * The four inputs are all AutoClearEditText and come from four adjacent parameters, so their
   * order in the caller decides which view each name refers to.
   */
  @NonNull
  public final AutoClearEditText inputFirst;

  @NonNull
  public final AutoClearEditText inputSecond;

  @NonNull
  public final AutoClearEditText inputThird;

  @NonNull
  public final AutoClearEditText inputFourth;

  @NonNull
  public final PowerfulEditText amountInput;

  /**
   * imageOne to imageEight are ImageView, with bannerImage, a RoundBannerImageView, placed between
   * imageOne and imageTwo in the parameter list.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final RoundBannerImageView bannerImage;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final ImageView imageEight;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final PasswordInputEdt passwordInput;

  @NonNull
  public final RelativeLayout layoutThree;

  @NonNull
  public final RelativeLayout layoutFour;

  @NonNull
  public final RelativeLayout layoutFive;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MyCommonTabLayout tabLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  @NonNull
  public final TextView textE;

  @NonNull
  public final TextView textF;

  @NonNull
  public final TextView textG;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  /**
   * Parameter order differs from field order: topLayout comes second, right after bottomLayout,
   * and dividerThree comes before dividerTwo. Both layouts are ConstraintLayout and all three
   * dividers are plain View, so a caller that passes them in field order still compiles but swaps
   * the views.
   */
  protected FormLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomLayout, ConstraintLayout topLayout, AutoClearEditText inputFirst,
      AutoClearEditText inputSecond, AutoClearEditText inputThird, AutoClearEditText inputFourth,
      PowerfulEditText amountInput, ImageView imageOne, RoundBannerImageView bannerImage,
      ImageView imageTwo, ImageView imageThree, ImageView imageFour, ImageView imageFive,
      ImageView imageSix, ImageView imageSeven, ImageView imageEight, LinearLayout layoutOne,
      LinearLayout layoutTwo, PasswordInputEdt passwordInput, RelativeLayout layoutThree,
      RelativeLayout layoutFour, RelativeLayout layoutFive, NestedScrollView scrollView,
      MyCommonTabLayout tabLayout, TextView titleView, TextView textA, TextView textB,
      TextView textC, TextView textD, TextView textE, TextView textF, TextView textG,
      View dividerOne, View dividerThree, View dividerTwo) {
    // The super call must come first. The assignments after it copy each parameter into the field
    // of the same name, wherever that parameter sits in the list.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.inputFirst = inputFirst;
    this.inputSecond = inputSecond;
    this.inputThird = inputThird;
    this.inputFourth = inputFourth;
    this.amountInput = amountInput;
    this.imageOne = imageOne;
    this.bannerImage = bannerImage;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.imageEight = imageEight;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.passwordInput = passwordInput;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
    this.titleView = titleView;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.textE = textE;
    this.textF = textF;
    this.textG = textG;
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
  }

}
