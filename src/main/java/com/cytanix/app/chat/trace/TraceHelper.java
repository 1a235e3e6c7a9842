package com.cytanix.app.chat.trace;

import cn.cytanix.nemo.logic.entity.TracePoint;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWork;

import java.util.ArrayList;

/**
 * Route-trace requests and the map scale they are asked at. A trace belongs to a room (a chat
 * room or a task's room, room type 7) and an account.
 * Protocol choice: the members' traces around a place go as Game_Trace_Get (50 entity, 178/177
 * the place in millionths of a degree, 669 the number of traces, 656 the page), answered with
 * trace rows under 651. A room's trace (setParams, then load) goes as Game_Trace_Data (2051 the
 * room, 661 the account, 656 the page), answered with one row per member under 651 (account
 * under 661, last place in millionths of a degree under 178/177). The points recorded since a
 * start time are Game_Trace_Data with 656 the start; a recorded stretch is handed in as
 * Game_Trace_Final (2051 room, 661 account, -32759 task, 656 start, 739 action: 1 a point, 3 the
 * end; the points as rows of 656 time, 178/177 place under 651, the last under 650; 712 the
 * distance in metres, 713 the duration in seconds). The room trace's state (its points under 651,
 * 779 distance, 816 duration, 656 delay, 682 state, 2048 the room it runs in, 660 zoom) is
 * Game_Trace_Data with -30432 1 (2051 room, 661 account); a trace's data (718 the event, 738 the
 * figures) is Game_Trace_Get with -30432 2 (2051 room, 661 account). Starting is Game_Trace_Start
 * (2051 room, the first point under 650); continuing (1), pausing (2) and ending (3) are
 * Game_Trace_Final with 739 the action and the point under 650, an end also with the figures
 * (669 time, 712 distance, 692 speed) and 2049 whether the task was done; flushing the points of a
 * stretch is Game_Trace_Final with 739 4 and 656 the delay.
 */
public class TraceHelper {

	private long roomCode;
	private long accountCode;
	private long taskFinish;
	private boolean taskFinished;
	private long totalTime;
	private long totalDistance;
	private long avgSpeed;

	/**
	 * The map scale of a zoom level: metres covered by 50 screen pixels at the equator
	 * (156543.03 m per pixel at zoom 0, halved by each level), e.g. about 477 at zoom 14.
	 */
	public static float zoomToRatio(float zoom) {
		return (float) (156543.03 / Math.pow(2, zoom) * 50);
	}

	/**
	 * The zoom at which a distance (metres) fills about 500 screen pixels, between 3 and 19:
	 * the inverse of zoomToRatio for a tenth of the distance.
	 */
	public static float zoomForDistance(float distance) {
		if (distance <= 0) {
			return 19;
		}
		float zoom = (float) (Math.log(156543.03 * 500 / distance) / Math.log(2));
		return Math.max(3, Math.min(19, zoom));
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

	public void setTaskFinish(long taskFinish) {
		this.taskFinish = taskFinish;
	}

	public void setTaskFinished(boolean taskFinished) {
		this.taskFinished = taskFinished;
	}

	public void setStats(long totalTime, long totalDistance, long avgSpeed) {
		this.totalTime = totalTime;
		this.totalDistance = totalDistance;
		this.avgSpeed = avgSpeed;
	}

	public void loadStatus(final TraceCallback callback) {
		queryStatus(new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				callback.onTraceStatus(data, what);
			}
		});
	}

	public void queryStatus(Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(-30432, 1L);
		data.put(2051, roomCode);
		data.put(661, accountCode);
		BaseApp.getEngineLoader().submit(0, InsWork.Game_Trace_Data, data, callback);
	}

	public void queryTrace(long account, Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(-30432, 2L);
		data.put(2051, roomCode);
		data.put(661, account);
		BaseApp.getEngineLoader().submit(0, InsWork.Game_Trace_Get, data, callback);
	}

	/** The task trace's data, as queryTrace, for the trace's own account; the screen's share receiver is asked nothing here. */
	public void loadTaskInfo(Object callback, TraceCallback traceCallback, SceneStudyReceiver receiver) {
		queryTrace(accountCode, callback);
	}

	public void start(cn.cytanix.nemo.logic.model.TracePoint point, Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(2051, roomCode);
		data.put(661, accountCode);
		data.put(650, row(point));
		BaseApp.getEngineLoader().submit(0, InsWork.Game_Trace_Start, data, callback);
	}

	public void sendAction(int action, Object callback, cn.cytanix.nemo.logic.model.TracePoint point) {
		CytanixMap data = new CytanixMap();
		data.put(2051, roomCode);
		data.put(661, accountCode);
		data.put(739, action);
		data.put(650, row(point));
		if (action == 3) {
			data.put(669, totalTime);
			data.put(712, totalDistance);
			data.put(692, avgSpeed);
			data.put(2049, taskFinished || taskFinish == 1);
		}
		BaseApp.getEngineLoader().submit(0, InsWork.Game_Trace_Final, data, callback);
	}

	public void flushPoints(long delayTime, Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(2051, roomCode);
		data.put(661, accountCode);
		data.put(739, 4L);
		data.put(656, delayTime);
		BaseApp.getEngineLoader().submit(0, InsWork.Game_Trace_Final, data, callback);
	}

	private static CytanixMap row(cn.cytanix.nemo.logic.model.TracePoint point) {
		CytanixMap row = new CytanixMap();
		row.put(656, point.time);
		row.put(178, point.latE6);
		row.put(177, point.lngE6);
		return row;
	}
}
