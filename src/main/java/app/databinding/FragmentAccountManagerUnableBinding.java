package app.databinding;

import accountdelete.LogoutViewModel;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for TitleBarBinding4: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class FragmentAccountManagerUnableBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llyTitle;

    @Bindable
    protected LogoutViewModel viewModel;

    protected FragmentAccountManagerUnableBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llyTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llyTitle = llyTitle;
    }

    public abstract void setViewModel(@Nullable LogoutViewModel viewModel);
}
