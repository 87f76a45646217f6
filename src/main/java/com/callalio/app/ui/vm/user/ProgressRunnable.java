/*
 * Runs on the UI thread and turns one upload progress report into a bar value for the slot named
 * by the view model's uploadType. It also marks that slot as uploading until the report says it
 * has finished. The value is the written fraction of the file multiplied by uploadWidth, truncated
 * to an int.
 */
package com.callalio.app.ui.vm.user;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
    class ProgressRunnable implements Runnable
    {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        final UploadProgressListener progressListener;
        final long hasWrittenLen;
        final long totalLen;
        final boolean hasFinish;

        @Override
        public void run() {
            // For example, 512 of 2048 bytes written with uploadWidth 300 gives 0.25 * 300 = 75.
            // With totalLen 0, the float division gives NaN when nothing is written, which casts
            // to 0, or Infinity otherwise, which casts to Integer.MAX_VALUE.
            NBSRunnableInstrumentation.preRunMethod(this);int current = (int) ((hasWrittenLen * 1.0f) / totalLen * progressListener.compressListener.viewModel.uploadWidth);
            // uploadType is read when the runnable runs, not when the upload started, so changing
            // the slot mid-upload sends later progress to the new slot.
            switch (progressListener.compressListener.viewModel.uploadType) {
                case 0:
                    progressListener.compressListener.viewModel.uploadProgress.frontProgress.set(current);
                    progressListener.compressListener.viewModel.isFrontUploading.set(!hasFinish);
                    break;
                case 1:
                    progressListener.compressListener.viewModel.uploadProgress.backProgress.set(current);
                    progressListener.compressListener.viewModel.isBackUploading.set(!hasFinish);
                    break;
                case 2:
                    progressListener.compressListener.viewModel.uploadProgress.handProgress.set(current);
                    progressListener.compressListener.viewModel.isHandUploading.set(!hasFinish);
                    break;
                case 3:
                    progressListener.compressListener.viewModel.uploadProgress.bankProgress.set(current);
                    progressListener.compressListener.viewModel.isBankUploading.set(!hasFinish);
                    break;
                default:
                    break;
            }NBSRunnableInstrumentation.sufRunMethod(this);

        }

        ProgressRunnable(UploadProgressListener progressListener, long hasWrittenLen, long totalLen, boolean hasFinish) {
            this.progressListener = progressListener;
            this.hasWrittenLen = hasWrittenLen;
            this.totalLen = totalLen;
            this.hasFinish = hasFinish;
        }
    }
