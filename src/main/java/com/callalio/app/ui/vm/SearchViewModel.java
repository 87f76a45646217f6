/*
 * View model for the search entry screen. cancelCommand closes the screen and searchCommand opens
 * SearchFragment. Each edit of the keyword is broadcast as a StringHolder on RxBus, so whichever
 * screen lists results can filter them. The screen also finishes itself when a ClearEvent arrives,
 * which MarketSearchViewModel posts after a result is opened.
 */
package com.callalio.app.ui.vm;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.fragment.SearchFragment;

import app.holder.StringHolder;

import tradeevent.ClearEvent;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class SearchViewModel extends AppBaseViewModel {
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> searchHint = new ObservableField<>();
    public BindingCommand cancelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openContainerBar(SearchFragment.class.getCanonicalName());

        }
    });
    public ObservableBoolean isEmpty = new ObservableBoolean(false);


    private Disposable eventDisposable;

    public ObservableField<String> keyword = new ObservableField<>("");

    public TextWatcher keywordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Posts keyword.get() rather than s on every change, including when the box is cleared
            // to an empty string.
            RxBus.getDefault().post(new StringHolder(keyword.get()));
        }
    };

    public BindingCommand clearCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    public boolean isSearchFocused;

    public SearchViewModel(Application application) {
        super(application);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Sticky subscription: a ClearEvent that was posted sticky before registration also
        // finishes the screen as soon as it subscribes, not only events posted later.
        eventDisposable = RxBus.getDefault().toObservableSticky(ClearEvent.class)
                .subscribe(new Consumer<ClearEvent>() {
                    @Override
                    public void accept(final ClearEvent data) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(eventDisposable);

    }

    @Override
    public void removeRxBus() {
        // Must mirror registerRxBus, so the ClearEvent subscription does not outlive the screen.
        super.removeRxBus();
        RxSubscriptions.remove(eventDisposable);
    }


}
