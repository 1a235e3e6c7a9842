package com.cytanix.app.yuchao.loader;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reloads the tide messages whenever they change.
 */
final class YuchaoMessageObserver extends ContentObserver {

	final YuchaoMessageLoader loader;

	YuchaoMessageObserver(YuchaoMessageLoader loader, Handler handler) {
		super(handler);
		this.loader = loader;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		loader.reload();
	}
}
