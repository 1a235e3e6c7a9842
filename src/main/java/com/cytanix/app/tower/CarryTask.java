/*
 * Network task that sends a carry of soil or wood to the tower upgrade API. On success it updates
 * the shared controller and data state. request() builds the call from the controller's towerInfo.
 * onResult then subtracts the carried amount from the matching towerState slot, updates the
 * carried kind and level in data, and shows the new total in the dialog. Status 35 instead reports
 * the tower as finished and ends the game.
 */
package com.cytanix.app.tower;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.widget.utils.NetCallback;

final class CarryTask implements NetCallback {
	
	final CarryDialogListener parent;
	
	final int kind, amount;

	CarryTask(CarryDialogListener parent, int kind, int amount) {
		this.parent = parent;
		this.kind = kind;
		this.amount = amount;
	}

	@Override
	public Object request() {
		// The amount goes into exactly one of the two upgrade arguments: kind 0 fills soil and any
		// other kind fills wood. The other argument stays 0.
		int soil = 0, wood = 0;
		if (kind == 0) {
			soil = amount;
		}
		else {
			wood = amount;
		}
		return new TowerApi(parent.owner.owner.owner.controller.activity.application).upgrade(parent.owner.owner.owner.controller.towerInfo.timeStamp, parent.owner.owner.owner.controller.towerInfo.cursor, wood, soil);
	}

	@Override
	public void onResult(int what, Object result) {
		// Only a what of 0 is handled, and within it only status 0 (success) and 35 (tower already
		// built). Every other status changes nothing.
		if (what == 0) {
			int status = (Integer) result;
			if (status == 0) {
				if (kind == 0) {
					// Soil is taken from towerState[4] and clamped at 0, so a local count smaller
					// than the amount never goes negative.
					parent.owner.owner.owner.controller.towerState[4] -= amount;
					if (parent.owner.owner.owner.controller.towerState[4] < 0) {
						parent.owner.owner.owner.controller.towerState[4] = 0;
					}
					// Carrying the same kind again adds to the level; switching kinds restarts it.
					// For example, flag 0 with level 3 plus 2 soil gives level 5, but then
					// carrying 2 wood sets flag 1 and level 2.
					if (parent.owner.owner.owner.data.flag == 0) {
						parent.owner.owner.owner.data.level += amount;
					}
					else {
						parent.owner.owner.owner.data.flag = 0;
						parent.owner.owner.owner.data.level = (short) amount;
					}
				}
				else {
					if (parent.owner.owner.owner.data.flag == 1) {
						parent.owner.owner.owner.data.level += amount;
					}
					else {
						parent.owner.owner.owner.data.flag = 1;
						parent.owner.owner.owner.data.level = (short) amount;
					}
					// Wood is taken from towerState[1] with the same clamp at 0.
					parent.owner.owner.owner.controller.towerState[1] -= amount;
					if (parent.owner.owner.owner.controller.towerState[1] < 0) {
						parent.owner.owner.owner.controller.towerState[1] = 0;
					}
				}
				// The label reads carry, then soil or wood, then the accumulated level, then the
				// unit 方 for soil or 克 for wood. It is built after the level update, so it shows
				// the new total.
				parent.owner.owner.dialog.setAddText("携带" + (kind == 0 ? "土" : "木") + parent.owner.owner.owner.data.level + (kind == 0 ? "方" : "克"), false);
			} else if (status == 35){
				// Status 35 toasts that the tower is already built and hands the dialog to
				// onGameEnd.
				parent.owner.owner.owner.controller.activity.toastNow("塔已建成");
				parent.owner.owner.owner.controller.onGameEnd(parent.owner.owner.dialog);
			}
		}
	}
	
}
