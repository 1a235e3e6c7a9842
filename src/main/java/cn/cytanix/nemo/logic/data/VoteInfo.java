package cn.cytanix.nemo.logic.data;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A vote (home circle) (a CytanixMap encoding: code 48, creatorCode -32758, status 660, choiceType 292, anonymousMode 739, voteCount 338). */
public class VoteInfo {

	public long code;
	public long creatorCode;
	public int status;
	public int choiceType;
	public int anonymousMode;
	public long voteCount;

	public void parse(byte[] bytes) {
		CytanixMap m = new CytanixMap(bytes);
		code = m.getLong(48);
		creatorCode = m.getLong(-32758);
		status = (int) m.getLong(660);
		choiceType = (int) m.getLong(292);
		anonymousMode = (int) m.getLong(739);
		voteCount = m.getLong(338);
	}
}
