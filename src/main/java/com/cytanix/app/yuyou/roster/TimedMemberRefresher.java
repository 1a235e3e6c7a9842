/*
 * Publishes a finished time-grouped load: copies every bucket from groups into displayGroups by
 * key, empties groups, then calls the loader's callback.
 */
package com.cytanix.app.yuyou.roster;

final class TimedMemberRefresher implements Runnable {
	
	final TimedMemberLoader context;

	TimedMemberRefresher(TimedMemberLoader context) {
		super();
		this.context = context;
	}

	@Override
	public void run() {
		context.displayGroups.clear();
		for (int i = 0, size = context.groups.size(); i < size; i++) {
			context.displayGroups.put(context.groups.keyAt(i), context.groups.valueAt(i));
		}
		context.groups.clear();
		context.callback.onComplete();
	}
}
