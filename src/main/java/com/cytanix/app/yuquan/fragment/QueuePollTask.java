/*
 * Timer tick for the adapter. It increments lastTime, handles at most one queued FlagInfo from
 * cache per tick, and on every tenth tick calls pollQueue if fewer than 10 requests are active.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.util.cache2.FlagInfo;

import java.util.TimerTask;

final class QueuePollTask extends TimerTask {
	final YuquanCommonAdapter owner;
	QueuePollTask(YuquanCommonAdapter owner) {
		this.owner = owner;
	}
	
	@Override
    public final void run() {
		owner.lastTime++;
		if (owner.cache != null) {
    		FlagInfo info = null;
    		if (owner.cache.size() > 0) {
    			info = owner.cache.poll();
    		}
    		if (info != null) {
    			owner.handleBroadcast(info);
    		}
    		if (owner.lastTime % 10 == 0) {
    			if (owner.activeRequests < 10) {
    				YuquanCommonAdapter.pollQueue(owner);
    			}
    		}
    	}
	}
}
