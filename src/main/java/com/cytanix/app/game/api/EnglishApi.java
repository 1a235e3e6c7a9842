/*
 * Sends five requests under one command id to read and update a player's word records. They differ
 * only in the third buildRequest argument: 0 fetchRecord, 1 setWordLimit, 2 submitCount, 3
 * fetchWrongRecord, 4 submitWords. Each method follows the same order on the shared session: build
 * the request, load it under the same id, write any request fields, transmit for the current
 * account, then checkResult. The two fetch methods then seek a result field and parse it.
 */
package com.cytanix.app.game.api;

import com.cytanix.app.game.object.EngJNIRecordEnglish;
import com.cytanix.app.game.object.EngParseRecordEnglish;
import com.cytanix.app.game.object.EngSumitWords;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;

/**
 * 将进酒游戏相关操作
 */
public final class EnglishApi extends OperationBase {
	
	public EnglishApi(AppCore appCore) {
		super(appCore);
	}
	
	/**
	 * 设置单词数量上限
	 * @param nMax 最大单词数
	 */
	public final int submitCount(int nMax) {
		byte[] buf = buildRequest(134840361, context.getAccountCode(), 2, 1);
		session.loadResponse(134840361, buf);
		
		// Writes field 313 under operation 2. setWordLimit sends the same int as field 115 under
		// operation 1, so the two are not interchangeable.
		session.writeIntField((short) 313, nMax);
		
		// A nonzero transmit status is returned as is, and checkResult is then skipped.
		int iRet = this.transmit(context.getAccountCode(), 0, true);
		if (iRet != 0) {
			return iRet;
		}
		
		iRet = this.checkResult(session);
		
		return iRet;
	}
	
	/**
	 * 提交背单词信息
	 * @param engSumitWords
	 */
	public final int submitWords(EngSumitWords engSumitWords) {
		byte[] buf = buildRequest(134840361, context.getAccountCode(), 4, 1);
		session.loadResponse(134840361, buf);
		
		// The request carries only these five scalar fields, each written after loadResponse so it
		// lands in the loaded request.
		session.writeByteField((short) 40, engSumitWords.sumitFlag);
		session.writeByteField((short) 42, engSumitWords.shareFlag);
		session.writeIntField((short) 300, engSumitWords.fishCount);
		session.writeIntField((short) 64, engSumitWords.words);
		session.writeIntField((short) 35, engSumitWords.time);
		
		int iRet = this.transmit(context.getAccountCode(), 0, true);
		if (iRet != 0) {
			return iRet;
		}
		
		iRet = this.checkResult(session);
		
		return iRet;
		
	}
	
	/**
	 * 获取背单词的记录信息
	 * @return EngJNIRecordEnglish
	 */
	public final EngJNIRecordEnglish fetchRecord() {
		// name and headPath are set before any network step, so they are filled even when a
		// failure returns early. headPath is the head directory, a separator, then the account
		// code, for example "heads" + "/" + 42 gives "heads/42".
		EngJNIRecordEnglish jniRecordEnglish = new EngJNIRecordEnglish();
		jniRecordEnglish.name = context.getAccount();
		jniRecordEnglish.headPath = this.context.getHeadPath(0) +  File.separator + this.context.getAccountCode();
		
		byte[] buf = this.buildRequest(134840361, this.context.getAccountCode(), 0, 1);
		this.session.loadResponse(134840361, buf);
		
		// This overwrites the -1 default. A nonzero result means the transmit step failed, and the
		// parse is skipped.
		jniRecordEnglish.iRet = this.transmit(context.getAccountCode(), 0, true);
		if (jniRecordEnglish.iRet != 0) {
			return jniRecordEnglish;
		}
		
		jniRecordEnglish.iRet = this.checkResult(session);
		if (jniRecordEnglish.iRet != 0) { 
			return jniRecordEnglish;
		}
		
		// If field 182 is absent, iRet stays 0 while every record field keeps its default.
		boolean hasStruct = session.seekField((short) 182);
		if (hasStruct) {
			// The parser fills the inherited fields of jniRecordEnglish itself. Its recordEnglish
			// field is left unset.
			new EngParseRecordEnglish(session).parseStruct(jniRecordEnglish);
		}
		
		return jniRecordEnglish;
		
	}
	
	/**
	 * 设置单词数量上限
	 * @param nMax 最大单词数
	 */
	public final int setWordLimit(int nMax) {
		byte[] buf = buildRequest(134840361, context.getAccountCode(), 1, 1);
		session.loadResponse(134840361, buf);
		
		session.writeIntField((short) 115, nMax);
		
		int iRet = this.transmit(context.getAccountCode(), 0, true);
		if (iRet != 0) {
			return iRet;
		}
		
		iRet = this.checkResult(session);
		
		return iRet;
	}	
	
	/**
	 * 获取错词记录信息
	 * @return EngJNIRecordEnglish
	 */
	public final EngJNIRecordEnglish fetchWrongRecord() {
		EngJNIRecordEnglish jniRecordEnglish = new EngJNIRecordEnglish();
		jniRecordEnglish.name = context.getAccount();
		jniRecordEnglish.headPath = this.context.getHeadPath(0) +  File.separator + this.context.getAccountCode();
		
		byte[] buf = this.buildRequest(134840361, this.context.getAccountCode(), 3, 1);
		this.session.loadResponse(134840361, buf);
		
		jniRecordEnglish.iRet = this.transmit(context.getAccountCode(), 0, true);
		if (jniRecordEnglish.iRet != 0) {
			return jniRecordEnglish;
		}
		
		jniRecordEnglish.iRet = this.checkResult(session);
		if (jniRecordEnglish.iRet != 0) { 
			return jniRecordEnglish;
		}
		
		// Same flow as fetchRecord, but it uses operation 3 and looks for field 18 instead of 182.
		boolean hasStruct = session.seekField((short) 18);
		if (hasStruct) {
			new EngParseRecordEnglish(session).parseStruct(jniRecordEnglish);
		}
		
		return jniRecordEnglish;
		
	}
	
}
