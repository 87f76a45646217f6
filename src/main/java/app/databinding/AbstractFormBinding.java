/*
 * Holds typed references to the views of a three-row form layout: its text labels, an action
 * label, a badge and three dividers. It also keeps an optional MainlandAuthViewModel that
 * subclasses bind from. A concrete subclass locates each view and passes it to the constructor.
 * The constructor stores each view once in a final field, so callers reach it directly without
 * lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.auth.MainlandAuthViewModel;
import com.callalio.app.ui.widget.AlphaTextView;

public abstract class AbstractFormBinding extends ViewDataBinding {

    @NonNull
    public final AlphaTextView actionText;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerMiddle;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final RelativeLayout rowOne;
    @NonNull
    public final RelativeLayout rowThree;
    @NonNull
    public final RelativeLayout rowTwo;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    /**
     * Stays null until a subclass assigns it, so any code that binds from it has to allow for
     * null.
     */
    @Nullable
    protected MainlandAuthViewModel mPresenter;

    protected AbstractFormBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
                                  @NonNull RelativeLayout rowOne,
                                  @NonNull RelativeLayout rowTwo,
                                  @NonNull RelativeLayout rowThree,
                                  @NonNull TextView titleText,
                                  @NonNull TextView subtitleText,
                                  @NonNull TextView valueText,
                                  @NonNull TextView hintText,
                                  @NonNull AlphaTextView actionText,
                                  @NonNull TextView badgeText,
                                  @NonNull View dividerTop,
                                  @NonNull View dividerMiddle,
                                  @NonNull View dividerBottom) {
        // The base class receives the binding component, the root view and the number of
        // observable fields the subclass will register listeners for. Its registration slots are
        // sized by that count, so a subclass may only register slot ids below it.
        super(_bindingComponent, _root, _localFieldCount);
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.actionText = actionText;
        this.badgeText = badgeText;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
    }

}
