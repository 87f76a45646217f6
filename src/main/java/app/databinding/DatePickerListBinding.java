/*
 * Declares the views that a date-picker list layout exposes to code, namely a DatePicker,
 * container layouts, a RecyclerView, a TwinklingRefreshLayout, a title and a divider, together
 * with a slot for a MiningHistoryViewModel. A concrete binding passes each view to the
 * constructor, which stores it in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.asset.MiningHistoryViewModel;

public abstract class DatePickerListBinding extends ViewDataBinding
{

    @NonNull
    public final DatePicker datePicker;
    @NonNull
    public final LinearLayout layoutContainer;
    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View dividerView;
    /**
     * This is a protected slot for the view model. This class declares it but never reads or
     * writes it.
     */
    protected MiningHistoryViewModel mViewModel;

    protected DatePickerListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , DatePicker datePicker
            , LinearLayout layoutContainer
            , RelativeLayout layoutRoot
            , RecyclerView recyclerView
            , TwinklingRefreshLayout refreshLayout
            , TextView titleText
            , View dividerView
    )
    {
        // ViewDataBinding receives the binding component, the root view and the number of
        // observable fields to track before each view is assigned once.
        super(_bindingComponent, _root, _localFieldCount);
        this.datePicker = datePicker;
        this.layoutContainer = layoutContainer;
        this.layoutRoot = layoutRoot;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }
}
