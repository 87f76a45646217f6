/*
 * Drives a login prompt panel through the loggedIn flag, which starts true. The flag is set from
 * TabSwitchEvent status while registered, and from loginCommand when it is invoked. loginCommand
 * reads the stored "sp_login" flag: if it is set, loggedIn turns false; otherwise openLoginStep is
 * called. initText must run before the view reads the text and color fields.
 */
package app.viewmodel2;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import event.TabSwitchEvent;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import theme.ThemeUtils;

import app.storage.SpUtils;

public class LoginStateViewModel extends AppBaseViewModel {

    public String titleText;
    public String subtitleText;
    public int normalColor;
    public int blueColor;
    /**
     * Despite its name, loginCommand sets this to false when the stored login flag is true, so a
     * bound view should be checked against these writes before it is changed.
     */
    public ObservableBoolean loggedIn = new ObservableBoolean(true);
    public BindingCommand showLoginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loggedIn.set(true);
        }
    });
    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The value is read from storage on each click, so a login completed elsewhere is seen
            // without re-registering.
            boolean logined = SpUtils.getDefault().getBoolean("sp_login");
            if (logined) {
                loggedIn.set(false);
            } else {
                openLoginStep();
            }
        }
    });
    private Disposable loginSubscription;

    public LoginStateViewModel(Application application) {
        super(application);
    }

    public void initText(Context context) {
        titleText = getString(R.string.App_0925_B19);
        subtitleText = getString(R.string.App_0925_B20);
        normalColor = ThemeUtils.getAttrColor(context,R.attr.text_normal);
        blueColor = ThemeUtils.getAttrColor(context,R.attr.text_blue);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        loginSubscription = RxBus.getDefault().toObservable(TabSwitchEvent.class)
                .subscribe(new Consumer<TabSwitchEvent>() {
                    @Override
                    public void accept(TabSwitchEvent tokenData) {
                        // Status 0 gives true and any other status gives false; for example,
                        // status 1 sets loggedIn to false.
                        if (tokenData.status == 0) {
                            loggedIn.set(true);
                        } else {
                            loggedIn.set(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // The subscription is added to the shared RxSubscriptions so removeRxBus can remove
        // the same Disposable.
        RxSubscriptions.add(loginSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // The Disposable is only set in registerRxBus, so this removes it only if registerRxBus
        // ran earlier.
        RxSubscriptions.remove(loginSubscription);
    }
}
