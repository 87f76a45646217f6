/*
 * Abstract data-binding base for a form with three EditTexts, an ImageView, three TextViews, a
 * divider View and a RelativeLayout root, plus a protected slot for a RedPacketViewModel. A
 * subclass finds these views in the inflated layout and passes them to the constructor. The
 * constructor hands the binding component, root and observable-slot count to ViewDataBinding, then
 * stores each view in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.redpacket.RedPacketViewModel;

public abstract class InputFormBinding extends ViewDataBinding {
    @NonNull
    public final EditText etFirst;
    @NonNull
    public final EditText etSecond;
    @NonNull
    public final EditText etThird;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvLabel2;
    @NonNull
    public final TextView tvLabel3;
    @NonNull
    public final View vDivider;

    protected InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               EditText etFirst, EditText etSecond, EditText etThird, ImageView ivClear, RelativeLayout rlRoot,
                               TextView tvLabel1, TextView tvLabel2,TextView tvLabel3,View vDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etFirst = etFirst;
        this.etSecond = etSecond;
        this.etThird = etThird;
        this.ivClear = ivClear;
        this.rlRoot = rlRoot;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.vDivider = vDivider;
    }

    protected RedPacketViewModel viewModel;

}
