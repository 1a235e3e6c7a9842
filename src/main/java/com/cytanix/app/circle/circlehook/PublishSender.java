package com.cytanix.app.circle.circlehook;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Sends a fish letter: a text or a recorded voice, with bit grams of fish for each receiver.
 * Protocol choice: module 25 (as the circle's CircleShareSender), offset 40; tags 658 text, 656 voice
 * file, 664 voice length (ms), 660 mode (0 picked contacts, 2 members of an entity), 339 fish grams
 * a receiver, 661 the receivers, 662 the page's contacts, 368 the entity. The screen closes once the
 * letter is sent, so its answer is told to the user by a toast.
 */
public class PublishSender {

	static final int INS_FISH_LETTER = 1638400 + 40;

	public void send(String content, ArrayList contacts, String audioPath, int duration, int mode, int bit,
			ArrayList receivers, long entity) {
		CytanixMap params = new CytanixMap();
		if (content != null) {
			params.put(658, content);
		}
		if (audioPath != null) {
			params.put(656, audioPath);
			params.put(664, duration);
		}
		params.put(660, mode);
		params.put(339, bit);
		params.putList_Long(661, receivers);
		if (contacts != null) {
			params.putList_Long(662, contacts);
		}
		if (entity != 0) {
			params.put(368, entity);
		}
		BaseApp.getEngineLoader().submit(0, INS_FISH_LETTER, params, new SendCallback());
	}

	static final class SendCallback extends EngineCallback {

		@Override
		public void callbackProcess(int result, CytanixMap data) {
			ToastUtil.toast(result == 0 ? "鱼信已发出" : "鱼信发送失败");
		}
	}
}
