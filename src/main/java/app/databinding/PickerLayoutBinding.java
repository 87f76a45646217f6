/*
 * Holds final references to a layout's views: an edit text, two image views, a title row and two
 * WheelView columns. It also keeps a protected TransferViewModel3 field, which subclasses fill and
 * bind from.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.WheelView;
import app.otc.TransferViewModel3;

public abstract class PickerLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ClearNormalEditText editText;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final WheelView wheelHour;

    @NonNull
    public final WheelView wheelMinute;

    protected TransferViewModel3 viewModel;

    /**
     * Each view is assigned once and is final, so a subclass must resolve every view before it
     * calls this constructor. localFieldCount goes unchanged to ViewDataBinding.
     */
    protected PickerLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            ClearNormalEditText editText, ImageView ivLeft, ImageView ivRight,
            RelativeLayout titleLayout, WheelView wheelHour, WheelView wheelMinute) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.titleLayout = titleLayout;
        this.wheelHour = wheelHour;
        this.wheelMinute = wheelMinute;
    }
}
