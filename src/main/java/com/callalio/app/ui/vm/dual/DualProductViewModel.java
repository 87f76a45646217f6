/*
 * Holds the state of a screen that lists the products of one currency and product type. initArgs
 * reads a DualListBean from the bundle, fills the display strings and observable fields, builds a
 * confirm dialog and then calls loadRaiseList, so currencyMark and productType must be set before
 * that request is made. Each successful response is appended to productList, and dataChanged is
 * flipped so bound views redraw. Tapping an item calls openLoginStep when the stored "sp_login"
 * flag is false; otherwise checkQuizAndNavigate asks isAnswer and either opens DualInfoFragment
 * for the product or a web page. onCreate listens on RxBus, where TabSwitchEvent finishes the
 * screen and DualOpenEvent opens the pending product, and onDestroy removes both subscriptions.
 */
package com.callalio.app.ui.vm.dual;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.dual.DualListBean;
import com.callalio.app.http.api.dual.RaiseListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.dual.DualInfoFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import app.http.service.DualInvestApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import event.DualOpenEvent;
import event.TabSwitchEvent;
import app.resource.LangManager;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;

/**
 * 双币理财 - 品种列表ViewModel
 */
public class DualProductViewModel extends AppBaseViewModel {
    public String titleText;
    public String hintText;
    public String ruleTitle;
    public String tipText;
    public String ruleContent;
    public String actionText;
    /**
     * Built in initArgs, so it is null until that method has run.
     */
    private CustomerDialog confirmDialog;
    public ObservableField<String> titleField = new ObservableField<>("");
    public ObservableField<String> logoUrl = new ObservableField<>("");
    public ObservableField<String> descField = new ObservableField<>("");
    public ObservableField<String> priceField = new ObservableField<>("");

    /**
     * Set only in initArgs; these three fields supply the parameters for loadRaiseList.
     */
    private DualListBean dualBean;
    private String currencyMark;
    private int productType;
    /**
     * The bound action calls finish(), which closes the screen.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * loadRaiseList only appends to this list; onItemClick reads it by adapter position.
     */
    public ArrayList<RaiseListData.ProductListBean.ListBean> productList = new ArrayList<>();
    /**
     * Only the flip matters: each toggle notifies observers that productList changed, whatever the
     * new value.
     */
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * True only when product_type is 2; it picks the title and hint resources in initArgs.
     */
    public boolean fixedProduct;
    public ObservableBoolean isLoggedIn = new ObservableBoolean();

    public ObservableBoolean isLoading = new ObservableBoolean();
    /**
     * Set by checkQuizAndNavigate and read by the DualOpenEvent handler, which resets it to ""
     * after use.
     */
    private String pendingProductId;

    private Disposable subscription;
    private Disposable tabSubscription;

