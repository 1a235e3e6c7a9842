/*
 * Posted to the dialog's handler to show a freshly fetched name in the label.
 */
package com.cytanix.app.fishmap.dialog;

final class PostNameUpdate implements Runnable {

	private final FaceNameLoader task;
	
	PostNameUpdate(FaceNameLoader task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.nameView.setText(task.face.text);
	}

}
