/*
 * Extends AppCore with process-wide session ids, a heartbeat helper, a foreground flag and a timed
 * list of room codes. onCreate starts and binds CytanixService, while startHelper and stopHelper
 * start and stop the ConnectionManager heartbeat. Room codes are added, checked and removed under
 * DateUtils.LOCK, and a lookup drops an entry older than 30 seconds. resetState puts the ids back
 * to -1 and clears the flags, listeners and codes.
 */
package com.cytanix.app;

import android.content.Intent;

import com.cytanix.app.message.ConnectionManager;
import com.cytanix.app.service.CytanixService;
import com.cytanix.util.struct.event.Range;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.PagedResult;

import java.util.ArrayList;

public class CytanixApplication extends AppCore {
	
	public static boolean enabled2 = false;
	
	/**
	 * Static, so they are shared across the whole process; -1 means unset, and resetState restores
	 * -1 for every id here.
	 */
	private static int userId2 = -1;
	private static int groupId = -1;
	private static int sessionId = -1;
	private static int flagId = -1;
	private static long clientId = -1;

	private ArrayList<PagedResult> listeners;
	private ArrayList<Range> roomCodes;

	private ConnectionManager lifecycleHelper;
	
	
	private boolean foreground;
	private long foregroundSince;
	private boolean paused2;

	public static int getUserId3() {
		return userId2;
	}
	
	public static void setGroupId(int aGroupId) {
		groupId  = aGroupId;
	}

	public static int getGroupId() {
		return groupId;
	}
	
	public static void setSessionId(int aSessionId) {
		sessionId  = aSessionId;
	}

	public static int getSessionId() {
		return sessionId;
	}
	
	public static void setClientId(long aClientId) {
		clientId  = aClientId;
	}

	public static long getClientId() {
		return clientId;
	}
	
	/**
	 * Creates the ConnectionManager once and reuses it; any exception from initHelper or
	 * startHeartbeat is swallowed, and startHeartbeat runs only if initHelper returned normally.
	 */
	public final void startHelper() {
		if (lifecycleHelper == null)
			lifecycleHelper = new ConnectionManager(this);
		try {
			lifecycleHelper.initHelper();
			lifecycleHelper.startHeartbeat();
		} catch (Exception e) {}
	}
	
	public final void setOnline(boolean isOnline) {
		online = isOnline;
	}

	public final void stopHelper() {
		// Does nothing when startHelper has never run.
		if (lifecycleHelper != null)
			lifecycleHelper.stopHeartbeat();
	}

	/**
	 * Adding is not deduplicated, so the same code may appear several times; all list access holds
	 * DateUtils.LOCK.
	 */
	public final void addRoomCode(long code){
		synchronized (DateUtils.LOCK) {
			if(roomCodes==null)
				roomCodes = new ArrayList<Range>();
			// start holds the room code, end the time it was added
			Range range = new Range();
			range.start = code;
			range.end = System.currentTimeMillis();
			roomCodes.add(range);
		}
	}

	public final void setForeground(boolean foreground) {
		this.foreground = foreground;
		if(foreground){
			// Only a switch to true restarts the clock from which isForeground measures its
			// 60-second window.
			foregroundSince = System.currentTimeMillis();
		}
	} 
	@Override
	public void onCreate() {
		foreground = false;
		roomCodes =  new ArrayList<Range>();
		startCytanixService();
		super.onCreate();
	}
	
	public final void startCytanixService() {
		Intent intent = new Intent();
		intent.setClass(this, CytanixService.class);
		startService(intent);
		bindAidlService();
	}
	
	@Override
	public final Class<?> getHomeClass() {
		return MainBaseActivity.class;
	}
	
	/**
	 * Removes only the first entry whose start equals the code and returns at once, so duplicates
	 * added with the same code stay in the list.
	 */
	public final void removeRoomCode(long _code){
		synchronized (DateUtils.LOCK) {
			if(roomCodes==null)
				roomCodes = new ArrayList<Range>();
			if(roomCodes.size()==0)
				return;
			for(int i=0,size=roomCodes.size();i<size;i++){
				Range range = roomCodes.get(i);
				if(range!=null && range.start==_code){
					roomCodes.remove(range);
					return;
				}
			}
		}
	}
	
	/**
	 * Only the first entry with this code is examined: added at 0 and checked at 31000 ms it is
	 * over 30000 ms old, so it is removed and false is returned; checked at 20000 ms, true is
	 * returned.
	 */
	public final boolean containsRoomCode(long code){
		synchronized (DateUtils.LOCK) {
			if(roomCodes==null)
				roomCodes = new ArrayList<Range>();
			boolean exit=false;
			for(int i=0,size=roomCodes.size();i<size;i++){
				Range range = roomCodes.get(i);
				if(range!=null && range.start==code){
					//检查一下roomCode是否超时了30秒未移除，超时移除掉
					if(System.currentTimeMillis()-range.end>30*1000){
						roomCodes.remove(range);
					}else{
						exit = true;
					}
					break;
				}
			}
			if(exit){
				String s = "roomCode exit,code:"+code;
			}
			return exit;
		}
	}

	@Override
	public final void resetState() {
		super.resetState();
		if (listeners != null)
			listeners.clear();
		
		online = false;
		paused2 = false;
		userId2 = -1;
		groupId = -1;
		sessionId = -1;
		flagId = -1;
		clientId = -1;
		foreground = false;
		
		if (roomCodes != null) {
			roomCodes.clear();
		}
	}
	
	public final ArrayList<PagedResult> getListeners() {
		if (listeners == null)
			listeners = new ArrayList<PagedResult>();
		return listeners;
	}
	
	public final boolean getOnline() {
		return online;
	}
	public final boolean isForeground(){
		// Lapses after 60 seconds: set true at 0 and asked at 61000 ms, the flag is cleared and
		// stays false until setForeground(true) is called again.
		if(foreground && (System.currentTimeMillis()-foregroundSince) > 60*1000){
			foreground = false;
		}
		return foreground;
	}
}
