package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread ({@link #INSTANCE}) or posts it to the main thread
 * ({@link #MainThread}).
 */
public final class TaskRunner {

    public static final TaskRunner INSTANCE = new TaskRunner();
    public static final MainThreadRunner MainThread = new MainThreadRunner();

    private final ExecutorService io = Executors.newCachedThreadPool();
    private final ExecutorService serial = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    /**
     * @param serially true to queue the task behind earlier serial tasks, false to run it at once
     */
    public void execute(Runnable task, boolean serially) {
        (serially ? serial : io).execute(task);
    }

    public static final class MainThreadRunner {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void post(Runnable task) {
            handler.post(task);
        }

        /** Runs the task now when already on the main thread, else posts it there. */
        public void execute(Runnable task) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                handler.post(task);
            }
        }
    }
}
