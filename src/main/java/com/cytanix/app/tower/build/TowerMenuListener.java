/*
 * Selection handler for the tower page menu, which dismisses menuDialog first for every position.
 * Position 0 opens a GroupSelectDialog that reports picks back to the activity. Position 1 calls
 * sendTowerOp with type 1 and target 0, and other positions do nothing.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.yutang.helper.GroupSelectDialog;
import com.cytanix.app.yuzai.widget.dialog.SelectListener;

/**
 * 文塔主页分享菜单监听器
 *
 */
final class TowerMenuListener implements SelectListener {
	
	final TowerMessageActivity activity;
	
	TowerMenuListener(TowerMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int position) {
		activity.menuDialog.dismiss();
		switch (position) {
		case 0:
			GroupSelectDialog dialog = new GroupSelectDialog(activity, 0);
			dialog.show();
			dialog.setItemPickListener(activity);
			break;
		case 1:
			activity.sendTowerOp((byte) 1, 0L);
			break;
		default:
			break;
		}
	}

}
