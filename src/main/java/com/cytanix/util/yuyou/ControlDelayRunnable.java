/*
 * Runs on the main looper after the interval, clears running, and starts a follow-up only if one
 * is pending.
 */
package com.cytanix.util.yuyou;

// 定时控制延迟
final class ControlDelayRunnable implements Runnable {

    final ControlRunnable outer;

    ControlDelayRunnable(ControlRunnable owner) {
        this.outer = owner;
    }

    @Override
    public final void run() {
        this.outer.outer.running = false;
        this.outer.outer.updeteSchedule(true);
    }
}
