// Stand-in written for this build: replaces MVVMHabit's RxUtils (me.goldze.mvvmhabit, not served
// by any registry). bindToLifecycle ends a stream with the screen it is bound to;
// schedulersTransformer subscribes on the io scheduler and delivers on the main thread;
// exceptionTransformer turns a failure into a ResponseThrowable with a readable message.
// The transformers are generic, so a chain keeps the caller's own element type.
package me.goldze.mvvmhabit.utils;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.http.ResponseThrowable;

public final class RxUtils {
    private RxUtils() {
    }

    /**
     * Binds to a LifecycleProvider (the base screens), or to any LifecycleOwner or lifecycle-owning
     * Context until it is destroyed. With nothing to bind to (null) the stream is left as it is.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> LifecycleTransformer<T> bindToLifecycle(Object lifecycle) {
        if (lifecycle instanceof LifecycleProvider) {
            return ((LifecycleProvider) lifecycle).bindToLifecycle();
        }
        if (lifecycle instanceof LifecycleOwner) {
            return RxLifecycle.bindUntilEvent(destroyEvents((LifecycleOwner) lifecycle), Lifecycle.Event.ON_DESTROY);
        }
        if (lifecycle == null) {
            return RxLifecycle.bind(Observable.<Lifecycle.Event>never());
        }
        throw new IllegalArgumentException("Cannot bind a stream to " + lifecycle.getClass().getName()
                + (lifecycle instanceof Context ? " (a Context that owns no lifecycle)" : ""));
    }

    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream.onErrorResumeNext((io.reactivex.functions.Function<Throwable, Observable<T>>)
                        t -> Observable.error(ResponseThrowable.of(t)));
            }
        };
    }

    /** A request that failed on the network (an IOException) is sent again, up to three times. */
    public static <T> ObservableTransformer<T, T> retryOnError() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream.retry(3, t -> t instanceof java.io.IOException);
            }
        };
    }

    /** Emits ON_DESTROY once the owner is destroyed; observes on the main thread as Lifecycle needs. */
    private static Observable<Lifecycle.Event> destroyEvents(LifecycleOwner owner) {
        return Observable.<Lifecycle.Event>create(emitter -> {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Lifecycle.Event.ON_DESTROY);
                return;
            }
            androidx.lifecycle.LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> lifecycle.removeObserver(observer)));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
