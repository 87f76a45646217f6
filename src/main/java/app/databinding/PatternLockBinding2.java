/*
 * Pairs a PatternIndicatorView and a PatternLockerView from the layout with the
 * GesturePasswordViewModel bound to it. The constructor stores both views once in final public
 * fields. The model is set only through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.ui.vm.GesturePasswordViewModel;

/**
 * Base binding for PatternLockBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class PatternLockBinding2 extends ViewDataBinding {

    @NonNull
    public final com.callalio.app.ui.widget.locker.PatternIndicatorView indicatorView;
    @NonNull
    public final com.callalio.app.ui.widget.locker.PatternLockerView patternLockView;

    /**
     * Starts null, and nothing in this class writes it.
     */
    @Bindable
    protected GesturePasswordViewModel viewModel;

    protected PatternLockBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , com.callalio.app.ui.widget.locker.PatternIndicatorView indicatorView
            , com.callalio.app.ui.widget.locker.PatternLockerView patternLockView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicatorView = indicatorView;
        this.patternLockView = patternLockView;
    }

    public abstract void setViewModel(@Nullable GesturePasswordViewModel _viewModel);
}
