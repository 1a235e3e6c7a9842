/*
 * Defers a call to MessageOperation.processAckRange with a list, offset and length. Any Exception
 * it throws is swallowed, so run itself never throws one.
 */
package com.cytanix.app.message;

import java.util.ArrayList;

final class ResultRunnable implements Runnable {
	
	final MessageOperation owner;
	
	final ArrayList list;
	final int offset, length;
	
	ResultRunnable(MessageOperation messageOperation, ArrayList list, int offset, int length) {
		owner = messageOperation;
		
		this.list = list;
		this.offset = offset;
		this.length = length;
	}
	
	@Override
	public final void run() {
		try {
			owner.processAckRange(list, offset, length);
		} catch (Exception e) {
		}
	}
}
