/*
 * A dialog that can hand control to a follow-on dialog set with setNext once it finishes with a
 * result code.
 */
package com.cytanix.app.fishmap.dialog;

import android.app.Dialog;
import android.view.View;

import com.cytanix.app.widget.CytanixActivity;

public class ChainDialog extends Dialog implements View.OnClickListener {

	private ChainDialog next;

	public ChainDialog(CytanixActivity cytanixActivity, int style) {
		super(cytanixActivity, style);
	}

	/**
	 * Result 1 shows the next dialog. Result 2 passes the code down, so every dialog in the chain
	 * dismisses. Any other code only dismisses this dialog, and this dialog always dismisses
	 * itself at the end.
	 */
	public final void dispatchResult(int resultCode) {
		switch (resultCode) {
		case 1:
			if (next != null) {
				next.show();
			}
			break;
		case 2:
			if (next != null) {
				next.dispatchResult(resultCode);
			}
			break;
		default:
			break;
		}
		dismiss();
	}

	public final void setNext(ChainDialog dialog) {
		next = dialog;
	}

	@Override
	public void onClick(View v) {
	}
}
