package com.cytanix.app.chat.trace;

import cn.cytanix.nemo.logic.entity.TracePoint;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWork;

import java.util.ArrayList;

/**
 * Route-trace requests and the map scale they are asked at.
 * Protocol choice: the members' traces around a place go as Game_Trace_Get (50 entity, 178/177
 * the place in millionths of a degree, 669 the number of traces, 656 the page), answered with
 * trace rows under 651. A room's trace (setParams, then load) goes as Game_Trace_Data (2051 the
 * room, 661 the account, 656 the page), answered with one row per member under 651 (account
 * under 661, last place in millionths of a degree under 178/177). The points recorded since a
 * start time are Game_Trace_Data with 656 the start; a recorded stretch is handed in as
 * Game_Trace_Final (2051 room, 661 account, -32759 task, 656 start, 739 action: 1 a point, 3 the
 * end; the points as rows of 656 time, 178/177 place under 651, the last under 650; 712 the
 * distance in metres, 713 the duration in seconds).
 */
public class TraceHelper {

	private long roomCode;
	private long accountCode;

	/**
	 * The map scale of a zoom level: metres covered by 50 screen pixels at the equator
	 * (156543.03 m per pixel at zoom 0, halved by each level), e.g. about 477 at zoom 14.
	 */
	public static float zoomToRatio(float zoom) {
		return (float) (156543.03 / Math.pow(2, zoom) * 50);
	}

	public void requestTraces(long entityCode, long latitude, long longitude, int count, int page, Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(50, entityCode);
		data.put(178, latitude);
		data.put(177, longitude);
		data.put(669, count);
		data.put(656, page);
		BaseApp.getEngineLoader().submit(0, InsWork.Game_Trace_Get, data, callback);
	}

	public void setParams(long roomCode, long accountCode) {
		this.roomCode = roomCode;
		this.accountCode = accountCode;
	}

	public void load(int page, Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(2051, roomCode);
		data.put(661, accountCode);
		data.put(656, page);
		BaseApp.getEngineLoader().submit(0, InsWork.Game_Trace_Data, data, callback);
	}

	public void loadTrace(long startTime, Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(656, startTime);
		BaseApp.getEngineLoader().submit(0, InsWork.Game_Trace_Data, data, callback);
	}

	public void submitTrace(long roomCode, long accountCode, long taskCode, long startTime, int action, ArrayList points,
			TracePoint last, long distance, long duration) {
		CytanixMap data = new CytanixMap();
		data.put(2051, roomCode);
		data.put(661, accountCode);
		data.put(-32759, taskCode);
		data.put(656, startTime);
		data.put(739, action);
		if (points != null) {
			ArrayList rows = new ArrayList();
			for (Object o : points) {
				rows.add(row((TracePoint) o));
			}
			data.putList_CytanixMap(651, rows);
		}
		if (last != null) {
			data.put(650, row(last));
		}
		data.put(712, distance);
		data.put(713, duration);
		BaseApp.getEngineLoader().submit(0, InsWork.Game_Trace_Final, data, null);
	}

	private static CytanixMap row(TracePoint point) {
		CytanixMap row = new CytanixMap();
		row.put(656, point.time);
		row.put(178, point.latitude);
		row.put(177, point.longitude);
		return row;
	}
}
