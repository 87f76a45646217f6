/*
 * Shows the bank card chosen for a new purchase order and moves on to the next guide step.
 * initBank reads the card from the bundle it is given, fills the display fields and keeps the
 * bundle. nextCommand passes that same bundle to GuideTwoFragment, so initBank must run first. A
 * RefreshEvent4 posted on RxBus closes the screen.
 */
package com.callalio.app.ui.vm.pay;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.app.AppConfig;
import com.callalio.app.entity.BankInfo;
import com.callalio.app.http.api.pay.BankListData;
import com.callalio.app.ui.fragment.pay.GuideTwoFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import event.RefreshEvent4;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class GuideOneViewModel extends MyBaseViewModel {
    /**
     * Bundle given to initBank; null until then.
     */
    private Bundle bundle;
    private Disposable subscription;
    public ObservableField<String> knowText = new ObservableField<>(getString3(R.string.App_BuyDfc_IKnow));

    public BindingCommand closeCommand = new BindingCommand<>(() -> finish());
    public ObservableField<String> bankLogo = new ObservableField<>();
    public ObservableField<Drawable> bankBackground = new ObservableField<>();
    public ObservableField<String> bankName =  new ObservableField<>("");
    public ObservableField<String> bankAddress =  new ObservableField<>("");
    public ObservableField<String> cardName =  new ObservableField<>("");
    public ObservableField<String> cardNo =  new ObservableField<>("");
    /**
     * Forwards the bundle unchanged, so GuideTwoFragment receives the bank bean and any order
     * number stored in it.
     */
    public BindingCommand nextCommand = new BindingCommand<>(() -> {
        startContainerBar(GuideTwoFragment.class.getCanonicalName(), bundle);
    });

    public GuideOneViewModel(Application application) {
        super(application);
    }
    /**
     * bundle_value must hold a BankListBean, because its bank name is read without a null check.
     * Unknown bank names fall back to an empty logo and the yellow background.
     */
    public void initBank(Bundle b, Context context) {
        bundle = b;
        BankListData.BankListBean bean = (BankListData.BankListBean)b.getSerializable("bundle_value");
        BankInfo info = AppConfig.bankInfoMap.get(bean.getBank_name());
        if (info == null) { info = new BankInfo("", R.drawable.bg_bank_yellow); }
        bankLogo.set(info.logo);
        bankBackground.set(context.getDrawable(info.bg));
        bankName.set(bean.getBank_name());
        bankAddress.set(bean.getBank_address());
        cardName.set(bean.getCard_name());
        cardNo.set(bean.getCard_no());
    }

    /**
     * The subscription is stored so removeRxBus can take it out of RxSubscriptions; bus errors are
     * ignored.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        subscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 data) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }

}
