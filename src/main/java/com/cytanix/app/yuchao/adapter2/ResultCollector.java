/*
 * Stores the text passed to onTextLoaded in slot 0 of the caller's array and ignores originCode; a
 * later callback overwrites an earlier one.
 */
package com.cytanix.app.yuchao.adapter2;

import com.cytanix.util.yuyou.StringCallback;

final class ResultCollector implements StringCallback {
	final String[] result;
	final DetailViewBinder owner;

	ResultCollector(DetailViewBinder reciver, String[] result) {
		this.owner = reciver;
		this.result = result;
	}

	@Override
	public final void onTextLoaded(int originCode, String format) {
		this.result[0] = format;
	}
}
