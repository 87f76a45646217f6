/*
 * Holds a MiningProductInfo in the protected product field, alongside public final references to
 * one layout's icon, two containers and eight TextViews. The protected constructor forwards the
 * first three arguments to ViewDataBinding and copies the rest into the same-named fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.mining.MiningProductInfo;

public abstract class MiningProductBinding5 extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;
    /**
     * LinearLayoutCompat and the framework LinearLayout are unrelated classes, so contentLayout
     * and infoLayout must each receive a view of exactly the matching kind.
     */
    @NonNull
    public final LinearLayoutCompat contentLayout;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final TextView availableText;
    @NonNull
    public final TextView minText;
    @NonNull
    public final TextView maxText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView statusText;
    /**
     * Named product rather than viewModel; it starts null and this class declares no setter for
     * it.
     */
    protected MiningProductInfo product;

    protected MiningProductBinding5(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconImage, LinearLayoutCompat contentLayout, LinearLayout infoLayout, TextView nameText, TextView rateText, TextView totalText, TextView availableText, TextView minText, TextView maxText, TextView durationText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.rateText = rateText;
        this.totalText = totalText;
        this.availableText = availableText;
        this.minText = minText;
        this.maxText = maxText;
        this.durationText = durationText;
        this.statusText = statusText;
    }
}
