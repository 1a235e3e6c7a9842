/*
 * When header.media is 1, it deletes every cached neighbor row, ignoring the result. Other media
 * values do nothing.
 */
package com.cytanix.app.message;

import com.cytanix.app.CytanixApplication;
import com.cytanix.util.provider.tables.Stores;

/**
 * 附近人数据缓存库清数器
 */
public final class NeighborCacheCleaner extends ChatMessageHandler {

	public NeighborCacheCleaner(CytanixApplication app, ChatMessageHandler chain) {
		super(app);
		copyFrom(chain);
		switch (header.media) {
		case 1:
			// 清理缓存失败也继续做其他的事
			if (app.getContentResolver().delete(Stores.ApNeighbor.CONTENT_URI, null, null) <= 0) {
			}
			// When field 318 is present, the reader advances field by field until valueOffset is
			// no longer positive.
			if (reader.seekField((short) 318)) {
				while (reader.valueOffset > 0) {
					reader.nextField();
				}
			}
			break;
		default:
			break;
		}
	}
}
