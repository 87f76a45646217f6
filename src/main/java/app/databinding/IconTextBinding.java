/*
 * Gives typed access to an icon, a container and two text views, and declares setViewModel so each
 * subclass decides how an AgreementEarnDialog is stored and bound.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import finance.dialog.AgreementEarnDialog;

public abstract class IconTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayoutCompat llContainer;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    /**
     * Holds an AgreementEarnDialog despite the field name; it stays null until subclass code
     * assigns it.
     */
    protected AgreementEarnDialog viewModel;

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, LinearLayoutCompat llContainer, TextView tvTitle, TextView tvSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.llContainer = llContainer;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }

    /**
     * Abstract, so every concrete subclass must supply its own storing and rebinding logic.
     */
    public abstract void setViewModel(AgreementEarnDialog viewModel);
}
