/*
 * Holds the display state for a trader submit screen: two theme text colours, a loading flag, an
 * expand toggle and a submit-enabled switch. initColors must run with a themed context before the
 * colour getters are read, because until then both colours are 0. Loading starts true and changes
 * only through the show and hide commands the view triggers. The toggle command flips the expanded
 * flag, and submitEnabled is a plain boolean the caller sets and reads directly.
 */
package com.callalio.bz_futures.copy.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MyBaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import theme.ThemeUtils;

import org.jetbrains.annotations.NotNull;

public final class TraderSubmitViewModel extends MyBaseViewModel {
    /**
     * Colour ints resolved from theme attributes; both stay 0 until initColors runs.
     */
    private int textColorPrimary;
    private int textColorSecondary;

    /**
     * Not observable, so a view bound to it is not told when setSubmitEnabled changes the value.
     */
    private boolean submitEnabled = true;
    @NotNull
    private ObservableBoolean loading = new ObservableBoolean(true);
    @NotNull
    private final BindingCommand<?> showLoadingCommand = new BindingCommand<>(() -> {
        loading.set(true);
    });
    @NotNull
    private final BindingCommand<?> hideLoadingCommand = new BindingCommand<>(() -> {
        loading.set(false);
    });
    @NotNull
    private ObservableBoolean expanded = new ObservableBoolean(false);
    @NotNull
    private BindingCommand<?> toggleCommand = new BindingCommand<>(() -> {
        expanded.set(!expanded.get());
    });


    public TraderSubmitViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * Resolves the attributes against the given context's theme, so a context with a different
     * theme yields different colours.
     */
    public final void initColors(@NotNull Context context){
        textColorPrimary = ThemeUtils.getColor(context, R.attr.color_text_0);
        textColorSecondary = ThemeUtils.getColor(context,R.attr.color_text_2);
    }


    public final int getTextColorSecondary() {
        return textColorSecondary;
    }

    public final int getTextColorPrimary() {
        return textColorPrimary;
    }

    @NotNull
    public final ObservableBoolean getLoading() {
        return loading;
    }

    @NotNull
    public final BindingCommand<?> getShowLoadingCommand() {
        return showLoadingCommand;
    }

    @NotNull
    public final ObservableBoolean getExpanded() {
        return expanded;
    }

    @NotNull
    public final BindingCommand<?> getHideLoadingCommand() {
        return hideLoadingCommand;
    }

    public final boolean getSubmitEnabled() {
        return submitEnabled;
    }

    @NotNull
    public final BindingCommand<?> getToggleCommand() {
        return toggleCommand;
    }

    public final void setSubmitEnabled(boolean submitEnabled) {
        this.submitEnabled = submitEnabled;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
