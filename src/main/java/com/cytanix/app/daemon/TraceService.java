/*
 * Tracks the device location for a trace started elsewhere, with LocationState holding the room
 * code, start time, tracing flag and last stored coordinates. A start command either begins AMap
 * location updates every two seconds, or ends the trace and submits its last point. It ends the
 * trace on a trace_end extra, or when a trace over four hours old is restarted without an intent.
 * Each fix is logged to a per-account file and stored in LocationState, then filtered by type and
 * distance. Accepted fixes go to uploadLocationPoint, which loads the stored trace and hands it
 * with the new point to a TracePointCallback.
 */
package com.cytanix.app.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import cn.cytanix.nemo.logic.entity.TracePoint;
import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.chat.trace.TraceHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TraceService extends Service implements AMapLocationListener {
	
	private long lastLocateTime;
	private int intervalSeconds = 240;
	/**
	 * Four hours in milliseconds, compared with the time elapsed since traceStartTime when the
	 * service restarts without an intent.
	 */
	private int maxTraceDuration = 4 * 60 * 60 * 1000;
	private long lastUploadTime = 0;
	private int locationIntervalMillis = 2000;
	private Handler handler;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	private Runnable locationRunnable = new TraceRunnable(this);
	long roomId;
	long traceStartTime;
	
	int pendingCount = 0;
	int cachedFixCount = 0;
	/**
	 * Number of consecutive type-2 fixes allowed before the client is stopped and started again.
	 */
	int cachedFixLimit = 20;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		DebugUtil.printe("TraceService", "onDestroy");
		stopTrace(false);
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
                
		DebugUtil.printe("TraceService", "onLocationChanged");
                
		if (location == null || location.getErrorCode() != 0) {
			return;
		}

		double lat = location.getLatitude();
		double lon = location.getLongitude();
		if (lat == 0 || lon == 0) {
			return;
		}

		String citycode = "";
		String desc = "";
		Bundle bundle = location.getExtras();
		if (bundle != null) {
			citycode = bundle.getString("citycode");
			desc = bundle.getString("desc");
		}
		String str = ("定位类型：" + location.getLocationType() + ",定位成功:(" + lat + "," + lon + ")," + "精    度    :"
				+ location.getAccuracy() + "米" + "\n定位方式:" + location.getProvider() + "," + "城市编码:" + citycode + ","
				+ "位置描述:" + desc + "," + "省:" + location.getProvince() + "," + "市:" + location.getCity() + "," + "区(县):"
				+ location.getDistrict() + "," + "区域编码:" + location.getAdCode()) + ",\n速度：" + location.getSpeed();

		DebugUtil.printe("TraceService", "onLocationChangedSuccess addr:" + str);
                
		writeLog(String.valueOf(BaseApp.getApplication().getAccountCode()), str);

		// The previous position is read before LocationState is overwritten, so the distance below
		// is measured from the last stored fix, even one that was never uploaded.
		LatLng preLatLng = new LatLng(LocationState.getLatitude(), LocationState.getLongitude());
		LatLng currentLatLng = new LatLng(lat, lon);
		LocationState.setLatitude(lat);
		LocationState.setLongitude(lon);
		LocationState.setAccuracy(location.getAccuracy());

		// Type-2 fixes only raise the counter; on the 21st in a row (limit 20) the client is
		// restarted, and none of them is uploaded.
		if (location.getLocationType() == 2) {
			cachedFixCount++;
			if (cachedFixCount > cachedFixLimit) {
				cachedFixCount = 0;
				stopLocation();
				startLocating();
			}
		} else {
			cachedFixCount = 0;
			float diff = AMapUtils.calculateLineDistance(preLatLng, currentLatLng);
        	// A fix is skipped if it moved under 4 m, or over 40 m when its type isn't 1; for
        	// example, a 25 m move uploads, while a 60 m move uploads only for type 1.
        	if ((diff < 4.0f )
        			|| ((diff > 40.0f ) && location.getLocationType()!=1)) {
        		return;
        	}
        	uploadLocationPoint(location.getSpeed(), diff, location.getProvider());
		
			writeLog(String.valueOf(BaseApp.getApplication().getAccountCode()) + "up", str);
		}
	}

	void uploadLocationPoint(float speed, float distance, String provider) {
		double lat = LocationState.getLatitude();
		double lon = LocationState.getLongitude();
        TracePoint fix = new TracePoint();
        // Time is in whole seconds, and coordinates are degrees scaled by one million and
        // truncated, so 31.2304567 becomes 31230456.
        fix.time = (int) (System.currentTimeMillis() / 1000);
		fix.latitude = (int) (lat * Math.pow(10, 6));
		fix.longitude = (int) (lon * Math.pow(10, 6));
		
		if (lat == 0 || lon == 0) {
			return;
		}
		
		ArrayList points = new ArrayList();
		// Nothing is sent here: TracePointCallback receives the trace loaded from traceStartTime,
		// along with the new point, speed, distance and provider.
		new TraceHelper().loadTrace(traceStartTime, new TracePointCallback(this, points, fix, provider, speed, distance));
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DebugUtil.printe("TraceService", "onStartCommand");
		// Trace identity is read again from LocationState on every start command, so a restart
		// after the process died picks up the stored trace.
		roomId = LocationState.getRoomCode();
		traceStartTime = LocationState.getStartTime();
		if (handler == null) {
			handler = new Handler();
		}
		
		int result;
		
		// A null intent means a sticky restart: tracing resumes only if LocationState still says
		// tracing and under four hours have passed.
		if (intent == null) {
			boolean traceStarted = LocationState.isTracing();
			
			if (traceStarted) {
				if (System.currentTimeMillis() - traceStartTime >= maxTraceDuration) {
					stopTrace(true);
					result = Service.START_NOT_STICKY;
				} else {
					startLocating();
					result = Service.START_STICKY;
				}
			} else {
				result = Service.START_NOT_STICKY;
			}
		} else {
			Bundle bundle = intent.getExtras();
			if (bundle != null && bundle.containsKey("trace_end") && bundle.getBoolean("trace_end")) {
				stopTrace(true);
				result = Service.START_NOT_STICKY;
			} else {
				startLocating();
				result = Service.START_STICKY;
			}
		}
		
		return super.onStartCommand(intent, result, startId );

	}

	private void startLocating() {
		// The client and options are built once and reused until stopTrace destroys them; later
		// calls only restart location updates.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(getApplicationContext());
			locationOption = new AMapLocationClientOption();
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			locationClient.setLocationListener(this);
			locationOption.setInterval(locationIntervalMillis);
			locationOption.setNeedAddress(false);
			locationOption.setGpsFirst(true);
			locationClient.setLocationOption(locationOption);
		}
		
		startLocation();
	}
	
	private void stopTrace(boolean uploadLastTrace) {

		if (uploadLastTrace) {
            TracePoint fix = new TracePoint();
            fix.time = (int) (System.currentTimeMillis() / 1000);
			fix.latitude = (int) (LocationState.getLatitude() * Math.pow(10, 6));
			fix.longitude = (int) (LocationState.getLongitude() * Math.pow(10, 6));

			// Room type 7 takes the room submit path; any other room submits the last point
			// through TraceHelper.submitTrace.
			if (CodeUtil.getRoomType(roomId) == 7) {
				submitRoomTrace();
			} else {
				traceStartTime = LocationState.getStartTime();
				new TraceHelper().submitTrace(roomId, 0L, 0L, traceStartTime, 3, null, fix, 0L, 0L);
			}
		}
		
		if (locationClient != null) {
			stopLocation();
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
		
		if (handler != null) {
			handler.removeCallbacks(locationRunnable);
			handler = null;
		}
		
		lastUploadTime = 0;
		
		// With a stored start time of zero, the four-hour check in onStartCommand passes on any
		// later start without an intent.
		LocationState.setStartTime(0L);
	}

	private void submitRoomTrace() {
		// Submits only when the code's type is 5 and its room type is 7; otherwise nothing is
		// sent.
		if (CodeUtil.getType(roomId) == 5 && CodeUtil.getRoomType(roomId) == 7) {
			CytanixMap map = new CytanixMap();
			map.put(2048, roomId);
			map.put(739, 1L);
			map.put(-30432, 2L);
			map.put(-30457, 1L);
            CytanixApp.getEngineLoader().submit(2, 262159, map , new TraceSubmitCallback(this));
		}
	}

	private void stopLocation() {
		if (locationClient != null) {
			locationClient.stopLocation();
		}
	}

	final void startLocation() {
		if (locationClient == null) {
			return;
		}
		
		locationClient.startLocation();
		lastLocateTime = System.currentTimeMillis();
	}

	/**
	 * Appends one timestamped line ending in CRLF to map/<name>.txt under the account path,
	 * creating folders and the file as needed; I/O errors are only logged.
	 */
	public static void writeLog(String tt, String content) {
		RandomAccessFile mm = null;
		try {
			String path = FilePath.getAccountPath() + "map" + File.separator
					+ tt + ".txt";
			File file = new File(path);
			if (!file.exists()) {
				File dir = new File(file.getParent());
				if (!dir.exists()) {
					dir.mkdirs();
				}
				file.createNewFile();
			}
			String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(Calendar.getInstance().getTime())
					+ "--" + content + "\r\n";
			mm = new RandomAccessFile(file, "rw");
			mm.seek(mm.length());
			// The text is encoded with the platform default charset.
			mm.write(date.getBytes());
			mm.close();
		} catch (FileNotFoundException e) {
			DebugUtil.printe("Exception", "LogFile Exception:" + e);
		} catch (IOException e) {
			DebugUtil.printe("Exception", "Logfile Exception:" + e);
		} finally {
			if (mm != null) {
				try {
					mm.close();
				} catch (IOException e) {
					DebugUtil.printe("LogFile Exception", "Exception:" + e);
				}
			}
		}
	}

}
