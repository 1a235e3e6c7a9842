package com.cytanix.app.chat.sender;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.MD5Util;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

/**
 * Sends one chat message to a friend or group (to) through the engine's chat send command
 * 0x00070004, the one ChatPicSelectModel, AwardsPicShareModel and CircleWorkConfirmActivity
 * use: 290 target, -30446 sender kind (100 from the picker screens), -30445 message kind,
 * -30462 time in microseconds. The picture fields are those of AwardsPicShareModel. The tree
 * has no engine text, card or url send, so those go as kinds 0, 36 and 37 with their values
 * in an entity map under -30456 (48 code, 256 title, 658 name, 718 words), the layout of the
 * invite message. The callback may be null.
 */
public class ChatMessageSender {

	private static final int INS_CHAT_SEND = 0x00070004;

	private CytanixMap head(long to, long from, long kind) {
		CytanixMap data = new CytanixMap();
		data.put(290, to);
		data.put(-30446, from);
		data.put(-30445, kind);
		data.put(-30462, System.currentTimeMillis() * 1000);
		return data;
	}

	public void send(long to, long from, String content, long reserve) {
		CytanixMap data = head(to, from, 0L);
		data.put(-32757, reserve);
		CytanixMap entity = new CytanixMap();
		entity.put(718, content);
		data.put(-30456, entity);
		CytanixApp.getEngineLoader().submit(0, INS_CHAT_SEND, data, null);
	}

	public void sendCard(long to, long from, long cardCode, String name, Object callback, long reserve) {
		CytanixMap data = head(to, from, 36L);
		data.put(-32757, reserve);
		CytanixMap entity = new CytanixMap();
		entity.put(48, cardCode);
		entity.put(658, name);
		data.put(-30456, entity);
		CytanixApp.getEngineLoader().submit(0, INS_CHAT_SEND, data, callback);
	}

	public void sendUrl(long to, long from, String url, String title, String article, String picPath,
			byte[] thumb, long relateCode) {
		CytanixMap data = head(to, from, 37L);
		CytanixMap entity = new CytanixMap();
		entity.put(48, relateCode);
		entity.put(256, title);
		entity.put(718, url);
		entity.put(658, article);
		if (thumb != null) {
			entity.put(264, thumb);
		}
		data.put(-30456, entity);
		CytanixApp.getEngineLoader().submit(0, INS_CHAT_SEND, data, null);
	}

	/** The picture file goes whole (286, -32761) with a tenth-size thumbnail (264); an unreadable file sends nothing. */
	public void sendImage(String path, long to, Object callback) {
		Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp == null) {
			return;
		}
		byte[] raw = BitmapUtil.Bitmap2Bytes(bmp);
		int w = Math.max(1, bmp.getWidth() / 10);
		int h = Math.max(1, bmp.getHeight() / 10);
		byte[] thumb = BitmapUtil.Bitmap2Bytes(Bitmap.createScaledBitmap(bmp, w, h, false));
		CytanixMap data = head(to, 100L, 32L);
		data.put(-30464, 1L);
		data.put(-30463, 1L);
		data.put(-31217, MD5Util.getByteArrayMd5(raw));
		data.put(264, thumb);
		data.put(-32761, raw);
		data.put(743, w);
		data.put(744, h);
		data.put(286, raw);
		data.put(710, raw.length);
		CytanixApp.getEngineLoader().submit(0, INS_CHAT_SEND, data, callback);
	}
}
