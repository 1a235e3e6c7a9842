/*
 * Handler for the share menu on the tower detail screen. It always closes shareDialog first. Item
 * 0 opens a group picker that reports back to the activity, and item 1 reloads the tower with type
 * 1 and id 0.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.yutang.helper.GroupSelectDialog;
import com.cytanix.app.yuzai.widget.dialog.SelectListener;

/** 呼出鱼塔信息页的菜单  */
final class EntityMenuListener implements SelectListener {
	
	final TowerEntityMessageActivity activity;
	
	EntityMenuListener(TowerEntityMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelected(int position) {
		activity.shareDialog.dismiss();		// 选完之后，是一定要退出分享Dialog的
		// Positions other than 0 and 1 only close the dialog.
		switch (position) {
		case 0:
			// 群
			GroupSelectDialog group = new GroupSelectDialog(activity, 0);
			group.show();
			// The activity itself receives the picked group.
			group.setItemPickListener(activity);
			break;
		case 1:
			// 分享
			TowerEntityMessageActivity.reloadTower(activity, (byte) 1, 0L);
			break;
		default:
			break;
		}
	}

}
