/*
 * Turns a chosen option into an active Credit and sends it through the fragment for the captured
 * slot, using the slot's masked value and index.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.PkSelectListener;
import com.cytanix.util.struct.game.Credit;
import com.cytanix.util.struct.game.SlotInfo;

/**
 * 选项回调（active 为 true）
 * 
 */
final class ApplyTrueOptionCallback implements PkSelectListener {

	final YutangItemFragment	fragment;
	final SlotInfo				item;

	ApplyTrueOptionCallback(YutangItemFragment yutangItemFragment, SlotInfo pondEntry) {
		this.fragment = yutangItemFragment;
		this.item = pondEntry;
	}

	/**
	 * Only active and type are set, and the option index goes into type here rather than channel.
	 */
	@Override
	public final void onPkSelected(int pk) {
		Credit opt = new Credit();
		opt.active = true;
		opt.type = (byte) pk;
		fragment.sendCredit(fragment.getNestCode(), item.masked, opt, item.index);
	}
}
