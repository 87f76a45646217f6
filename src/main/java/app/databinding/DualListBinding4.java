/*
 * Keeps final references to a screen's views: two RecyclerView lists, an image, a RelativeLayout
 * header, two text views and a divider. It also has a protected RedPacketViewModel2 slot that
 * stays null until a subclass assigns it; the class itself binds nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.redpacket.RedPacketViewModel2;

/**
 * This class holds all View's that are used by data binding.
 */
public abstract class DualListBinding4 extends ViewDataBinding {


    /**
     * The data variables
     */
    protected RedPacketViewModel2 viewModel;


    /**
     * The Views with IDs
     */
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final View divider;


    /**
     * Views are stored exactly as received, already located by the concrete binding.
     * localFieldCount passes unchanged to ViewDataBinding, which uses it as the number of
     * observable slots to track.
     */
    protected DualListBinding4(Object bindingComponent, View root, int localFieldCount,
                               ImageView iconView, RelativeLayout headerLayout, RecyclerView firstList,
                               RecyclerView secondList, TextView leftText, TextView rightText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.headerLayout = headerLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.leftText = leftText;
        this.rightText = rightText;
        this.divider = divider;
    }

}
