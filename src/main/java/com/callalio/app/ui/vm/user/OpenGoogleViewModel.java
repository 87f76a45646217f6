/*
 * Backs a screen of bound resource text, two sections that open and close, and navigation actions.
 * nextCommand closes the screen, bindGoogleCommand opens BindGoogleFragment in a container, and
 * the two open methods send a VIEW intent for a fixed address through the caller's context.
 * registerRxBus subscribes to RefreshEvent4 so the screen finishes when that event is posted
 * elsewhere; removeRxBus must follow to take the subscription out of RxSubscriptions.
 */
package com.callalio.app.ui.vm.user;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.fragment.BindGoogleFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

public class OpenGoogleViewModel extends MyBaseViewModel {
    public ObservableField<String> activateTitle =
        new ObservableField<>(getString3(R.string.App_2faStep1_Activate2fa));
    public ObservableField<String>
        infoText =
        new ObservableField<>(getString3(R.string.App_2faStep1_Info));
    public ObservableField<String> downloadInfo =
        new ObservableField<>(getString3(R.string.App_2faStep1_DownloadInfo));

    public ObservableField<String> nextStepText =
        new ObservableField<>(getString3(R.string.App_2faStep1_InstalledAndNext));

    /**
     * Calls finish only; moving on to binding is done by bindGoogleCommand.
     */
    public BindingCommand nextCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            finish();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * Both visibility flags start hidden and each run of the matching toggle command flips one, so
     * two taps leave a section hidden again.
     */
    public ObservableBoolean guideVisible = new ObservableBoolean(false);

    public BindingCommand toggleGuideCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            guideVisible.set(!guideVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public ObservableBoolean helpVisible = new ObservableBoolean(false);

    public BindingCommand toggleHelpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            helpVisible.set(!helpVisible.get());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    public OpenGoogleViewModel(Application application) {
        super(application);
    }

    /**
     * Opens the binding screen while this one stays open; this one closes later when RefreshEvent4
     * arrives, provided registerRxBus has run.
     */
    public BindingCommand bindGoogleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            NBSRunnableInstrumentation.preRunMethod(this);
            startContainerBar(BindGoogleFragment.class.getCanonicalName());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    });

    /**
     * The intent carries no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity; if no
     * installed app handles the VIEW intent, startActivity throws ActivityNotFoundException.
     */
    public void openGooglePlay(Context context) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Works like openGooglePlay with a different fixed page, under the same context preconditions.
     */
    public void openAuthenticatorWeb(Context context) {
        Uri uri = Uri.parse("http://api.exchange.example/Authenticator/index.html");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Set by registerRxBus and read by removeRxBus; null until registration.
     */
    private Disposable subscription;

    /**
     * Must pair with removeRxBus; otherwise the bus keeps the subscription and a later
     * RefreshEvent4 would call finish on a closed screen.
     */
    @Override public void registerRxBus() {
        super.registerRxBus();

        // close this screen once the event arrives on the bus
        subscription = RxBus.getDefault()
            .toObservable(RefreshEvent4.class)
            .subscribe(new Consumer<RefreshEvent4>() {
                @Override
                public void accept(RefreshEvent4 t) {
                    finish();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {

                }
            });
        // Added to the shared RxSubscriptions holder so removeRxBus can take out the same
        // Disposable.
        RxSubscriptions.add(subscription);
    }

    /**
     * Calls super first, then takes out the Disposable stored by registerRxBus.
     */
    @Override public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }
}
