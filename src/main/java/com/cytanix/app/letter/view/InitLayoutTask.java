package com.cytanix.app.letter.view;

/** Sets the strip up once its children are inflated. */
final class InitLayoutTask implements Runnable {

	private final ARceiverSelectHorizontalScrollView view;

	InitLayoutTask(ARceiverSelectHorizontalScrollView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.init();
	}
}
