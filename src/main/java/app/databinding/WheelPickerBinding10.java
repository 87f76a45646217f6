/*
 * Holds final references to an icon, a container, a title, left and right labels and two WheelView
 * pickers, plus a protected NonMainlandAuthViewModel slot. Only a subclass can create it; the
 * constructor forwards the binding component, root and observed-field count and then stores the
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.auth.NonMainlandAuthViewModel;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.WheelView;

public abstract class WheelPickerBinding10 extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final AlphaTextView atvTitle;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final WheelView wheelView1;
    @NonNull
    public final WheelView wheelView2;
    protected NonMainlandAuthViewModel viewModel;

    
    /**
     * tvLeft and tvRight, and wheelView1 and wheelView2, share a type, so a subclass that swaps
     * either pair still compiles but binds the wrong view.
     */
    protected WheelPickerBinding10(Object bindingComponent, View root, int localFieldCount, ImageView ivIcon, LinearLayout llContainer, AlphaTextView atvTitle, TextView tvLeft, TextView tvRight, WheelView wheelView1, WheelView wheelView2) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.llContainer = llContainer;
        this.atvTitle = atvTitle;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.wheelView1 = wheelView1;
        this.wheelView2 = wheelView2;
    }

}
