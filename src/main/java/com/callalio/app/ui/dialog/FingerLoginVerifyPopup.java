/*
 * Shows a bottom sheet whose data-bound layout is inflated into the popup container and bound to
 * the shared view model, with one adapter serving both the sheet's list and a drop-down window
 * anchored under a text view. While the sheet is showing, any change to the view model's
 * isDropDown hides the keyboard and, 500 ms later, opens that drop-down. The drop-down window is
 * built on first use and reused after that. onDismiss only unregisters the callback, so callers
 * close the drop-down through dismissPopup.
 */
package com.callalio.app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.FingerLoginSetAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.lxj.xpopup.core.BottomPopupView;

import app.model.finger.AccountSecurityViewModel;

import com.callalio.app.Utils.TextViewUtils;

import app.databinding.BaseRecyclerBinding;
import app.databinding.ListSearchBinding;

@SuppressLint("ViewConstructor")
public class FingerLoginVerifyPopup extends BottomPopupView {

    /**
     * The sheet's own binding; showSetWayPopup declares a local binding with the same name, so it
     * reaches this one through this.binding.
     */
    ListSearchBinding binding;
    /**
     * Stays null until the first showSetWayPopup call, so dismissPopup does nothing before the
     * drop-down has been opened once.
     */
    private CustomPopWindow popupWindow = null;
    private AccountSecurityViewModel viewModel;
    private FingerLoginSetAdapter adapter;
    private Observable.OnPropertyChangedCallback dropDownCallback;

    public FingerLoginVerifyPopup(@NonNull Context context, AccountSecurityViewModel viewModel, FingerLoginSetAdapter adapter) {
        super(context);
        this.viewModel = viewModel;
        this.adapter = adapter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Clears the container before the data-bound inflation attaches the layout (attachToRoot
        // true), so the container holds only this binding's views.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.popup_finger_login_verify,
                bottomPopupContainer,
                true
        );

        binding.setVariable(BR.viewModel, viewModel);

        // The flag is set on the shared adapter instance, so it also holds in the drop-down list
        // that showSetWayPopup attaches to the same adapter.
        adapter.enabled = false;
        binding.recyclerList.setAdapter(adapter);

        // Every change to isDropDown hides the keyboard and then opens the method list,
        // whichever way the value changed.
        dropDownCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.hideKeyboard(binding.searchInput);
                // postDelayed runs on the UI thread; several changes within 500 ms each queue
                // their own showSetWayPopup call, and each call re-anchors the same window.
                binding.recyclerList.postDelayed(() -> showSetWayPopup(), 500);
            }
        };

        showHint();
    }

    // The callback is held only while this popup shows: a dismissed or replaced popup no longer
    // reacts to isDropDown, and showing it again registers it again.
    @Override
    protected void onShow() {
        super.onShow();
        viewModel.isDropDown.addOnPropertyChangedCallback(dropDownCallback);
    }

    @Override
    protected void onDismiss() {
        viewModel.isDropDown.removeOnPropertyChangedCallback(dropDownCallback);
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_finger_login_verify;
    }

    private void showHint() {
        TextViewUtils.showHint(binding.searchInput);
    }


    private void showSetWayPopup() {
        // Guard against a missing context before inflating or building the window.
        if (getContext() == null) {
            return;
        }

        if (popupWindow == null) {

            // Inflated with no parent and attachToRoot false, so its root can become the window
            // content; setting the same adapter here makes both lists show the same items.
            BaseRecyclerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.pop_finger_login_set_way, null, false);
            binding.recyclerView.setAdapter(adapter);

            popupWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                    .setView(binding.getRoot())
                    .create();
        }

        // Anchored under textSenary and shifted 30 dp left and 5 dp up; the offsets go through
        // CommUtils.dpToPx.
        popupWindow.showAsDropDown(this.binding.textSenary, CommUtils.dpToPx(-30), CommUtils.dpToPx(-5));
    }

    /**
     * Closes only the drop-down window, never the bottom sheet itself.
     */
    public void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dissmiss();
        }
    }
}
