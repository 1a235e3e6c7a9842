/*
 * Runs the activity's confirmSelection with the receivers gathered by ConfirmClickListener when
 * the handler runs it.
 */
package com.cytanix.util.chat.select;

import java.util.List;

final class ReceiversPostRunnable implements Runnable {
	
	ReceiversPostRunnable(ConfirmClickListener owner, List receivers) {
		this.owner = owner;
		this.receivers = receivers;
	}
	
	final ConfirmClickListener owner;
	final List receivers;

	@Override
	public void run() {
		owner.activity.confirmSelection(receivers);
	}
	
}
