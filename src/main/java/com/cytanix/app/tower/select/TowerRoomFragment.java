/*
 * Room list for picking an invite target. Each handled tap stores the row's id in the activity's
 * selectedRoomId, which the confirm handler reads later to send the invite.
 */
package com.cytanix.app.tower.select;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.tower.dialog.TowerCrushDialog;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.GroupItem;
import com.cytanix.util.yuyou.select.SearchRoomFragment;

public final class TowerRoomFragment extends SearchRoomFragment {

	final TowerSelectRoomActivity activity;
	private PromptDialog dialog;
	/**
	 * Leaves activity null, while the tap handling below dereferences activity, so working
	 * instances need the one-argument constructor.
	 */
	public TowerRoomFragment() {
		this.activity = null;
	}

	TowerRoomFragment(TowerSelectRoomActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected final String getKeyword() {
		return StringHelper.buildDeleteQuery();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no PromptDialog set, a tap opens a TowerCrushDialog. Otherwise the existing prompt
		// is reused, and a tap while it is already showing changes nothing.
		if (this.dialog == null) {
			this.activity.selectedRoomId = this.adapter.getItemId(position);
			
			final TowerCrushDialog myDialog = new TowerCrushDialog(this.activity);
			myDialog.setSureClickListener(new RoomInviteClickListener(this, myDialog));
		} else if (!this.dialog.isShowing()) {
			this.activity.selectedRoomId = this.adapter.getItemId(position);
			
			GroupItem group = this.adapter.itemAt(position);
			// Example: a subtype "A" with subtitle "12人" gives the label "聊天室：A(12人)".
			String roomName = "聊天室：" + QuanGroupDao.getGroupSubType(this.activity.application, group.id) + "(" + group.subtitle + ")";
			this.dialog.setScaledContentText(roomName);
			this.dialog.show();
		}
	}

}
