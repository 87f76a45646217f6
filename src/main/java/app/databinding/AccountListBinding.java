/*
 * Holds direct references to the views of one inflated account-list layout as public final fields,
 * so callers reach each row, image, label and divider without a lookup. The protected constructor
 * is the only entry point: a subclass hands it the binding component, the root view, its
 * observable field count and every view in a fixed positional order. The constructor forwards the
 * first three to ViewDataBinding and stores the rest. The identity-verification view model field
 * is declared here but assigned nowhere in this class.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.IdentityVerifyViewModel;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.RoundImageView;

public abstract class AccountListBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout firstLayout;
  @NonNull
  public final RelativeLayout secondLayout;
  @NonNull
  public final RelativeLayout thirdLayout;
  @NonNull
  public final RelativeLayout fourthLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RoundImageView firstImage;
  @NonNull
  public final RoundImageView secondImage;
  @NonNull
  public final RoundImageView thirdImage;
  @NonNull
  public final RoundImageView fourthImage;

  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final TextView thirdText;
  @NonNull
  public final TextView fourthText;
  @NonNull
  public final TextView fifthText;
  @NonNull
  public final TextView sixthText;
  @NonNull
  public final TextView seventhText;

  @NonNull
  public final AlphaTextView actionView;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final View firstDivider;
  @NonNull
  public final View secondDivider;
  @NonNull
  public final View thirdDivider;
  @NonNull
  public final View fourthDivider;

  /**
   * Arguments are matched by position alone, so reordering any of the parameters of the same view
   * type (the four layouts, images or dividers, or the TextViews) would compile and silently bind
   * the wrong view to a field.
   */
  protected AccountListBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout firstLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout, RelativeLayout fourthLayout, LinearLayout container, RoundImageView firstImage, RoundImageView secondImage, RoundImageView thirdImage, RoundImageView fourthImage, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, AlphaTextView alphaTextView, TextView eighthText, View firstDivider, View secondDivider, View thirdDivider, View fourthDivider) {
    // ViewDataBinding must be constructed first; localFieldCount sizes its table of observed
    // fields, so it has to match what the subclass later registers.
    super(bindingComponent, root, localFieldCount);

    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;

    this.container = container;

    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;

    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;

    // The AlphaTextView arrives under the parameter name alphaTextView and is stored as
    // actionView; it sits between seventhText and eighthText in the argument order.
    actionView = alphaTextView;

    this.eighthText = eighthText;

    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
  }

  /**
   * Stays null until a subclass or caller assigns it, so binding code must tolerate a missing view
   * model.
   */
  protected IdentityVerifyViewModel viewModel;
}
