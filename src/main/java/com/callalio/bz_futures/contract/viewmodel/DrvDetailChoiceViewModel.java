/*
 * Holds state for a searchable pick screen, with private fields behind getters. Every edit in the
 * bound field posts the current searchText value to RxBus as a SearchEvent, the click command
 * closes the screen, and selectedText is filled from a string resource by initSelectedText.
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
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import event.SearchEvent;
import org.jetbrains.annotations.NotNull;

public final class DrvDetailChoiceViewModel extends MyBaseViewModel {

    @NotNull
    private final BindingCommand<?> clickCommand = new BindingCommand<>(() -> finish());

    @NotNull
    private final ObservableField<String> searchText = new ObservableField<>("");

    @NotNull
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(@NotNull CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(@NotNull Editable s) {
            // Reads the value through getSearchText() rather than the Editable argument, and posts
            // once per edit.
            RxBus.getDefault().post(new SearchEvent(getSearchText().get()));
        }

        @Override
        public void beforeTextChanged(@NotNull CharSequence s, int start, int count, int after) {
        }
    };

    @NotNull
    private final ObservableBoolean clearVisible = new ObservableBoolean(false);
    /**
     * Stays null until initSelectedText runs, so getSelectedText returns null before then.
     */
    private String selectedText;

    public DrvDetailChoiceViewModel(Application application) {
        super(application);
    }

    @NotNull
    public final ObservableField<String> getSearchText() {
        return this.searchText;
    }


    public final String getSelectedText() {
        return this.selectedText;
    }

    @NotNull
    public final TextWatcher getTextWatcher() {
        return this.textWatcher;
    }

    public final void initSelectedText(Context context) {
        this.selectedText = getString3(R.string.Web_0424_D0);
    }
}
