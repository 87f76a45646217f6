/*
 * Backs the first step of two-factor setup. It holds static texts and two expandable sections,
 * links out to a web guide and an app-store page, and has a command that opens BindGoogleFragment
 * for the next step. While the bus is registered, any PayloadHolder event closes this screen.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import app.event.PayloadHolder;
import com.callalio.app.ui.fragment.BindGoogleFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class TwoFactorSetupViewModel
    extends AppBaseViewModel {

    private Disposable subscription;

    public ObservableField<String> titleText = new ObservableField(getString(R.string.App_2faStep1_Activate2fa));
    public ObservableField<String> infoText = new ObservableField(getString(R.string.App_2faStep1_Info));
    public ObservableField<String> downloadInfoText = new ObservableField(getString(R.string.App_2faStep1_DownloadInfo));
    public ObservableField<String> installedText = new ObservableField(getString(R.string.App_2faStep1_InstalledAndNext));
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Starts collapsed; each toggleDownload call flips it.
     */
    public ObservableBoolean downloadExpanded = new ObservableBoolean(false);
    public BindingCommand toggleDownload = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            downloadExpanded.set(!downloadExpanded.get());
        }
    });

    /**
     * Independent of downloadExpanded, so both sections can be open at once.
     */
    public ObservableBoolean installExpanded = new ObservableBoolean(false);
    public BindingCommand toggleInstall = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            installExpanded.set(!installExpanded.get());
        }
    });

    public BindingCommand bindGoogleCommand = new BindingCommand(new BindingAction() {
        @Override public void call() {
            // Opens the next step; this screen stays open underneath until back or a PayloadHolder
            // event closes it.
            openContainerBar(BindGoogleFragment.class.getCanonicalName());
        }
    });


    public TwoFactorSetupViewModel(Application application) {
        super(application);
    }

    /**
     * Opens the fixed guide address with whatever app handles ACTION_VIEW; no new-task flag is
     * set, so context should be an Activity.
     */
    public void openWebGuide(Context context) {
        String url = "http://api.authguide.example/Authenticator/index.html";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public void openPlayStore(Context context) {
        // The store listing is opened as a web address, so the system picks the handler, which may
        // be the store app or a browser.
        String url = "https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The payload content is ignored; receiving any PayloadHolder is enough to finish.
        subscription = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder payloadHolder) {
                TwoFactorSetupViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        // Registered with RxSubscriptions so removeRxBus can drop the same subscription.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }
}
