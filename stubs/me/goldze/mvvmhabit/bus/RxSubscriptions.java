// Stand-in written for this build: replaces MVVMHabit's RxSubscriptions (me.goldze.mvvmhabit, not
// served by any registry): a shared holder of RxBus subscriptions, so a screen can drop them.
package me.goldze.mvvmhabit.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxSubscriptions {
    private static final CompositeDisposable subscriptions = new CompositeDisposable();

    public static void add(Disposable s) {
        if (s != null) {
            subscriptions.add(s);
        }
    }

    /** Disposes the subscription and forgets it. */
    public static void remove(Disposable s) {
        if (s != null) {
            subscriptions.remove(s);
        }
    }
}
