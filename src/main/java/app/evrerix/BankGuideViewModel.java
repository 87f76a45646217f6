/*
 * Backs a bank-transfer guide screen. loadBankInfo reads a bank entry from the screen's arguments,
 * looks up its logo and background by bank name, and fills the bound fields. It also keeps the
 * Bundle so nextCommand can pass it on to the second guide screen. Between onStart and onStop, any
 * PayloadHolder event on the shared RxBus closes the screen.
 */
package app.evrerix;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.entity.BankInfo;
import com.callalio.app.http.api.pay.BankListData;
import com.callalio.app.ui.fragment.pay.GuideTwoFragment;
import com.callalio.app.ui.vm.BaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.event.PayloadHolder;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public class BankGuideViewModel extends BaseViewModel {

    /**
     * Resolved once at construction, so it does not follow a later language change.
     */
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_BuyDfc_IKnow));
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            BankGuideViewModel.this.finish();
        }
    });
    public ObservableField<String> bankLogo = new ObservableField<>();
    public ObservableField<Drawable> bankBackground = new ObservableField<>();
    public ObservableField<String> bankName = new ObservableField<>("");
    public ObservableField<String> bankAddress = new ObservableField<>("");
    public ObservableField<String> cardName = new ObservableField<>("");
    public ObservableField<String> cardNo = new ObservableField<>("");

    /**
     * Set only by loadBankInfo; nextCommand forwards null if it runs before loadBankInfo has been
     * called.
     */
    private Bundle arguments;
    public BindingCommand nextCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes the same Bundle it received, so GuideTwoFragment gets the bank under
            // "bundle_value" plus any other keys the caller added.
            BankGuideViewModel.this.openContainerBarWithArgs(
                    GuideTwoFragment.class.getCanonicalName(), BankGuideViewModel.this.arguments);
        }
    });
    private Disposable subscription;

    public BankGuideViewModel(Application application) {
        super(application);
    }

    /**
     * Precondition: args must hold a BankListData.BankListBean under "bundle_value"; if the key is
     * missing, bank is null and the getBank_name call throws.
     */
    public void loadBankInfo(Bundle args, Context context) {
        this.arguments = args;
        BankListData.BankListBean bank = (BankListData.BankListBean) args.getSerializable("bundle_value");
        BankInfo bankInfo = AppGlobals.bankInfoMap.get(bank.getBank_name());
        // Banks whose name is not in AppGlobals.bankInfoMap get an empty logo and the yellow card
        // background, so bankBackground is never left unset.
        if (bankInfo == null) {
            bankInfo = new BankInfo("", R.drawable.bg_bank_yellow);
        }

        this.bankLogo.set(bankInfo.logo);
        this.bankBackground.set(context.getDrawable(bankInfo.bg));
        this.bankName.set(bank.getBank_name());
        this.bankAddress.set(bank.getBank_address());
        this.cardName.set(bank.getCard_name());
        this.cardNo.set(bank.getCard_no());
    }

    @Override
    public void onStart() {
        super.onStart();

        // The Disposable is stored in a field so onStop can remove the same subscription from
        // RxSubscriptions; calling onStart twice without onStop would overwrite it.
        RxSubscriptions.add(this.subscription = RxBus.getDefault()
                .toObservable(PayloadHolder.class)
                .subscribe(new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder payload) {
                        // The payload is ignored; receiving an event of this type is itself the
                        // signal to close.
                        BankGuideViewModel.this.finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(this.subscription);
    }
}
