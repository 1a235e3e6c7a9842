/*
 * Background half of CardDrawableCache.loadInto: it builds or fetches the hand thumbnail off the
 * UI thread with getDrawable, and onPostExecute sets it on the image view on the UI thread.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

final class ImageLoadTask extends AsyncTask<byte[], Integer, Drawable> {

	private Context context;
	private ImageView imageView;

	public ImageLoadTask(CardDrawableCache cardDrawableCache, Context context, ImageView imageView) {
		this.context = context;
		this.imageView = imageView;
	}

	@Override
	protected final Drawable doInBackground(byte[]... params) {
		// params[0] is the card byte array that loadInto passes to execute.
		return CardDrawableCache.getDrawable(context, params[0]);
	}

	@Override
	protected final void onPostExecute(Drawable result) {
		imageView.setImageDrawable(result);
	}

}
