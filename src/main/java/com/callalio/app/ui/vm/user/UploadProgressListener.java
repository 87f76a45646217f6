package com.callalio.app.ui.vm.user;


class UploadProgressListener implements network.UploadProgressListener
    {
        final CompressListener compressListener;

        @Override
        public void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish) {
            compressListener.fragment.getActivity().runOnUiThread(new ProgressRunnable(this, hasWrittenLen, totalLen, hasFinish));
        }

        UploadProgressListener(CompressListener compressListener) {
            this.compressListener = compressListener;
        }
    }
