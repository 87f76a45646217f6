package com.callalio.app.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.resource.LangManager;

/**
 * One-off background start-up work queued by the splash screen: reads the cached language table
 * so the first screens show their texts without waiting for the network.
 */
public class InitializationWorker extends Worker {

    public InitializationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        LangManager.loadLangCache();
        return Result.success();
    }
}
