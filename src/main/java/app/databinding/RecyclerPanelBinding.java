/*
 * Abstract data binding base that holds a RelativeLayout, a RecyclerView and a TextView, all fixed
 * at construction, and declares a CountryNumViewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.CountryNumViewModel;

public abstract class RecyclerPanelBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    /**
     * Not assigned in this class, so it stays null until code elsewhere sets it.
     */
    protected CountryNumViewModel pageState;

    protected RecyclerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   RelativeLayout headerLayout, RecyclerView recyclerView, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;

    }

}
