package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

import com.callalio.app.ui.vm.TgGoogleBindViewModel;

/**
 * Abstract base for a tabbed form with three edit fields. The subclass passes the views in
 * constructor order and binds the TgGoogleBindViewModel.
 */
public abstract class TabFormBinding extends ViewDataBinding {

    protected TgGoogleBindViewModel viewModel;
    @NonNull
    public final ClearNormalEditText firstEdit;
    @NonNull
    public final ClearNormalEditText secondEdit;
    @NonNull
    public final ClearNormalEditText thirdEdit;
    @NonNull
    public final LinearLayoutCompat containerLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final TextView submitButton;

  /**
   * Views are assigned strictly by position: three edits, then the container, root, tab layout and
   * title. Argument order must match the subclass's slot mapping, because all three edits share
   * one type and the compiler cannot catch a swap.
   */
  protected TabFormBinding(Object obj, View view, int i, ClearNormalEditText clearNormalEditText, ClearNormalEditText clearNormalEditText2, ClearNormalEditText clearNormalEditText3, LinearLayoutCompat linearLayoutCompat, RelativeLayout relativeLayout, CommonTabLayout commonTabLayout, TextView textView) {
    super(obj, view, i);
        this.firstEdit = clearNormalEditText;
        this.secondEdit = clearNormalEditText2;
        this.thirdEdit = clearNormalEditText3;
        this.containerLayout = linearLayoutCompat;
        this.rootLayout = relativeLayout;
        this.tabLayout = commonTabLayout;
        this.submitButton = textView;
    }
}
