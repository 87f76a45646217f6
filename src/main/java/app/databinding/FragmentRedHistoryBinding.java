package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout/fragment_red_history.xml. The screen declares DualListBinding, whose
 * constructor maps the views by their ids, so this class adds nothing to it.
 */
public class FragmentRedHistoryBinding extends DualListBinding {

    public FragmentRedHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The red-packet screen passes its own view model as variable 15; this layout binds no
        // expression with it, so it is accepted and not kept.
        return 15 == variableId;
    }
}
