package com.cytanix.app.chat.bean;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Reads a chat message map as the engine pushes it (the ChatMsgData record, first of the list
 * under 651, or the map itself): the conversation is the sender (-32758), the message code 48.
 */
public final class ChatMessageParser {

	private ChatMessageParser() {
	}

	/** Null for a null map. */
	public static ChatFileInfo parse(CytanixMap map) {
		if (map == null) {
			return null;
		}
		ArrayList records = map.getList_CytanixMap(651);
		CytanixMap record = records != null && records.size() > 0 ? (CytanixMap) records.get(0) : map;
		ChatFileInfo info = new ChatFileInfo();
		info.chatCode = record.getLong(-32758);
		info.code = record.getLong(48);
		return info;
	}

	/**
	 * The picture of a media progress map (the "media_pic" extra Transmiter broadcasts).
	 * Protocol choice: progress is 707 (as Transmiter reads it), the code 48, the media type 286
	 * (the tag ChatPicSelectModel sets in its media map); the file name (hash) -31217 as that map
	 * and the notices' pictures hold it. Null for a null map.
	 */
	public static ChatMediaBeam parseMedia(CytanixMap map) {
		if (map == null) {
			return null;
		}
		ChatMediaBeam beam = new ChatMediaBeam();
		beam.mediaCode = map.getLong(48);
		beam.mediaType = map.getLong(286);
		beam.progress = (int) map.getLong(707);
		beam.hash = map.getString(-31217);
		return beam;
	}
}
