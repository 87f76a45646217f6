/*
 * Backs a screen for moving an amount of one currency into a finance product. init stores the
 * context, loads theme drawables, remembers the requested currency name and calls reloadData,
 * which fetches the currency list. The chosen entry becomes listDTO, and setLoadMoreData copies
 * its fields into the observable fields bound to the view. The three source toggles and
 * available() keep available_all equal to the sum of the checked balances, and connect checks the
 * input against that sum, min_value and user_current_hold before postData sends the transfer. A
 * successful transfer fetches the list again, and both requests share loadCount so the loading
 * dialog closes only when neither is pending.
 */
package app.finance;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.finance.FinanceCurrencyData;
import com.callalio.app.http.api.finance.FinanceRecomData;
import com.callalio.app.http.api.option.DefaultSelect;
import com.callalio.app.ui.dialog.DefaultSelectDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import app.resource.LangManager;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.FinanceApi2;

import java.util.ArrayList;
import java.util.List;

public class FinanceInvestViewModel extends AppBaseViewModel {
    private Context context;
    /**
     * Built again on every successful list fetch and null until the first one, so finance_num and
     * foreach do nothing before data arrives.
     */
    private DefaultSelectDialog defaultSelectDialog;
    public ObservableBoolean login = new ObservableBoolean(false);
    public ObservableField<String> money = new ObservableField<>();
    public ObservableField<String> info = new ObservableField<>();
    public ObservableField<String> small = new ObservableField<>();
    public List<FinanceRecomData.ListDTO> TimeAddRateList = new ArrayList<>();
    public ObservableField<String> limit = new ObservableField<>();
    public ObservableField<String> finance_syl = new ObservableField<>();
    public ObservableField<String> img = new ObservableField<>("");
    public Drawable xzImg;
    public Drawable nxzImg;
    private Resources resources;
    public ObservableField<Drawable> xzImgShow = new ObservableField<>();
    public ObservableField<Drawable> nxzImgShow = new ObservableField<>();
    /**
     * The three source toggles all start checked, so the first available() adds every balance. In
     * connect, checked pairs with code 1, checked_b with 2 and checked_c with 3.
     */
    public ObservableField<Boolean> checked = new ObservableField<>(true);
    public ObservableField<Boolean> checked_b = new ObservableField<>(true);
    public ObservableField<Boolean> checked_c = new ObservableField<>(true);
    public FinanceCurrencyData currencyData;
    /**
     * Only its flips matter: setLoadMoreData inverts it on every load, so observers hear of each
     * applied entry whatever the previous value was.
     */
    public ObservableField<Boolean> flag = new ObservableField<>(true);
    public ObservableField<String> strSpot = new ObservableField<>();
    public ObservableField<String> strOtc = new ObservableField<>();
    public ObservableField<String> strFinance = new ObservableField<>();
    /**
     * The currency entry now shown. It is null until a fetch succeeds, and every command that
     * reads it returns early while it is null.
     */
    public FinanceCurrencyData.ListDTO listDTO;
    public ObservableField<Boolean> flag_c = new ObservableField<>(false);
    public ObservableField<String> input = new ObservableField<>("");
    public ObservableField<String> input_hint = new ObservableField<>("");
    public ObservableField<Boolean> allow = new ObservableField<>(false);
    /**
     * Holds the currency marks in the same order as currencyData's list, so a position in the
     * picker maps back to an entry. It is cleared and refilled on each fetch.
     */
    List<DefaultSelect> listName = new ArrayList<>();
    /**
     * Sum of the checked sources' balances for listDTO, as worked out by available(). It is 0
     * while listDTO is null or nothing is checked.
     */
    public double available_all = 0;
    /**
     * Minimum total holding from listDTO. connect needs user_current_hold plus the new amount to
     * reach it.
     */
    public double min_value = 0;
    public double user_current_hold = 0;
    public String title;
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> currencyTitle = new ObservableField<>("");

    public BindingCommand connect = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // There is nothing to submit until a currency has been loaded.
            if (listDTO == null)
                return;
            // The amount is parsed from the input after cleaning, and a zero or negative value stops
            // here with a message.
            if (DigitalAmountFormatter.parseDecimal(NumberFormatUtils.cleanNumber(input.get())) <= 0.0) {
                ToastUtils.showInfo(getString(R.string.Operation_0317_B13));
                return;
            }
            double ds = DigitalAmountFormatter.parseDecimal(NumberFormatUtils.cleanNumber(input.get()));
            // Example: with min_value 100 and user_current_hold 60, an input of 30 gives 90 and is
            // rejected with the minimum in the message, while 50 gives 110 and passes.
            if (min_value > user_current_hold+ds) {
                ToastUtils.showInfo(LangManager.getFormattedString(R.string.Operation_0317_B27,min_value));
                return;
            }
            // The amount may not exceed the checked sources' sum. For example, finance 10 plus
            // spot 5 with OTC unchecked allows at most 15.
            if (available_all < ds) {
                ToastUtils.showInfo(LangManager.getFormattedString(R.string.Operation_0317_B14,available_all));
                return;
            }
            // selected funding sources: 1 = finance account, 2 = spot, 3 = OTC
            String sSelect = "";
            // Codes are joined with commas in a fixed order. All three checked gives "1,2,3", only
            // the last two gives "2,3", and none checked leaves an empty string.
            if (checked.get()) {
                sSelect =  sSelect +  "1";
            }

