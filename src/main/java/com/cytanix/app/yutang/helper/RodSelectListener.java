/*
 * Callback that receives the Grade of the rod picked in RodPopupDialog.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.util.struct.game.Grade;

public interface RodSelectListener {
	public void onRodSelected(Grade rod);
}
