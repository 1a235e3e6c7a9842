/*
 * Application object holding process-wide state: mode and session fields, per-key caches of
 * notification flags and counts, and holder objects created on demand for numeric codes. Calls to
 * the bound service go through sendRequest and sendFlagMessage, which use the IAidlStruct that
 * AidlConnection stores after bindAidlService; applyNotifyFlag decodes the same message layout
 * back into the flag cache. Each getOrCreate method guards its own map with its own lock object,
 * and resetState empties most of those maps. notifyFlags and structCache are created in onCreate.
 */
package com.cytanix.util.widget.utils;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.util.LongSparseArray;
import android.util.SparseArray;

import com.cytanix.common.app.BaseApplication;
import com.cytanix.util.DrawableIds;
import com.cytanix.util.aidl.AidlStruct;
import com.cytanix.util.aidl.IAidlStruct;
import com.cytanix.util.data.MessageReminderDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.parcel.ParcelBaseParam;
import com.cytanix.util.struct.event.TimedCount;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.DraftInfo;
import com.cytanix.util.yuyou.NameHolder;
import com.cytanix.util.yuyou.RecordInfo;
import com.cytanix.util.yuyou.RequestParams;
import com.cytanix.util.yuyou.ServerInfoCache;
import com.cytanix.util.yuyou.StringHolder;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;

public class AppCore extends BaseApplication {
	
	/**
	 * Empty arrays used only as monitors; each guards one holder map below, so lookups on
	 * different maps do not block each other.
	 */
	private static final byte[] DRAFT_INFO_LOCK = new byte[0];
	private static final byte[] DETAIL_INFO_LOCK = new byte[0];
	private static final byte[] RECORD_INFO_LOCK = new byte[0];
	private static final byte[] REQUEST_PARAMS_LOCK = new byte[0];
	private static final byte[] STRING_HOLDER_LOCK = new byte[0];
	private static final byte[] NAME_HOLDER_LOCK = new byte[0];
	
	private int mode, sessionCounter;
	private boolean enabled, active;
	private long timestamp, userId2;
	private int count;
	
	public int state;

	public long clubCode;

	public String testIp = "";

	public boolean upgradePrompted;

	public boolean online;
	
	/** Cached notification flags per key **/
	private HashMap<Long, Integer> notifyFlags;

	/** Cached entries keyed by the decimal string of their key **/
	private HashMap<String, TimedCount> structCache;
	
	public int index;
	
	public Handler handler;

	/**
	 * Written by AidlConnection when the binding arrives and null until then; sendRequest waits
	 * for it, sendFlagMessage just checks it.
	 */
	IAidlStruct aidlService;
	
	public boolean initialized = false;
	
	public boolean ready, paused, loaded;
	
	/**
	 * Holder maps filled on demand by the getOrCreate methods; all except serverInfoCaches are
	 * emptied by resetState.
	 */
	private SparseArray<DraftInfo> draftInfos = new SparseArray<DraftInfo>();
	private LongSparseArray<DetailInfo> detailInfos = new LongSparseArray<DetailInfo>();
	private LongSparseArray<RecordInfo> recordInfos = new LongSparseArray<RecordInfo>();
	private LongSparseArray<RequestParams> requestParams = new LongSparseArray<RequestParams>();
	private SparseArray<SparseArray<StringHolder>> stringHolders = new SparseArray<SparseArray<StringHolder>>();
	private LongSparseArray<NameHolder> nameHolders = new LongSparseArray<NameHolder>();
	private SparseArray<ServerInfoCache> serverInfoCaches = new SparseArray<ServerInfoCache>();
	
	@Override
	public void onCreate() {
		
		// Fallback kept when the SDK string cannot be parsed as an integer.
		int sdkVersion = 0xA;
		
		notifyFlags = new HashMap<Long, Integer>();
		structCache = new HashMap<String, TimedCount>();
		// Starting at 0 means the first nextSessionId after start-up returns 1.
		sessionCounter = 0;
		
		super.onCreate();
		
		try {
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			
		}
		
		keyReset = ready = false;
		index = 0;
		
		String memoryInfo = "Max memory is " + (int)(Runtime.getRuntime().maxMemory() / 1024) + "KB,version:" + sdkVersion;
		
		// Runs after super.onCreate, so the resources it reads are available.
		initImageLoader();
	}

	public final boolean isActive() {
		return this.active;
	}
	
