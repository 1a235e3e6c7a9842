/*
 * Cancels, on a background thread, each GIF load task of a ViewImageManager whose item index lies
 * outside an inclusive visible range. It holds the manager's lock so that
 * GifLoadTask.onPostExecute cannot add tasks during the scan.
 */
package com.cytanix.util.chat.animation;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消不可见
 */

final class CancelUnvisibleTask extends Thread {

    final ViewImageManager owner;
    final Integer first, last;

    CancelUnvisibleTask(ViewImageManager owner, Integer first, Integer last) {
        this.owner = owner;
        this.first = first;
        this.last = last;
    }

    @Override
    public final void run() {
        synchronized (owner) {
            if (owner.tasks == null) return;
            // A negative bound or last below first makes the range invalid, and then every task is
            // cancelled; for example, first=3 and last=1 cancels all.
            boolean validate = (first >= 0 && last >= 0 && last >= first);
            Map<Integer, GifLoadTask> clone = new HashMap<Integer, GifLoadTask>();
            clone.putAll(owner.tasks);
            for (Integer key : clone.keySet()) {
                if (!(validate && key >= first && key <= last)) {
                    owner.tasks.get(key).cancel(true);
                }
            }
        }
    }

}
