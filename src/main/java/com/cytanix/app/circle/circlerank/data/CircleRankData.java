package com.cytanix.app.circle.circlerank.data;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A feed picture's media record (a CytanixMap encoding, as MediaInfo reads it). Protocol choice: the picture's
 * code under 48 and its media type under 286 (1 the shown picture, 2 the original), as ChatMessageParser.parseMedia
 * reads a media map.
 */
public class CircleRankData {

	public long mediaId;
	public boolean isMedia;
	public boolean isRaw;

	public CircleRankData(byte[] media) {
		CytanixMap map = new CytanixMap(media);
		mediaId = map.getLong(48);
		isMedia = map.getLong(286) == 1;
		isRaw = map.getLong(286) == 2;
	}
}