	/**
	 * Pre-increments under DateUtils.counterLock, the monitor setSessionCounter also uses, so
	 * concurrent callers get distinct values; after setSessionCounter(5) the next call returns 6.
	 * Past Integer.MAX_VALUE the value wraps to negative.
	 */
	public final int nextSessionId() {
		
		int value = 0;
		
		synchronized(DateUtils.counterLock) {
			value = ++this.sessionCounter;
		}
		
		return value;
	}
	
	/**
	 * True when the stored time for setting 14 is positive; the result is also kept in permissive.
	 */
	public final boolean isFlag14Set() {
		permissive = SettingsStore.getLastTime(this, 14L) > 0;
		return permissive;
	}
	
	private ServiceConnection aidlConnection = new AidlConnection(this);

	/**
	 * Binds by explicit class name with BIND_AUTO_CREATE, so the service is created if not
	 * running; the binder arrives later through aidlConnection, so aidlService is still null when
	 * this returns.
	 */
	protected final void bindAidlService() {
		bindService(new Intent().setClassName(this, "com.cytanix.app.service.CytanixService"), this.aidlConnection, Context.BIND_AUTO_CREATE);
	}
	
	/** 初始化图片加载缓存引擎 */
	public final void initImageLoader() {
		// The loader is configured only when this boolean resource is true: three worker threads
		// at priority 4, newest task first, and a weakly referenced memory cache.
		if (getResources().getBoolean(DrawableIds.drawableC)) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(4).threadPoolSize(3).tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache()).build();
			ImageLoader.getInstance().init(config);
		}		
	}

	public final boolean isEnabled() {
		return this.enabled;
	}
	
	public final int getMode() {
		return this.mode;
	}
	
	public final long getUserId2() {
		return this.userId2;
	}
	
	public final String getRegistryHost() {
		return isConnected() ? "reg.alt-server.example" : "reg.main-server.example";
	}
	
	public final String getPortalUrl() {
		
		String url = "http://" + getRegistryHost();
		
		// The same isConnected() test that picks the host also decides whether an explicit port is
		// added before the portal path.
		return isConnected() ? url + ":12121/portal/" : url + "/portal/";
	}
	
	/**
	 * Returns the notification bits of a key: 1 sound, 2 vibrate, 4 notification,
	 * 8 settings exist; key 2 holds 0 or 1
	 */
	public final int getNotifyFlags(Long key) {
		int flags = 0;
		
		if (notifyFlags == null) {
			notifyFlags = new HashMap<Long, Integer>();
		}
		
		// Key 2 is filled first, from the harassment-avoidance setting, so a call for key 2
		// returns 1 or 0 without reading reminder settings.
		if (notifyFlags.get(2L) == null) {
			
			if (MessageReminderDao.isAvoidingHarassment(this)) {
				notifyFlags.put(2L, 1);
			} else {
				notifyFlags.put(2L, 0);
			}
			
		}
		
		// Each key is read from MessageReminderDao once and cached; in this class later changes
		// reach the cache only through applyNotifyFlag.
		if (notifyFlags.get(key) == null) {
			
			// Key 1 never gets bit 8 and ignores the exists entry; sound and notification on with
			// vibrate off caches 1|4 = 5.
			if (key == 1L) {
				HashMap<String, Integer> map = MessageReminderDao.getReminderSettings(this, 1L);
				// The settings map must hold sound, vibrate and notifycation entries, or unboxing
				// the missing value throws.
				boolean sound = map.get("sound")				== 1;
				boolean vibrate = map.get("vibrate")	 		== 1;
				boolean notification = map.get("notifycation") 	== 1;
				
				int flag = 0;
				
				if(sound) {
					flag |= 0x1;
				}
				
				if(vibrate) {
					flag |= 0x2;
				}
				
				if(notification) {
					flag |= 0x4;
				}
				
				notifyFlags.put(key, flag);
				
			} else{
				
				HashMap<String, Integer> map = MessageReminderDao.getReminderSettings(this, key);
				boolean sound = map.get("sound")					== 1;
				boolean vibrate = map.get("vibrate")	 		== 1;
				boolean notification = map.get("notifycation") 	== 1;
				
				boolean exists = map.get("exists") == 1;
				
				// Other keys get bits only when settings exist: sound 1, vibrate 0, notification 1
				// with exists gives 8|4|1 = 13; without exists the cached value is 0.
				if(exists) {
					
					flags |= 0x8;
					
					if(notification) {
						flags |= 0x4;
					}
					
					if(sound) {
						flags |= 0x1;
					}
					
					if(vibrate) {
						flags |= 0x2;
					}
				}
				
				notifyFlags.put(key, flags);
			}
		}
		
		
		// Unboxed from the cache, so a key with no bits yields 0 rather than null.
		return notifyFlags.get(key);
	}
	
	/** 发送AIDL信息 **/
	public final AidlStruct sendRequest(int code, Parcelable param) {
		AidlStruct message = null;
		int retry = 0;
		
		// Polls up to 1000 times at 10 ms, about ten seconds, for the binding; the binding
		// callback runs on the main thread, so a main-thread caller before binding waits the full
		// time and gets null.
		while ((this.aidlService == null) && (retry < 1000)) {
			
			try {
				Thread.sleep(10);
				retry++;
			} catch (InterruptedException ex) {
				String error = "Exception:" + ex;
			}
		}
		
		if (this.aidlService != null) {
			AidlStruct req = new AidlStruct();
			
			// Requests carry sender and receiver 0; sendFlagMessage reuses these fields for the
			// flag bits and state.
			req.sender = 0;
			req.receiver = 0;
			req.command = code;
			
			if (param != null) {
				// A non-null param must be a ParcelBaseParam, or the cast throws
				// ClassCastException.
				req.param = (ParcelBaseParam)param;
			}
			
			try {
				// Synchronous call into the service; its reply is returned, while a
				// RemoteException or a binding that never arrived yields null.
				message = this.aidlService.process(req);
			} catch (RemoteException ex) {
				String error = "Exception:" + ex;
				message = null;
			}
		}
		
		return message;
	}

	/**
	 * Updates a cache entry
	 */
	public final void updateCacheEntry(long time, int count) {
		// Keyed by the decimal string of time, the key loadFlagValue uses, so updateCacheEntry(14,
		// 3) makes loadFlagValue(14) return 3 without reading the store; an existing entry is
		// reused and overwritten.
		TimedCount entry = this.structCache.get(Long.toString(time));

		if (entry == null) {
			entry = new TimedCount();
		}

		entry.time = time;
		entry.count = count;
		
		HashMap<String, TimedCount> map = structCache;
		
		map.put(Long.toString(time), entry);
	}
	
	/**
	 * Sends a message to the local service
	 */
	public final void sendFlagMessage(long key, int area, boolean isEnabled) {
		AidlStruct message;
		
		// Unlike sendRequest this does not wait: nothing is sent while the service is unbound, and
		// the reply is ignored.
		if (this.aidlService != null) {
			
			try {
				message = new AidlStruct();
				
				// Command 65531 packs a notification change: session is the key, sender the flag
				// bits, receiver 1 for enabled or 0; applyNotifyFlag reads these fields back.
				message.command = 65531;
				message.session = key;
				message.sender = area;
				message.receiver = isEnabled ? 1 : 0;
				
				this.aidlService.process(message);
			} catch (RemoteException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public final void applyNotifyFlag(AidlStruct message) {
		boolean isEnabled;
		int area;
		long key;
		
		if (message != null) {
			key = message.session;
			isEnabled = message.receiver == 1;
			area = message.sender;
			
			// Only keys already cached by getNotifyFlags change; unseen keys are loaded from
			// settings on their next getNotifyFlags call.
			if (notifyFlags != null && notifyFlags.get(key) != null) {
				
				// Key 2 holds a plain 0 or 1, so the new state replaces it instead of masking
				// bits.
				if (key == 2) {
					
					int flag = notifyFlags.get(key);
					flag = isEnabled ? 1 : 0;
					notifyFlags.put(key, flag);
				} else{
					
					int flag = notifyFlags.get(key);
					
					// Sets or clears the area bits: with flags 13 and area 1, disabling gives 12
					// and enabling again gives 13.
					if (isEnabled) {
						flag |= area;
					} else {
						flag &= ~area;
					}
					
					notifyFlags.put(key, flag);
				}
			}
		}
	}

	public final void setActive(boolean active) {
        this.active = active;
	}

	/**
	 * Resets session fields and six holder maps; mode, clubCode, userId2, sessionCounter,
	 * serverInfoCaches, notifyFlags and structCache keep their values. The next getOrCreate call
	 * for a cleared key makes a new holder.
	 */
	public void resetState() {
		
		this.enabled = this.active = false;
		this.timestamp = 0;
		this.count = 0;
		this.state = 0;
		loaded = paused = false;

		this.draftInfos.clear();
		this.detailInfos.clear();
		this.recordInfos.clear();
		this.requestParams.clear();
		this.stringHolders.clear();
		this.nameHolders.clear();
	}
	
	/**
	 * Resets permissive and stores 0 as the time of setting 14, the value isFlag14Set compares
	 * with zero.
	 */
	public final void clearFlag14(boolean value) {
		
		permissive = false;
		
		SettingsStore.saveLastTime((Context) this, 14, 0);
	}
	
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public final DetailInfo getOrCreateDetailInfo(long groupId) {
		
		DetailInfo groupInfo = null;
		
		// Lookup and insert happen under one lock, so concurrent callers with the same key get the
		// same instance; the other getOrCreate methods follow this pattern with their own locks.
		synchronized(DETAIL_INFO_LOCK) {
			
			groupInfo = this.detailInfos.get(groupId);
			
			if (groupInfo == null) {			
				groupInfo = new DetailInfo();
				this.detailInfos.put(groupId, groupInfo);
			}
		}
		
		return groupInfo;
	}
	
	public final RecordInfo getOrCreateRecordInfo(long userCode) {
		
		RecordInfo member = null;
		
		synchronized(RECORD_INFO_LOCK) {
			
			member = this.recordInfos.get(userCode);
			
			if (member == null) {			
				member = new RecordInfo();
				this.recordInfos.put(userCode, member);
			}
		}
		
		return member;
	}
	
	public final DraftInfo getOrCreateDraftInfo(int stdCode) {
		
		DraftInfo draft = null;
		
		synchronized(DRAFT_INFO_LOCK) {
			
			draft = this.draftInfos.get(stdCode);
			
			if (draft == null) {
				draft = new DraftInfo();
				this.draftInfos.put(stdCode, draft);
			}
		}
		
		return draft;
	}
	
	public final RequestParams getOrCreateRequestParams(long code) {
		
		RequestParams publicParam = null;
		
		synchronized(REQUEST_PARAMS_LOCK) {
			
			publicParam = requestParams.get(code);
			
			if(publicParam == null) {
				publicParam = new RequestParams();
				requestParams.put(code, publicParam);
			}
		}
		
		return publicParam;
	}
	
	public final void setSessionCounter(int counter) {
		// Same monitor as nextSessionId, so a reset never interleaves with an increment.
		synchronized(DateUtils.counterLock) {
			this.sessionCounter = counter;
		}
	}
	
	public final long getClubCode() {
		return this.clubCode;
	}

	public final void setClubCode(long clubCode) {
		this.clubCode = clubCode;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}
	
	public final NameHolder getOrCreateNameHolder(long code) {
		
		NameHolder publicParam = null;
		
		synchronized(NAME_HOLDER_LOCK) {
			
			publicParam = nameHolders.get(code);
			
			if(publicParam == null) {
				publicParam = new NameHolder();
				nameHolders.put(code, publicParam);
			}
		}
		
		return publicParam;
	}

	/**
	 * Reads the stored value from SettingsStore on first use and caches it with time set to the
	 * key; later calls return the cached count, including one written by updateCacheEntry.
	 */
	public final int loadFlagValue(long key) {
		TimedCount entry = structCache.get(Long.toString(key));

		if (entry == null) {
			entry = new TimedCount();
			entry.count = SettingsStore.getLastTimeMore(this, key);
			entry.time = key;
			structCache.put(Long.toString(key), entry);
		} 
		
		return entry.count;
	}
	
	/** The cached addresses of a server number, created empty on first use. */
	public final ServerInfoCache getServerInfoCache(int serverNo) {
		// Locks on the map itself rather than a separate lock object; resetState leaves this map
		// intact.
		synchronized (serverInfoCaches) {
			ServerInfoCache cache = serverInfoCaches.get(serverNo);
			if (cache == null) {
				cache = new ServerInfoCache();
				serverInfoCaches.put(serverNo, cache);
			}
			return cache;
		}
	}

	public final void setUserId2(long userId2) {
		this.userId2 = userId2;
	}
	
	public final StringHolder getOrCreateStringHolder(int msgId, int drawbleId) {
		
		SparseArray<StringHolder> parents = null;
		
		StringHolder child = null;
		
		// Two-level lookup: the outer map by msgId gets an inner map on demand and the inner map
		// by drawbleId gets the holder, so each msgId and drawbleId pair keeps one holder until
		// resetState.
		synchronized(STRING_HOLDER_LOCK) {
			
			parents = stringHolders.get(msgId);
			
			if (parents == null) {
				parents = new SparseArray<StringHolder>();
				stringHolders.put(msgId, parents);
			}
			
			child = parents.get(drawbleId);
			
			if(child == null) {
				child = new StringHolder();
				parents.put(drawbleId, child);
			}
		}
		
		return child;
	}
	
}
