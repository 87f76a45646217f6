/*
 * Gives the data binding runtime final references to six views of one layout, two ImageViews and
 * four TextViews, and one bindable IndexViewModel slot. Each reference is fixed once the
 * constructor returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.ui.vm.IndexViewModel;

/**
 * Base binding for FlagLayoutBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseFlagBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivFlag;
    @NonNull
    public final ImageView ivSFlag;
    @NonNull
    public final TextView tvFlag;
    @NonNull
    public final TextView tvFlag2;
    @NonNull
    public final TextView tvSFlag;
    @NonNull
    public final TextView tvSFlag2;

    @Bindable
    protected IndexViewModel mViewModel;

    /**
     * The ImageViews and the TextViews each come in a run of same-typed parameters. Swapping
     * ivFlag and ivSFlag, or any two of the four TextViews, compiles but binds the wrong view, so
     * the order must match the declarations.
     */
    protected BaseFlagBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivFlag
            , ImageView ivSFlag
            , TextView tvFlag
            , TextView tvFlag2
            , TextView tvSFlag
            , TextView tvSFlag2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFlag = ivFlag;
        this.ivSFlag = ivSFlag;
        this.tvFlag = tvFlag;
        this.tvFlag2 = tvFlag2;
        this.tvSFlag = tvSFlag;
        this.tvSFlag2 = tvSFlag2;
    }

    public abstract void setViewModel(@Nullable IndexViewModel ViewModel);
}
