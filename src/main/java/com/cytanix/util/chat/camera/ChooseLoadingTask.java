/*
 * Runs the dialog's finish callback, if one is set, on whatever thread starts this task.
 */
package com.cytanix.util.chat.camera;

final class ChooseLoadingTask implements Runnable {

	final VideoChooseDialog dialog;
	
	ChooseLoadingTask(VideoChooseDialog d) {
		dialog = d;
	}
	
	@Override
	public void run(){
		if(dialog.finishCallback != null){	//回调
			dialog.finishCallback.run();
		}
	}
	
}
