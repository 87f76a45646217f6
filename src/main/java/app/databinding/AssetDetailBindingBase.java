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

/**
 * Base binding for the asset transfer input layout. A subclass supplies the views and viewModel.
 */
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
    protected TransferViewModel mViewModel;

    /**
     * The two text views are assigned by position: textView becomes tvET and textView2 becomes
     * tvAsset.
     */
    protected AssetDetailBindingBase(Object obj, View view, int i, ClearNormalEditText clearNormalEditText, ImageView imageView2,
                                     ImageView imageView3, LinearLayoutCompat linearLayoutCompat, RelativeLayout relativeLayout, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.etAmount = clearNormalEditText;
        this.ivFromQuestion = imageView2;
        this.ivToQuestion = imageView3;
        this.llExtra = linearLayoutCompat;
        this.rlTitle = relativeLayout;
        this.tvFrom = textView;
        this.tvTo = textView2;
    }
}
