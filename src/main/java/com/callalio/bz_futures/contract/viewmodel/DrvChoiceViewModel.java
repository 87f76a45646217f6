/*
 * Holds the state of a search-and-pick screen. Each edit posts the current search text to RxBus as
 * a SearchEvent for subscribers to filter on, clickCommand closes the screen, and selectedText is
 * filled from a string resource only when initSelectedText is called.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import event.SearchEvent;

public class DrvChoiceViewModel extends MyBaseViewModel {
    public String selectedText;
    /**
     * Bound to a click; finish() closes the screen.
     */
    public BindingCommand clickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableField<String> searchText = new ObservableField<>("");

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Fires once per edit; the posted value is read from searchText, not from the Editable
        // passed in.
        @Override
        public void afterTextChanged(Editable s) {
            //搜索
            RxBus.getDefault().post(new SearchEvent(searchText.get()));
        }
    };

    public DrvChoiceViewModel(Application application) {
        super(application);
    }

    public ObservableBoolean clearVisible = new ObservableBoolean(false);



    public void initSelectedText(Context context) {
        selectedText = getString3(R.string.Web_0424_D0);

    }
}
