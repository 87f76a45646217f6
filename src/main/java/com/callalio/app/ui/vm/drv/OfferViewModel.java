/*
 * Lets the user choose between two translated options and stores the choice as a boolean
 * preference under "sp_offer". The stored value false maps to the first option and true maps to
 * the second, both when the preference is read in initDialog and when it is written. Choices
 * arrive either from the ActionSheetDialog built in initDialog or through onOptionSelected, and
 * both update selectedOption. dialogVisible is opened and closed by the commands and flipped after
 * each onOptionSelected call.
 */
package com.callalio.app.ui.vm.drv;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.storage.SpUtils;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

import dialog.ActionSheetDialog;

public class OfferViewModel extends MyBaseViewModel {

    /**
     * Always holds firstOption or secondOption once initDialog has run.
     */
    public ObservableField<String> selectedOption = new ObservableField<>();

    public BindingCommand confirmCommand = new BindingCommand<>(() -> {
        finish();
    });

    public ObservableBoolean isShown = new ObservableBoolean(false);
    public ObservableBoolean dialogVisible = new ObservableBoolean(false);

    public String titleText;
    public String firstOption;
    public String secondOption;
    public String cancelText;

    public BindingCommand closeCommand = new BindingCommand<>(() -> {
        //关闭dialog
        dialogVisible.set(false);
    });

    public List<String> options = new ArrayList<>();

    public BindingCommand openCommand = new BindingCommand<>(() -> {
        dialogVisible.set(true);
    });


    public OfferViewModel(@NonNull Application application) {
        super(application);
    }

    public void initDialog(Context context) {
        // The texts must be set before the options list and the dialog array are built from them.
        titleText = translate("App_1119_B1");
        firstOption = translate("App_1119_B2");
        secondOption = translate("App_1119_B3");
        cancelText = translate("App_Common_Cancel");

        options.add(firstOption);
        options.add(secondOption);

        // The stored flag chooses the initial option; with nothing stored, the default of false
        // selects the first.
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            selectedOption.set(secondOption);
        } else {
            selectedOption.set(firstOption);
        }

        String[] dataArr = new String[] {
                firstOption,
                secondOption
        };
        final ActionSheetDialog dialog = new ActionSheetDialog(context, dataArr, null);
        dialog.isTitleShow(false);
        dialog.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 stores false and every other index stores true, matching the read in
                // initDialog.
                if (0 == (i)) {
                    SpUtils.getDefault().putBoolean("sp_offer", false);
                    selectedOption.set(firstOption);
                } else {
                    SpUtils.getDefault().putBoolean("sp_offer", true);
                    selectedOption.set(secondOption);
                }

                dialog.dismiss();
            }
        });

    }

    /**
     * Same mapping as the dialog: index 0 gives the first option, and any other index, including a
     * negative one, gives the second.
     */
    public void onOptionSelected(int index) {
        if (0 == (index)) {
            SpUtils.getDefault().putBoolean("sp_offer", false);
            selectedOption.set(firstOption);
        } else {
            SpUtils.getDefault().putBoolean("sp_offer", true);
            selectedOption.set(secondOption);
        }

        // Flipped rather than cleared, so a call while the dialog is hidden makes it visible.
        dialogVisible.set(!dialogVisible.get());
    }

}
