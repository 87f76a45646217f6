/*
 * Keeps one RecyclerView reference and a protected CommonSelectDialog slot, and leaves setDialog
 * abstract for a concrete subclass to implement.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.dialog.CommonSelectDialog;

public abstract class RecyclerListBinding6 extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    protected CommonSelectDialog dialog;

    protected RecyclerListBinding6(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * What happens on null or on a repeated call depends entirely on the implementing subclass.
     */
    public abstract void setDialog(CommonSelectDialog parameter);
}
