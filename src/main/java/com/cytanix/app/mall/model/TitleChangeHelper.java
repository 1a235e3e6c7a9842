package com.cytanix.app.mall.model;

/**
 * Posted to the UI thread by NewBaseMallModel.setWebTitle; shows the page's title.
 */
final class TitleChangeHelper implements Runnable {

	final NewBaseMallModel model;
	final String title;

	TitleChangeHelper(NewBaseMallModel model, String title) {
		this.model = model;
		this.title = title;
	}

	@Override
	public void run() {
		model.onReceivedTitle(title);
	}
}
