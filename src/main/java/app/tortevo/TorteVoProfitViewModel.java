/*
 * Loads and pages the profit records for a fund or another product, and shows summary figures.
 * initResources sets the colours and labels and requests page 1; further pages come from callers
 * of loadProfitList. Page 1 replaces the record list and refreshes the summary, while later pages
 * append. Any TabSwitchEvent received after registerRxBus closes the page.
 */
package app.tortevo;

import com.callalio.app.Utils.NumberUtils;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.TorteVoApi;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.RxUtils;
import event.TabSwitchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益详情 ViewModel（开放基金模块）。
 *
 * <p>展示收益汇总与收益记录。</p>
 */
public class TorteVoProfitViewModel extends AppBaseViewModel {

    /**
     * Read in initResources for the title and in loadProfitList for the product code. It must
     * therefore be set before initResources to affect the first request.
     */
    public boolean isFund = true;
    /**
     * A value of 1 sends 0 as the second request argument. Any other value, including the default
     * 0, sends 1.
     */
    public ObservableInt profitType = new ObservableInt();
    public String titleText;
    public String rateText;
    public String feeText;
    public String priceText;
    public String amountText;
    /**
     * Plain strings filled from the page-1 summary. Unlike the observable fields, they do not
     * notify the view when they change.
     */
    public String pendingProfitText;
    public int highlightColor;
    public int normalTextColor;
    public ObservableField<String> totalProfitText = new ObservableField<>();
    public ObservableField<String> settledProfitText = new ObservableField<>();
    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    public List<OpenProfitListData.RecordListBean.DataBean> profitRecords = new ArrayList<>();
    public BindingCommand refreshCommand = new BindingCommand(() -> {
        finish();
    });

    public TorteVoProfitViewModel(Application application) {
        super(application);
    }

    /**
     * 初始化资源：主题色、币种符号、所有文本标签。
     *
     * @param context Context
     * @param args    页面参数
     */
    public void initResources(Context context, Bundle args) {
        highlightColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        // isFund picks between two title strings.
        titleText = getString(isFund ? R.string.Web_1228_C48 : R.string.Web_1228_C49);
        String currencyHint = "(" + CommUtils.getRateConfig().getSymbol() + ")";
        feeText = getString(R.string.App_0716_B31) + currencyHint;
        priceText = getString(R.string.App_0716_B32) + currencyHint;
        rateText = getString(R.string.App_0113_B54) + currencyHint;
        totalLabel = getString(R.string.Web_1123_B0);
        settledLabel = getString(R.string.Web_1123_B1);
        unsettledLabel = getString(R.string.Web_1123_B2);
        emptyLabel = getString(R.string.App_WithdrawDetail_All);
        positiveColor = ThemeUtils.getAttrColor(context, R.attr.text_white);
        negativeColor = ThemeUtils.getColor(R.color.m_unselect);
        // The first load happens here, after every label and colour has been set.
        loadProfitList(1);
    }

    /**
     * 加载收益记录；第一页时更新汇总数据。
     *
     * @param page 页码
     */
    @SuppressLint("CheckResult")
    public void loadProfitList(int page) {
        // Example: with isFund true and profitType 0, page 2 is requested as ("4", 1, 2).
        RetrofitClient.withAccessToken()
                .createService(TorteVoApi.class)
                .fetchProfitList(
                        isFund ? "4" : "3",
                        profitType.get() == 1 ? 0 : 1,
                        page)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData> response) {
                        if (response.isSuccess()) {
                            OpenProfitListData data = response.getData();
                            // settledProfitText gets the total profit, pendingProfitText the
                            // to-be-settled profit, and amountText the settled profit. Each is
                            // formatted with signedFiatAmount(..., true).
                            if (page == 1) {
                                settledProfitText.set(
                                        NumberUtils.signedFiatAmount(data.getTotalProfit(), true));
                                pendingProfitText = NumberUtils
                                        .signedFiatAmount(data.getToBeSettledProfit(), true);
                                amountText = NumberUtils
                                        .signedFiatAmount(data.getSettledProfit(), true);
                            }
                            // Page 1 clears the list before adding, so a refresh replaces it.
                            // Other page numbers append, so requesting the same page twice adds
                            // its records twice.
                            if (page == 1) {
                                profitRecords.clear();
                            }
                            profitRecords.addAll(data.getRecordList().getData());
                            // Flipped only on success, giving the view one change per loaded page.
                            // An unsuccessful response leaves everything unchanged and shows no
                            // message.
                            loadingFlag.set(!loadingFlag.get());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors go to the shared handler, and the list and summary stay
                        // as they were.
                        CommUtils.handleError(throwable);
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxSubscriptions.add(profitSubscription = RxBus.getDefault().toObservable(TabSwitchEvent.class).subscribe(
                new Consumer<TabSwitchEvent>() {
                    @Override
                    public void accept(TabSwitchEvent event) {
                        // Any tab switch finishes this page, whatever its index.
                        finish();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * Stored by registerRxBus through the assignment inside RxSubscriptions.add, and removed again
     * in removeRxBus.
     */
    private Disposable profitSubscription;

    public int positiveColor;
    public int negativeColor;
    public String totalLabel;
    public String settledLabel;
    public String unsettledLabel;
    public String emptyLabel;

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(profitSubscription);
    }
}
