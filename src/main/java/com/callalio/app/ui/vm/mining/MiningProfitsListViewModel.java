/*
 * Holds the state for the mining profits list screen: its item list, a loading flag, view flags
 * and the selected tab type. It also holds the toast, scan and back commands built in the
 * constructor.
 */
package com.callalio.app.ui.vm.mining;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.http.api.mining.MiningProfitItem;
import com.callalio.app.ui.activity.CaptureActivity;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public final class MiningProfitsListViewModel extends MyBaseViewModel {

    public static final class ViewFlags {
        @NotNull
        private ObservableBoolean isLoading = new ObservableBoolean(false);

        @NotNull
        private ObservableBoolean isEmpty = new ObservableBoolean(false);

        @NotNull
        private ObservableBoolean isVisible = new ObservableBoolean(true);
    }

    @NotNull
    private BindingCommand<?> toastCommand;
    @NotNull
    private BindingCommand<?> scanCommand;

    /**
     * getItems returns this same list instance, not a copy, so callers that change it change this
     * model's list.
     */
    private List<MiningProfitItem> items = new ArrayList<>();
    @NotNull
    private ObservableBoolean loading = new ObservableBoolean(false);
    @NotNull
    private ViewFlags viewFlags = new ViewFlags();
    @NotNull
    private BindingCommand<?> backCommand;
    private int selectedType;

    public final List<MiningProfitItem> getItems() {
        return items;
    }

    /**
     * Only records the tab type; the context argument is not stored.
     */
    public final void selectType(Context context, int type) {
        this.selectedType = type;
    }

    public MiningProfitsListViewModel(@NotNull final Application application) {
        super(application);
        // The toast shows a fixed text using the Application passed in; scan opens
        // CaptureActivity, and back finishes the screen through the base class.
        this.toastCommand = new BindingCommand<>(() -> Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show());
        this.scanCommand = new BindingCommand<>(() -> startActivity(CaptureActivity.class));
        this.backCommand = new BindingCommand<>(() -> finish());
    }

    @NotNull
    public final ObservableBoolean getLoading() {
        return this.loading;
    }

    /**
     * Starts at page 1, like the summary view model's counter.
     */
    private int pageIndex = 1;


}
