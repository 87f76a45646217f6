/*
 * View model for the mining profits summary. selectType records which tab is shown and sets the
 * unit label. bindDetail then fills the amount and value fields from either the per-"Yes" or the
 * total figures of a MiningProfitDetail. Because bindDetail branches on selectedType, selectType
 * should run first. Separate commands handle toast, scan, back, refresh and paging.
 */
package com.callalio.app.ui.vm.mining;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.http.api.mining.MiningProfit;
import com.callalio.app.http.api.mining.MiningProfitDetail;
import com.callalio.app.http.api.nft.NFTListData;
import com.callalio.app.ui.activity.CaptureActivity;
import com.callalio.app.ui.fragment.mining.MiningProfitsListFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import resource.ResourceUtils;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public final class MiningProfitsItemMainViewModel extends MyBaseViewModel {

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
    @NotNull
    private final MutableLiveData<MiningProfit> profitLiveData = new MutableLiveData<>(null);
    private List<NFTListData.ListDTO> nftList = new ArrayList<>();
    @NotNull
    private ObservableBoolean loading = new ObservableBoolean(false);
    @NotNull
    private ViewFlags viewFlags = new ViewFlags();
    @NotNull
    private BindingCommand<?> backCommand;

    @NotNull
    private String unitText = "";

    @NotNull
    private final ObservableField<String> profitsValue = new ObservableField<>("");

    @NotNull
    private final ObservableField<String> cloudValue = new ObservableField<>("");

    @NotNull
    private final ObservableField<String> mergedValue = new ObservableField<>("");

    @NotNull
    private final ObservableField<String> profitsText = new ObservableField<>("");

    @NotNull
    private final ObservableField<String> cloudText = new ObservableField<>("");

    @NotNull
    private final ObservableField<String> mergedText = new ObservableField<>("");

    @NotNull
    private final ObservableField<String> extraText = new ObservableField<>("");

    private final String firstLabel = ResourceUtils.getString(R.string.Web_0727_D69);
    private final String secondLabel = ResourceUtils.getString(R.string.Web_0727_D70);

    /**
     * Starts at -1, so bindDetail called before selectType takes the totals branch unless the
     * first-tab key is itself -1.
     */
    private int selectedType = -1;

    @SuppressLint("CheckResult")
    public final void refresh() {

    }

    public MiningProfitsItemMainViewModel(@NotNull final Application application) {
        super(application);
        // All three commands capture the Application passed to the constructor or call base-class
        // navigation; the toast text is fixed.
        this.toastCommand = new BindingCommand<>(() -> Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show());
        this.scanCommand = new BindingCommand<>(() -> startActivity(CaptureActivity.class));
        this.backCommand = new BindingCommand<>(() -> finish());
    }

    /**
     * Stores the tab before calling refresh, so refresh sees the new type. unitText is then
     * rebuilt from a tab-specific resource string with "/BTC" appended.
     */
    public final void selectType(Context context, int type) {
        this.selectedType = type;
        refresh();
        // The first-tab key comes from the list fragment's companion, which keeps both screens on
        // the same tab numbering.
        if (selectedType == MiningProfitsListFragment.Companion.getFirstTabKey()) {
            unitText = ResourceUtils.getString(R.string.Web_0727_D68) + "/BTC";
        } else {
            unitText = ResourceUtils.getString(com.callalio.app.R.string.Web_0727_D67) + "/BTC";
        }
    }

    /**
     * Both branches post the same profits object to profitLiveData. postValue hands it to
     * observers later on the main thread and can be called from any thread.
     */
    public final void bindDetail(@NotNull MiningProfitDetail detail) {
        if (selectedType == MiningProfitsListFragment.Companion.getFirstTabKey()) {
            profitLiveData.postValue(detail.getProfits());
            // Amounts go through formatPrice, while the matching values go through formatValue
            // with the flag true.
            profitsText.set(DecimalUtils.formatPrice(detail.getProfits().getProfitsYes()));
            cloudText.set(DecimalUtils.formatPrice(detail.getProfits().getCloudYes()));
            mergedText.set(DecimalUtils.formatPrice(detail.getProfits().getMergedYes()));

            profitsValue.set(DecimalUtils.formatValue(detail.getProfits().getProfitsYesValue(), true));
            cloudValue.set(DecimalUtils.formatValue(detail.getProfits().getCloudYesValue(), true));
            mergedValue.set(DecimalUtils.formatValue(detail.getProfits().getMergedYesValue(), true));
        } else {
            profitLiveData.postValue(detail.getProfits());
            // Any tab other than the first shows the Total getters instead of the Yes getters.
            profitsText.set(DecimalUtils.formatPrice(detail.getProfits().getProfitsTotal()));
            cloudText.set(DecimalUtils.formatPrice(detail.getProfits().getCloudTotal()));
            mergedText.set(DecimalUtils.formatPrice(detail.getProfits().getMergedTotal()));

            profitsValue.set(DecimalUtils.formatValue(detail.getProfits().getProfitsTotalValue(), true));
            cloudValue.set(DecimalUtils.formatValue(detail.getProfits().getCloudTotalValue(), true));
            mergedValue.set(DecimalUtils.formatValue(detail.getProfits().getMergedTotalValue(), true));

        }
    }

    public final String getFirstLabel() {
        return firstLabel;
    }

    @NotNull
    public final ObservableField<String> getCloudText() {
        return cloudText;
    }

    @NotNull
    public final ObservableField<String> getCloudValue() {
        return cloudValue;
    }

    public final String getSecondLabel() {
        return secondLabel;
    }

    @NotNull
    public final ObservableField<String> getMergedText() {
        return mergedText;
    }

    @NotNull
    public final ObservableField<String> getMergedValue() {
        return mergedValue;
    }

    /**
     * Returns the current String; it is not observable, so a view must read it again after
     * selectType changes it.
     */
    @NotNull
    public final String getUnitText() {
        return unitText;
    }

    @NotNull
    public final ObservableField<String> getProfitsText() {
        return profitsText;
    }

    @NotNull
    public final ObservableField<String> getProfitsValue() {
        return profitsValue;
    }

    /**
     * Page counter shared by the two paging commands below; it starts at 1.
     */
    private int pageIndex = 1;

    @NotNull
    private BindingCommand<?> refreshCommand = new BindingCommand<>(() -> {
        pageIndex = 1;
        refresh();
    });
    @NotNull
    private BindingCommand<?> loadMoreCommand = new BindingCommand<>(() -> {
        ++pageIndex;
        refresh();
    });

}
