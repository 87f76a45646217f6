/*
 * Gives the data binding runtime final references to four views of one layout and one bindable
 * AppBaseViewModel slot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.ui.vm.AppBaseViewModel;

/**
 * Base binding for TitleBarBinding9: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ActivityFuturesBaseBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final RelativeLayout llyTitle;
    @NonNull
    public final TextView tvLine;
    @NonNull
    public final View vBar;

    @Bindable
    protected AppBaseViewModel mViewModel;

    /**
     * Views bind by position only. Every field is final and set only in this constructor, so the
     * references cannot change once the binding exists.
     */
    protected ActivityFuturesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout layoutRoot
            , RelativeLayout llyTitle
            , TextView tvLine
            , View vBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.llyTitle = llyTitle;
        this.tvLine = tvLine;
        this.vBar = vBar;
    }

    public abstract void setViewModel(@Nullable AppBaseViewModel ViewModel);
}
