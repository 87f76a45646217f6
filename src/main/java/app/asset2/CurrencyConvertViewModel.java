/*
 * Backs a screen that lists offline currencies and redeems a chosen subset of them. init stores
 * the context, posts the title and loads the list. The load shows a dialog on subscribe, replaces
 * currencies on success, then flips dataChanged and sets isEmpty. The select-all checkbox and
 * SELECT_ONE both go through applySelectMode, which recomputes the count, the USDT total and
 * canRedeem. The programmaticallySet flag keeps the checkbox's callback from undoing a change the
 * code made itself. redeemCommand sends the marks of the selected items and closes the screen on
 * success; the several ObservableBooleans signal the view by flipping, not by their value.
 */
package app.asset2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.widget.CompoundButton;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.model.CurrencyOfflineList;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.ft.sdk.FTAutoTrack;

import app.http.service.AssetApi;
import app.network2.RetrofitClient;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;

public class CurrencyConvertViewModel extends AppBaseViewModel {

    // 页面是否为空数据
    public MutableLiveData<Boolean> isEmpty = new MutableLiveData<>(false);
    /**
     * Flipped after each load and after SELECT_ALL or DESELECT_ALL so the list rebinds.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    public ArrayList<CurrencyOfflineList.CurrencyOffline> currencies = new ArrayList<>();
    public MutableLiveData<Boolean> selectAllState = new MutableLiveData<>(false);
    public MutableLiveData<String> selectedCount = new MutableLiveData<>("0");
    public MutableLiveData<String> totalUsdt = new MutableLiveData<>("0 USDT");
    public MutableLiveData<Boolean> canRedeem = new MutableLiveData<>(false);
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Negated by closeCommand and refreshCommand respectively; the view reacts to the change.
     */
    public ObservableBoolean closeTrigger = new ObservableBoolean(false);
    public ObservableBoolean refreshTrigger = new ObservableBoolean(false);
    @SuppressLint("StaticFieldLeak")
    private Context appContext;
    /**
     * True while the next checkbox callback is known to echo a value set by setSelectAllSilently;
     * it is consumed by exactly one callback.
     */
    private boolean programmaticallySet = false;

    public CurrencyConvertViewModel(Application application) {
        super(application);
    }

    // ===================================================
    // 构造命令
    // ===================================================
    public CompoundButton.OnCheckedChangeListener checkedChangeListener =
            this::onSelectAllChanged;
    public BindingCommand loadCommand = new BindingCommand(this::reload);
    public BindingCommand refreshCommand = new BindingCommand(this::toggleRefresh);
    public BindingCommand closeCommand = new BindingCommand(this::toggleClose);
    public BindingCommand redeemCommand = new BindingCommand(this::redeemSelected);

