/*
 * Abstract binding base that holds a content LinearLayout, a title TextView and a
 * LoginStatusViewModel field, which subclasses set and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.LoginStatusViewModel;

public abstract class ViewBindingBase extends ViewDataBinding {

    protected LoginStatusViewModel viewModel;

    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final TextView tvTitle;

    /**
     * Passes the observable slot count to ViewDataBinding and keeps the two views the subclass
     * resolved.
     */
    protected ViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout llContent
      , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llContent = llContent;
        this.tvTitle = tvTitle;
    }

}
