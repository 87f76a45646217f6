/*
 * Declares the views and view model shared by bindings of one layout: three EditTexts, four
 * ImageViews and an RsiIndicatorDialog reference, with setViewModel left to the concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.indicator.RsiIndicatorDialog;

public abstract class InputFieldsBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final EditText etFirst;
    @NonNull
    public final EditText etSecond;
    @NonNull
    public final EditText etThird;
    @NonNull
    public final ImageView ivFirst;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final ImageView ivThird;
    @NonNull
    public final ImageView ivFourth;

    /**
     * Stays null until a subclass's setViewModel assigns it.
     */
    protected RsiIndicatorDialog mViewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding; the views are stored exactly as passed.
     */
    protected InputFieldsBinding(Object bindingComponent, View root, int localFieldCount, EditText etFirst, EditText etSecond, EditText etThird, ImageView ivFirst, ImageView ivSecond, ImageView ivThird, ImageView ivFourth) {
        super(bindingComponent, root, localFieldCount);
        this.etFirst = etFirst;
        this.etSecond = etSecond;
        this.etThird = etThird;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.ivFourth = ivFourth;
    }

    public abstract void setViewModel(RsiIndicatorDialog viewModel);
}
