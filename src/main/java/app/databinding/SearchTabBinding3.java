/*
 * Exposes seven views of a form layout, two AutoClearEditText inputs, a PowerfulEditText, a
 * MyCommonTabLayout, an ImageView, a LinearLayout and a TextView, as final fields set once by a
 * subclass through the protected constructor, with a protected LoginViewModel field left for
 * subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.LoginViewModel;
import com.callalio.app.ui.widget.AutoClearEditText;
import com.callalio.app.ui.widget.PowerfulEditText;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;

public abstract class SearchTabBinding3 extends ViewDataBinding {

    @NonNull
    public final AutoClearEditText searchInput;
    @NonNull
    public final AutoClearEditText amountInput;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final LinearLayout emptyLayout;
    /**
     * Typed as PowerfulEditText rather than AutoClearEditText, so it cannot be swapped with the
     * two inputs above without a compile error.
     */
    @NonNull
    public final PowerfulEditText passwordInput;
    @NonNull
    public final MyCommonTabLayout tabLayout;
    @NonNull
    public final TextView hintView;

    // variables
    protected LoginViewModel viewModel;
    /**
     * searchInput and amountInput share the AutoClearEditText type, so their order in the call is
     * the only thing keeping each field on the right view.
     */
    protected SearchTabBinding3(Object bindingComponent, View root, int localFieldCount
        , AutoClearEditText searchInput
        , AutoClearEditText amountInput
        , ImageView clearButton
        , LinearLayout emptyLayout
        , PowerfulEditText passwordInput
        , MyCommonTabLayout tabLayout
        , TextView hintView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.searchInput = searchInput;

        this.amountInput = amountInput;

        this.clearButton = clearButton;

        this.emptyLayout = emptyLayout;

        this.passwordInput = passwordInput;

        this.tabLayout = tabLayout;

        this.hintView = hintView;

    }
    }
