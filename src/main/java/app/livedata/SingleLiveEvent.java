/*
 * LiveData that hands each value set through setValue to an observer at most once. setValue raises
 * the pending flag, and the first wrapped observer to clear it receives the value.
 */
package app.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.ft.sdk.garble.utils.TrackLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        // Several observers may register, but only the one whose compareAndSet succeeds receives
        // each value.
        if (hasActiveObservers()) {
            TrackLog.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a value only once, and only if it was set since the last delivery
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // Also keeps an observer that attaches after delivery from receiving the
                // already-consumed value.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        pending.set(true);
        super.setValue(t);
    }


    /**
     * Emits a null value.
     */
    public void emitNull() {
        // Goes through setValue, so pending is raised and an observer receives null.
        setValue(null);
    }
}
