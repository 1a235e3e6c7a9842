package com.cytanix.app.widgets.image.preview.model;

import android.os.AsyncTask;

/** Loads a preview model's pictures off the main thread, then tells the screen they are ready. */
final class InitDataTask extends AsyncTask<Void, Void, Void> {

	final AbsPicturePreviewModel model;

	InitDataTask(AbsPicturePreviewModel model) {
		this.model = model;
	}

	@Override
	protected Void doInBackground(Void... params) {
		model.initData();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		model.setInitDataComplete();
	}
}
