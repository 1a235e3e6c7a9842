/*
 * Tracks room counts, starts room tasks on worker pools and runs the UDP heartbeat. startOperation
 * uses an app-level flag (type 0) or a room code set (type 1) as a guard before it submits a
 * RoomOperationTask, and that task clears the guard. startHeartbeat starts a UdpRecvThread, while
 * resetSocket rebuilds the socket and reschedules a HeartbeatTask that reads this manager's socket
 * and app. stopHeartbeat resets the key, marks the thread stopped and cancels the timer and task.
 * roomCounts is static, so all instances share it.
 */
package com.cytanix.app.message;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.common.entity.NetworkUtils;
import com.cytanix.common.image.AppUtils;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.struct.event.TimedCount;
import com.cytanix.util.widget.utils.AppCore;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConnectionManager {
	
	final CytanixApplication app;
	
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	
	private UdpRecvThread heartbeatThread;
	
	private LooperThread helper;

	public ConnectionManager(CytanixApplication app) {
		this.app = app;
	}
	
	/**
	 * Returns the stored count for lGroup without incrementing it. An unknown group gets a new
	 * entry with count 1 and returns 1. If duplicate entries exist, the last match's count wins.
	 */
	public static int getRoomState(long lGroup) {
		int ret = 1;
		if (roomCounts == null) {
			roomCounts = new ArrayList<TimedCount>();
		}
		
		boolean isExist = false;
		int size = roomCounts.size();
		for (int i = 0; i < size; i++) {
			if (roomCounts.get(i) != null && roomCounts.get(i).time == lGroup) {
				isExist = true;
				ret = roomCounts.get(i).count;
				// The count wraps at 30. An entry holding 30 returns 30 on this call, and its
				// stored count becomes 1 for the next call.
				if (ret == 30) {
					roomCounts.get(i).count = 1;
				}
			}
		}
		if (!isExist) {
			countRoomOperation(lGroup);
		}
		return ret;
	}
	
	/**
	 * Adds one to every entry whose time equals lGroup, or appends a new entry with count 1 when
	 * none matches. The list is created lazily, as in getRoomState.
	 */
	private static void countRoomOperation(long lGroup) {
		if (roomCounts == null) {
			roomCounts = new ArrayList<TimedCount>();
		}
		boolean isExist = false;
		int size = roomCounts.size();
		for (int i = 0; i < size; i++) {
			if (roomCounts.get(i) != null && roomCounts.get(i).time == lGroup) {
				roomCounts.get(i).count = roomCounts.get(i).count + 1;
				isExist = true;
			}
		}
		if (!isExist) {
			TimedCount roomCountTime = new TimedCount();
			roomCountTime.count = 1;
			roomCountTime.time = lGroup;
			roomCounts.add(roomCountTime);
		}
	}
	
	/**
	 * Shared by all instances and created on first use. Entries use TimedCount.time as the group
	 * id, not as a time.
	 */
	private static ArrayList<TimedCount> roomCounts;
	
	long lastHeartbeatTime = 0; // 上次发心跳的系统时间

	long socketTime = 0;
	
	DatagramSocket socket = null;
	
	Timer heartbeatTimer = null;

    TimerTask heartbeatTask = null;

	/**
	 * 重置key并停止心跳
	 */
	public final void stopHeartbeat() {
		// Any exception is swallowed, so a failure in resetKey skips the remaining cleanup steps.
		// Setting stopped to true lets startHeartbeat create a new thread afterwards.
		try {
			app.resetKey();
			if (heartbeatThread != null)
				heartbeatThread.stopped = true;
			if (heartbeatTimer != null) {
				heartbeatTimer.cancel();
				heartbeatTimer = null;
			}
			if (heartbeatTask != null) {
				heartbeatTask.cancel();
				heartbeatTask = null;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 有网络时在线程池中执行房间操作，type为0或1
	 * @param lRoom 房间ID
	 */
	public final void startOperation(int type, long lRoom, int index, long timeStamp) {
		// Without a network neither guard is set, so a later call can still submit.
		if (!NetworkUtils.isNetworkAvailable(app)) {
			return;
		}
		
		ExecutorService pool = null;
		
		// For type 0 the foreground flag acts as a single-flight guard. It is set before submit,
		// and RoomOperationTask clears it when the fetch ends or fails.
		if (type == 0) {
			if (app.isForeground()) {
				return;
			} else {
				pool = app.getThreadPool();
				// 提交任务前先置标记，避免重复提交
				app.setForeground(true);
			}
			
		} else if (type == 1) {
			// For type 1 the room code set acts as the guard. In RoomOperationTask the code is
			// removed only in the tag-bit branch or on an exception.
			if (app.containsRoomCode(lRoom)) {
				return;
			} else {
				pool = app.getChatThreadPool();
				app.addRoomCode(lRoom);
				String msg = "startNetaOperation add roomCode: " + lRoom;
			}
		}
		
		// Types other than 0 and 1 leave pool null, so nothing is submitted.
		if (pool != null) {
			pool.submit(new RoomOperationTask(this, type, lRoom, index, timeStamp));
		}
    }
	
	public final void initHelper() {
		if (helper == null) {
			helper = new LooperThread(app);
		}
	}
	
	public final void startHeartbeat() {
        // 没有userId或心跳线程仍在运行时不开启心跳
        if (app.getAccountCode() == 0 || (heartbeatThread != null && !heartbeatThread.stopped))
            return;
        // The thread receives this manager, so it can reach socket, app and the heartbeat fields.
        heartbeatThread = new UdpRecvThread(this);
        heartbeatThread.start();
	}

	/**
	 * 重建UDP socket（失败时每秒重试），然后每29秒发送一次心跳
	 */
	final void resetSocket() {
		socketTime = 0;
		if (socket != null) {
			socket.close();
			socket = null;
		}
		// Retries forever at one-second intervals until a socket is created. An interrupt during
		// the sleep is swallowed and the loop continues.
		while (true) {
			try {
				socket = new DatagramSocket();
			} catch (SocketException e) {
				if (socket != null) {
					socket.close();
					socket = null;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
				}
				continue;
			}
			// Cancelling the old timer and task before replacing them keeps a single heartbeat
			// schedule running.
			if (heartbeatTimer != null) {
				heartbeatTimer.cancel();
			}
			heartbeatTimer = new Timer();
			if (heartbeatTask != null) {
				heartbeatTask.cancel();
			}
			heartbeatTask = new HeartbeatTask(this);
			if (heartbeatTimer != null && heartbeatTask != null) {
				// The first heartbeat runs immediately (delay 0), then every 29000 ms.
				heartbeatTimer.schedule(heartbeatTask, 0, 29000);
			}
			return;
		}
	}
	
	public static void sendAppStateBroadcast(AppCore context) {
		boolean isTemp = AppStateManager.isTempLeave((Context) context, "com.cytanix.app");
		boolean isRunning = AppUtils.isAppRunning(context, "com.cytanix.app");
		String msg = "send broadcast app state, temp leave: " + isTemp + ", isBackground:" + isRunning;
		// Broadcasts only when the app is not in temporary leave and isAppRunning reports true.
		// Otherwise it only builds the log text.
		if (!isTemp && isRunning) {
			context.sendBroadcast(new Intent("com.cytanix.util.appstate.action_app_state"));
		}
	}
}
