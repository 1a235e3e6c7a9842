/*
 * Executes the helper's action on the worker thread, then, unless stopped, schedules
 * ControlDelayRunnable on the main handler after intervalMs.
 */
package com.cytanix.util.yuyou;

import com.cytanix.util.widget.utils.AppCore;

// 定时控制内容
final class ControlRunnable implements Runnable {

    final RunControlHelper outer;

    ControlRunnable(RunControlHelper owner) {
        this.outer = owner;
    }

    @Override
    public final void run() {
        // Exceptions from the action are caught, so the delayed follow-up is still posted and
        // running is later cleared.
        try {
            this.outer.action.execute();
        } catch (Exception e) {
            AppCore context = this.outer.context;
            String message = "RunControlHelper：" + e + "";
        }

        if (!this.outer.stopped) {
            this.outer.mainHandler.postDelayed(new ControlDelayRunnable(this), (long) this.outer.intervalMs);
        }
    }
}
