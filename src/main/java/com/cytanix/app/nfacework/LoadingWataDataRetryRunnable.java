package com.cytanix.app.nfacework;

final class LoadingWataDataRetryRunnable implements Runnable {

    final LoadingWataDataActivity activity;

    LoadingWataDataRetryRunnable(LoadingWataDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Calls openNextPage on the running thread; identical to LoadingWataDataRunnable.
        activity.openNextPage();
    }

}
