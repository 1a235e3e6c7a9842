/*
 * Entity list built on SearchEntityFragment, with lCode!=0 as its keyword. A tap asks whether to
 * send that entity's name card to the current chat room.
 */
package com.cytanix.util.chat.select;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.data.EntityDao;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.select.SearchEntityFragment;

public final class NameCardFragment extends SearchEntityFragment {

	final SelectNameCardActivity host;
	PromptDialog confirmDialog;

	String selectedName;
	
	long selectedId;

	private NameCardFragment(SelectNameCardActivity host) {
		this.host = host;
	}

	NameCardFragment(SelectNameCardActivity host, byte marker) {
		this(host);
	}
	
	@Override
	protected String getKeyword() {
		return "lCode!=0";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedId = getItemIdAt(position);
		selectedName = EntityDao.getEntityDisplayName(host.application, selectedId);
		// The first tap builds the dialog and its listener. Later taps refresh the prompt with the
		// new name and show the dialog if it isn't already showing.
		if (null == this.confirmDialog) {
			this.confirmDialog = new PromptDialog(this.activity, 1);
			this.confirmDialog.setScaledContentText("发送" + this.selectedName + "的名片到当前聊天室？");
			this.confirmDialog.setConfirmListener(new ConfirmNameCardListener(this));
		} else if (!this.confirmDialog.isShowing()) {
			this.confirmDialog.setScaledContentText("发送" + this.selectedName + "的名片到当前聊天室？");
			this.confirmDialog.show();
		}
	}
	
}
