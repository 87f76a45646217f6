/*
 * Declares the views that a settings layout exposes: a back image, three RelativeLayout rows, two
 * SwitchButtons, and a title and subtitle. It also declares a protected slot for a
 * GoogleAuthViewModel. A concrete binding passes the views to the constructor, which hands the
 * binding component, the root and the observable-field count to ViewDataBinding and then assigns
 * each final field once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.switchbutton.SwitchButton;

import app.viewmodel.GoogleAuthViewModel;

public abstract class SettingsSwitchBinding extends ViewDataBinding
{

    @NonNull
    public final ImageView backImage;
    @NonNull
    public final RelativeLayout layoutFirst;
    @NonNull
    public final RelativeLayout layoutSecond;
    @NonNull
    public final RelativeLayout layoutThird;
    @NonNull
    public final SwitchButton switchFirst;
    @NonNull
    public final SwitchButton switchSecond;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * This class declares the view model slot but neither sets nor reads it.
     */
    protected GoogleAuthViewModel mViewModel;

    protected SettingsSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backImage
            , RelativeLayout layoutFirst
            , RelativeLayout layoutSecond
            , RelativeLayout layoutThird
            , SwitchButton switchFirst
            , SwitchButton switchSecond
            , TextView titleText
            , TextView subtitleText
    )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
