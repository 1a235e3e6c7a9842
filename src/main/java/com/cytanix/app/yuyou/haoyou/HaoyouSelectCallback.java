/*
 * Holds the friend id captured at the row click. When a value is picked, it requests that friend,
 * with the picked index narrowed to a byte.
 */
package com.cytanix.app.yuyou.haoyou;

final class HaoyouSelectCallback implements ValueSelectListener {

	private final HaoyouItemClickListener outerClickListener;
	private final long friendId;
	
	HaoyouSelectCallback(HaoyouItemClickListener outerClickListener, long friendId) {
		this.outerClickListener = outerClickListener;
		this.friendId = friendId;
	}
	
	@Override
	public final void onValueSelected(int index) {
		outerClickListener.adapter.fragment.requestFriend((byte) index, friendId);
	}
}
