/*
 * Posted by ImageAddTask after the media list is rebuilt. It looks up the item's media index again
 * and opens PicturePickerDialog at that index.
 */
package com.cytanix.util.chat.listitem;

final class ImageRefreshTask implements Runnable {
	final ImageAddTask addTask;
	
	ImageRefreshTask(ImageAddTask addTask) {
		this.addTask = addTask;
	}

	@Override
	public void run() {
		int index = addTask.imageChatLayout.chatLayout.getItemType(addTask.position);
		if (addTask.imageChatLayout.popupWindow.initDisplay(addTask.imageChatLayout.chatLayout.getMediaList(false), index, addTask.imageChatLayout)) {
			addTask.imageChatLayout.popupWindow.show();
		}
	}
}
