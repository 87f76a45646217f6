/*
 * Abstract holder for a card layout's views: a ConstraintLayout container, two images and five
 * text fields, plus a protected BankGuideViewModel field. Nothing here observes data or sets view
 * contents; the constructor only stores the views and passes the observable slot count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.evrerix.BankGuideViewModel;

public abstract class ItemInfoBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView cardNoText;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView bankNameText;
    @NonNull
    public final TextView cardNameText;
    protected BankGuideViewModel viewModel;

    /**
     * Two arguments are ImageViews and five are TextViews, so a caller that swaps two of the same
     * type still compiles and fills the wrong fields; each parameter lands in the field of the
     * same name.
     */
    protected ItemInfoBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout cardLayout, ImageView backImage, ImageView logoImage, TextView addressText, TextView cardNoText, TextView tvUnit, TextView bankNameText, TextView cardNameText) {
        super(bindingComponent, root, localFieldCount);
        this.cardLayout = cardLayout;
        this.backImage = backImage;
        this.logoImage = logoImage;
        this.addressText = addressText;
        this.cardNoText = cardNoText;
        this.tvUnit = tvUnit;
        this.bankNameText = bankNameText;
        this.cardNameText = cardNameText;
    }
}
