/*
 * Base for one-shot loads keyed by taskId. run performs load on whatever thread calls it, then
 * posts the result code to the Handler captured at construction, where TaskResultRunnable calls
 * onLoaded.
 */
package com.cytanix.util.yuyou;

import android.os.Handler;

// 后台任务基类：封装异步加载流程
abstract class BackgroundTask implements Runnable {

    final BitmapLoader owner;
    protected long taskId;
    private Handler handler;

    public BackgroundTask(BitmapLoader loader, long uid) {
        this.owner = loader;
        this.taskId = uid;
        // A Handler built with no arguments binds to the constructing thread's Looper, so tasks
        // must be created on a thread that has one.
        this.handler = new Handler();
    }

    protected abstract int load();

    protected abstract void onLoaded(int code);

    @Override
    public void run() {
        if (!owner.released) {
            int code = load();
            handler.post(new TaskResultRunnable(this, code));
        }
    }
}
