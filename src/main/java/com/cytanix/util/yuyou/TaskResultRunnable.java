/*
 * Delivers a BackgroundTask's result on the thread its Handler is bound to. It calls onLoaded and
 * then drops the task id from the owner's pending ids, skipping both once the owner is released.
 */
package com.cytanix.util.yuyou;

// 任务结果回调：在主线程中处理加载结果
final class TaskResultRunnable implements Runnable {

    final BackgroundTask task;
    final int code;

    TaskResultRunnable(BackgroundTask task, int code) {
        this.task = task;
        this.code = code;
    }

    @Override
    public final void run() {
        if (!task.owner.released) {
            // onLoaded runs before the removal, so callbacks still see the id as pending; a
            // released owner keeps the id.
            task.onLoaded(code);
            // 移除等待标记
            task.owner.pendingIds.remove(task.taskId);
        }
    }
}
