/*
 * Holds the row's views as public final fields set once by the constructor, and keeps the
 * MainViewModel in mViewModel for a subclass. setViewModel is left for that subclass to implement
 * and is how the model gets supplied.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.MainViewModel;

/**
 * Abstract row binding: left icon, label, menu text and divider, driven by a MainViewModel.
 */
public abstract class ItemActionBinding extends ViewDataBinding {

  @NonNull
  public final ImageView leftIcon;
  @NonNull
  public final TextView labelText;
  @NonNull
  public final TextView menuText;
  @NonNull
  public final View divider;
  protected MainViewModel mViewModel;

  /**
   * labelText and menuText share a type, so their argument order decides which view each field
   * refers to.
   */
  protected ItemActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, TextView labelText, TextView menuText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.labelText = labelText;
    this.menuText = menuText;
    this.divider = divider;
  }

  public abstract void setViewModel(MainViewModel viewModel);
}
