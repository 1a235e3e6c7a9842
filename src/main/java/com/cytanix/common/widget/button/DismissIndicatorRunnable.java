/*
 * Posted after a too-short recording; closes the indicator and lets the button take touches again.
 */
package com.cytanix.common.widget.button;

final class DismissIndicatorRunnable implements Runnable {
	final RecorderButton owner;

	DismissIndicatorRunnable(RecorderButton button) {
		owner = button;
	}

	public final void run() {
		owner.mRecorderIndicator.dismiss();
		owner.mActionTimeTooShort = false;
	}
}
