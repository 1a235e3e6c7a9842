package com.cytanix.app.backstreet;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsBackStreet;

/**
 * Enter-street request: prepare() builds the parameters, submit() sends Chain_Street_Entry and
 * hands the answer's price and custtype to the listener. The answer keys (735 price, 736 custtype)
 * are assumed; no other code in the tree reads this answer.
 */
public abstract class AbsEnterStreetRequest implements IRequest {

	protected CytanixMap params = new CytanixMap();

	public abstract void prepare();

	public void submit(final OnResultListener<EnterStreetEntity> listener) {
		BaseApp.getEngineLoader().submit(2, InsBackStreet.Chain_Street_Entry, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what != 0 || data == null) {
					listener.onFail(what, "申请入驻失败");
					return;
				}
				EnterStreetEntity entity = new EnterStreetEntity();
				entity.price = data.getLong(735);
				entity.custtype = data.getLong(736);
				listener.onSuccess(entity);
			}
		});
	}

	public static class EnterStreetEntity {
		long price;
		long custtype;

		public long getPrice() {
			return price;
		}

		public long getCusttype() {
			return custtype;
		}
	}
}
