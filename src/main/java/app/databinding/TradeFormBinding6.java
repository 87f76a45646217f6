/*
 * Abstract base binding holding three EditTexts, a RoundBannerImageView, an ImageView, three
 * LinearLayouts, a RelativeLayout, a SwitchButton and twenty TextViews as public final fields,
 * beside a protected CopyFollowViewModel slot. The constructor passes the observable slot count to
 * ViewDataBinding and then assigns each view once. The set of views is therefore fixed for the
 * binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.RoundBannerImageView;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.callalio.bz_futures.copy.viewmodel.CopyFollowViewModel;

public abstract class TradeFormBinding6 extends ViewDataBinding {

    // views
    @NonNull
    public final EditText editFirst;
    @NonNull
    public final EditText editSecond;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final EditText editThird;
    @NonNull
    public final RoundBannerImageView bannerImage;
    /**
     * A plain ImageView, separate from bannerImage; only bannerImage carries the
     * RoundBannerImageView type.
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final LinearLayout layoutThird;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final SwitchButton switchButton;
    /**
     * Nineteen numbered TextView labels follow. Because they share one type, a swapped argument
     * compiles silently, and only the parameter order ties each label to its view.
     */
    @NonNull
    public final TextView textLabel1;
    @NonNull
    public final TextView textLabel2;
    @NonNull
    public final TextView textLabel3;
    @NonNull
    public final TextView textLabel4;
    @NonNull
    public final TextView textLabel5;
    @NonNull
    public final TextView textLabel6;
    @NonNull
    public final TextView textLabel7;
    @NonNull
    public final TextView textLabel8;
    @NonNull
    public final TextView textLabel9;
    @NonNull
    public final TextView textLabel10;
    @NonNull
    public final TextView textLabel11;
    @NonNull
    public final TextView textLabel12;
    @NonNull
    public final TextView textLabel13;
    @NonNull
    public final TextView textLabel14;
    @NonNull
    public final TextView textLabel15;
    @NonNull
    public final TextView textLabel16;
    @NonNull
    public final TextView textLabel17;
    @NonNull
    public final TextView textLabel18;
    @NonNull
    public final TextView textLabel19;

    /**
     * Null when construction ends; code reading it before it is assigned must handle null.
     */
    protected CopyFollowViewModel viewModel;

    /**
     * Thirty view arguments follow the three ViewDataBinding ones. They are bound purely by
     * position, so the caller's order must match this list.
     */
    protected TradeFormBinding6(Object _bindingComponent, View _root, int _localFieldCount
            , EditText editFirst
            , EditText editSecond
            , TextView textFirst
            , EditText editThird
            , RoundBannerImageView bannerImage
            , ImageView imageView
            , LinearLayout layoutFirst
            , LinearLayout layoutSecond
            , LinearLayout layoutThird
            , RelativeLayout relativeLayout
            , SwitchButton switchButton
            , TextView textLabel1
            , TextView textLabel2
            , TextView textLabel3
            , TextView textLabel4
            , TextView textLabel5
            , TextView textLabel6
            , TextView textLabel7
            , TextView textLabel8
            , TextView textLabel9
            , TextView textLabel10
            , TextView textLabel11
            , TextView textLabel12
            , TextView textLabel13
            , TextView textLabel14
            , TextView textLabel15
            , TextView textLabel16
            , TextView textLabel17
            , TextView textLabel18
            , TextView textLabel19
    ) {
        // The local field count sizes the base class's table of observable registrations. A
        // binding that registers nothing, whose onFieldChange always returns false, passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.editFirst = editFirst;
        this.editSecond = editSecond;
        this.textFirst = textFirst;
        this.editThird = editThird;
        this.bannerImage = bannerImage;
        this.imageView = imageView;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.relativeLayout = relativeLayout;
        this.switchButton = switchButton;
        this.textLabel1 = textLabel1;
        this.textLabel2 = textLabel2;
        this.textLabel3 = textLabel3;
        this.textLabel4 = textLabel4;
        this.textLabel5 = textLabel5;
        this.textLabel6 = textLabel6;
        this.textLabel7 = textLabel7;
        this.textLabel8 = textLabel8;
        this.textLabel9 = textLabel9;
        this.textLabel10 = textLabel10;
        this.textLabel11 = textLabel11;
        this.textLabel12 = textLabel12;
        this.textLabel13 = textLabel13;
        this.textLabel14 = textLabel14;
        this.textLabel15 = textLabel15;
        this.textLabel16 = textLabel16;
        this.textLabel17 = textLabel17;
        this.textLabel18 = textLabel18;
        this.textLabel19 = textLabel19;
    }

}
