/*
 * Caches the last loaded result in an AsyncTaskLoader. Starting delivers the cached value and
 * forces a load when there is none or the content has changed, results that arrive after a reset
 * are dropped, and a reset clears the cache.
 */
package com.cytanix.util.widget.utils;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class BaseDataLoader<T> extends AsyncTaskLoader<T> {
	
	private T data;
	
	protected BaseDataLoader(Context context) {
		super(context);
	}

	@Override
	public void deliverResult(T data) {
		if (isReset()) {
			return;
		}
		this.data = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		T data = this.data;
		this.data = null;
		if (data != null) {
			data = null;
		}
	}

	@Override
	protected void onStartLoading() {
		if (data != null) {
			deliverResult(data);
		}
		if (takeContentChanged() || data == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

}
