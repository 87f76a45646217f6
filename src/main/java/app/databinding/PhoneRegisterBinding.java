/*
 * Abstract ViewDataBinding base that holds references to sixteen views of a layout, among them an
 * AutoClearEditText, a PasswordInputEdt, a ConstraintLayout, three ImageViews, two RelativeLayouts
 * and six TextViews, plus a protected PhoneRegisterViewModel field. A subclass locates the views
 * and passes them to the constructor, which stores each one as a public final field. Nothing here
 * reads the model or changes the views; binding logic and setting viewModel are left to
 * subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.PhoneRegisterViewModel;

import com.callalio.app.ui.widget.AutoClearEditText;
import com.callalio.app.ui.widget.PasswordInputEdt;

public abstract class PhoneRegisterBinding extends ViewDataBinding {

    /**
     * Left null until a subclass assigns it; being protected, it is visible to subclasses and the
     * package.
     */
    protected PhoneRegisterViewModel viewModel;
    @NonNull
    public final AutoClearEditText clearEditText;
    @NonNull
    public final ImageView ivFirst;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final ImageView ivThird;
    @NonNull
    public final PasswordInputEdt passwordInput;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final RelativeLayout rlFirst;
    @NonNull
    public final RelativeLayout rlSecond;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvThird;
    @NonNull
    public final TextView tvFourth;
    @NonNull
    public final TextView tvFifth;
    @NonNull
    public final TextView tvSixth;
    @NonNull
    public final View viewFirst;
    @NonNull
    public final View viewSecond;

    /**
     * The first three arguments go to ViewDataBinding unchanged, with _localFieldCount the number
     * of observable slots the subclass will register; the views are stored as passed, in parameter
     * order.
     */
    protected PhoneRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AutoClearEditText clearEditText
        , ImageView ivFirst
        , ImageView ivSecond
        , ImageView ivThird
        , PasswordInputEdt passwordInput
        , ConstraintLayout constraintLayout
        , RelativeLayout rlFirst
        , RelativeLayout rlSecond
        , TextView tvFirst
        , TextView tvSecond
        , TextView tvThird
        , TextView tvFourth
        , TextView tvFifth
        , TextView tvSixth
        , View viewFirst
        , View viewSecond
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearEditText = clearEditText;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.passwordInput = passwordInput;
        this.constraintLayout = constraintLayout;
        this.rlFirst = rlFirst;
        this.rlSecond = rlSecond;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.tvFifth = tvFifth;
        this.tvSixth = tvSixth;
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
    }
}
