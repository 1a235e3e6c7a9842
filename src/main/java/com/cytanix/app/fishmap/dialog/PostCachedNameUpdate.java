/*
 * Posted to the dialog's handler to show a stored face name in the loader's label.
 */
package com.cytanix.app.fishmap.dialog;

final class PostCachedNameUpdate implements Runnable {

	private final FaceNameLoader task;
	
	PostCachedNameUpdate(FaceNameLoader task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.nameView.setText(task.face.text);
	}

}
