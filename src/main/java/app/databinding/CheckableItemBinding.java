/*
 * Base binding that holds five view references: a check box, an icon image, an AlphaTextView and
 * two text views, all supplied by a subclass through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;

public abstract class CheckableItemBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox tvCheck;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final AlphaTextView alphaTextView;
    @NonNull
    public final TextView tvTitle2;
    @NonNull
    public final TextView tvTitle3;

    /**
     * The primaryText argument is stored as tvTitle2 and secondaryText as tvTitle3. The other
     * three arguments keep their own names.
     */
    protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox, ImageView iconImage, AlphaTextView alphaTextView
        , TextView primaryText, TextView secondaryText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCheck = checkBox;
        this.iconImage = iconImage;
        this.alphaTextView = alphaTextView;
        this.tvTitle2 = primaryText;
        this.tvTitle3 = secondaryText;
    }

}
