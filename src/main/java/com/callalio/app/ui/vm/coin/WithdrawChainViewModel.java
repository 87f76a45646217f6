/*
 * Drives the chain-selection step of a withdrawal for the coin that the caller places in coin
 * before init. init stores the context, creates the two dialogs, resolves labels and colours, and
 * loads the cached user; it closes the screen if there is no cached user. Otherwise it branches: a
 * user with prove level 2 and nationality KOR goes straight to the channel list, and everyone else
 * goes through checkIpWarning. checkIpWarning looks up the country of the current IP. For a South
 * Korea result it shows the IP warning, unless SP_IP_WARN holds a time on the same UTC day, in
 * which case it loads the channel list. For any other country it loads the coin's chain detail.
 * The loading dialog opened by the IP lookup is closed by whichever request follows it.
 */
package com.callalio.app.ui.vm.coin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.DrawChanelData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.KoreaWithdrawChainSelectDialog;
import com.callalio.app.ui.dialog.KoreaWithdrawIpWarnDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.contract.api.ContractApi;
import app.http.service.WithdrawAddressApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.functions.Consumer;

import app.storage.CacheManager;
import app.storage.SpUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

public class WithdrawChainViewModel extends AppBaseViewModel {
    /**
     * Must be set before init; init, the title and both withdrawal requests read its currency
     * mark.
     */
    public ObservableField<AssetData.Coin> coin = new ObservableField();
    /**
     * Seeded from the coin in init and overwritten by a successful chain-detail response.
     */
    public ObservableBoolean multiChainEnabled = new ObservableBoolean(false);
    public String withdrawTitle;
    public ObservableBoolean ipWarnShown = new ObservableBoolean(false);
    public ObservableBoolean chainEnabled = new ObservableBoolean(true);
    public ObservableField<String> chainNames = new ObservableField();
    public ObservableField<Integer> chainIndex = new ObservableField();
    public String titleLabel;
    public String chainHint;
    public String chainLabel;
    public String ipWarnLabel;
    public String cancelLabel;
    public String helpLabel;
    /**
     * Filled only by a successful chain-detail response and empty until then.
     */
    public String chainName = "";
    public int selectedChain = 0;
    public BindingCommand dismissCommand = new BindingCommand(new BindingAction() {
        public void call() {
            WithdrawChainViewModel.this.finish();
        }
    });
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    /**
     * Set true by showChainCommand or a loaded chain detail, and false by hideChainCommand.
     */
    public ObservableBoolean chainSelectVisible = new ObservableBoolean(false);
    public int titleTextColor;
    public int normalTextColor;
    private UserData userData;
    private Context context;
    /**
     * Created in init; loadChannelList fills and shows it, so init must run before any channel
     * request.
     */
    private KoreaWithdrawChainSelectDialog chainSelectDialog;
    private KoreaWithdrawIpWarnDialog ipWarnDialog;
    public BindingCommand showChainCommand = new BindingCommand(new BindingAction() {
        public void call() {
            WithdrawChainViewModel.this.chainSelectVisible.set(true);
        }
    });

    public WithdrawChainViewModel(Application application) {
        super(application);
    }

