/*
 * Abstract binding for a layout of a LinearLayout container plus an included footer binding, both
 * fixed once constructed; a subclass fills in the view model.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.passkey2.PasskeyVerifyViewModel;

/**
 * 简单容器 + Footer 的布局绑定封装。
 */
public abstract class LinearContainerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    /** 页面主容器 */
    public final LinearLayout container;
    @NonNull
    public final ActivityFuturesBaseBinding footer;
    /** 由宿主注入的 ViewModel */
    protected PasskeyVerifyViewModel viewModel;

    /**
     * A subclass calls this with the views it found, and each one is stored as given with no null
     * check.
     */
    protected LinearContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , ActivityFuturesBaseBinding footer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.footer = footer;
    }
}
