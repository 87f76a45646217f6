/*
 * Keeps final references to the form's three ClearNormalEditText fields, container, root layout,
 * CommonTabLayout and submit TextView for a subclass to bind. The protected view-model field is
 * the only state that is not set through the constructor.
 */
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

    /**
     * Only subclasses assign this field; nothing in this class reads or sets it.
     */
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
   * Each view reference is final, so the views passed here stay fixed for the binding's lifetime.
   * localFieldCount goes to ViewDataBinding unchanged and sets how many observables a subclass can
   * register.
   */
  protected TabFormBinding(Object bindingComponent, View root, int localFieldCount, ClearNormalEditText firstEdit, ClearNormalEditText secondEdit, ClearNormalEditText thirdEdit, LinearLayoutCompat containerLayout, RelativeLayout rootLayout, CommonTabLayout tabLayout, TextView submitButton) {
    super(bindingComponent, root, localFieldCount);
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
        this.containerLayout = containerLayout;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.submitButton = submitButton;
    }
}
