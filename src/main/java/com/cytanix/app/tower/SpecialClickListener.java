/*
 * Handles the special-hand button by passing the dialog's constructor classes, numbers and
 * specialType to the listener's play call, rather than the grid order.
 */
package com.cytanix.app.tower;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class SpecialClickListener implements View.OnClickListener {

	final TowerGameDialog dialog;
	
	SpecialClickListener(TowerGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		list.addAll(dialog.players);
		// Removing 0 and then 3 drops the placeholders at original cells 0 and 4, because the
		// first removal shifts later items down; with fewer than five items it throws.
		list.remove(0);
		list.remove(3);

		int[] emitClass = new int[13];
		int[] emitNumber = new int[13];

		for (int i = 0; i < list.size(); i++) {
			emitClass[i] = (Integer) list.get(i).get("puku_class");
		}

		for (int i = 0; i < list.size(); i++) {
			emitNumber[i] = (Integer) list.get(i).get("puku_number");
		}

		if (dialog.listener != null) {
			dialog.listener.play(dialog.classes, dialog.numbers, dialog.specialType, dialog);
		}
	}

}
