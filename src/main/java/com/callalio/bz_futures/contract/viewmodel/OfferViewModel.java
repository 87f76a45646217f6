/*
 * Holds a two-choice preference stored as the boolean sp_offer in SpUtils: false means the first
 * option, true the second. showPicker loads the texts, fills options and sets selectedOption from
 * the stored value. The action-sheet listener and onOptionSelected write the preference and
 * selectedOption the same way. sheetVisible is set by showCommand, cleared by dismissCommand and
 * toggled after a list pick, which the fragment uses to refresh its highlight.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.ui.vm.BaseViewModel;

import dialog.ActionSheetDialog;

import listener.ItemClickListener;

import app.storage.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class OfferViewModel extends BaseViewModel {

    public String headerText;
    public String optionFirst;
    public String optionSecond;
    public String cancelLabel;
    /**
     * Holds the chosen option's text rather than its index.
     */
    public ObservableField<String> selectedOption = new ObservableField<>();
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableBoolean listVisible = new ObservableBoolean(false);
    public ObservableBoolean sheetVisible = new ObservableBoolean(false);
    public BindingCommand dismissCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            sheetVisible.set(false);
        }
    });
    /**
     * Filled by showPicker in first-then-second order, matching positions 0 and 1 in
     * onOptionSelected.
     */
    public List<String> options = new ArrayList<>();
    public BindingCommand showCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            sheetVisible.set(true);
        }
    });

    public OfferViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Must run before the list is bound, since it fills options and the selected text. A stored
     * sp_offer of true selects the second option; a missing or false value selects the first.
     */
    public void showPicker(Context context) {
        headerText = getString(R.string.App_1119_B1);
        optionFirst = getString(R.string.App_1119_B2);
        optionSecond = getString(R.string.App_1119_B3);
        cancelLabel = getString(R.string.App_Common_Cancel);
        options.add(optionFirst);
        options.add(optionSecond);
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            selectedOption.set(optionSecond);
        } else {
            selectedOption.set(optionFirst);
        }


        String[] choices = new String[]{optionFirst, optionSecond};
        // Offers the same two choices; its listener mirrors onOptionSelected but dismisses the
        // dialog instead of toggling sheetVisible.
        final ActionSheetDialog pickerDialog = new ActionSheetDialog(context, choices, null);
        pickerDialog.isTitleShow(false);
        pickerDialog.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    SpUtils.getDefault().putBoolean("sp_offer", false);
                    selectedOption.set(optionFirst);
                } else {
                    SpUtils.getDefault().putBoolean("sp_offer", true);
                    selectedOption.set(optionSecond);
                }
                pickerDialog.dismiss();
            }
        });
    }


    /**
     * Position 0 stores false and selects the first text; any other position, not only 1, stores
     * true and selects the second. Toggling sheetVisible notifies the fragment to redraw the
     * highlight whatever its previous value.
     */
    public void onOptionSelected(int position) {
        if (position == 0) {
            SpUtils.getDefault().putBoolean("sp_offer", false);
            selectedOption.set(optionFirst);
        } else {
            SpUtils.getDefault().putBoolean("sp_offer", true);
            selectedOption.set(optionSecond);
        }
        sheetVisible.set(!sheetVisible.get());
    }
}
