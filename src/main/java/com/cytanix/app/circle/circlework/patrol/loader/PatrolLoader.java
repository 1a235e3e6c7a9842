package com.cytanix.app.circle.circlework.patrol.loader;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsPatrol;

import com.cytanix.app.circle.circlework.patrol.model.PatrolPoint;
import com.cytanix.app.net.loader.DataLoader;

import java.util.ArrayList;

/**
 * The items dropped around a patrol spot, a page at a time, and one item's details.
 * Protocol choice: both go as GET_TOPIC_GIRD like the nearby-patrol query, told apart by -30432
 * (4 the item page: 50 spot, 177/178 user, 696/697 spot place, 656 page; 5 one item: 50 spot,
 * 48 owner, 691 item, 177/178 user); the items come back as rows under 651.
 */
public class PatrolLoader {

	public void loadPoints(long entityCode, long longitude, long latitude, long longitude2, long latitude2,
			int page, final DataLoader loader, final EngineCallback callback) {
		CytanixMap data = new CytanixMap();
		data.put(-30432, 4L);
		data.put(50, entityCode);
		data.put(177, longitude);
		data.put(178, latitude);
		data.put(696, longitude2);
		data.put(697, latitude2);
		data.put(656, page);
		BaseApp.getEngineLoader().submit(0, InsPatrol.GET_TOPIC_GIRD, data, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap reply) {
				if (what == 0 && reply != null) {
					ArrayList points = new ArrayList();
					ArrayList rows = reply.getList_CytanixMap(651);
					if (rows != null) {
						for (Object row : rows) {
							PatrolPoint point = new PatrolPoint();
							point.parse((CytanixMap) row);
							points.add(point);
						}
					}
					loader.add(points);
				}
				callback.callbackProcess(what, reply);
			}
		});
	}

	public void loadPointInfo(long entityCode, long ownerCode, long itemCode, long longitude, long latitude,
			EngineCallback callback) {
		CytanixMap data = new CytanixMap();
		data.put(-30432, 5L);
		data.put(50, entityCode);
		data.put(48, ownerCode);
		data.put(691, itemCode);
		data.put(177, longitude);
		data.put(178, latitude);
		BaseApp.getEngineLoader().submit(0, InsPatrol.GET_TOPIC_GIRD, data, callback);
	}
}
