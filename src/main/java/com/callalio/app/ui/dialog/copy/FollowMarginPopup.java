/*
 * Shows a bottom sheet with three margin choices and a close action, and reports the choice
 * through a listener. The constructor wraps four static handlers in BindingCommand objects. The
 * inflated layout reaches them through this popup, which onCreate sets as a binding variable. Each
 * choice handler writes a margin constant into the observable type, calls selectListern, then
 * dismisses, so a listener that reads getType() already sees the new value. Closing only
 * dismisses, leaving type unchanged and the listener uncalled.
 */
package com.callalio.app.ui.dialog.copy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.http.api.follow.FollowSettingData;
import com.lxj.xpopup.core.BottomPopupView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.jetbrains.annotations.NotNull;

import listener.ConfirmClickListener;

import databinding.PopupFollowMarginBinding;

public final class FollowMarginPopup extends BottomPopupView {
    @NotNull
    private BindingCommand<?> magnificationOnClickCommand;

    @NotNull
    private BindingCommand<?> fixOnClickCommand;

    @NotNull
    private BindingCommand<?> closeOnClickCommand;

    @NotNull
    private BindingCommand<?> followOnClickCommand;

    private ConfirmClickListener selectListern;

    public PopupFollowMarginBinding binding;

    /**
     * Starts at 1 until a choice handler overwrites it; the ObservableInt is shared, so anything
     * holding getType() sees the change.
     */
    @NotNull
    private ObservableInt type = new ObservableInt(1);

    public FollowMarginPopup(@NotNull final Context context) {
        super(context);
        FollowMarginPopup popup = this;
        // Each lambda captures popup so the static handler gets the instance explicitly; the
        // commands exist from construction, before onCreate inflates the layout that uses them.
        this.magnificationOnClickCommand = new BindingCommand<>(() -> onMagnificationClick(popup));
        this.fixOnClickCommand = new BindingCommand<>(() -> onFixClick(popup));
        this.closeOnClickCommand = new BindingCommand<>(() -> onCloseClick(popup));
        this.followOnClickCommand = new BindingCommand<>(() -> onFollowClick(popup));
    }

    private static final void onMagnificationClick(FollowMarginPopup popup) {
        // Set before the listener runs, since onConfirm takes no arguments and the listener can
        // learn the pick only by reading type.
        popup.type.set(FollowSettingData.ListBean.MARGIN_TYPE_MAGNIFICATION);
        ConfirmClickListener listener = popup.selectListern;
        if (listener != null) {
            listener.onConfirm();
        }

        // Dismissed after notifying, so the listener runs while the popup is still showing.
        popup.dismiss();
    }

    private static final void onFixClick(FollowMarginPopup popup) {
        popup.type.set(FollowSettingData.ListBean.MARGIN_TYPE_FIXED);
        ConfirmClickListener listener = popup.selectListern;
        if (listener != null) {
            listener.onConfirm();
        }

        popup.dismiss();
    }

    private static final void onFollowClick(FollowMarginPopup popup) {
        popup.type.set(FollowSettingData.ListBean.MARGIN_TYPE_FOLLOW);
        ConfirmClickListener listener = popup.selectListern;
        if (listener != null) {
            listener.onConfirm();
        }

        popup.dismiss();
    }

    /**
     * Only dismisses: type keeps its last value and selectListern is never called.
     */
    private static final void onCloseClick(FollowMarginPopup popup) {
        popup.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_follow_margin;
    }

    /**
     * Holds null until onCreate has inflated the layout, despite the annotation.
     */
    @NotNull
    public final PopupFollowMarginBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(@NotNull PopupFollowMarginBinding set) {
        binding = set;
    }

    @NotNull
    public final ObservableInt getType() {
        return this.type;
    }

    public final void setType(@NotNull ObservableInt set) {
        type = set;
    }

    @NotNull
    public final BindingCommand<?> getFollowOnClickCommand() {
        return this.followOnClickCommand;
    }

    public final void setFollowOnClickCommand(@NotNull BindingCommand<?> set) {
        followOnClickCommand = set;
    }

    @NotNull
    public final BindingCommand<?> getMagnificationOnClickCommand() {
        return this.magnificationOnClickCommand;
    }

    public final void setMagnificationOnClickCommand(@NotNull BindingCommand<?> set) {
        magnificationOnClickCommand = set;
    }

    @NotNull
    public final BindingCommand<?> getFixOnClickCommand() {
        return this.fixOnClickCommand;
    }

    public final void setFixOnClickCommand(@NotNull BindingCommand<?> set) {
        fixOnClickCommand = set;
    }

    @NotNull
    public final BindingCommand<?> getCloseOnClickCommand() {
        return this.closeOnClickCommand;
    }

    public final void setCloseOnClickCommand(@NotNull BindingCommand<?> set) {
        closeOnClickCommand = set;
    }

    public final ConfirmClickListener getSelectListern() {
        return this.selectListern;
    }

    public final void setSelectListern(ConfirmClickListener set) {
        selectListern = set;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears what the base class put in the container so that only the data-bound layout
        // inflated next is shown; attachToParent true adds it to bottomPopupContainer directly.
        bottomPopupContainer.removeAllViews();
        ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.popup_follow_margin, bottomPopupContainer, true);
        this.setBinding((PopupFollowMarginBinding) inflated);
        // bind this popup as the layout's variable
        this.getBinding().setVariable(3, this);
        // The two labels are set in code to append a fixed unit suffix to the localized text: USDT
        // for the fixed label and X for the magnification label.
        TextView label = this.getBinding().tvFixed;
        label.setText(this.getContext().getString(R.string.Web_CopyTrading_1226_A1) + "(USDT)");
        label = this.getBinding().tvMagnification;
        label.setText(this.getContext().getString(R.string.Web_CopyTrading_1226_A3) + "(X)");
    }
}
