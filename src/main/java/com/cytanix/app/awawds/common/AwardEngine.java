package com.cytanix.app.awawds.common;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsAward;

/**
 * Award requests.
 * Protocol choice: the awards hung on a wall go as Award_Public with -30432 the type, 368 the
 * wall, 692 the range, 48 the source, 656 the page, 669 the count, 661 the account and 789 the
 * status; the awards come back as rows under 651. An award is issued as Award_Send with the winners
 * under 50, the issuer under 58, the template under 48, the alert flag under 660, the fish per
 * winner under 710 and the issue date (seconds) under 656.
 */
public class AwardEngine {

	/**
	 * An entity's award templates after lastCode. Protocol choice: instruction 56*65536+11 (the
	 * award module's first free one) with the entity under 58 and the last template under 48; the
	 * templates come back as rows under 651 (code 48, name 256, style 662, content 842, wall 692).
	 */
	public void loadTemplates(long entityCode, long lastCode, Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(58, entityCode);
		data.put(48, lastCode);
		BaseApp.getEngineLoader().submit(0, InsAward.Award_Public + 10, data, callback);
	}

	/**
	 * Creates (mode 0) or edits (mode 2) a template: instruction 56*65536+12 with the mode under 739
	 * and the template's fields under the tags loadTemplates reads back, the status under 789.
	 */
	public void submitTemplate(int mode, String name, String content, int type, long entityCode, long templateCode,
			int status, Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(739, mode);
		data.put(256, name);
		data.put(842, content);
		data.put(662, type);
		data.put(58, entityCode);
		data.put(48, templateCode);
		data.put(789, status);
		BaseApp.getEngineLoader().submit(2, InsAward.Award_Public + 11, data, callback);
	}

	public void loadWallAwards(int type, long wallCode, int rangeType, long sourceCode, int page, int count,
			long accountCode, int status, Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(-30432, type);
		data.put(368, wallCode);
		data.put(692, rangeType);
		data.put(48, sourceCode);
		data.put(656, page);
		data.put(669, count);
		data.put(661, accountCode);
		data.put(789, status);
		BaseApp.getEngineLoader().submit(0, InsAward.Award_Public, data, callback);
	}

	public void sendAward(long[] winners, long senderCode, long templateCode, int alert, int fishPerWinner, int time,
			Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(50, winners);
		data.put(58, senderCode);
		data.put(48, templateCode);
		data.put(660, alert);
		data.put(710, fishPerWinner);
		data.put(656, time);
		BaseApp.getEngineLoader().submit(2, InsAward.Award_Send, data, callback);
	}

	/**
	 * Fish to each chosen member of an award. Protocol choice: Award_Fish with the members under 50,
	 * the entity under 58, the award under 48 and the fish per member under 710, sendAward's tags.
	 */
	public void sendFishAward(long[] members, long entityCode, long awardCode, int fishPerMember, Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(50, members);
		data.put(58, entityCode);
		data.put(48, awardCode);
		data.put(710, fishPerMember);
		BaseApp.getEngineLoader().submit(2, InsAward.Award_Fish, data, callback);
	}
}
