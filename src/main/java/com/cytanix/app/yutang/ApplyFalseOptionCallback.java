/*
 * Turns a chosen option into an inactive Credit filled from the current user's own timed record,
 * then sends it through the fragment for the captured slot.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.PkSelectListener;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.game.Credit;
import com.cytanix.util.struct.game.SlotInfo;
import com.cytanix.util.yuyou.YuyouTimedRecord;

/**
 * 选项回调（active 为 false，附带本人的记录）
 * 
 */
final class ApplyFalseOptionCallback implements PkSelectListener {

	final YutangItemFragment	fragment;
	final SlotInfo				item;

	ApplyFalseOptionCallback(YutangItemFragment yutangItemFragment, SlotInfo pondEntry) {
		this.fragment = yutangItemFragment;
		this.item = pondEntry;
	}

	/**
	 * The option index is cast to byte into channel, so 300 becomes 44. amount, expireTime and
	 * type are copied from the record found for the user's own code.
	 */
	@Override
	public final void onPkSelected(int pk) {
		Credit opt = new Credit();
		opt.active = false;
		opt.channel = (byte) pk;
		YuyouTimedRecord peRec = FriendDataHelper.getPlayerShowByNest(fragment.mainActivity.application, fragment.mainActivity.application.getUserCode());
		opt.amount = peRec.code;
		opt.expireTime = peRec.time;
		opt.type = peRec.type;
		fragment.sendCredit(fragment.getNestCode(), item.masked, opt, item.index);
	}
}
