/*
 * Exposes two EditText inputs and three ImageViews of a layout as final fields, and requires
 * subclasses to take an EmvIndicatorDialog through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.indicator.EmvIndicatorDialog;

public abstract class SearchFieldBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText inputOne;
    @NonNull
    public final EditText inputTwo;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    // variables
    protected EmvIndicatorDialog viewModel;

    /**
     * Fields are filled by position; both inputs and all three icons share types, so argument
     * order alone decides which view each field holds.
     */
    protected SearchFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText inputOne
        , EditText inputTwo
        , ImageView iconOne
        , ImageView iconTwo
        , ImageView iconThree
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
    }
    public abstract void setViewModel(@Nullable EmvIndicatorDialog viewModel);

}
