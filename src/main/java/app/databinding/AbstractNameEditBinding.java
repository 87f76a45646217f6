/*
 * Gives the data binding runtime final references to seven views of one layout, four of them
 * TextViews, and one bindable PasskeyManageViewModel slot.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.passkey2.PasskeyManageViewModel;

/**
 * Base binding for NameEditBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class AbstractNameEditBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.EditText mEditName;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView mTvConfirm;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNameLimitTip;
    @NonNull
    public final android.widget.TextView tvNameTitle;
    @NonNull
    public final android.view.View vLine;

    @Bindable
    protected PasskeyManageViewModel mViewModel;

    /**
     * Views bind by position. mTvConfirm, tvName, tvNameLimitTip and tvNameTitle are consecutive
     * TextViews, so swapping any two of them compiles but binds each field to the other view.
     */
    protected AbstractNameEditBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.EditText mEditName
            , android.widget.ImageView ivClose
            , android.widget.TextView mTvConfirm
            , android.widget.TextView tvName
            , android.widget.TextView tvNameLimitTip
            , android.widget.TextView tvNameTitle
            , android.view.View vLine) {
        // super must be the first statement, and the local field count sets how many observed
        // fields the runtime tracks. After that, each final view field is assigned exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.mEditName = mEditName;
        this.ivClose = ivClose;
        this.mTvConfirm = mTvConfirm;
        this.tvName = tvName;
        this.tvNameLimitTip = tvNameLimitTip;
        this.tvNameTitle = tvNameTitle;
        this.vLine = vLine;
    }

    /**
     * Implemented by the subclass; the Nullable mark lets callers pass null.
     */
    public abstract void setViewModel(@Nullable PasskeyManageViewModel ViewModel);
}
