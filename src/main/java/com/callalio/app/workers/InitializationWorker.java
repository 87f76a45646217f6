package com.callalio.app.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * One-off background start-up work queued by the splash screen. The language table, rates and
 * limits are already loaded by InitService (ResourceUtils.loadLanguage), so this worker does not
 * read them a second time; it only marks the start-up work as done.
 */
public class InitializationWorker extends Worker {

    public InitializationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
