/*
 * Abstract holder for a list page layout: two ImageViews, a RelativeLayout, a RecyclerView, five
 * TextViews and a divider View. A subclass passes all of them in and the constructor keeps them in
 * public final fields. A protected field holds the RedPacketViewModel3 being bound.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.redpacket.RedPacketViewModel3;

public abstract class ListPageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvFive;

    @NonNull
    public final TextView tvFour;

    @NonNull
    public final TextView tvOne;

    @NonNull
    public final TextView tvThree;

    @NonNull
    public final TextView tvTwo;

    @NonNull
    public final View divider;

    protected RedPacketViewModel3 viewModel;

    /**
     * The arguments go by position, and tvFive through tvTwo arrive in alphabetical rather than
     * numeric order, so callers must follow this exact list or the labels swap without a compile
     * error.
     */
    protected ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLeft, ImageView ivRight, RelativeLayout rlContainer, RecyclerView recyclerView, TextView tvFive, TextView tvFour, TextView tvOne, TextView tvThree, TextView tvTwo, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.rlContainer = rlContainer;
        this.recyclerView = recyclerView;
        this.tvFive = tvFive;
        this.tvFour = tvFour;
        this.tvOne = tvOne;
        this.tvThree = tvThree;
        this.tvTwo = tvTwo;
        this.divider = divider;
    }
}
