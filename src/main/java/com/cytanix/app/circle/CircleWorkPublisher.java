package com.cytanix.app.circle;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.util.ArrayList;

/**
 * Posts to a circle and pages through a circle's posts through the engine; the reply goes to the
 * caller's callback.
 * Protocol choice: the rank module 25 (1638400, as the card fetch 1638402), offset 20 publishes and
 * 21 queries; tags: 292 circle type, 290 circle code (from), 660 kind/direction, 658 text,
 * 177/178 longitude/latitude, 700 address, 48 aim code, 49 reply code, 661/662 flags, 338 count,
 * 670 last code, 650 the extra map, -31736 the pictures (656 path, 657 md5).
 */
public class CircleWorkPublisher {

	static final int INS_PUBLISH = 1638400 + 20;
	static final int INS_QUERY = 1638400 + 21;

	/** One post: text, place, quoted address and pictures, with the caller's extra map. */
	public void publish(int kind, long from, int cycleType, long aimCode, long replyCode, String content,
			long longitude, long latitude, String address, int flag, int mode, ArrayList pictures,
			CytanixMap extra, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(660, kind);
		params.put(290, from);
		params.put(292, cycleType);
		params.put(48, aimCode);
		params.put(49, replyCode);
		if (content != null) {
			params.put(658, content);
		}
		params.put(177, longitude);
		params.put(178, latitude);
		if (address != null) {
			params.put(700, address);
		}
		params.put(661, flag);
		params.put(662, mode);
		if (pictures != null && pictures.size() > 0) {
			ArrayList<CytanixMap> list = new ArrayList<CytanixMap>();
			for (Object o : pictures) {
				PhotoAlbumItem item = (PhotoAlbumItem) o;
				CytanixMap pic = new CytanixMap();
				pic.put(656, item.screen != null ? item.screen : item.path);
				pic.put(657, item.md5);
				list.add(pic);
			}
			params.putList_CytanixMap(-31736, list);
		}
		if (extra != null) {
			params.put(650, extra);
		}
		BaseApp.getEngineLoader().submit(0, INS_PUBLISH, params, callback);
	}

	/** A page of count posts of the circle from, after lastCode (0 the newest); direction 1 pages older. */
	public void query(int cycleType, int direction, int kind, long lastCode, int count, long from, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(292, cycleType);
		params.put(660, direction);
		params.put(661, kind);
		params.put(670, lastCode);
		params.put(338, count);
		params.put(290, from);
		BaseApp.getEngineLoader().submit(0, INS_QUERY, params, callback);
	}
}