    /**
     * Fetches withdraw channels and shows the chain selection dialog, which init makes.
     */
    private void loadChannelList(final boolean showLoading) {
        // Returns without sending a request when the login flag is false.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Bound to the lifecycle, so the request is dropped when the screen goes away. With
        // showLoading false, the loading dialog already opened by checkIpWarning is reused and
        // then closed in the handlers below.
        RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).getWithdrawChannels(coin.get().getCurrency_mark())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {
                        if (showLoading) WithdrawChainViewModel.this.showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<List<DrawChanelData>>>() {
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<List<DrawChanelData>> data) {
                        WithdrawChainViewModel.this.dismissDialog();
                        // On a failed response the loading dialog closes and nothing else is
                        // shown.
                        if (data.isSuccess()) {
                            chainSelectDialog.setChains(data.getData());
                            chainSelectDialog.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        WithdrawChainViewModel.this.dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadChainDetail(final boolean showLoading) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Lifecycle binding and the showLoading flag work as in loadChannelList; this request
        // returns the chain detail for the coin.
        RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).getWithdrawCurrencyDetail(coin.get().getCurrency_mark(), "", "0")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable disposable) {
                        if (showLoading) WithdrawChainViewModel.this.showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<DrawData>>() {
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<DrawData> data) {
                        WithdrawChainViewModel.this.dismissDialog();
                        if (data.isSuccess()) {
                            WithdrawChainViewModel.this.chainName = data.getData().getChainName();
                            // These setters change the coin object that the field already holds
                            // instead of setting a new value, so ObservableField does not notify
                            // observers of coin.
                            WithdrawChainViewModel.this.coin.get().setAddress_type_conf(data.getData().getAddress_type_conf());
                            WithdrawChainViewModel.this.coin.get().setAddress_type(data.getData().getAddress_type());
                            WithdrawChainViewModel.this.multiChainEnabled.set(data.getData().isMulti());
                            // Success opens the chain selector; a failure shows the server message
                            // as a toast instead.
                            WithdrawChainViewModel.this.chainSelectVisible.set(true);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        WithdrawChainViewModel.this.dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Empty hook that init calls once the labels and colours are set.
     */
    private void onLabelsReady() {
    }

    /**
     * Expects coin to be set; the dialogs created here are the ones the later requests show.
     */
    public void init(Context context) {
        this.context = context;
        this.chainSelectDialog = new KoreaWithdrawChainSelectDialog(context);
        this.ipWarnDialog = new KoreaWithdrawIpWarnDialog(context);
        // Confirming the warning goes on to the channel selection, as a lookup later that day does.
        this.ipWarnDialog.confirmListener = new View.OnClickListener() {
            public void onClick(View view) {
                loadChannelList(true);
            }
        };
        this.withdrawTitle = this.getStringWithArgs(R.string.App_WithdrawDetail_WithdrawWithCoin, this.coin.get().getCurrency_mark());
        this.titleLabel = this.getString(R.string.App_0113_D5);
        this.chainHint = this.getString(R.string.App_0210_D5);
        this.chainLabel = this.getString(R.string.Web_1201_C3);
        this.ipWarnLabel = this.getString(R.string.Web_1201_C0);
        this.cancelLabel = this.getString(R.string.App_0113_D2);
        this.helpLabel = this.getString(R.string.Web_1201_C2);
        // Colours come from theme attributes of the given context, so they follow that context's
        // current theme.
        this.titleTextColor = ThemeUtils.getThemeColor(context, R.attr.text_title);
        this.normalTextColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        this.multiChainEnabled.set(this.coin.get().isMulti());
        this.onLabelsReady();
        // Reads the user saved under cache_user; a null result closes the screen before any
        // request is made.
        this.userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        if (this.userData == null) {
            finish();
        } else {
            // Worked example: prove 2 with nationality KOR loads the channel list at once with its
            // own loading dialog. Prove 2 with any other nationality, or any prove value other
            // than 2, checks the IP first.
            if (2 != this.userData.getUser_prove()) {
                checkIpWarning();
            } else if (TextUtils.equals(this.userData.getUser_prove_nationality(), "KOR")) { // 韩国认证 跳过IP警告
                loadChannelList(true);
            } else {
                checkIpWarning();
            }

        }
    }

    @SuppressLint("CheckResult")
    public void checkIpWarning() {
        // Uses RetrofitClient.getInstance rather than withAccessToken, and has no lifecycle
        // binding, unlike the two withdrawal requests.
        RetrofitClient.getInstance().createService(ContractApi.class).getIp()
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            public void accept(Disposable disposable) {
                WithdrawChainViewModel.this.showDialog();
            }

        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> data) {
                if (data.isSuccess()) {
                    if (TextUtils.equals(data.getData().getCountry(), "South Korea")) {
                        // Defaults to 0 when nothing is saved, which is day 0 and never matches
                        // today, so the warning shows.
                        long time = SpUtils.getDefault().getLong("SP_IP_WARN", 0L);
                        // Dividing both times by 86400000 gives whole UTC days since the epoch. A
                        // saved time one minute before UTC midnight and a current time one minute
                        // after it therefore count as different days.
                        if (System.currentTimeMillis() / 86400000L != time / 86400000L) { // IP警告
                            // Among successful lookups, the dialog is dismissed only on this path.
                            // The other paths rely on their own request to dismiss it, and a
                            // failed lookup dismisses it directly.
                            dismissDialog();
                            ipWarnDialog.show();
                        } else {
                            // The lookup's loading dialog is still open, so this request shows
                            // none of its own and closes that dialog when it finishes.
                            loadChannelList(false);
                        }
                    } else {
                        // As with the same-day path, the chain-detail request closes the loading
                        // dialog left open by the lookup.
                        loadChainDetail(false);
                    }
                } else {
                    dismissDialog();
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
     * Hides only the selector; dismissCommand is the command that closes the screen.
     */
    public BindingCommand hideChainCommand = new BindingCommand(new BindingAction() {
        public void call() {
            chainSelectVisible.set(false);
        }
    });
}
