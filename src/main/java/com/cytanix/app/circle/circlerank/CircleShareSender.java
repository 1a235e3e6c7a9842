package com.cytanix.app.circle.circlerank;

import android.os.Bundle;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.MsgRankConstants;

/**
 * Circle requests whose answers the screens read from the circle broadcasts ("rank_broadcast",
 * "rank_msg"): a user's posts (personal update), the outbox (9 on the circle type's action), a
 * post's detail (13), shares and the background picture.
 * Protocol choice: the rank module 25 (1638400, as the card fetch 1638402), offsets 22 share,
 * 23 a user's posts, 24 background, 25 outbox, 26 detail, 27 outbox action; tags: 292 circle type,
 * -31728 bar type, 290 user code, 48 start/code, 338 count, 658 text, 659 link, 256 title,
 * 651 thumbnail bytes, 656 picture path, 368 entity, 663 notify flag,
 * 660 outbox action (1 delete, 2 resend), -30462 message code, 670 creator code.
 */
public class CircleShareSender {

	static final int INS_SHARE = 1638400 + 22;
	static final int INS_PERSON = 1638400 + 23;
	static final int INS_BACKGROUND = 1638400 + 24;
	static final int INS_OUTBOX = 1638400 + 25;
	static final int INS_DETAIL = 1638400 + 26;
	static final int INS_OUTBOX_ACTION = 1638400 + 27;

	/** count posts of userCode older than stamp (0 the newest); they come back as a personal update. */
	public void requestCycle(long stamp, int count, final long userCode) {
		CytanixMap params = new CytanixMap();
		params.put(290, userCode);
		params.put(48, stamp);
		params.put(338, count);
		BaseApp.getEngineLoader().submit(0, INS_PERSON, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what != 0 || data == null) {
					return;
				}
				data.put(290, userCode);
				Bundle bundle = new Bundle();
				bundle.putInt("rank_broadcast", 1);
				bundle.putSerializable("rank_msg", data);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionYubangPersonalUpdateMsg, bundle);
			}
		});
	}

	/** The user's new circle background (the picked file and its thumbnail). */
	public void uploadBackground(String path, String thumbnail) {
		CytanixMap params = new CytanixMap();
		params.put(656, path);
		if (thumbnail != null) {
			params.put(657, thumbnail);
		}
		BaseApp.getEngineLoader().submit(0, INS_BACKGROUND, params, null);
	}

	/** A link (url) with the user's words (text) and the link's title and thumbnail, to the circle type and bar. */
	public void share(String text, String url, String title, byte[] thumb, int cycleType, int barType, boolean notify) {
		share(text, url, title, thumb, cycleType, barType, 0L, notify);
	}

	/** As share, into the circle of the entity entityCode. */
	public void share(String text, String url, String title, byte[] thumb, int cycleType, int barType, long entityCode, boolean notify) {
		CytanixMap params = new CytanixMap();
		params.put(292, cycleType);
		params.put(-31728, barType);
		if (text != null) {
			params.put(658, text);
		}
		if (url != null) {
			params.put(659, url);
		}
		if (title != null) {
			params.put(256, title);
		}
		if (thumb != null) {
			params.put(651, thumb);
		}
		if (entityCode != 0) {
			params.put(368, entityCode);
		}
		params.put(663, notify);
		BaseApp.getEngineLoader().submit(0, INS_SHARE, params, null);
	}

	/** The outbox: count unsent actions from start; they come back as broadcast 9 on the circle type's action. */
	public void requestMessages(int count, long start, final int cycleType, int barType) {
		CytanixMap params = new CytanixMap();
		params.put(338, count);
		params.put(48, start);
		params.put(292, cycleType);
		params.put(-31728, barType);
		BaseApp.getEngineLoader().submit(0, INS_OUTBOX, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what != 0 || data == null) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putInt("rank_broadcast", 9);
				bundle.putSerializable("rank_msg", data);
				MsgRankConstants.sendCircleMsgBroadByCycle(0, cycleType, bundle);
			}
		});
	}

	/** Deletes (action 1) or sends again (action 2) the outbox entry messageCode of the circle type. */
	public void outboxAction(int action, long messageCode, int cycleType) {
		CytanixMap params = new CytanixMap();
		params.put(660, action);
		params.put(-30462, messageCode);
		params.put(292, cycleType);
		BaseApp.getEngineLoader().submit(0, INS_OUTBOX_ACTION, params, null);
	}

	/** One post (mainCode, by createCode) with its likes and replies; it comes back as broadcast 13, which both detail screens parse. */
	public void requestDetail(long mainCode, final int cycleType, int barType, long createCode) {
		CytanixMap params = new CytanixMap();
		params.put(48, mainCode);
		params.put(292, cycleType);
		params.put(-31728, barType);
		params.put(670, createCode);
		BaseApp.getEngineLoader().submit(0, INS_DETAIL, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what != 0 || data == null) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putInt("rank_broadcast", 13);
				bundle.putSerializable("rank_msg", data);
				MsgRankConstants.sendCircleMsgBroadByCycle(0, cycleType, bundle);
			}
		});
	}
}
