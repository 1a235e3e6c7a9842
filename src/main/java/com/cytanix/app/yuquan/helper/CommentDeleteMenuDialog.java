/*
 * A comment action menu with delete, copy and cancel rows. It records the message, its id and the
 * chosen action in public fields, so a dismiss listener can act on them after the dialog closes.
 */
package com.cytanix.app.yuquan.helper;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import com.cytanix.app.R;
import com.cytanix.util.struct.ledger2.MessageStruct;

public final class CommentDeleteMenuDialog extends Dialog {
	//临时存放信息
	public MessageStruct item = null;
	/**
	 * Stays -1 until showMenu supplies a real id.
	 */
	public long itemId = -1;
	public boolean deleteChosen = false;
	public boolean copyChosen = false;

	private RelativeLayout deleteButton;
	private RelativeLayout copyButton;
	private RelativeLayout cancelButton;

	public CommentDeleteMenuDialog(Context context) {
		super(context, R.style.PicMenuDialog);
		setContentView(R.layout.yuquan_comment_delete_menu_dialog);

		deleteButton = (RelativeLayout) findViewById(R.id.yuquan_rl_delete);
		deleteButton.setOnClickListener(new OkClickListener(this));
		copyButton = (RelativeLayout) findViewById(R.id.yuquan_rl_copy);
		copyButton.setOnClickListener(new CancelClickListener(this));
		cancelButton = (RelativeLayout) findViewById(R.id.yuquan_rl_cancel);
		cancelButton.setOnClickListener(new DismissClickListener(this));
	}
	
	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public final void setDeleteVisible(int visible) {
		deleteButton.setVisibility(visible);
	}

	/**
	 * Both choice flags are cleared before showing, so a choice from an earlier opening is not
	 * acted on again when this one is dismissed.
	 */
	public final void showMenu(MessageStruct item, long itemId) {
		deleteChosen = false;
		copyChosen = false;
		this.item = item;
		this.itemId = itemId;
		show();
	}

}
