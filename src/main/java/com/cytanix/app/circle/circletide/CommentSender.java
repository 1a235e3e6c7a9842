package com.cytanix.app.circle.circletide;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A comment on a tide post; the post's update comes back as the circle's broadcast.
 * Protocol choice: the rank module 25 (1638400), offset 30; tags as the post's comments carry
 * them: 658 text, 691 the answered message, -32758 from, 124 to, 292 circle type, 48 extra code.
 */
public class CommentSender {

	static final int INS_COMMENT = 1638400 + 30;

	public void send(String text, long msgCode, long fromCode, long toCode, int cycleType, long extraCode) {
		CytanixMap params = new CytanixMap();
		params.put(658, text);
		params.put(691, msgCode);
		params.put(-32758, fromCode);
		params.put(124, toCode);
		params.put(292, cycleType);
		params.put(48, extraCode);
		BaseApp.getEngineLoader().submit(0, INS_COMMENT, params, null);
	}
}
