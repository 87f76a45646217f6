/*
 * Abstract data-binding base that exposes a header LinearLayout and a body RelativeLayout. Both
 * are passed in through the protected constructor along with the root view and the observed-field
 * count. The protected screenViewModel field is not assigned by this constructor, so it starts
 * null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.valratia.ValraTiaViewModel;

public abstract class RelativeContentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final RelativeLayout bodyLayout;

    protected ValraTiaViewModel screenViewModel;

    protected RelativeContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerLayout, RelativeLayout bodyLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
    }
}
