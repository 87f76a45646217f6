// Stand-in written for this build: replaces the model base of this app's MVVMHabit fork
// (me.goldze.mvvmhabit, not served by any registry). A model runs requests bound to the
// lifecycle it is given and reports each one through a Callback: onStart when it is sent,
// onResult with the outcome and onComplete when a response came, onError when none did.
package me.goldze.mvvmhabit.base;

import com.trello.rxlifecycle2.LifecycleProvider;

public class BaseModel {
    protected LifecycleProvider lifecycle;

    public BaseModel(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public LifecycleProvider getLifecycleProvider() {
        return lifecycle;
    }

    public interface Callback<T> {
        void onStart();

        void onResult(boolean success, T data, String msg);

        void onComplete();

        void onError(Throwable e);
    }

    /** A Callback that does nothing; override the events of interest. */
    public static class SimpleCallback<T> implements Callback<T> {
        @Override
        public void onStart() {
        }

        @Override
        public void onResult(boolean success, T data, String msg) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
        }
    }
}
