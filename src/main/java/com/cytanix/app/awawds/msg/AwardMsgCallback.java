package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * What a member row of {@link MemberListAdapter} hands its screen: a tap on the row, a tap on its
 * action (bind a member; unbind a card in a bind list) and a long press.
 */
interface AwardMsgCallback {

	void onItemSelect(CytanixMap item);

	void onItemAction(CytanixMap item);

	void onItemLongPress(CytanixMap item);
}
