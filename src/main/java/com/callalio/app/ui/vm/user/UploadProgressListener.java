/*
 * Forwards each progress report from the request body to the UI thread as a ProgressRunnable, so
 * the view model's observable fields are set on the main thread.
 */
package com.callalio.app.ui.vm.user;


class UploadProgressListener implements network.UploadProgressListener
    {
        final CompressListener compressListener;

        @Override
        public void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish) {
            android.app.Activity activity = compressListener.fragment.getActivity();
            // A detached fragment has no activity, so the report is dropped.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new ProgressRunnable(this, hasWrittenLen, totalLen, hasFinish));
        }

        UploadProgressListener(CompressListener compressListener) {
            this.compressListener = compressListener;
        }
    }
