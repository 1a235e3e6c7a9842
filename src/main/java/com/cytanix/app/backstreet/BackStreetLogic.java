package com.cytanix.app.backstreet;

import cn.cytanix.nemo.logic.chain.ChainStreet;
import cn.cytanix.nemo.logic.model.StreetNotice;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsBackStreet;

/**
 * The street queries of the back-street screens, each one engine instruction of InsBackStreet with
 * the street key under 718 and the kind/count under 660/662 (as the screens' own submits send).
 * Answer 0 is success. The answer keys read here are assumed (no code in the tree reads these
 * answers): 185 street code, 706 shop code, 735 price, 737 can-afford, 19 list of entries,
 * 20 list of shops; the notice fields 663 actType, 664 mallCode, 665 goodsCode, 666 url.
 */
public class BackStreetLogic {

	private void send(int ins, String key, long kind, long count, long price, EngineCallback callback) {
		CytanixMap map = new CytanixMap();
		map.put(718, key);
		map.put(660, kind);
		map.put(662, count);
		if (price != 0)
			map.put(735, price);
		BaseApp.getEngineLoader().submit(2, ins, map, callback);
	}

	private EngineCallback handle(final BackStreetLogicHandler handler, final int kind) {
		return new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what != 0 || data == null) {
					handler.onCytanixFail(what, null, null, "请求失败", true);
					return;
				}
				Object result = data;
				if (kind == 1) {
					BackStreetConfigProperties p = new BackStreetConfigProperties();
					p.chainStreet.objectCode = data.getLong(185);
					p.chainStreet.certCode = data.getLong(706);
					if (data.isContainTag(19))
						p.configList = data.getList_CytanixMap(19);
					result = p;
				} else if (kind == 2) {
					PriceEntity p = new PriceEntity();
					p.showRent = data.getLong(735);
					p.canAfford = data.getBoolean(737);
					result = p;
				} else if (kind == 3) {
					ShopInfoEntity s = new ShopInfoEntity();
					s.mShowping = data.getLong(735);
					s.canAfford = data.getBoolean(737);
					result = s;
				}
				handler.onCytanixOK(what, null, null, result);
			}
		};
	}

	public void queryStreetInfo(String key, long price, long custtype, BackStreetLogicHandler handler) {
		send(InsBackStreet.Chain_Street_Street, key, custtype, 0L, price, handle(handler, 1));
	}

	public void queryLeasePrice(String key, long kind, long count, BackStreetLogicHandler handler) {
		send(InsBackStreet.Chain_Street_Check, key, kind, count, 0L, handle(handler, 2));
	}

	public void queryShopInfo(String key, long kind, long count, BackStreetLogicHandler handler) {
		send(InsBackStreet.Chain_Street_Store, key, kind, count, 0L, handle(handler, 3));
	}

	/** Buys at the shown price; the price is only passed on, payment is the server's. */
	public void purchase(String key, long kind, long price, BackStreetLogicHandler handler) {
		send(InsBackStreet.Chain_Street_Trade, key, kind, 1L, price, handle(handler, 0));
	}

	public void loadStreetConfig(String key, final OnResultListener<AbsFreshDataRequest.BackStreetConfigEntity> listener) {
		send(InsBackStreet.Chain_Street_System, key, 0L, 0L, 0L, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what != 0 || data == null) {
					listener.onFail(what, "加载失败");
					return;
				}
				AbsFreshDataRequest.BackStreetConfigEntity e = new AbsFreshDataRequest.BackStreetConfigEntity();
				if (data.isContainTag(19))
					e.selfInfo = data.getList_CytanixMap(19);
				if (data.isContainTag(20))
					e.shops = data.getList_CytanixMap(20);
				listener.onSuccess(e);
			}
		});
	}

	public void loadNoticeBoard(String key, long kind, long count, final OnResultListener<ExistRequest.ExistEntity> listener) {
		send(InsBackStreet.Chain_Street_Advert, key, kind, count, 0L, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what != 0 || data == null) {
					listener.onFail(what, "暂无公告");
					return;
				}
				ExistRequest.ExistEntity e = new ExistRequest.ExistEntity();
				e.mNotice = new StreetNotice();
				e.mNotice.actType = (int) data.getLong(663);
				e.mNotice.mallCode = data.getLong(664);
				e.mNotice.goodsCode = data.getLong(665);
				e.mNotice.url = data.getString(666);
				listener.onSuccess(e);
			}
		});
	}
}
