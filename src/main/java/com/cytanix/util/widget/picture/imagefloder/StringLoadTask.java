/*
 * Worker half of TaskExecutor.loadAsync. Unlike BitmapLoadTask, it still delivers null when
 * loadString throws, so the callback always runs.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.os.Handler;

final class StringLoadTask implements Runnable {

	final TaskExecutor owner;
	final StringProvider source;
    final Handler handler;
	final String path;

    StringLoadTask(TaskExecutor owner, StringProvider source, Handler handler, String path) {
        this.owner = owner;
        this.source = source;
        this.handler = handler;
        this.path = path;
    }

	@Override
	public final void run() {
		try {
			String strPath = source.loadString();
            handler.post(new StringDeliverTask(this, strPath));
		} catch (Exception e) {
            String exception = "startNet, Exception" + e;
            handler.post(new StringDeliverTask(this, null));
		}
        // Posted last, so delivery runs before the id can be queued again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                owner.pendingPaths.remove(path);
            }
        });
	}
}
