/*
 * Background task that calls ServerRequest.setStatus with the owner's fishKind, then puts the
 * Chinese-name image on the owner dialog. It reads the owner's package-private fields directly.
 */
package com.cytanix.app.yutang.helper;

import android.os.AsyncTask;

import com.cytanix.app.R;
import com.cytanix.app.message.ServerRequest;
import com.cytanix.app.yulong.FishImageLoader;

import java.io.File;

/**
 * 显示图中文名的异步资源加载器
 */
public final class ChineseImageLoader extends AsyncTask<Object, Object, Object> {

	final FishResultDialog owner;

	public ChineseImageLoader(FishResultDialog owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return new ServerRequest(owner.activity.application).setStatus(owner.fishKind);
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (result instanceof Integer) {
			// Loads from file only for a result of 0 when the file now exists. Any other Integer
			// shows the default image, and a non-Integer result leaves the view untouched.
			if ((Integer) result == 0 && new File(owner.imagePath).exists()) {
				FishImageLoader.setImageFromFile(owner.imagePath, owner.chineseImage);
			} else {
				owner.chineseImage.setImageResource(R.drawable.iv_yt_default_chinese);
			}
		}
	}
}
