/*
 * Abstract data-binding base for a clearable text-entry layout. It stores the edit field, clear
 * icon and title view handed in by a subclass, and declares a NicknameViewModel field for
 * subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.widget.ClearNormalEditText;

import app.viewmodel.NicknameViewModel;

public abstract class ClearableInputBinding extends androidx.databinding.ViewDataBinding {

    protected NicknameViewModel itemViewModel;

    @NonNull
    public final ClearNormalEditText editText;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final TextView titleText;

    /**
     * Forwards the component, root and observable-slot count to ViewDataBinding, then stores the
     * three views without null checks.
     */
    protected ClearableInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ClearNormalEditText editText, ImageView clearIcon, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.clearIcon = clearIcon;
        this.titleText = titleText;
    }

}
