/*
 * Gives callers typed, final access to the views of one card layout: a concrete subclass finds the
 * views, hands them to the protected constructor in declaration order, and from then on reads and
 * writes them through these fields. Only construction happens here; putting values on the views is
 * left to subclasses through the inherited ViewDataBinding cycle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.tortevo.TorteVoMainViewModel;

/**
 * Base binding for the fund detail card, with header and footer layouts, nine text views and three
 * dividers. The TorteVoMainViewModel variable is held for subclasses.
 */
public abstract class DetailCardBinding extends ViewDataBinding {

    /**
     * Outermost container of the card; like every view field here it is assigned once in the
     * constructor and never replaced, so a reference read from it stays the same for the binding's
     * lifetime.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView changeView;
    @NonNull
    public final TextView volumeView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView highView;
    @NonNull
    public final TextView lowView;
    @NonNull
    public final TextView openView;
    @NonNull
    public final TextView closeView;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;

    // variables
    protected TorteVoMainViewModel viewModel;
    /**
     * Parameters map one to one onto the fields in the same order; nine of them are TextView, so
     * swapping two of those arguments still compiles and silently binds the wrong views.
     */
    protected DetailCardBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , ImageView iconView
        , RelativeLayout headerLayout
        , RelativeLayout footerLayout
        , TextView nameView
        , TextView priceView
        , TextView changeView
        , TextView volumeView
        , TextView timeView
        , TextView highView
        , TextView lowView
        , TextView openView
        , TextView closeView
        , View divider1
        , View divider2
        , View divider3
    ) {
        // localFieldCount sets how many observable ids a subclass may register through
        // updateRegistration, so those ids must stay below it.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;

        this.iconView = iconView;

        this.headerLayout = headerLayout;

        this.footerLayout = footerLayout;

        this.nameView = nameView;

        this.priceView = priceView;

        this.changeView = changeView;

        this.volumeView = volumeView;

        this.timeView = timeView;

        this.highView = highView;

        this.lowView = lowView;

        this.openView = openView;

        this.closeView = closeView;

        this.divider1 = divider1;

        this.divider2 = divider2;

        this.divider3 = divider3;

    }
    }
