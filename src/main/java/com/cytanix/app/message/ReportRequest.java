/*
 * Sends one report request through the session: it builds the request header, writes two long
 * fields and one int field, sends it, and returns the send status or, if sending succeeded, the
 * result check.
 */
package com.cytanix.app.message;

import com.cytanix.util.widget.utils.AppCore;

public final class ReportRequest extends CytanixRequest {

	public ReportRequest(AppCore ac) {
		super(ac);
	}

	public int sendRequest(long jcode, long hime, int type) {
		byte[] request = this.buildRequest(134578226, this.session.sessionId, 0, 1);

		this.session.loadResponse(134578226, request);
		this.session.writeLongField((short) 26, jcode);
		this.session.writeLongField((short) 54, hime);
		this.session.writeIntField((short) 313, type);

		int ret = this.session.sendRequest(false, false);

		if (ret == 0) {
			ret = this.checkResult(this.session);
		}
		return ret;
	}

}
