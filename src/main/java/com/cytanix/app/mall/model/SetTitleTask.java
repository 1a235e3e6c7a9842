package com.cytanix.app.mall.model;

/**
 * Posted to the UI thread by BaseMallModel.showACustomTitle; shows the page's title.
 */
final class SetTitleTask implements Runnable {

	final BaseMallModel model;
	final String title;

	SetTitleTask(BaseMallModel model, String title) {
		this.model = model;
		this.title = title;
	}

	@Override
	public void run() {
		model.onReceivedTitle(title);
	}
}
