package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.PkSelectListener;
import com.cytanix.util.struct.yutang.HookOption;
import com.cytanix.util.struct.yutang.PondEntry;

/**
 * 选项回调（active 为 true）
 * 
 */
final class ApplyTrueOptionCallback implements PkSelectListener {

	final YutangItemFragment	fragment;
	final PondEntry				item;

	ApplyTrueOptionCallback(YutangItemFragment yutangItemFragment, PondEntry pondEntry) {
		this.fragment = yutangItemFragment;
		this.item = pondEntry;
	}

	@Override
	public final void onPkSelected(int pk) {
		HookOption opt = new HookOption();
		opt.active = true;
		// pk is narrowed to a byte, so values outside -128..127 wrap, e.g. 256 becomes 0.
		opt.type = (byte) pk;
		fragment.applyOption(fragment.currentCode(), item.masked, opt, item.index);
	}
}
