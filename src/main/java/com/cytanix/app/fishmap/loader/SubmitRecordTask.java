/*
 * Background task that submits a card with a net code and card info through FishMapSync. It
 * returns the sync code and, when the task ran, passes that code together with the same info back
 * to the callback.
 */
package com.cytanix.app.fishmap.loader;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.widget.utils.NetCallback;

/** 装卡 **/
final class SubmitRecordTask implements NetCallback {

	final FishMapLoader owner;
	
	final long code;
	
	final long netCode;
	
	final CardInfo info;
	
	final ResultCallback callback;
	
	SubmitRecordTask(FishMapLoader owner, long cardCode, long netCode, CardInfo info, ResultCallback callback) {
		this.owner = owner;
		// cardCode is stored as code and sent as the first argument.
		this.code = cardCode;
		this.netCode = netCode;
		this.info = info;
		this.callback = callback;
	}
	
	@Override
	public Object request() {
		return new FishMapSync(owner.activity.application).loadTicketCard(code, netCode, info);
	}
	
	@Override
	public void onResult(int resultCode, Object result) {
		if (resultCode == 0 && result != null) {
			// The first argument is the int sync code and the second is the unchanged info passed
			// in.
			callback.onResult(result.hashCode(), info);
		}
	}

}
