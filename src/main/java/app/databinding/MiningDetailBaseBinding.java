/*
 * Declares the abstract binding base for a mining detail layout: it holds five non-null view
 * references handed in by a concrete subclass, plus a MainViewModel variable that subclasses bind
 * through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.MainViewModel;

public abstract class MiningDetailBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView mIcon;
    @NonNull
    public final TextView mTitle;
    @NonNull
    public final TextView mSubtitle;
    @NonNull
    public final View mDivider;
    @NonNull
    public final View mOverlay;

    /**
     * Starts as null, since the constructor does not assign it; subclasses keep the bound model
     * here.
     */
    protected MainViewModel mViewModel;

    protected MiningDetailBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                      ImageView mIcon, TextView mTitle, TextView mSubtitle, View mDivider, View mOverlay) {
        super(bindingComponent, root, localFieldCount);
        this.mIcon = mIcon;
        this.mTitle = mTitle;
        this.mSubtitle = mSubtitle;
        this.mDivider = mDivider;
        this.mOverlay = mOverlay;
    }

    public abstract void setViewModel(MainViewModel viewModel);
}
