package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Neighbourhood (home circle) requests, the same ones the home screens also send by hand: the
 * list of one kind is 3473409 with -30432 type and -30439 kind; the communities near a point (or
 * by name) the same command with 177/178 position in millionths, 801 range, 739 sort. request
 * asks for one part of a code (2228225, as the info loader's department lookup), query the
 * code's entity data (2228234). The house levels of a community (communities, buildings, units,
 * rooms) are the listing command again: 368 the community, 2577 the parent level's code, -30439
 * 1 for the community's own level, 739 1 for the whole list. The members of a code (368) and the
 * groups signed up for an activity (368 the activity, 48 the communities) use it too. The reply
 * goes to the callback.
 */
public class CircleHomeApplyRequest {

	public void request(int type, int subType, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(-30439, subType);
		BaseApp.getEngineLoader().submit(2, 3473409, param, callback);
	}

	public void queryNearby(long longitude, long latitude, int range, int sortType, String name, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, 2L);
		param.put(177, longitude);
		param.put(178, latitude);
		param.put(801, range);
		param.put(739, sortType);
		if (name != null) {
			param.put(256, name);
		}
		BaseApp.getEngineLoader().submit(2, 3473409, param, callback);
	}

	public void request(int kind, int type, long code, long account, int subCode, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(739, kind);
		param.put(368, code);
		param.put(661, account);
		param.put(2577, subCode);
		BaseApp.getEngineLoader().submit(2, 2228225, param, callback);
	}

	public void query(long code, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, 4L);
		param.put(368, code);
		BaseApp.getEngineLoader().submit(2, 2228234, param, callback);
	}

	public void request(int type, long code, int subCode, boolean half, boolean all, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(368, code);
		param.put(2577, subCode);
		param.put(-30439, half ? 1L : 2L);
		param.put(739, all ? 1L : 0L);
		BaseApp.getEngineLoader().submit(2, 3473409, param, callback);
	}

	public void request(int type, long code, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(368, code);
		BaseApp.getEngineLoader().submit(2, 3473409, param, callback);
	}

	public void requestJoinedGroups(int type, long[] landCodes, int kind, int start, long activityCode, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(48, landCodes);
		param.put(-30439, kind);
		param.put(2577, start);
		param.put(368, activityCode);
		BaseApp.getEngineLoader().submit(2, 3473409, param, callback);
	}

	/**
	 * Accepts an application (HOME_RESIDENT_ACCEPT, 3473410) with the fields the application form
	 * sends (3473411): 48 the applicant, 256 name, 4 phone, 662 identity, 712 family role, 5 the
	 * community, 667/5377/5378/5379 the house levels.
	 */
	public void submitApply(long userId, String name, String phone, int identity, int role, long landCode,
			int community, int building, int unit, int room, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(48, userId);
		if (name != null) {
			param.put(256, name);
		}
		if (phone != null) {
			param.put(4, phone);
		}
		param.put(662, identity);
		param.put(712, role);
		param.put(5, landCode);
		param.put(667, community);
		param.put(5377, building);
		param.put(5378, unit);
		param.put(5379, room);
		BaseApp.getEngineLoader().submit(2, 3473410, param, callback);
	}

	/** The neighbours of the community code (HOME_RESIDENT_NEIGHBOUR_LIST, 3473416) from start, tags as the house levels. */
	public void queryNeighbours(int type, long code, long start, boolean half, boolean all, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(368, code);
		param.put(48, start);
		param.put(-30439, half ? 1L : 2L);
		param.put(739, all ? 1L : 0L);
		BaseApp.getEngineLoader().submit(2, 3473416, param, callback);
	}

	/** The shops of the community code (the listing command, -30439 kind) from start, count of them (0 all). */
	public void queryShops(int type, int kind, long code, long start, long count, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(-30439, kind);
		param.put(368, code);
		param.put(48, start);
		param.put(338, count);
		BaseApp.getEngineLoader().submit(2, 3473409, param, callback);
	}
}
