/*
 * Passes confirmed walk text to the fragment's submitWalk. isWalkMode is read at confirm time, so
 * the mode in effect when the user confirms is the one used.
 */
package com.cytanix.app.yuzai.detail;

import com.cytanix.app.yuzai.widget.dialog.WalkListener;

/**
 * 输入文字确认
 */
final class TextSubmitListener implements WalkListener {

	final YuzaiDetailFragment fragment;

	TextSubmitListener(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onWalkConfirmed(String text) {
		fragment.submitWalk(text, fragment.isWalkMode);
	}

}
