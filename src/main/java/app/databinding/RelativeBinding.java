package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import chat.ChatInfoViewModel;

/**
 * Binding base for a single RelativeLayout root that holds a ChatInfoViewModel.
 */
public abstract class RelativeBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;

    protected ChatInfoViewModel mViewModel;

    protected RelativeBinding(Object obj, View view, int i,
                                 RelativeLayout container
    ) {
        super(obj, view, i);
        this.container = container;

    }

}
