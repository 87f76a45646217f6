/*
 * Gives the data binding runtime final references to three views (a RelativeLayout, a TextView and
 * a plain View) and one bindable SecurityViewModel slot.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.viewmodel.SecurityViewModel;

/**
 * Base binding for SecurityItemBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseBinding3 extends ViewDataBinding {

    @NonNull
    public final RelativeLayout llyTitle;
    @NonNull
    public final TextView tvLine;
    @NonNull
    public final View vBar;

    @Bindable
    protected SecurityViewModel mViewModel;

    protected BaseBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout llyTitle
            , TextView tvLine
            , View vBar) {
        // super must come first. Each final view is then set once and cannot change afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.llyTitle = llyTitle;
        this.tvLine = tvLine;
        this.vBar = vBar;
    }

    public abstract void setViewModel(@Nullable SecurityViewModel ViewModel);
}
