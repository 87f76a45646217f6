/*
 * Declares the abstract binding base for a layout with a LinearLayout container and a TextView,
 * exposing both as public final views. It keeps a LoginStatusViewModel in mViewModel, and since no
 * setter is declared here, subclasses assign it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class LinearLayoutTextBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout containerLayout;
    @NonNull
    public final android.widget.TextView contentText;
    // variables
    protected com.callalio.app.ui.vm.LoginStatusViewModel mViewModel;

    protected LinearLayoutTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,android.widget.LinearLayout containerLayout
        ,android.widget.TextView contentText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.contentText = contentText;
    }

}
