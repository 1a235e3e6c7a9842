/*
 * Long-press handler for message content. It acts only on rows whose Catch type bits are 0,
 * opening a ChatOptionsDialog with copy, action and cancel listeners. The row index is read from
 * the view tag that getView sets on every bind.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.struct.report.Catch;

final class ContentLongClickListener implements View.OnLongClickListener {
	final LeftWordAdapter adapter;
	
	ContentLongClickListener(LeftWordAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public boolean onLongClick(View v) {
		int position = (Integer) v.getTag();
		if (Catch.typeBits(adapter.word.messages.get(position).flagsA) == 0) {
			int optionsType;
			
			// Option type 8 is used when the account owns the nest or wrote this message; any
			// other viewer gets 9.
			if (adapter.word.application.getAccountCode() == adapter.word.nestCode) {
				optionsType = 8;
			} else {
				if (adapter.word.application.getAccountCode() == adapter.word.messages.get(position).weight) {
					optionsType = 8;
				} else {
					optionsType = 9;
				}
			}
			
			ChatOptionsDialog dialog = new ChatOptionsDialog(adapter.word.activity, optionsType, false, false);
			dialog.setSecondClickListener(new CopyClickListener(this, position, dialog));
			dialog.setFourthClickListener(new ItemActionClickListener(this, position, dialog));
			dialog.setFirstClickListener(new DialogCancelClickListener(this, dialog));
			
			dialog.show();
		}
		
		// Returns true even for rows that open no dialog, so the long press is always consumed.
		return true;
	}
}
