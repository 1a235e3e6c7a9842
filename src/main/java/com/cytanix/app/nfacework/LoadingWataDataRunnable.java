package com.cytanix.app.nfacework;

final class LoadingWataDataRunnable implements Runnable {

    final LoadingWataDataActivity activity;

    LoadingWataDataRunnable(LoadingWataDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Calls openNextPage on the running thread; identical to the retry runnable.
        activity.openNextPage();
    }

}
