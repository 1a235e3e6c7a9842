/*
 * Runs a ControlAction on one worker thread and coalesces repeated start requests. A request made
 * while a run is active only sets pending. After each run, and after intervalMs on the main
 * looper, a single follow-up run happens only if pending is set. running, pending and stopped are
 * shared with ControlRunnable and ControlDelayRunnable.
 */
package com.cytanix.util.yuyou;

import android.os.Handler;
import android.os.Looper;

import com.cytanix.util.widget.utils.AppCore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 定时控制助手
public final class RunControlHelper {

    boolean running;
    /**
     * 更新周期
     */
    int intervalMs = 1000;
    /**
     * 上下文
     */
    AppCore context;
    ControlAction action;
    boolean stopped;
    private ExecutorService executor;
    Handler mainHandler;
    private boolean pending;

    public RunControlHelper(AppCore ctx, ControlAction act) {
        this.context = ctx;
        this.action = act;
        // A single thread means two actions never overlap.
        this.executor = Executors.newFixedThreadPool(1);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // 调度更新
    final void updeteSchedule(boolean delayed) {
        synchronized (this) {
            // delayed true comes from ControlDelayRunnable and proceeds only if a request is
            // pending; false comes from start. For example, start, another start during the run,
            // and a third before the delay ends yield exactly two runs.
            if (!this.stopped && (!delayed || this.pending)) {
                if (!this.running) {
                    this.running = true;
                    this.pending = false;
                    this.executor.submit(new ControlRunnable(this));
                } else {
                    this.pending = true;
                }
            }
        }
    }

    // 停止更新
    public final void stop() {
        // stopped is never cleared, so no later start submits work; shutdownNow also interrupts an
        // action in progress.
        this.stopped = true;
        this.executor.shutdownNow();
    }

    public final Handler getHandler() {
        return this.mainHandler;
    }

    // 开始
    public final void start() {
        this.updeteSchedule(false);
    }
}
