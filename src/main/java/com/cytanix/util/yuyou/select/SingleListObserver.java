/*
 * A ContentObserver that, on every change delivered through its Handler, calls reload on the
 * single-select list fragment, whatever selfChange is.
 */
package com.cytanix.util.yuyou.select;

import android.database.ContentObserver;
import android.os.Handler;

final class SingleListObserver extends ContentObserver {

	final SelectListFragmentBySingle fragment;
	
	SingleListObserver(SelectListFragmentBySingle fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		this.fragment.reload();
	}

}
