/*
 * Runs a task on a Handler after a quiet delay that restarts on each schedule call. It stops
 * accepting calls once the task has run.
 */
package app.event2;

import android.os.Handler;

import androidx.annotation.NonNull;

public class Debouncer {
    private final Handler handler;
    private final Runnable task;
    private final int delayMillis;
    private boolean enabled = true;
    private boolean pending = false;

    public Debouncer(@NonNull Handler handler,
                     @NonNull Runnable runnable,
                     int delayMillis) {
        this.handler = handler;
        this.task = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // Set only after the task has run and never reset, so each Debouncer fires at most
                // once.
                Debouncer.this.pending = true;
            }
        };
        this.delayMillis = delayMillis;
    }

    // Once the task has run, further calls are ignored.
    public boolean schedule() {
        if (!enabled || pending) {
            return false;
        }
        // Cancelling before posting restarts the wait. For example, with a 500 ms delay, calls at
        // 0 and 200 ms make the task run once, at 700 ms.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMillis);
        return true;
    }

    public static class DebouncerFactory {
        private final Handler handler;

        public DebouncerFactory(@NonNull Handler handler) {
            this.handler = handler;
        }


        public Debouncer create(@NonNull Runnable runnable, int delayMillis) {
            return new Debouncer(handler, runnable, delayMillis);
        }
    }

}
