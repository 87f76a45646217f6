/*
 * Gives a choice screen the same behaviour as DrvChoiceViewModel, but with final fields created in
 * the constructor and exposed through getters. The confirm command closes the screen, and each
 * text edit posts the current inputText value as a TextChangeEvent on RxBus. initTitle fills the
 * title from translate.
 */
package com.callalio.app.ui.vm.drv;

import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.ui.vm.MyBaseViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import event.TextChangeEvent;

public final class DrvDetailChoiceViewModel extends MyBaseViewModel {

    @Nullable
    private String title;
    @NotNull
    private final BindingCommand<?> confirmCommand;
    @NotNull
    private final ObservableField<String> inputText;
    @NotNull
    private final TextWatcher textWatcher;
    @NotNull
    private final ObservableBoolean checked;

    public DrvDetailChoiceViewModel(@NotNull Application application) {
        super(application);
        // Both the command and the watcher are built in the constructor, because their callbacks
        // need this instance. runConfirm then calls finish() on the instance passed in.
        confirmCommand = new BindingCommand<>(() -> runConfirm(this));
        inputText = new ObservableField<>("");
        textWatcher = new TextWatcher() {
            public void beforeTextChanged(@NotNull CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(@NotNull CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(@NotNull Editable editable) {
                // Reads the bound value through getInputText(), not the Editable, so the event
                // carries the field's content.
                RxBus.getDefault().post(new TextChangeEvent(getInputText().get()));
            }
        };
        checked = new ObservableBoolean(false);
    }

    private static final void runConfirm(@NotNull DrvDetailChoiceViewModel model) {
        model.finish();
    }

    @NotNull
    public final ObservableField<String> getInputText() {
        return inputText;
    }

    /**
     * Returns null until initTitle has run.
     */
    public final String getTitle() {
        return title;
    }

    @NotNull
    public final TextWatcher getTextWatcher() {
        return textWatcher;
    }

    public final void initTitle(@Nullable Context context) {
        title = translate("Web_0424_D0");
    }

}
