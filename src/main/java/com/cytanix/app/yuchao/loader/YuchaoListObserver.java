package com.cytanix.app.yuchao.loader;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reloads the tide list whenever they change.
 */
final class YuchaoListObserver extends ContentObserver {

	final YuchaoListLoader loader;

	YuchaoListObserver(YuchaoListLoader loader, Handler handler) {
		super(handler);
		this.loader = loader;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		loader.reload();
	}
}
