/*
 * Exposes the seven views of a scrollable detail layout, a close button, a content container, the
 * ScrollView and four text views, as final fields filled once by a subclass; the
 * NetworkTestViewModel field is protected so subclasses can bind from it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.trade.NetworkTestViewModel;

public abstract class ScrollDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final TextView footerText;

    // variables
    protected NetworkTestViewModel viewModel;
    /**
     * Arguments must come in parameter order; the four TextView parameters share a type, so a swap
     * between them compiles and binds text to the wrong view.
     */
    protected ScrollDetailBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView closeButton
        , LinearLayout contentLayout
        , ScrollView scrollView
        , TextView primaryText
        , TextView secondaryText
        , TextView tertiaryText
        , TextView footerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;

        this.contentLayout = contentLayout;

        this.scrollView = scrollView;

        this.primaryText = primaryText;

        this.secondaryText = secondaryText;

        this.tertiaryText = tertiaryText;

        this.footerText = footerText;

    }
    }
