/*
 * Exposes a root LinearLayout, two RecyclerView lists, a TextView and four dividers, all handed in
 * by a subclass through the protected constructor, while the first three arguments go to
 * ViewDataBinding. Nothing here binds data.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.redpacket.RedPacketViewModel2;

public abstract class RecordListBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final View dividerFour;
    /**
     * Holds a RedPacketViewModel2, but this class has no setter or getter for it and the
     * constructor leaves it null, so only code with protected access can fill it.
     */
    protected RedPacketViewModel2 viewModel;

    protected RecordListBinding2(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout,
        RecyclerView firstList, RecyclerView secondList, TextView emptyText, View dividerOne, View dividerTwo,
        View dividerThree, View dividerFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.emptyText = emptyText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
    }

}
