package com.cytanix.util.chat;

final class PagingLoadTask implements Runnable {
	
	final ChatAdapter controller;
	
	PagingLoadTask(ChatAdapter controller) {
		this.controller = controller;
	}
	
	@Override
	public final void run() {
		String traceInfo3 = "3-addRunnable, start time:" + System.currentTimeMillis();
		
		controller.loading = true;
		// The next page is read from the number of rows the list holds; the rows go to
		// pendingAddList and message 2 moves them into the list.
		int oldCount = controller.getData().size();
		controller.getData().setPosition(oldCount);
		controller.pendingAddList.clear();
		if (oldCount < controller.getPageSize()) {
			controller.onLoadStateChanged(null);
		}
		controller.sendEmptyMessage(2);
		
		String traceInfo4 = "32-addRunnable, end  time:" + System.currentTimeMillis();
	}
}
