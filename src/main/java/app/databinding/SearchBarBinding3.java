/*
 * Abstract binding base for a search bar with a clearable input, a clear icon, a container and
 * five tab texts. A subclass constructor passes the views in, and they are kept as public final
 * fields for callers.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ClearNormalEditText;

import app.viewmodel.MerchantNameViewModel;

public abstract class SearchBarBinding3 extends ViewDataBinding {

  @NonNull
    public final ClearNormalEditText etInput;

  @NonNull
    public final ImageView ivClear;

  @NonNull
    public final LinearLayout llContainer;

  @NonNull
    public final TextView tvTab1;

  @NonNull
    public final TextView tvTab2;

  @NonNull
    public final TextView tvTab3;

  @NonNull
    public final TextView tvTab4;

  @NonNull
    public final TextView tvTab5;

  /**
   * No setter is declared in this class; the field stays null until a subclass assigns it.
   */
  protected MerchantNameViewModel viewModel;

  protected SearchBarBinding3(Object _bindingComponent, View _root, int _localFieldCount, ClearNormalEditText etInput,
      ImageView ivClear, LinearLayout llContainer, TextView tvTab1, TextView tvTab2, TextView tvTab3, TextView tvTab4,
      TextView tvTab5) {
    // The local field count is passed to ViewDataBinding as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.ivClear = ivClear;
    this.llContainer = llContainer;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
    this.tvTab4 = tvTab4;
    this.tvTab5 = tvTab5;
  }
}
