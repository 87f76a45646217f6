/*
 * Shows a bottom sheet for renaming a passkey, inflated through data binding with the given
 * PasskeyManageViewModel bound as the layout's viewModel variable. The name field is capped at 30
 * characters, and a counter shows how many have been typed. The confirm button is enabled only
 * while the trimmed text is non-empty, and the close icon dismisses through dismissSafely.
 */
package com.callalio.bz_account.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

import app.databinding.AbstractNameEditBinding;

import app.passkey2.PasskeyManageViewModel;

public class RenamePasskeyPopup extends BottomPopupView {

    private Context context;
    private PasskeyManageViewModel viewModel;
    public RenamePasskeyPopup(@NonNull Context context, PasskeyManageViewModel viewModel) {
        super(context);
        this.context=context;
        this.viewModel=viewModel;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_passkey_change_name;
    }
    /**
     * The stored context must be an Activity, since it is cast to one. Dismissal is posted to the
     * UI thread, so callers on other threads can use this method.
     */
    public void dismissSafely() {

        if(context==null)return;

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears whatever the container already holds before inflating the layout again with
        // attachToParent true, so only the bound copy is shown.
        bottomPopupContainer.removeAllViews();
        // 使用ViewDataBinding绑定数据和视图
        AbstractNameEditBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_passkey_change_name, bottomPopupContainer, true);
        binding.setVariable(BR.viewModel, viewModel);
        // Starts disabled because the watcher only runs once the text changes.
        binding.mTvConfirm.setEnabled(false);
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismissSafely();
            }
        });
        setupNameInput(binding);
    }
    private void setupNameInput(AbstractNameEditBinding binding) {
        InputFilter[] filters = new InputFilter[1];
        // LengthFilter counts UTF-16 units, while the counter below counts code points. So ten
        // emoji use 20 of the 30 units but the counter shows 10/30.
        filters[0] = new InputFilter.LengthFilter(30);
        binding.mEditName.setFilters(filters);

        binding.mEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = Character.codePointCount(s, 0, s.length());
                binding.tvNameLimitTip.setText(length + "/30");
                // Whitespace-only input such as three spaces trims to empty and keeps confirm
                // disabled.
                binding.mTvConfirm.setEnabled(!s.toString().trim().isEmpty());
            }
        });
    }

}
