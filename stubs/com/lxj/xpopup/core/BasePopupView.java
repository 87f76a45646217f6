// Stand-in written for this build: replaces XPopup (com.lxj.xpopup, not served by any registry).
// A popup is a full-window view shown in its own dialog window: the shadow background fills the
// window and the subclass places its content (the layout of getImplLayoutId, or what onCreate
// inflates) in it. A tap outside the content or Back dismisses it unless the builder said not to.
// Hooks run in this order: onCreate (first show only), beforeShow, onShow, doAfterShow; and
// beforeDismiss, onDismiss, doAfterDismiss.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    /** The window the popup shows in; made on the first show. */
    public Dialog dialog;
    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** Touches the content does not take fall through to here: outside the content. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && (popupInfo == null || !Boolean.FALSE.equals(popupInfo.dismissOnTouchOutside))) {
            dismiss();
        }
        return true;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    /** Puts the content container in place; called once, before onCreate. */
    protected abstract void addInnerContent();

    /** Inflates getImplLayoutId() into the container unless something already fills it. */
    protected void inflateImplLayout(ViewGroup container) {
        if (getImplLayoutId() != 0 && container.getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
        }
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void doAfterShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    protected void doAfterDismiss() {
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            created = true;
            addInnerContent();
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
                @Override
                public void onBackPressed() {
                    if (!Boolean.FALSE.equals(popupInfo.dismissOnBackPressed)) {
                        BasePopupView.this.dismiss();
                    }
                }
            };
            dialog.setCancelable(false);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? Color.TRANSPARENT : XPopup.getShadowBgColor());
        beforeShow();
        dialog.show();
        onShow();
        doAfterShow();
        return this;
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        beforeDismiss();
        dialog.dismiss();
        onDismiss();
        doAfterDismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isDismiss() {
        return !isShow();
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }
}
