/*
 * Fetches one ad record for an entity from the server and stores it in the local database. The
 * request is built and loaded into the session inherited from OperationBase, then sent with
 * transmit and checked with checkResult, and only after that are optional response fields read.
 * Field writes must therefore come after loadResponse, and field seeks after a successful
 * checkResult.
 */
package com.cytanix.app.yuchao.data;

import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.struct.record.AdRecord;
import com.cytanix.util.struct.record.NewsRecord;
import com.cytanix.util.struct.record.ParseRecordAdPaper;
import com.cytanix.util.struct.record.ParseRecordNews;
import com.cytanix.util.widget.utils.AppCore;

public final class EntityAdLoader extends OperationBase {

	public EntityAdLoader(AppCore appCore) {
		super(appCore);
	}
	
	// 拉取鱼池广告
	public int pullEntityAd(long entityCode, long adRecordCode) {
		// Returns -1 without any network call when the entity code is 0 or the ad code is 0 or -1.
		// Otherwise it returns the nonzero code from transmit or checkResult, or 0 once parsing is
		// done.
		if (entityCode == 0 || adRecordCode == 0 || adRecordCode == -1) {
			return -1;
		}
		
		byte[] body = buildRequest(393235, entityCode, 0, 1);
		session.loadResponse(393235, body);
		session.writeLongField((short) 52, adRecordCode);
		
		int result = transmit(entityCode, 0, false);
		if (result != 0) {
			String message = "pullEntityAd, Transmit, result:" + result;
			return result;
		}
		
		result = checkResult(session);
		if (result != 0) {
			String message = "pullEntityAd, ParseResult, result:" + result;
			return result;
		}
		
		if (session.seekField((short) 12)) {
			NewsRecord paper = new NewsRecord();
			ParseRecordNews parse = new ParseRecordNews(session);
			parse.parseStruct(paper);
		}
		
		// Only field 18 is saved. It is parsed with the entity code, the ad code and the context,
		// and then passed to EntityDao.saveEntityPaper.
		if (session.seekField((short) 18)) {
			AdRecord adRecord = new AdRecord();
			ParseRecordAdPaper parse = new ParseRecordAdPaper(session, entityCode, adRecordCode, context);
			parse.parseStruct(adRecord);
			
			EntityDao.saveEntityPaper(context, adRecord);
		}
		
		return result;
	}
	
}