    public DualProductViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadRaiseList() {
        RetrofitClient.getInstance().createService(DualInvestApi.class)
                .getRaiseList(currencyMark, productType)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RaiseListData>>() {
                    public void accept(BaseResponse<RaiseListData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            // The rows are appended to whatever is already in productList.
                            productList.addAll(httpResponse.getData().getListBean());
                            // The formatted USDT price gets a " U" suffix, for example "<formatted
                            // price> U".
                            priceField.set(CurrencyFormatter.formatUsdtPrice(httpResponse.getData().getUsdt_price()) + " U");
                            dataChanged.set(!dataChanged.get());
                        } else {
                            // A failed business response only shows a toast, and productList is
                            // left unchanged.
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * The bundle must hold a serializable DualListBean under "bundle_value"; if that entry is
     * missing, dualBean is null and the next line throws NullPointerException.
     */
    public void initArgs(Context context, Bundle bundle) {
        dualBean = (DualListBean) bundle.getSerializable("bundle_value");
        this.currencyMark = dualBean.getCurrency_mark();
        this.productType = dualBean.getProduct_type();
        this.fixedProduct = 2 == dualBean.getProduct_type();
        logoUrl.set(ImageUtils.resolveUrl(dualBean.getCurrency_logo()));
        // The title is the currency mark, a space, and the fixed or flexible resource formatted
        // with an empty argument. For example, product_type 2 selects App_0311_D10.
        titleText = dualBean.getCurrency_mark() + " " +getStringWithArgs(fixedProduct ? R.string.App_0311_D10 :R.string.App_0311_D11, "");
        this.titleField.set(titleText);
        if (fixedProduct) {
            // The fixed-type hint uses the currency mark twice, while the flexible hint uses it
            // once.
            hintText = getStringWithArgs(R.string.App_0311_D8, currencyMark,currencyMark);
        } else {
            hintText =getStringWithArgs(R.string.App_0311_D12, currencyMark);
        }
        this.descField.set(getStringWithArgs(R.string.App_0311_D9, dualBean.getPurchase_currency_mark()));

        ruleTitle=getString(R.string.App_0925_B11);
        tipText=getString( R.string.App_1123_B0);
        // The resource text holds literal backslash-n pairs, and this turns them into real line
        // breaks.
        ruleContent = getString(R.string.App_0925_B12).replace("\\n", "\n");
        actionText=getString( R.string.App_0311_D1);
        confirmDialog = DialogUtils.buildConfirmDialog(context,getString( R.string.Web_0126_D0),getString( R.string.App_Common_Confirm));

        // This runs last because the request reads the fields assigned above.
        loadRaiseList();
    }

    @SuppressLint("CheckResult")
    public void checkQuizAndNavigate(Context context, String id) {
        // The id is stored before the request so that a later DualOpenEvent can still open this
        // product.
        pendingProductId = id;
        // The DualOpenEvent handler navigates only while optionCount still equals optionPage, so a
        // change to either value after this line stops that navigation.
        AppGlobals.optionCount=AppGlobals.optionPage;
        RetrofitClient.getInstance().createService(DualInvestApi.class)
                .isAnswer()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The progress dialog opens on subscribe, and both the success handler and
                        // the error handler dismiss it.
                        showDialog();
                    }
                })
                .subscribe(
                        new Consumer<BaseResponse<String>>() {
                            public void accept(BaseResponse<String> httpResponse) {
                                dismissDialog();
                                if (httpResponse.isSuccess()) {
                                    // Only the data value "1" opens DualInfoFragment with the id
                                    // under "bundle_string"; any other value, including null,
                                    // opens the web page in WebViewActivity.
                                    if ("1".equals(httpResponse.getData())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bundle_string", id);
                                        torteVoContainerWithArgs(DualInfoFragment.class.getCanonicalName(), bundle);
                                    } else {
                                        WebViewActivity.startWithEnvDomain(context, String.format("https://m.app.example/%s/dual-fund-quiz", LangManager.getCurrentLanguage(context)), "");
                                    }
                                } else {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            public void accept(Throwable th) {
                                dismissDialog();
                                CommUtils.handleNetworkError(th);
                            }
                        });
    }
    /**
     * i must be a valid index into productList, or get throws IndexOutOfBoundsException.
     */
    public void onItemClick(Context context, int i) {
        RaiseListData.ProductListBean.ListBean item = productList.get(i);
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep();
        } else {
            checkQuizAndNavigate(context, item.getProduct_id());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every TabSwitchEvent finishes this screen, and stream errors are ignored.
        tabSubscription = RxBus.getDefault().toObservable(TabSwitchEvent.class)
                .subscribe(new Consumer<TabSwitchEvent>() {
                    public void accept(TabSwitchEvent event) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                    }
                });
        RxSubscriptions.add(tabSubscription);
        // The tab-switch subscription is held in its own field; this field holds the DualOpenEvent
        // one.
        subscription = RxBus.getDefault().toObservable(DualOpenEvent.class)
                .subscribe(new Consumer<DualOpenEvent>() {
                    public void accept(DualOpenEvent event) {
                        // The handler acts only when an id is pending and the global counters
                        // still match. Clearing the id afterwards means a repeated event does not
                        // open the product again.
                        if (!TextUtils.isEmpty(pendingProductId)) {
                            if (AppGlobals.optionCount == AppGlobals.optionPage){
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_string", pendingProductId);
                                torteVoContainerWithArgs(DualInfoFragment.class.getCanonicalName(), bundle);
                                pendingProductId ="";
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable th) {
                    }
                });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both the tab-switch and the DualOpenEvent subscriptions.
        RxSubscriptions.remove(tabSubscription);
        RxSubscriptions.remove(subscription);
    }
}
