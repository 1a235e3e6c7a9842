/*
 * Runnable that, when run, shows the main guide for the activity, created with mode 1 and shown
 * with true.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.guide.MainGuider;

final class MainLoadRunnable implements Runnable {
    
    private final YutangMainActivtiy activity;
    
    public MainLoadRunnable(YutangMainActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new MainGuider(activity, 1).show(true);
    }

}
