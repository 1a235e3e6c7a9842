/*
 * Takes the same steps as ForwardItemClickListener but is bound to a PokerResultLayout.
 * PokerResultLayout.onBindItem sets it as the dialog's sixth option, and a tap passes the item to
 * the layout's callback under option code 50 before closing the dialog.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

/**
 * 
 * 十三水游戏转发
 * 
 *
 */
final class ForwardItemDismissListener implements View.OnClickListener {

	final PokerResultLayout layout;
	final Context context;
	final int position;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	
	ForwardItemDismissListener(PokerResultLayout layout, Context context, int position, AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.layout = layout;
		this.context = context;
		this.position = position;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		layout.callback.handleOption(context, 50, this.item);
		dialog.dismiss();
	}

}
