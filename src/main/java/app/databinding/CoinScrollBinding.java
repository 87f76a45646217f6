/*
 * Gives typed access to a scrolling layout with a header row, back and share icons, a title and a
 * content container, and reserves a protected slot for a DepositViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.coin.DepositViewModel;

public abstract class CoinScrollBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final RelativeLayout rlHeader;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView tvTitle;
    /**
     * Starts null; since it is protected and no setter is declared here, only subclass code can
     * set it.
     */
    protected DepositViewModel mViewModel;

    /**
     * Views are assigned straight from the arguments, so the caller alone decides which view lands
     * in each field.
     */
    protected CoinScrollBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ImageView ivShare, LinearLayout llContent, RelativeLayout rlHeader, ScrollView scrollView, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivShare = ivShare;
        this.llContent = llContent;
        this.rlHeader = rlHeader;
        this.scrollView = scrollView;
        this.tvTitle = tvTitle;
    }
}
