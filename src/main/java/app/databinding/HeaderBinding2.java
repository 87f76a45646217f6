/*
 * Abstract holder for a header made of a linear layout, a relative title layout and three text
 * views, plus a LockMiningViewModel slot. A concrete subclass finds the views and passes them to
 * the constructor, and this class only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.lock.LockMiningViewModel;

public abstract class HeaderBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    // variables
    protected LockMiningViewModel viewModel;

    /**
     * Each view argument is kept in a public final field. The local field count goes straight to
     * ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected HeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout
        , RelativeLayout titleLayout
        , TextView firstText
        , TextView secondText
        , TextView thirdText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.titleLayout = titleLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

}
