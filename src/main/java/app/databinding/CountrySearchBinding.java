/*
 * Abstract base shared by two bindings of different layouts, each of which fills only one of two
 * disjoint groups of view fields. The first constructor takes sixteen views of a phone and
 * password form and sets the ten list and detail views to null. The second takes those ten and
 * sets the sixteen form views to null. Every field is annotated @NonNull, but the group the chosen
 * constructor does not take holds null, so code must know which constructor built the binding
 * before it reads a field. Both variants share a PhoneRegisterViewModel variable whose setter is
 * abstract.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.viewmodel.PhoneRegisterViewModel;

/**
 * Base binding for PasswordLoginBinding, CountrySearchBindingImpl: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class CountrySearchBinding extends ViewDataBinding {

    /**
     * First group, from etSearch to viewDividerBottom. Only the sixteen-view constructor fills
     * these fields; after the other constructor they are null.
     */
    @NonNull
    public final com.callalio.app.ui.widget.AutoClearEditText etSearch;
    @NonNull
    public final android.widget.ImageView ivClear;
    @NonNull
    public final android.widget.ImageView ivShowPwd;
    @NonNull
    public final android.widget.ImageView ivPhone;
    @NonNull
    public final com.callalio.app.ui.widget.PasswordInputEdt pieCode;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rlContent;
    @NonNull
    public final android.widget.RelativeLayout rlPhone;
    @NonNull
    public final android.widget.RelativeLayout rlRight;
    @NonNull
    public final android.widget.TextView tvLeft;
    @NonNull
    public final android.widget.TextView tvRight;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvHint;
    @NonNull
    public final android.widget.TextView tvSubmit;
    @NonNull
    public final android.widget.TextView tvError;
    @NonNull
    public final android.view.View vBg;
    @NonNull
    public final android.view.View viewDividerBottom;
    /**
     * Second group, from titleView to codeView. Only the ten-view constructor fills these fields;
     * after the first constructor they are null.
     */
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.EditText editField;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCountry;
    @NonNull
    public final android.widget.TextView valueView;
    @NonNull
    public final android.widget.TextView rateView;
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final android.widget.TextView priceView;
    @NonNull
    public final android.widget.TextView codeView;

    /**
     * Shared by both layouts. The abstract setter is named setLoginViewModel, so subclasses
     * implement that name rather than setViewModel.
     */
    @Bindable
    protected PhoneRegisterViewModel viewModel;

    /**
     * Builds the form variant. Each of the sixteen arguments goes to its same-named field in
     * order, then the ten second-group fields are set to null, because Java requires every final
     * field to be assigned.
     */
    protected CountrySearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.callalio.app.ui.widget.AutoClearEditText etSearch
            , android.widget.ImageView ivClear
            , android.widget.ImageView ivShowPwd
            , android.widget.ImageView ivPhone
            , com.callalio.app.ui.widget.PasswordInputEdt pieCode
            , androidx.constraintlayout.widget.ConstraintLayout rlContent
            , android.widget.RelativeLayout rlPhone
            , android.widget.RelativeLayout rlRight
            , android.widget.TextView tvLeft
            , android.widget.TextView tvRight
            , android.widget.TextView tvTitle
            , android.widget.TextView tvHint
            , android.widget.TextView tvSubmit
            , android.widget.TextView tvError
            , android.view.View vBg
            , android.view.View viewDividerBottom) {
        // Both constructors pass the same three leading values to ViewDataBinding before assigning
        // any field.
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.ivShowPwd = ivShowPwd;
        this.ivPhone = ivPhone;
        this.pieCode = pieCode;
        this.rlContent = rlContent;
        this.rlPhone = rlPhone;
        this.rlRight = rlRight;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
        this.tvHint = tvHint;
        this.tvSubmit = tvSubmit;
        this.tvError = tvError;
        this.vBg = vBg;
        this.viewDividerBottom = viewDividerBottom;
        this.titleView = null;
        this.subtitleView = null;
        this.editField = null;
        this.iconView = null;
        this.rvCountry = null;
        this.valueView = null;
        this.rateView = null;
        this.nameView = null;
        this.priceView = null;
        this.codeView = null;
    }

    /**
     * Builds the list variant and mirrors the first constructor: the sixteen form fields are set
     * to null and the ten arguments are stored in order. The two signatures differ in length and
     * types, so overload resolution picks the variant from the subclass's call.
     */
    protected CountrySearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView titleView
            , android.widget.TextView subtitleView
            , android.widget.EditText editField
            , android.widget.ImageView iconView
            , androidx.recyclerview.widget.RecyclerView rvCountry
            , android.widget.TextView valueView
            , android.widget.TextView rateView
            , android.widget.TextView nameView
            , android.widget.TextView priceView
            , android.widget.TextView codeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = null;
        this.ivClear = null;
        this.ivShowPwd = null;
        this.ivPhone = null;
        this.pieCode = null;
        this.rlContent = null;
        this.rlPhone = null;
        this.rlRight = null;
        this.tvLeft = null;
        this.tvRight = null;
        this.tvTitle = null;
        this.tvHint = null;
        this.tvSubmit = null;
        this.tvError = null;
        this.vBg = null;
        this.viewDividerBottom = null;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.editField = editField;
        this.iconView = iconView;
        this.rvCountry = rvCountry;
        this.valueView = valueView;
        this.rateView = rateView;
        this.nameView = nameView;
        this.priceView = priceView;
        this.codeView = codeView;
    }

    public abstract void setLoginViewModel(@Nullable PhoneRegisterViewModel loginViewModel);
}
