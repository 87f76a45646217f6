/*
 * Holds three FragmentContainerView references passed in by a subclass through the protected
 * constructor, while the binding component, root and local field count go to ViewDataBinding. It
 * declares no view model slot and binds no data.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentHostBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final FragmentContainerView fragmentOne;
    @NonNull
    public final FragmentContainerView fragmentTwo;
    @NonNull
    public final FragmentContainerView fragmentThree;

    protected FragmentHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FragmentContainerView fragmentOne, FragmentContainerView fragmentTwo, FragmentContainerView fragmentThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentOne = fragmentOne;
        this.fragmentTwo = fragmentTwo;
        this.fragmentThree = fragmentThree;
    }

}
