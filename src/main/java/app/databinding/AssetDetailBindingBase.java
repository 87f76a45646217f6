/*
 * Declares the abstract binding base for a layout of seven views, among them an amount input built
 * on the app's ClearNormalEditText widget. Each view is kept as a public final field, and a
 * protected TransferViewModel field is left for subclasses. The constructor first passes the
 * binding component, root and observable-field count up to ViewDataBinding, then stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.otc.TransferViewModel;

import com.callalio.app.ui.widget.ClearNormalEditText;

public abstract class AssetDetailBindingBase extends ViewDataBinding {

    @NonNull
    public final ClearNormalEditText etAmount;
    @NonNull
    public final ImageView ivFromQuestion;
    @NonNull
    public final ImageView ivToQuestion;
    @NonNull
    public final LinearLayoutCompat llExtra;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvTo;
    @NonNull
    public final TextView tvFrom;
    /**
     * No setter is declared here and the constructor never assigns it, so it remains null until a
     * subclass sets it.
     */
    protected TransferViewModel mViewModel;

    /**
     * The views are assigned by position, so callers must pass them in this parameter order.
     */
    protected AssetDetailBindingBase(Object bindingComponent, View root, int localFieldCount, ClearNormalEditText etAmount, ImageView ivFromQuestion,
                                     ImageView ivToQuestion, LinearLayoutCompat llExtra, RelativeLayout rlTitle, TextView tvFrom, TextView tvTo) {
        super(bindingComponent, root, localFieldCount);
        this.etAmount = etAmount;
        this.ivFromQuestion = ivFromQuestion;
        this.ivToQuestion = ivToQuestion;
        this.llExtra = llExtra;
        this.rlTitle = rlTitle;
        this.tvFrom = tvFrom;
        this.tvTo = tvTo;
    }
}
