/*
 * Abstract holder for the four views of a trade header tied to an IndexViewModel, filled by a
 * subclass through the protected constructor; viewModel stays null until that subclass assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.IndexViewModel;

public abstract class TradeHeaderBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View headerView;

    protected IndexViewModel viewModel;

    /**
     * Parameters are stored under different names: leftText goes into titleText, rightText into
     * subtitleText and divider into headerView.
     */
    protected TradeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backImage, TextView leftText, TextView rightText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.titleText = leftText;
        this.subtitleText = rightText;
        this.headerView = divider;
    }

}
