package cn.cytanix.nemo.logic.model;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A member record (a CytanixMap encoding: code 48, accountCode 1536, status 660). */
public class MemberInfo {

	public long code;
	public long accountCode;
	public int status;

	public void parse(byte[] bytes) {
		CytanixMap m = new CytanixMap(bytes);
		code = m.getLong(48);
		accountCode = m.getLong(1536);
		status = (int) m.getLong(660);
	}
}
