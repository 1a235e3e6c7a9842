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
		// Example: 40 rows plus a 20-row page gives offset 20; if the count drops to 35 instead,
		// position and oldCount reset to 35 and offset is 0.
		int oldCount = controller.getData().getCount();
		controller.getData().setCurPos(oldCount);
		controller.getData().loadNext(controller.getPageSize());
		
		if (oldCount > controller.getData().getCount()) {
			controller.getData().setCurPos(controller.getData().getCount());
			oldCount = controller.getData().getCount();
		}
		int offset = controller.getData().getCount() - oldCount;
		controller.getData().setOffset(offset);
		
		String traceInfo2 = "31-addRunnable, CurPos:" + controller.getData().getCurPos()
				+ ", count:" + controller.getData().getCount()
				+ ", offset:" + controller.getData().getOffset();
		
		controller.pendingAddList.clear();
		
		// Only a positive offset triggers the state change; message 2 is sent either way.
		if (controller.getData().getOffset() > 0) {
			controller.onLoadStateChanged(null);
		} else {
			String traceInfo = "315-addRunnable, CurPos:" + controller.getData().getCurPos()
					+ ", count:" + controller.getData().getCount()
					+ ", :" + controller.getData().getOffset();
		}
		controller.onMessage(2);
		
		String traceInfo4 = "32-addRunnable, end  time:" + System.currentTimeMillis();
	}
}
