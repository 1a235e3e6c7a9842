/*
 * Cancels, on a background thread, the pending text tasks of a SpannableCache whose ids fall
 * outside the inclusive range first..last, or every task when the range is invalid. It holds the
 * cache's monitor throughout, the same lock SetTextTask takes to register itself.
 */
package com.cytanix.util.chat.animation;

import java.util.HashMap;
import java.util.Map;

final class ClearOutOfRangeThread extends Thread {
	
	final SpannableCache owner;
	final Integer first;
	final Integer last;

    ClearOutOfRangeThread(SpannableCache cache, Integer first, Integer last) {
    	this.owner = cache;
        this.first = first;
        this.last = last;
    }

    @Override
    public void run() {
        synchronized (owner) {
            if (owner.tasks != null) {
                // The range counts only if both ends are non-negative and last >= first; for
                // first=5, last=2 every task is cancelled.
                boolean firstVisiable = (first >= 0 && last >= 0 && last >= first) ? true : false;
                Map<Integer, SetTextTask> copyTasks = new HashMap<Integer, SetTextTask>();
                copyTasks.putAll(owner.tasks);
                for (Integer idKey : copyTasks.keySet()){
                    if (!firstVisiable || idKey < first || idKey > last) {
                        String Message = "clearUnVisiableItemTask, id:"+idKey;			
                        owner.tasks.get(idKey).cancel(true);
                    }
                }
            }
        }
    }
}
