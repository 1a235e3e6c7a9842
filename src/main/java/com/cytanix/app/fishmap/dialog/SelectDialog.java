/*
 * First dialog in a chain for choosing who a throw goes to: a person, a group or an entity. The
 * group and entity rows respond to clicks only when the content provider queries find at least one
 * matching record; otherwise they show their "none" icons. Choosing a person or a group hides this
 * dialog and shows a list dialog whose next link points back here. Choosing an entity dismisses
 * this dialog and hands off to the activity.
 */
package com.cytanix.app.fishmap.dialog;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.FishMapMainActivity;
import com.cytanix.app.fishmap.ItemSelectionListener;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;

public final class SelectDialog extends ChainDialog {

	private CytanixActivity activity;
	private ItemSelectionListener fishMap;

	public SelectDialog(CytanixActivity activity, ItemSelectionListener fishMap) {
		super(activity, R.style.YugongDialogStyle);

		this.activity = activity;
		this.fishMap = fishMap;

		setContentView(R.layout.fishmap_select_dialog);

		findViewById(R.id.rly_person).setOnClickListener(this);
		findViewById(R.id.iv_close).setOnClickListener(this);

		// 检查是否有群组
		ImageView groupIcon = (ImageView) findViewById(R.id.iv_group_icon);
		// Counts group records that match the type query and the bFlag filter; a count of 0 leaves
		// the group row without a click listener.
		int count = QuanGroupDao.queryCount(activity.application.getContentResolver(),
				QuanChats.RecordGroup.CONTENT_URI, StringHelper.buildTypeQuery() + " and ((bFlag>>2)&3)=2");
		if (count == 0) {
			groupIcon.setImageResource(R.drawable.fishmap_nogroup_ic);
		} else {
			groupIcon.setImageResource(R.drawable.fishmap_groups);
			findViewById(R.id.rly_group).setOnClickListener(this);
		}
		// 检查是否有商家
		ImageView entityIcon = (ImageView) findViewById(R.id.iv_entity_icon);
		// Counts role records with sRole 4102; the entity row becomes clickable only when there is
		// at least one.
		count = FriendDataHelper.queryCount(activity.application.getContentResolver(),
				Friends.MyRoleParam.CONTENT_URI, "sRole=4102");
		boolean haveEntity = count > 0 ? true : false;
		if (haveEntity) {
			entityIcon.setImageResource(R.drawable.fishmap_entity_ic);
			findViewById(R.id.rly_entity).setOnClickListener(this);
		} else {
			entityIcon.setImageResource(R.drawable.fishmap_noentity);
		}
	}

	@Override
	public void onClick(View v) {
		if (DateUtils.isDoubleClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.rly_person:
			// The child dialog's next link points back here, and hide keeps this dialog alive, so
			// a result of 1 from the child shows it again.
			SelectDialog that = this;
			hide();
			PersonThrowDialog personListDialog = new PersonThrowDialog(this.activity, this.fishMap);
			personListDialog.setNext(that);
			personListDialog.show();
			break;
		case R.id.rly_group:
			that = this;
			hide();
			GroupListDialog groupListDialog = new GroupListDialog(this.activity, this.fishMap);
			groupListDialog.setNext(that);
			groupListDialog.show();
			break;
		case R.id.rly_entity:
			// This cast needs the activity to be a FishMapMainActivity.
			dismiss();
			((FishMapMainActivity) this.activity).openEntityList();
			break;
		case R.id.iv_close:
			dismiss();
			break;
		default:
			break;
		}
	}
}
