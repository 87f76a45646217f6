/*
 * Backs a recommendation screen with a title, a back command that finishes the screen and a search
 * command that opens SearchFragment. While started, it listens for RefreshEvent3 on RxBus and
 * finishes the screen when one arrives, so another screen can close this one by posting that
 * event.
 */
package com.callalio.app.ui.vm.index;

import android.app.Application;

import com.callalio.app.R;
import com.callalio.app.ui.fragment.SearchFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import event.RefreshEvent3;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class RecommandViewModel extends MyBaseViewModel {

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand searchCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerBar(SearchFragment.class.getCanonicalName());
        }
    });
    public String titleText = getString3(R.string.App_1211_A0);

    private Disposable searchSubscription;

    public RecommandViewModel(Application application) {
        super(application);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This subscription is not sticky, so only a RefreshEvent3 posted after onStart closes the
        // screen; one posted earlier is not replayed.
        searchSubscription = RxBus.getDefault().toObservable(RefreshEvent3.class).subscribe(new Consumer<RefreshEvent3>() {
            @Override
            public void accept(RefreshEvent3 event3) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(searchSubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(searchSubscription);
    }
}