    // ===================================================
    // private method
    // ===================================================
    @SuppressLint("CheckResult")
    private void submitRedeem() {
        // Collects "BTC,ETH," from selected items; the trailing comma is cut off before sending.
        StringBuilder sb = new StringBuilder();
        for (com.callalio.app.ui.model.CurrencyOfflineList.CurrencyOffline currency : currencies) {
            if (currency.isSelected()) {
                sb.append(currency.getCurrency_mark()).append(",");
            }
        }
        // With nothing selected, it only logs and sends no request.
        if (sb.length() == 0) {
            KLog.e("Please select at least one currency");
            return;
        }
        String currencyMarkStr = sb.substring(0, sb.length() - 1);
        // 请求数据
        RetrofitClient.getInstance().createService(AssetApi.class)
                .redeemOfflineCurrency(currencyMarkStr)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(this::mapRedeemResult)
                .subscribe(new Consumer<BaseResponse<CurrencyOfflineList>>() {
                    @Override
                    public void accept(BaseResponse<CurrencyOfflineList> response) throws Exception {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showSuccess(getString(R.string.Redeem_successfully));
                            // On success the screen closes; an API error keeps it open with the
                            // selection intact.
                            finish();
                        } else {
                            CommUtils.showApiError(appContext, response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadCurrencies() {
        // 请求数据
        RetrofitClient.getInstance().createService(AssetApi.class)
                .getOfflineCurrencyList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(this::mapLoadResult)
                .subscribe(this::onCurrenciesLoaded, this::onLoadError);
    }

    private void mapRedeemResult(Object o) throws Exception {
        showDialog();
    }

    private void mapLoadResult(Object o) throws Exception {
        showDialog();
    }

    private void onCurrenciesLoaded(BaseResponse response) throws Exception {
        dismissDialog();
        // Flipped on both success and network error, so observers get a signal however the request
        // ends.
        loading.set(!loading.get());
        if (response.isSuccess()) {
            currencies.clear();
            // An unsuccessful response keeps the old list, but dataChanged and isEmpty are still
            // updated from it.
            currencies.addAll(((CurrencyOfflineList) response.getData()).getList());
        } else {
            CommUtils.showApiError(appContext, response);
        }
        dataChanged.set(!dataChanged.get());
        // True exactly when the list is empty, including after a failed first load.
        isEmpty.setValue(!(!currencies.isEmpty()));
    }

    private void onLoadError(Throwable throwable) throws Exception {
        dismissDialog();
        loading.set(!loading.get());
        CommUtils.handleNetworkError(throwable);
    }

    private void onSelectAllChanged(CompoundButton compoundButton, boolean isChecked) {
        FTAutoTrack.trackViewOnClick(compoundButton);
        KLog.d(className, "onCheckedChanged: " + isChecked + ", isProgrammaticallySet: " + programmaticallySet);
        // Trace: selecting the third of three items runs SELECT_ONE, which sets select-all to true
        // and raises the flag; the checkbox then calls back with true, and that call is dropped
        // here instead of rerunning SELECT_ALL.
        if (programmaticallySet) {
            programmaticallySet = false;
            return;
        }
        selectAllState.setValue(isChecked);
        if (isChecked) {
            applySelectMode(SelectMode.SELECT_ALL);
        } else {
            applySelectMode(SelectMode.DESELECT_ALL);
        }
    }

    private void reload() {
        loadCurrencies();
    }

    private void toggleRefresh() {
        refreshTrigger.set(!refreshTrigger.get());
    }

    private void toggleClose() {
        closeTrigger.set(!closeTrigger.get());
    }

    private void redeemSelected() {
        submitRedeem();
    }

    private void toggleListChanged() {
        dataChanged.set(!dataChanged.get());
    }

    private void setSelectAllSilently(boolean checked) {
        // The flag is raised only when the value actually changes, because only then does the
        // checkbox get a new state and call back; raising it otherwise would swallow the user's
        // next real tap.
        programmaticallySet = !Boolean.valueOf(checked).equals(selectAllState.getValue());
        selectAllState.setValue(checked);
    }

    // ===================================================
    // public method
    // ===================================================
    public void init(Context context) {
        appContext = context;
        messageEvent.setValue(getString(R.string.Convert_currencies));
        loadCurrencies();
    }

    /**
     * Clears only the displayed summary; item selections and canRedeem are left as they are.
     */
    public void reset() {
        selectAllState.setValue(false);
        selectedCount.setValue("0");
        totalUsdt.setValue("0 USDT");
    }

    /**
     * 根据模式应用选择
     * @param mode SELECT_ONE-一项被选中; SELECT_ALL-全选; DESELECT_ALL-取消全选
     */
    public void applySelectMode(SelectMode mode) {
        double total = 0.0;
        int count = 0;
        switch (mode) {
            case SELECT_ONE:
                for (CurrencyOfflineList.CurrencyOffline c : currencies) {
                    if (c.isSelected()) {
                        count++;
                        total += NumberUtils.toDouble(c.getUsdt_estimation());
                    }
                }
                // With 3 items, 3 selected turns select-all on and 2 turns it off; an empty list
                // gives 0 == 0 and turns it on.
                if (count == currencies.size()) {
                    setSelectAllSilently(true);
                } else setSelectAllSilently(false);
                break;
            case SELECT_ALL:
                // Every item counts toward the total, whatever its previous state.
                for (CurrencyOfflineList.CurrencyOffline c : currencies) {
                    c.setSelected(true);
                    count++;
                    total += NumberUtils.toDouble(c.getUsdt_estimation());
                }
                toggleListChanged();
                break;
            case DESELECT_ALL:
                // Count and total stay at zero here, so the count shows "0" and canRedeem becomes
                // false.
                for (CurrencyOfflineList.CurrencyOffline c : currencies) {
                    c.setSelected(false);
                }
                toggleListChanged();
                break;
        }
        // Only SELECT_ONE and SELECT_ALL can leave count above zero.
        canRedeem.setValue(count > 0);

        selectedCount.setValue(String.valueOf(count));
        // The sum of doubles, shown to at most 8 decimals (the estimations' own), so 1.5 plus 2.25
        // shows as "3.75 USDT" and no float rest ("462.68050000000005") shows.
        totalUsdt.setValue(NumberUtils.maxDigits(total, 8, java.math.RoundingMode.HALF_UP) + " USDT");
    }

    public enum SelectMode {
        SELECT_ONE,   // 单选
        SELECT_ALL,   // 全选
        DESELECT_ALL  // 取消全选
    }
}
