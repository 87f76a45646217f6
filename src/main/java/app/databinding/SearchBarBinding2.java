/*
 * Abstract data-binding base for a search bar with a summary row. It holds an edit text with a
 * clear icon, a container, a cancel view and four text views, plus a protected
 * MerchantApplyViewModel slot that subclasses bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;
import app.otc.MerchantApplyViewModel;

public abstract class SearchBarBinding2 extends ViewDataBinding {
    @NonNull
    public final ClearEditText edittext;
    @NonNull
    public final ImageView fl;

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AlphaTextView cancel;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvUnit;
    protected MerchantApplyViewModel viewModel;

    /**
     * Parameter names differ from the fields they fill: searchInput goes to edittext, clearIcon to
     * fl, cancelText to cancel, tipText to tvHint, titleText to tvSubtitle, subtitleText to
     * tvAmount and actionText to tvUnit. Callers must pass views in parameter order.
     */
    protected SearchBarBinding2(Object _bindingComponent, View _root, int _localFieldCount, ClearEditText searchInput, ImageView clearIcon, LinearLayout container, AlphaTextView cancelText, TextView tipText, TextView titleText, TextView subtitleText, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edittext = searchInput;
        this.fl = clearIcon;
        this.container = container;
        this.cancel = cancelText;
        this.tvHint = tipText;
        this.tvSubtitle = titleText;
        this.tvAmount = subtitleText;
        this.tvUnit = actionText;
    }

}