            if (checked_b.get()) {
                if (sSelect.length() > 0)
                    sSelect =  sSelect +",2";
                else
                    sSelect =  sSelect +"2";
            }

            if (checked_c.get()) {
                if (sSelect.length() > 0)
                    sSelect =  sSelect +",3";
                else
                    sSelect =  sSelect +"3";
            }
            // The amount is parsed again from the input and turned back into text by string
            // concatenation. The currency id comes from the selected entry.
            postData(sSelect,""+DigitalAmountFormatter.parseDecimal(NumberFormatUtils.cleanNumber(input.get())),listDTO.getCurrencyId());
        }
    });

    public BindingCommand finance_num = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the currency picker from the bottom, once the first fetch has built it.
            if (defaultSelectDialog != null)
                defaultSelectDialog.showAtBottom();
        }
    });

    /**
     * Each source toggle flips its flag and runs available() at once, so the All button and the
     * limit checks in connect see the new sum.
     */
    public BindingCommand OtcBC = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            checked_c.set(!checked_c.get());
            available();
        }
    });

    /**
     * Same pattern as OtcBC, for the spot source (code 2).
     */
    public BindingCommand SpotBC = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            checked_b.set(!checked_b.get());
            available();
        }
    });

    public BindingCommand AllBC = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // available() runs first so the filled-in value follows the current toggles. The sum
            // is then written with up to 8 decimals.
            if (listDTO == null)
                return;
            available();
            input.set(NumberFormatUtils.formatAmount(available_all,8,false));
        }
    });

    public BindingCommand xy = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Opens the agreement page in a web view, choosing the English or Chinese locale
            // segment by LangManager.isNotChinese(). It needs the context stored by init.
            WebViewActivity.startWithEnvDomain(context, "https://support.exchange.example/hc/"+ (LangManager.isNotChinese()?"en-us":"zh-cn")+"/articles/900000518526-Agreement-for-Teo","");
        }
    });

    /**
     * Same pattern as OtcBC, for the finance account source (code 1).
     */
    public BindingCommand FinanceBC = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            checked.set(!checked.get());
            available();
        }
    });


    public BindingCommand onBackPressedCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Same action as finance_num: it shows the currency picker when it exists.
     */
    public BindingCommand foreach = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (defaultSelectDialog != null)
                defaultSelectDialog.showAtBottom();
        }
    });
    /**
     * Bound action with an empty body, so invoking it changes nothing.
     */
    public BindingCommand onCLCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });

    public FinanceInvestViewModel(Application application) {
        super(application);
    }

    /**
     * Copies the selected entry into the bound fields. Amounts are formatted to 8 decimals, and
     * each balance line gets a space and the currency mark appended. It ends with available(), so
     * available_all always matches the entry just shown.
     */
    private void setLoadMoreData() {
        if (listDTO == null)
            return;
        currencyTitle.set(LangManager.getFormattedString(R.string.Web_1125_B1, listDTO.getCurrencyMark()));
        name.set(listDTO.getCurrencyMark());
        img.set(ImageUtils.resolveUrl(listDTO.getCurrencyLogo()));
        limit.set(NumberFormatUtils.formatStringAmount(listDTO.getRestQuota(),8));
        finance_syl.set(listDTO.getAnnualization());
        strFinance.set(NumberFormatUtils.formatStringAmount(listDTO.getFinancialAccountBalance(),8) +" "+listDTO.getCurrencyMark());
        strSpot.set(NumberFormatUtils.formatStringAmount(listDTO.getSpotValid(),8) +" "+listDTO.getCurrencyMark());
        strOtc.set(NumberFormatUtils.formatStringAmount(listDTO.getOtcValid(),8) +" "+listDTO.getCurrencyMark());
        // True only when the entry has at least one time-add rate.
        flag_c.set(!listDTO.getTimeAddRateList().isEmpty());
        flag.set(!flag.get());
        // min_value and user_current_hold are refreshed here, so connect always checks against the
        // current entry.
        min_value = DigitalAmountFormatter.parseDecimal(listDTO.getMinValue());
        user_current_hold = listDTO.getUserCurrentHold();
        available();
    }

    /**
     * Starts from zero and adds each checked balance parsed from listDTO's strings. With nothing
     * checked the sum stays 0, and connect then rejects any positive amount.
     */
    private void available(){
        available_all = 0;
        if (listDTO == null)
            return;
        if (checked.get()){
            available_all+= Double.parseDouble(listDTO.getFinancialAccountBalance());
        }
        if (checked_b.get()){
            available_all+= Double.parseDouble(listDTO.getSpotValid());
        }
        if (checked_c.get()){
            available_all+= Double.parseDouble(listDTO.getOtcValid());
        }
    }

    /**
     * Paired with the loadCount++ in each request's doOnSubscribe. The dialog is dismissed only
     * once the count falls to zero or below, so overlapping requests keep it open.
     */
    public void finishRequest() {
        loadCount--;
        if (loadCount <= 0) {
            dismissDialog();
        }
    }

    private int loadCount = 0;

    /**
     * Fetches the currency list on a lifecycle-bound background scheduler. Overlap example: a
     * successful transfer starts this request from postData's success handler, which raises
     * loadCount from 1 to 2. postData's doFinally then lowers it to 1, and this request's
     * doFinally lowers it to 0, which finally hides the dialog.
     */
    @SuppressLint("CheckResult")
    public void getData() {
        RetrofitClient.getInstance().createService(FinanceApi2.class)
                .getFinanceCurrency()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        loadCount++;
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        finishRequest();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FinanceCurrencyData>>() {
                               @Override
                               public void accept(BaseResponse<FinanceCurrencyData> data) {
                                   if (data.isSuccess()) {
                                       if (data.getData() != null) {
                                           currencyData = data.getData();
                                           // With no name yet, the first entry is taken. Otherwise
                                           // the last entry whose mark equals name wins, and if
                                           // none matches, listDTO keeps its previous value, which
                                           // may still be null.
                                           if (TextUtils.isEmpty(name.get()) && !currencyData.getList().isEmpty()) {
                                               listDTO = currencyData.getList().get(0);
                                           } else {
                                               for (int i = 0; i < currencyData.getList().size(); i++) {
                                                   if (TextUtils.equals(name.get(), currencyData.getList().get(i).getCurrencyMark())) {
                                                       listDTO = currencyData.getList().get(i);
                                                   }
                                               }
                                           }

                                           listName.clear();
                                           for (int i = 0; i < currencyData.getList().size(); i++) {
                                               listName.add(new DefaultSelect(currencyData.getList().get(i).getCurrencyMark()));
                                           }
                                           // The picker is rebuilt so its rows follow the fresh
                                           // list. It uses the context that init stored.
                                           defaultSelectDialog = new DefaultSelectDialog(context, listName);
                                           defaultSelectDialog.setOnItemChildClickListener(new OnItemChildClickListener() {
                                               @Override
                                               public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                                   // The position indexes listName, which follows
                                                   // currencyData's order. The picked name selects the
                                                   // matching entry, and setLoadMoreData then refreshes
                                                   // every field and the available sum.
                                                   if (currencyData == null)
                                                       return;
                                                   name.set(listName.get(position).getSelectName());
                                                   for (int i = 0; i < currencyData.getList().size(); i++) {
                                                       if (TextUtils.equals(name.get(), currencyData.getList().get(i).getCurrencyMark())) {
                                                           listDTO = currencyData.getList().get(i);
                                                       }
                                                   }
                                                   setLoadMoreData();
                                               }
                                           });
                                           // Applies the entry chosen above. setLoadMoreData
                                           // returns early if listDTO is still null.
                                           setLoadMoreData();
                                       }
                                   } else {
                                       // A failed response shows the message built from the
                                       // response.
                                       ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // A transport or parsing error shows the throwable's own message.
                                ToastUtils.showInfo(throwable.getMessage());
                            }
                        });
    }

    /**
     * Sends the source codes, amount and currency id. On success it shows a confirmation and
     * fetches the list again, so balances and limits reflect the transfer. On failure it shows the
     * server message.
     */
    @SuppressLint("CheckResult")
    public void postData(String select,String value,String currencyId) {
        RetrofitClient.getInstance().createService(FinanceApi2.class)
                .transferIn(select,value,currencyId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        loadCount++;
                        showDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        finishRequest();
                    }
                })
                .subscribe(new Consumer<BaseResponse<FinanceCurrencyData>>() {
                               @Override
                               public void accept(BaseResponse<FinanceCurrencyData> data) {
                                   if (data.isSuccess()) {
                                       ToastUtils.showInfo(LangManager.getString2(R.string.App_Common_OperationSuccess));
                                       reloadData();
                                   } else {
                                       ToastUtils.showInfo(ErrorMessages.buildErrorMessage(data));
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ToastUtils.showInfo(throwable.getMessage());
                            }
                        });
    }

    @SuppressLint("CheckResult")
    public void reloadData() {
        getData();
    }


    /**
     * Must run before any command that needs the context or the picker. Seeding name makes the
     * first fetch select currency_name instead of the list's first entry.
     */
    public void init(Context context,String currency_name) {
        this.context = context;
        resources = context.getResources();
        this.xzImg = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_s);
        this.nxzImg = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_balance_u);
        xzImgShow.set(resources.getDrawable(R.drawable.check_s_p));
        nxzImgShow.set(resources.getDrawable(R.drawable.check_n));
        name.set(currency_name);
        title = LangManager.getString2(R.string.Operation_0310_B11);
        reloadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
