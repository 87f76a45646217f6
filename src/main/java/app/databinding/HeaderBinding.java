/*
 * Abstract binding base for a header layout. It holds the two images, title, divider and indicator
 * views handed in by a subclass constructor, plus the MainViewModel field that subclasses fill
 * through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HeaderBinding extends androidx.databinding.ViewDataBinding {
    protected com.callalio.app.ui.vm.MainViewModel mViewModel;
    @NonNull
    public final android.widget.ImageView imageLeft;
    @NonNull
    public final android.widget.TextView textTitle;
    @NonNull
    public final android.widget.ImageView imageRight;
    @NonNull
    public final android.view.View viewDivider;
    @NonNull
    public final android.view.View viewIndicator;

    /**
     * Only stores the views in the order received; localFieldCount goes to ViewDataBinding to size
     * its observable slots.
     */
    protected HeaderBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageLeft
        , android.widget.TextView textTitle
        , android.widget.ImageView imageRight
        , android.view.View viewDivider
        , android.view.View viewIndicator
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageLeft = imageLeft;
        this.textTitle = textTitle;
        this.imageRight = imageRight;
        this.viewDivider = viewDivider;
        this.viewIndicator = viewIndicator;
    }
    public abstract void setViewModel(com.callalio.app.ui.vm.MainViewModel ViewModel);
}
