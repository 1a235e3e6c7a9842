/*
 * Shows a movement trace on an AMap map and lets the owning account start, pause, continue, end
 * and share it. onCreate binds the views, then initData takes one of two paths. If the intent
 * carries a point list, it draws that list at once as state 3. Otherwise it asks TraceHelper for
 * trace info, which leads to a status query; onTraceStatus picks a branch by trace state, and
 * handleTraceData parses the points, computes speed, refreshes the distance/time/speed panel and
 * redraws the map. Broadcasts whose room code and delay time match the loaded trace append live
 * points, reload, show a task result or end the trace. Fields such as traceState, tracePoints,
 * totalDistance, speed, zoomLevel and toastMode carry state between these callbacks.
 */
package com.cytanix.app.chat.trace;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cytanix.nemo.logic.model.TracePoint;
import cn.cytanix.nemo.logic.struct.TraceStatStruct;
import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.FileUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodTask;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.PopupBuilder;
import com.cytanix.app.circle.circlerank.ImageShareActivity;
import com.cytanix.app.daemon.LocationState;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.MapCameraListener;
import com.cytanix.app.widgets.map.MapLocationListener;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class ChatTraceActivity extends BaseActivity2 
		implements IBroadcastCallback, IBroadcastMethod,
		InfoWindowAdapter, OnMapClickListener, OnMapLoadedListener, TraceCallback, SceneStudyReceiver,
		MapCameraListener, MapLocationListener, com.amap.api.maps.AMap.OnCameraChangeListener {
	
	/**
	 * Delay in milliseconds before delayedResetTask runs, posted only when a state-1 trace belongs
	 * to another account.
	 */
	private static final int DELAY_TIME = 10000;

	private static final String ARG_TASK_DETAIL = "taskFinishContent";

	private static final String ARG_TASK_ID = "taskFinish";

	private static final String ARG_SCORE = "sore";
	
	private static final String ARG_NAME = "name";
	
	/**
	 * Intent key that initData reads as the total duration of a trace passed in the intent.
	 */
	private static final String MEDIA_PIC = "media_pic";
	
	/**
	 * Intent key that initData reads as the total distance of a trace passed in the intent.
	 */
	private static final String LETTER_TARGET = "letter_target";
	
	/**
	 * Account whose trace is shown. It defaults to the logged-in account, and controls and the
	 * location marker appear only when the two match.
	 */
	private long targetAccount;
	
	/**
	 * Read from the intent. When true, only the map is shown, the control bar stays hidden, and
	 * state 3 displays real totals and average speed instead of zeros.
	 */
	boolean toastMode;

	private LinearLayout traceInfoLayout;

	private View topPanel;

	PopupWindow popupWindow;
	
	/**
	 * Distance in metres (shown as "m" below 1000) and duration in seconds (formatted as hours,
	 * minutes and seconds).
	 */
	long totalDistance;
	long totalDuration;
	
	private Handler fadeHandler;
	
	TextView taskHintView;	// 完成任务后提示信息显示
	
	/**
	 * Set in handleTraceData to the current time in seconds minus delayTime, and passed as the
	 * duration for broadcast-driven redraws.
	 */
	long elapsedSeconds;
	
	/**
	 * Non-null only while the timer runs; startTimer and stopTimer use null as the "not running"
	 * marker.
	 */
	Handler timerHandler;
	
	LatLng startPoint;
	
	private LatLng endPoint;
	
	private long taskFinish;
	
	TraceHelper traceManager;
	
	/**
	 * Last state from onTraceStatus; setControlsVisibility handles 0, 1, 2, 3 and 5.
	 */
	int traceState;
	ConfirmDialog continueDialog;
	private String taskFinishContent;
	/**
	 * Set by onCameraChangeFinish once the user changes the zoom; after that, zoom values from the
	 * server or from the distance to the start point no longer replace zoomLevel.
	 */
	boolean userZoomed;
	/**
	 * True once onTraceInfo reads a start point whose latitude and longitude are both nonzero; it
	 * gates drawing the start and end markers.
	 */
	boolean hasStartPoint;
	// 地图
	AMapView mapView;
	private TextView distanceView;
	private TextView elapsedTimeView;
	private TextView speedView;
	private TextView distanceTagView;
	private TextView speedTagView;
	
	private ImageView continueButton;
	private ImageView startButton;
	private ImageView endButton;
	private ImageView pauseButton;
	private ImageView shareButton;
	
	ImageView locationButton;

	// 基础数据
	private double latitude;
	private double longitude;
	private float accuracy;
	private LinearLayout mapContainer;
	private LinearLayout controlLayout;
	long roomCode;
	
	// 数据
	long delayTime;
	/**
	 * Rebuilt as an empty list by handleTraceData, which must run before a layoutType 1 broadcast
	 * appends to it.
	 */
	private ArrayList tracePoints;
	/**
	 * Room that owns the running trace; if it is nonzero and differs from roomCode, the user is
	 * asked before continuing here.
	 */
	long ownerRoomCode;
	boolean pendingReset = false;
	private float zoomLevel = 15;
	private boolean tracing = false;
	/**
	 * Example: two samples 12 m apart with no time difference give 12 / 6 = 2 m/s.
	 */
	private float fallbackDistance = 6f; // 两个采样点时间相同时代替时间差的除数
	float speed = 0;
	/**
	 * Both runnables are built with this activity; onDestroy removes them from their handlers so
	 * they do not run after destruction.
	 */
	private Runnable delayedResetTask = new DelayedResetTask(this);
	private Runnable timerTask  = new TraceTimerTask(this);
	long taskFinishResult = -1;
	/**
	 * Lets onCameraChangeFinish ignore the first camera change, which comes from the code's own
	 * moveCamera rather than the user.
	 */
	boolean firstCameraMove = true;
	/**
	 * Makes sure only one current-location marker is added; every map clear sets it back to false
	 * so the marker can be redrawn.
	 */
	boolean markerShown = false;
	/**
	 * Tracks whether the top panel was last faded in, so onMapClick alternates between showing and
	 * hiding.
	 */
	boolean panelShown = false;
	
	/**
	 * Adds the current-location marker only while tracing the logged-in account's own trace, and
	 * only once until a map clear resets markerShown. The snippet is set, but the info window
	 * stays hidden.
	 */
	private void showCurrentLocationMarker(double lat, double lng) {
		if (tracing && BaseApp.getApplication().getAccountCode() == targetAccount) {
			if (!markerShown) {// 当前所在位置
				markerShown = true;
				LatLng curLatLng = new LatLng(lat, lng);
				Marker curMarker = mapView.getAMap().addMarker(new MarkerOptions()	//
						.snippet("当前所在位置")	//
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker))	//
						.draggable(true));
				curMarker.setPosition(curLatLng);
				curMarker.hideInfoWindow();
			}
		}
	}
	/**
	 * Sets the panel and button visibility for a trace state. State 1 shows pause and end, state 2
	 * shows continue and end, states 0 and 3 show only start (0 also hides the stats panel), and
	 * state 5 hides just the control bar, leaving the buttons as they were.
	 */
	void setControlsVisibility(int traceState) {
		switch (traceState) {
		case 0: // 正常完成
			traceInfoLayout.setVisibility(View.GONE);
			controlLayout.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.VISIBLE);
			continueButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.GONE);
			endButton.setVisibility(View.GONE);
			break;
		case 1: // 执行
			traceInfoLayout.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.GONE);
			continueButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
			endButton.setVisibility(View.VISIBLE);
			break;
		case 2: // 暂停
			traceInfoLayout.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.GONE);
			continueButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			endButton.setVisibility(View.VISIBLE);
			break;
		case 3: // 上次执行
			traceInfoLayout.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.VISIBLE);
			continueButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.GONE);
			endButton.setVisibility(View.GONE);
			break;
		case 5: // 隐藏操作栏
			controlLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		// This runs after the switch so that in toastMode it overrides any VISIBLE set above.
		if(toastMode) controlLayout.setVisibility(View.GONE);
	}

	/**
	 * Writes the field speed in metres per second, rounded half-up to two decimals. States 0 and 2
	 * give 0, state 3 gives the trace average only in toastMode, and state 1 uses the last two
	 * samples.
	 */
	private void computeSpeed(int traceState, long distance, long elapsedTime, ArrayList tracePoints) {
		switch (traceState) {
		case 0:
		case 2:
			speed = 0f;
			break;
		case 3:
			if (!toastMode) {
				speed = 0f;
				break;
			}
			// Example: distance 1500 and elapsedTime 600 give 2.5 m/s; zero time gives 0 and
			// avoids dividing by zero.
			speed = elapsedTime == 0 ? 0f : ((float) distance) / elapsedTime;
			speed = new BigDecimal(speed).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			break;
		case 1:
			// 执行
			if (tracePoints != null && tracePoints.size() >= 2) {
				int listSize = tracePoints.size();
				float lineDistance = AMapUtils.calculateLineDistance(new LatLng(//
						((float) ((TracePoint) tracePoints.get(listSize - 2)).latE6) / Math.pow(10, 6), //
						((float) ((TracePoint) tracePoints.get(listSize - 2)).lngE6) / Math.pow(10, 6)), //
						new LatLng(((float) ((TracePoint) tracePoints.get(listSize - 1)).latE6) / Math.pow(10, 6), //
								((float) ((TracePoint) tracePoints.get(listSize - 1)).lngE6) / Math.pow(10, 6)));
				
				// The difference is divided by 1000 in integer arithmetic, so any difference below
				// 1000 becomes 0 and fallbackDistance is used as the divisor.
				float timeDifference = Math.abs(//
						((TracePoint) tracePoints.get(listSize - 1)).time - //
						((TracePoint) tracePoints.get(listSize - 2)).time) / 1000;
				
				// 距离除以时间得到 每秒走过的 距离
				speed = lineDistance / (timeDifference == 0 ? fallbackDistance : timeDifference);
				// If the last segment has zero length, the average over the whole trace is shown
				// instead of 0.
				if (speed == 0) {
					speed = elapsedTime == 0 ? 0f : ((float) distance) / elapsedTime;
					speed = new BigDecimal(speed).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				}else{
					speed = new BigDecimal(speed).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				}
			} else {
				// With fewer than two samples, no segment exists, so speed is 0.
				speed = 0;
			}
			break;
		}
	}

	/**
	 * Formats seconds as zero-padded HH:MM:SS; for example, 3725 becomes 01:02:05. Zero or
	 * negative input keeps 00:00:00, and hours are not capped, so 360000 becomes 100:00:00.
	 */
	void updateElapsedTime(long elapsed, int traceState) {
		String totalTimeStr = "00:00:00";
		if (elapsed > 0) {
			StringBuilder timeBuilder = new StringBuilder();
			String hours = elapsed / 3600 + "";
			if (Integer.valueOf(hours) < 10)
				hours = "0" + hours;
			String minutes = (elapsed % 3600 / 60) + "";
			if (Integer.valueOf(minutes) < 10)
				minutes = "0" + minutes;
			String seconds = (elapsed % 3600 % 60) + "";
			if (Integer.valueOf(seconds) < 10)
				seconds = "0" + seconds;
			timeBuilder.append(hours).append(":");
			timeBuilder.append(minutes).append(":");
			timeBuilder.append(seconds);
			totalTimeStr = timeBuilder.toString();
		}
		// A state-3 trace outside toastMode shows zero time whatever elapsed holds.
		if (traceState == 3 && !toastMode) {
			elapsedTimeView.setText("00:00:00");
		} else {
			elapsedTimeView.setText(totalTimeStr);
		}
	}

	/**
	 * Refreshes the distance, time and speed texts. Distances below 1000 m show whole metres;
	 * larger ones show kilometres with up to two decimals and a "(km)" tag, so 2500 shows "2.5".
	 */
	private void updateDistanceAndSpeed(long distance, long duration, int traceState) { //
		
		distanceView.setText("0m");
		ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
		ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#ff9800"));

		// 计算距离字符串
		String distKey = "(m)";
		double actualDist = distance;

		// A zero distance leaves "0m" and does not touch the distance tag.
		if (actualDist != 0) {
			if (actualDist < 1000) {
				String meterUnit = (long) actualDist + "m";
				distanceView.setText(meterUnit);
			} else {
				distKey = "(km)";
				actualDist = actualDist / 1000;
				String kmUnit = new DecimalFormat("#.##").format(actualDist);
				distanceView.setText(kmUnit + "");
			}

			// Besides resetting the text, this zeroes the totals, elapsedSeconds and speed fields,
			// so a later share from this state sends zeros.
			if (traceState == 3 && !toastMode) { // 未开始
				distanceView.setText("0m");
				totalDistance = 0;
				totalDuration = 0;
				elapsedSeconds = 0;
				speed = 0;
				distKey = "(m)";
			}

			String distTagStr = "总里程" + distKey;
			SpannableStringBuilder distSpan = new SpannableStringBuilder(distTagStr);
			// The label is grey and the unit in brackets is orange.
			distSpan.setSpan(textSpan, 0, "总里程".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			distSpan.setSpan(yellowSpan, "总里程".length(), "总里程".length() + distKey.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			distanceTagView.setText(distSpan);
		}
		// 计算时间并更新UI
		if (traceState == 1) {
			startTimer();
		} else {
			stopTimer();
			updateElapsedTime(duration, traceState);
		}

		String speedLabel;
		// Only the toastMode state-3 view shows "平均速度"; all other cases show "速度".
		if (traceState == 3 && toastMode) {
			speedLabel = "平均速度";
		} else {
			speedLabel = "速度";
		}
		// Displays whatever computeSpeed, initData or a broadcast last stored in speed.
		speedView.setText(speed + "");
		SpannableStringBuilder speedSpan = new SpannableStringBuilder(speedLabel + "(m/s)");
		speedSpan.setSpan(textSpan, 0, speedLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		speedSpan.setSpan(yellowSpan, speedLabel.length(), +speedLabel.length() + "(m/s)".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		speedTagView.setText(speedSpan);

	}

	/**
	 * 初始化传过来的数据（如撒吐司）
	 * 
	 * @param savedInstanceState
	 */
	private void initData(Bundle savedInstanceState) {
		// The room code comes from the "chat_msg_data" extra. If "chat_dumb_data" is absent, the
		// trace shown is the logged-in account's own.
		Intent intent = getIntent();
		roomCode = intent.getLongExtra("chat_msg_data", 0);
		targetAccount = intent.getLongExtra("chat_dumb_data", BaseApp.getApplication().getAccountCode());
		
		toastMode = intent.getBooleanExtra("chat_toast_content", false);
		mapContainer.setVisibility(View.GONE);
		
		// Registers for trace broadcasts, which arrive in broadcastCallback, before any query is
		// sent; onDestroy unregisters them.
		CytanixBroadCastManager.getInstance()
			.registerBroadManager(this, this.getUniqueId(), this, this)
			.registerBroad(BroadCastConstants.gActionTrace,
					DefaultMethodTask.class, true, 1);
		// Share is offered only for the user's own trace in a room whose type code is 7.
		if(targetAccount == mApplication.getAccountCode() && CodeUtil.getRoomType(roomCode) == 7) shareButton.setVisibility(View.VISIBLE);
		else shareButton.setVisibility(View.GONE);
		// Outside toastMode, the map gets location listeners and stays hidden until a fix or a
		// status reply arrives. In toastMode, the map is shown at once without the location
		// button.
		if(!toastMode)
			mapView.initWithListeners(this, savedInstanceState, this, this);
		else{//撒吐司只显示地图
			locationButton.setVisibility(View.GONE);
			mapView.initMapOnly(this, savedInstanceState, this, this);
			mapContainer.setVisibility(View.VISIBLE);
		}
		mapView.getAMap().getUiSettings().setZoomPosition(0);
		mapView.getAMap().setInfoWindowAdapter(this);
		mapView.getAMap().setOnMapLoadedListener(this);
		mapView.getAMap().setOnMapClickListener(this);
		
		taskFinish = getIntent().getLongExtra(ARG_TASK_ID, -1);
		traceManager = new TraceHelper();
		traceManager.setParams(roomCode, targetAccount);
		traceManager.setTaskFinish(taskFinish);
		
		// A point list in the intent is drawn directly as a finished state-3 trace with no status
		// query. Example: 3000 m over 1200 s gives a speed of 2.5.
		if (getIntent().getSerializableExtra("chat_map") != null) {
			zoomLevel = getIntent().getFloatExtra("zoom", zoomLevel);
			ArrayList traceList = (ArrayList) getIntent().getSerializableExtra("chat_map");
			totalDuration = getIntent().getLongExtra(MEDIA_PIC, 0);
			totalDistance = getIntent().getLongExtra(LETTER_TARGET, 0);
			
			if (totalDuration == 0 || totalDistance == 0) {
				speed = 0;
			} else {
				speed = ((float) totalDistance) / totalDuration;
				speed = new BigDecimal(speed).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			}
			traceState = 3;
			drawTrace(3, totalDistance, totalDuration, traceList);
			updateDistanceAndSpeed(totalDistance, totalDuration, 3);
			controlLayout.setVisibility(View.GONE);
			locationButton.setVisibility(View.GONE);
			
			// For room type 7, task info is loaded unless the taskFinish extra is 2.
			if (CodeUtil.getRoomType(roomCode) == 7) {
				if (taskFinish != 2) {
					traceManager.loadTaskInfo(new TaskInfoCallback(this), this, this);
				}
			}
		} else {
			traceInfoLayout.setVisibility(View.GONE);
			setControlsVisibility(5);
			traceManager.setParams(roomCode, targetAccount);
			traceManager.queryTrace(targetAccount, new TraceInfoCallback(this));
		}

	}

	/**
	 * Flushes pending points for the current delayTime; FlushPointsCallback receives the final
	 * point and whether it ends the trace.
	 */
	private void submitPoint(final TracePoint point, final boolean tracEend) {
		traceManager.flushPoints(delayTime, new FlushPointsCallback(this, point, tracEend));

	}

	/**
	 * 声明控件
	 */
	private void initViews() {
		( (TextView) findViewById(R.id.app_common_bar_title_tv)).setText("轨迹");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		topPanel = findViewById(R.id.include);
		traceInfoLayout = (LinearLayout) findViewById(R.id.llyt_trace_data);
		controlLayout = (LinearLayout) findViewById(R.id.chat_trace_start_llyt);
		speedView = (TextView) findViewById(R.id.tv_speed);
		speedTagView = (TextView) findViewById(R.id.tv_speed_tag);
		locationButton = (ImageView) findViewById(R.id.iv_location);
		locationButton.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		shareButton.setImageResource(R.drawable.ic_titlebar_share);
		shareButton.setOnClickListener(this);
		mapContainer = (LinearLayout) findViewById(R.id.llyt_map);
		distanceView = (TextView) findViewById(R.id.tv_journey);
		distanceTagView = (TextView) findViewById(R.id.tv_journey_tag);
		elapsedTimeView = (TextView) findViewById(R.id.tv_elapsed_time);
		taskHintView = (TextView) findViewById(R.id.tv_task_hint);
		startButton = (ImageView) findViewById(R.id.chat_trace_start_iv);
		continueButton = (ImageView) findViewById(R.id.chat_trace_continue_iv);
		endButton = (ImageView) findViewById(R.id.chat_trace_end_iv);
		pauseButton = (ImageView) findViewById(R.id.chat_trace_pause_iv);
		startButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		endButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		mapView = (AMapView) findViewById(R.id.chat_map_mapview);
	}

	/**
	 * @param traceState
	 *            轨迹状态
	 * @param distance
	 *            总里程
	 * @param duration
	 *            总时长
	 * @param tracePoints
	 *            采样点
	 */
	private void drawTrace(final int traceState, final long distance, final long duration, ArrayList tracePoints) {
		if (!toastMode && traceState == 3) {//未开始
			mapView.getAMap().clear();
			markerShown = false;
			
			if (CodeUtil.getRoomType(roomCode) == 7) {
				
				// For room type 7, the zoom is derived from the straight-line distance between the
				// current location and the task start, unless the user has already zoomed.
				float startDistance = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), startPoint);
				if (!userZoomed)
					zoomLevel = TraceHelper.zoomForDistance(startDistance);
				if (hasStartPoint) {
					drawStartEndMarkers();
				}
			}
			
			mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel));
			
		} else {
			
			// TracePoint itself serves as the comparator, so the first and last entries used below
			// follow its ordering.
			Collections.sort(tracePoints, new TracePoint());
			PolylineOptions polylineOptions = new PolylineOptions();
			// With no samples, the map is not cleared and only an empty polyline is added.
			if (null != tracePoints && tracePoints.size() > 0) {
				mapView.getAMap().clear();
				markerShown = false;
				int pointSize = tracePoints.size() - 1;
				
				for (int i = 0, len = tracePoints.size(); i < len; i++) {
					
					
					double lat = ((float) ((TracePoint) tracePoints.get(i)).latE6) / Math.pow(10, 6);
					double lng = ((float) ((TracePoint) tracePoints.get(i)).lngE6) / Math.pow(10, 6);
					
					polylineOptions.add(new LatLng(lat, lng));
					
					polylineOptions.width(19f);
					polylineOptions.geodesic(true).color(Color.RED);
				}

				ArrayList<MarkerOptions> infoWindowList = new ArrayList<MarkerOptions>();

				if (CodeUtil.getRoomType(roomCode) == 7) {
					if (hasStartPoint) {
						drawStartEndMarkers();
					}
				}

				// The first sample after sorting gets the "go" marker.
				LatLng startLatLng = new LatLng(((float) ((TracePoint) tracePoints.get(0)).latE6) / Math.pow(10, 6), //
						((float) ((TracePoint) tracePoints.get(0)).lngE6) / Math.pow(10, 6));
				Marker startMarker = mapView.getAMap().addMarker(new MarkerOptions() //
						.snippet("自已开始起点所在位置")//
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_trace_go))//
						.draggable(true));
				startMarker.setPosition(startLatLng);
				startMarker.hideInfoWindow();
				
				// In state 3, the last sample gets an end marker whose info window shows a
				// summary. For example, distance 2500 and duration 3725 give 2.5km 01h02'05".
				if (traceState == 3) {
					String elapseStr = "00";
					String hours = "00";
					String minutes = "00";
					String seconds = "00";
					if (duration > 0) {
						hours = (duration / 3600) + "";
						if (Integer.valueOf(hours) < 10)
							hours = "0" + hours;
						minutes = (duration % 3600 / 60) + "";
						if (Integer.valueOf(minutes) < 10)
							minutes = "0" + minutes;
						seconds = (duration % 3600 % 60) + "";
						if (Integer.valueOf(seconds) < 10)
							seconds = "0" + seconds;
					}
					elapseStr = hours + "h" + minutes + "'" + seconds + "\"";//
					LatLng endLatLng = new LatLng(((float) ((TracePoint) tracePoints.get(pointSize)).latE6) / Math.pow(10, 6), //
							((float) ((TracePoint) tracePoints.get(pointSize)).lngE6) / Math.pow(10, 6));

					String endSnippet = (distance / 1000.0) + "km " + elapseStr;
					Marker endMarker = mapView.getAMap().addMarker(new MarkerOptions() //
							.snippet(endSnippet)//
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_trace_end))//
							.draggable(true));
					endMarker.setPosition(endLatLng);
					endMarker.showInfoWindow();

				}

				// The camera is centred on the integer midpoint of the first and last samples in
				// E6 units; for example, 31000000 and 31000003 give 31000001.
				if (toastMode && traceState == 3) {
					//中点
					long tempLatE6 = ((TracePoint) tracePoints.get(0)).latE6;
					tempLatE6 += ((TracePoint) tracePoints.get(pointSize)).latE6;
					tempLatE6 /= 2;
					
					long tempLngE6 = ((TracePoint) tracePoints.get(0)).lngE6;
					tempLngE6 += ((TracePoint) tracePoints.get(pointSize)).lngE6;
					tempLngE6 /= 2;
					
					LatLng tempLatLng = new LatLng(((float) tempLatE6) / Math.pow(10, 6), //
							((float) tempLngE6) / Math.pow(10, 6));
					mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(tempLatLng, zoomLevel));
				} else {
					// The current-location marker is placed at the last sample only when
					// showCurrentLocationMarker's conditions hold; the camera follows the last
					// sample in either case.
					showCurrentLocationMarker(
							((float) ((TracePoint) tracePoints.get(pointSize)).latE6) / Math.pow(10, 6), 
							((float) ((TracePoint) tracePoints.get(pointSize)).lngE6) / Math.pow(10, 6));

					mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(//
							new LatLng(((float) ((TracePoint) tracePoints.get(pointSize)).latE6) / Math.pow(10, 6), //
									((float) ((TracePoint) tracePoints.get(pointSize)).lngE6) / Math.pow(10, 6)), zoomLevel));
				}
				mapView.getAMap().addMarkers(infoWindowList, true);
			}
			mapView.getAMap().addPolyline(polylineOptions);
		}

		// A trace belonging to another account never shows the control bar.
		if (targetAccount != BaseApp.getApplication().getAccountCode())
			setControlsVisibility(5);
	}

	/**
	 * Sends action code 3 with the point. The same sendAction call is used with code 1 in
	 * continueTrace and code 2 in pauseTrace.
	 */
	void sendTracePoint(final TracePoint point, final boolean end) {
		traceManager.sendAction(
		3, new EndTraceCallback(this, end), point);
	}

	/**
	 * Clearing the handler lets a later startTimer create a new one.
	 */
	final void stopTimer() {
		if (timerHandler != null) {
			timerHandler.removeCallbacks(timerTask);
			timerHandler = null;
		}
	}

	/**
	 * Sets the controls for the state and builds a message in which the name of the owning room is
	 * coloured. The account code read from the map goes to ContinueListener. The dialog is created
	 * on the first call and shown again on later calls.
	 */
	private void showContinueDialog(CytanixMap cytanixMap, int state) {
		final long accountCode = cytanixMap.getLong(-32756);

		setControlsVisibility(state);
		String name = CytanixApp.getInfoLoader().getName(ownerRoomCode) + "";

		CharSequence ms = "您在" + name + "已发开始执行轨迹，点击“继续”将在本群开始执行新的轨迹，并结束原有轨迹";
		SpannableString sp = new SpannableString(ms);
		ForegroundColorSpan yellowSpan = new ForegroundColorSpan(BaseApp.getApplication()
				.getResources().getColor(R.color.common_blue_color));
		// The span starts right after "您在" and covers exactly the inserted name.
		sp.setSpan(yellowSpan, "您在".length(), "您在".length() + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (continueDialog == null) {
			// 弹出对话框
			continueDialog = new ConfirmDialog(this, 1);
			continueDialog.getMessageView().setText(sp);
			continueDialog.setConfirmText("继续");
			continueDialog.setOnConfirmListener(new ContinueListener(this, accountCode));
			continueDialog.setOnCancelListener(new CancelListener(this));
		} else {
			continueDialog.show();
		}

	}

	/**
	 * Does nothing while a timer is already running, so repeated state-1 refreshes do not stack
	 * timer tasks; the first tick is posted immediately.
	 */
	final void startTimer() {
		if (timerHandler == null) {
			timerHandler = new Handler();
			timerHandler.post(timerTask);
		}
	}

	/**
	 * Reads the samples, totals and delayTime from the status map. Example: if delayTime is 600
	 * seconds before now, elapsedSeconds is 600. State 3 outside toastMode skips parsing and
	 * leaves an empty list. Speed is computed before the panel update because the panel displays
	 * the speed field; the redraw comes last.
	 */
	private void handleTraceData(CytanixMap cytanixMap, int state) {
		ArrayList gTracePointList = cytanixMap.getList_ByteArray(651);
		totalDistance = cytanixMap.getLong(779);
		totalDuration = cytanixMap.getLong(816);
		delayTime = cytanixMap.getLong(656);
		elapsedSeconds = (System.currentTimeMillis()/1000 - delayTime); 
		tracePoints = new ArrayList();
		if (state == 3 && !toastMode) {
			speed = 0;
		} else {
			// 采样点
			if (gTracePointList != null && gTracePointList.size() > 0) {
				for (Object o : gTracePointList) {
					TracePoint trp = new TracePoint();
					trp.parse((byte[]) o);
					tracePoints.add(trp);
				}
			}
			computeSpeed(state, totalDistance, totalDuration, tracePoints);
		}
		updateDistanceAndSpeed(totalDistance, totalDuration, state);
		drawTrace(state, totalDistance, totalDuration, tracePoints);
	}

	/**
	 * Asks for the status again; the reply arrives in onTraceStatus through this activity as
	 * TraceCallback.
	 */
	final void loadTrace() {
		traceManager.loadStatus((TraceCallback) this);
	}
	
	/**
	 * Draws the task start and end flags at startPoint and endPoint from onTraceInfo; the callers
	 * check hasStartPoint first.
	 */
	private void drawStartEndMarkers(){
		if(CodeUtil.getRoomType(roomCode) == 7 || !hasStartPoint){
			Marker startMarker = mapView.getAMap().addMarker(new MarkerOptions()
					.snippet("起点")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_trace_task_go))
					.draggable(true));
			startMarker.setPosition(startPoint);
			startMarker.hideInfoWindow();

			Marker endMarker = mapView.getAMap().addMarker(new MarkerOptions()
					.snippet("终点")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_trace_task_end))
					.draggable(true));
			endMarker.setPosition(endPoint);
			endMarker.hideInfoWindow();
		}
	}
	
	/**
	 * Clears everything on the map, then puts back only the task flags when room type 7 has a
	 * start point.
	 */
	final void resetMap(){
		mapView.getAMap().clear();
		markerShown = false;
		if (CodeUtil.getRoomType(roomCode) == 7 && hasStartPoint) {
			drawStartEndMarkers();
		} 
	}

	final void startTrace() {
		// Latitude 0 and longitude 0 mean onLocationChanged has not delivered a fix yet.
		if (latitude == 0 && longitude == 0) { // 0 0 时，不能开始
			toast("正常定位中，请稍等");
			return;
		}
		TracePoint startTracePoint = new TracePoint();
		startTracePoint.time = (int) (System.currentTimeMillis() / 1000);
		// Converts degrees to integer E6; for example, 31.2304 becomes 31230400.
		startTracePoint.latE6 = (int) (latitude * (Math.pow(10, 6)));
		startTracePoint.lngE6 = (int) (longitude * (Math.pow(10, 6)));

		final LatLng firstLatLng = new LatLng(((float) startTracePoint.latE6) / Math.pow(10, 6), ((float) startTracePoint.lngE6) / Math
						.pow(10, 6));

		DebugUtil.printe("LatLng", "start LatLng lat:" + startTracePoint.latE6 + ",lng:" + startTracePoint.lngE6);
		traceManager.start(startTracePoint, new StartTraceCallback(this, firstLatLng));
		
	}
	
	/**
	 * Uses the position kept in LocationState, which onLocationChanged updates together with the
	 * fields.
	 */
	private void continueTrace(){
		TracePoint startTracePoint = new TracePoint();
		startTracePoint.time = (int) (System.currentTimeMillis() / 1000);
		startTracePoint.latE6 = (int) (LocationState.getLatitude() * (Math.pow(10, 6)));
		startTracePoint.lngE6 = (int) (LocationState.getLongitude() * (Math.pow(10, 6)));

		DebugUtil.printe("LatLng", "start LatLng lat:" + startTracePoint.latE6 + ",lng:" + startTracePoint.lngE6);
		traceManager.sendAction(1, new ContinueTraceCallback(this), startTracePoint);
	}
	
	private void pauseTrace(){
		TracePoint startTracePoint = new TracePoint();
		startTracePoint.time = (int) (System.currentTimeMillis() / 1000);
		startTracePoint.latE6 = (int) (LocationState.getLatitude() * (Math.pow(10, 6)));
		startTracePoint.lngE6 = (int) (LocationState.getLongitude() * (Math.pow(10, 6)));
		DebugUtil.printe("LatLng", "start LatLng lat:" + startTracePoint.latE6 + ",lng:" + startTracePoint.lngE6);
		traceManager.sendAction(2, new PauseTraceCallback(this), startTracePoint);
	}

	/**
	 * Builds the end point from LocationState and flushes it; the end flag is true only in room
	 * type 7.
	 */
	final void endTrace() {//发送采样点
		TracePoint endTracePoint = new TracePoint();
		endTracePoint.time = (int) (System.currentTimeMillis() / 1000);
		endTracePoint.latE6 = (int) (LocationState.getLatitude() * (Math.pow(10, 6)));
		endTracePoint.lngE6 = (int) (LocationState.getLongitude() * (Math.pow(10, 6)));
		DebugUtil.printe("LatLng", "end LatLng lat:" + endTracePoint.latE6 + ",lng:" + endTracePoint.lngE6);
		if (CodeUtil.getRoomType(roomCode) == 7)
			submitPoint(endTracePoint, true);
		else
			submitPoint(endTracePoint, false);

	}

	/**
	 * Builds the share popup on first use; each later call toggles it between shown and dismissed.
	 */
	private void showShareMenu() {
		if (popupWindow == null) {
			PopupBuilder pb = new PopupBuilder(this, null);
			pb.setListener(new ShareListener(this));
			popupWindow = pb.build();
		}

		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(shareButton, Gravity.BOTTOM, 0, 0);
			}
		}
	}

	@Override
	public void onRequestStart() {
	}

	/**
	 * Maps the chosen menu title to a share type: "微信" gives 2, "微信朋友圈" gives 3, "朋友圈" gives 1 and
	 * anything else gives 0.
	 */
	@Override
	public void shareMap(Bitmap mapBitmap, String mContent, String mTitle) {
		if (mapBitmap != null) {
			
			String path;
			
			int mShareType = 0;
			if (mTitle.equals("微信")) mShareType = 2;
			else if (mTitle.equals("微信朋友圈")) mShareType = 3;
			else if (mTitle.equals("朋友圈")) mShareType = 1;
			else mShareType = 0;
			
			// For "朋友圈", the stats panel is drawn at the image origin and the task hint at its own
			// on-screen offset over a copy of the map snapshot.
			if (mTitle.equals("朋友圈")) {
				traceInfoLayout.setDrawingCacheEnabled(true);
				traceInfoLayout.buildDrawingCache();
				Bitmap traceInfoCache = traceInfoLayout.getDrawingCache();
				taskHintView.setDrawingCacheEnabled(true);
				taskHintView.buildDrawingCache();
				Bitmap infoHintViewCache = taskHintView.getDrawingCache();
				
				Bitmap bitmap = Bitmap.createBitmap(mapBitmap.getWidth(), mapBitmap.getHeight(),
						mapBitmap.getConfig());
				Canvas canvas = new Canvas(bitmap);
				Matrix matrix = new Matrix();
				canvas.drawBitmap(mapBitmap, matrix, null);
				if (traceInfoCache != null)
					canvas.drawBitmap(traceInfoCache, matrix, null);
				if (infoHintViewCache != null)
					canvas.drawBitmap(infoHintViewCache, taskHintView.getLeft(), taskHintView.getTop(), null);
				mapBitmap = bitmap;
			}
			// The same path is used for every share, so each share overwrites the previous image.
			path = FilePath.getQRPath() + "-temp";
			
			boolean saveBitmap = BitmapUtil.saveBitmap(mapBitmap, path, 100, Bitmap.CompressFormat.PNG);
			// ImageShareActivity starts only if the PNG was written; it receives the current
			// speed, totals and task result.
			if (saveBitmap) {
				Intent intent = new Intent(this, ImageShareActivity.class);
				intent.putExtra("speed", speed);
				intent.putExtra("distance", totalDistance);
				intent.putExtra("duration", totalDuration);
				intent.putExtra("CycleType", 0);
				intent.putExtra("ShareType", mShareType);
				intent.putExtra("path", path);
				intent.putExtra(ARG_TASK_DETAIL, taskFinishContent);
				intent.putExtra(ARG_TASK_ID, taskFinishResult);
				startActivity(intent);
			}
			// Loading is hidden whether or not the save succeeded, but not when no bitmap arrived.
			hideLoading();
		}
	}
	
	@Override
	public void onTraceInfo(final CytanixMap map, final int rc) {
		if (rc == 0) {
			if (map != null) {
				CytanixMap amap = new CytanixMap(map.toByteArray());
				CytanixMap evMap = amap.getCytanixMap(718);
				
				if (evMap != null) {
					amap.addStructMap(738, TraceStatStruct.class);
					CytanixMap statMap = amap.getCytanixMap(738);
					
					long totalTime = statMap.getLong(669);
					long totalDistance = statMap.getLong(712);
					long avgSpeed = statMap.getLong(692);
					
					traceManager.setStats(totalTime, totalDistance, avgSpeed);
					
					startPoint = new LatLng((float) evMap.getLong(697) / Math.pow(10, 6), //
							(float) evMap.getLong(696) / Math.pow(10, 6));

					endPoint = new LatLng((float) evMap.getLong(738) / Math.pow(10, 6), //
							(float) evMap.getLong(737) / Math.pow(10, 6));
					// Both coordinates must be nonzero for the start point to count.
					if (startPoint.latitude != 0 && startPoint.longitude != 0)
						hasStartPoint = true;
					// Outside toastMode, or with no task id, the status query follows. Otherwise
					// the task is marked finished only when a start point exists and taskFinish is
					// 1.
					if (!toastMode || taskFinish == -1) {
						traceManager.queryStatus(new TraceStatusCallback(this));
					} else {
						if(hasStartPoint){
							if (taskFinish != 0) {
								if (taskFinish == 1L)
									traceManager.setTaskFinished(true);
							}
						}
					}
				} else {
					this.toast("获取轨迹资料失败，请稍后再试");
					finish();
				}
			} else {
				this.toast("获取轨迹资料失败，请稍后再试");
				finish();
			}
		}
	}

	@Override
	public void onLocationChanged(final AMapLocation location) {
		if (location != null) {
			latitude = location.getLatitude(); 
			longitude = location.getLongitude();
			accuracy = location.getAccuracy();
			
			LocationState.setLatitude(latitude);
			LocationState.setLongitude(longitude);
			LocationState.setAccuracy(accuracy);
			
			mapContainer.setVisibility(View.VISIBLE);
			
			mapView.getAMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel));
			mapView.stopLocating();
		}
	}
	
	/**
	 * Shows the marker's snippet in the inflated info window layout.
	 */
	public void fillInfoWindow(Marker marker, View view) {//
		TextView snippet = (TextView) view.findViewById(R.id.snippet);
		snippet.setText(marker.getSnippet());
	}

	@Override
	public void onTraceStatus(final CytanixMap map, final int rc) {
		if (rc == 0) {

			mapContainer.setVisibility(View.VISIBLE);

			ownerRoomCode = map.getLong(2048);
			int traceState = (int) map.getLong(682);
			this.traceState = traceState;
			long zoomFromServer = map.getLong(660);
			// A nonzero zoom from the server replaces zoomLevel only while the user has not
			// zoomed.
			if(!userZoomed) zoomLevel = zoomFromServer != 0 ? zoomFromServer : zoomLevel;
			listen: switch (traceState) {
			// A finished trace stops tracing, records its delayTime in LocationState and redraws
			// only the task flags for room type 7.
			case 0:// 正常完成
				tracing = false;
				delayTime = map.getLong(656);
				LocationState.setDelayTime(delayTime);
				setControlsVisibility(traceState);
				if (CodeUtil.getRoomType(roomCode) == 7 && hasStartPoint) {
					mapView.getAMap().clear();
					markerShown = false;
					drawStartEndMarkers();
				}
				break listen;
			// State 1 deliberately falls through into state 2.
			case 1:// 执行
				
			case 2:// 暂停
				
				// Another account's running trace schedules delayedResetTask after DELAY_TIME.
				if (traceState == 1 && targetAccount != BaseApp.getApplication().getAccountCode()) {
					if (fadeHandler == null)
						fadeHandler = new Handler();
					fadeHandler.postDelayed(delayedResetTask, DELAY_TIME);
				}
				// If the trace runs in a different nonzero room, the user is asked first and
				// nothing is drawn; otherwise tracing starts and the data is drawn.
				if (!toastMode && ownerRoomCode != roomCode && ownerRoomCode != 0) showContinueDialog(map, traceState);
				else{
					tracing = true;
					setControlsVisibility(traceState);
				
					if(CodeUtil.getRoomType(roomCode) == 7 && startPoint.latitude != 0){
						if(!userZoomed) zoomLevel = TraceHelper.zoomForDistance(AMapUtils.calculateLineDistance(
								new LatLng(LocationState.getLatitude(), LocationState.getLongitude()), startPoint));
					}
					handleTraceData(map, traceState);
				}
				break listen;

			case 3:// 用上传好的记录
				// State 3 counts as tracing only outside toastMode and only for the user's own
				// trace.
				tracing = !toastMode && targetAccount == BaseApp.getApplication().getAccountCode(); 
				setControlsVisibility(traceState);
				handleTraceData(map, traceState);
				break listen;
			}
		} else if(rc == 65637){
			mapContainer.setVisibility(View.VISIBLE);
		} else if(rc == 1696){
			mapContainer.setVisibility(View.VISIBLE);
			setControlsVisibility(0);
		} else {
			ToastUtil.toast("查看轨迹失败", rc);
			finish();
		}
	}

	@Override
	public void onLocationFailed(AMapLocation location) {
	}

	@Override
	public void broadcastCallback(BroadcastAction broadcastAction, Object o) {
		Intent intent = (Intent) o;
		long room_code = intent.getLongExtra("chat_room_code", 0);
		long delay_time = intent.getLongExtra("chat_delay_time", 0);
		long layoutType = intent.getLongExtra("chat_layout_type", 0);
		if (room_code == this.roomCode && delay_time == this.delayTime) {
			zoomLevel = mapView.getAMap().getCameraPosition().zoom;
			if (layoutType == 0) {
				// 重新加载数据 
				loadTrace();
			} else if (layoutType == 1) {
				// 新的采样点
				float newSpeed = intent.getFloatExtra("speed", 0f);
				// 距离累加
				float distance = intent.getFloatExtra("distance", 0f);
				// The broadcast speed is rounded half-up to two decimals; for example, 1.236
				// becomes 1.24.
				this.speed = new BigDecimal(newSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				// The added distance is truncated to whole metres, so 3.9 adds 3.
				totalDistance += (long) distance;
				TracePoint tp = (TracePoint) intent.getSerializableExtra("chat_msg_data");

				tracePoints.add(tp);
				// Redraws with elapsedSeconds as the duration, since the timer rather than the
				// server total tracks live time.
				drawTrace(traceState, totalDistance, elapsedSeconds, tracePoints);
				updateDistanceAndSpeed(totalDistance, elapsedSeconds, traceState);

			} else if (layoutType == 10) {
				long isFinish = intent.getLongExtra("isFinish", 0);
				if(isFinish == 1){
					String name = intent.getStringExtra(ARG_NAME);
					long sore = intent.getLongExtra(ARG_SCORE, 0);
					taskHintView.setVisibility(View.VISIBLE);
					taskHintView.setTextColor(Color.parseColor("#ff9800"));
					// The stored text with a trailing full stop is what shareMap passes on; the
					// view shows it without the full stop.
					taskFinishContent = "获得" + name + "+" + sore + "。";
					taskHintView.setText("获得" + name + "+" + sore);
				}
			} else {
				// 结束
				setControlsVisibility(3);

				mapView.getAMap().clear();
				markerShown = false;
			}

		}
	}

	@Override
	public Object broadcastHandleMethod(BroadcastAction broadcastAction, Object o) {
		return o;
	}



	@Override
	public View getInfoContents(Marker marker) {
		return getInfoWindow(marker);
	}

	@Override
	public View getInfoWindow(final Marker marker) {
		View view = this.getLayoutInflater().inflate(R.layout.activity_chat_trace_info_contents, null);
		fillInfoWindow(marker, view);
		return view;
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	@Override
	public void onCameraMoveStarted() {
	}

	@Override
	public void onScreenshotCaptured(Bitmap bitmap, String url, String error) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		DebugUtil.printe("onCameraChangeFinish", "放大倍数：" + cameraPosition.zoom + ",zoom:" + zoomLevel);
		if (firstCameraMove)
			firstCameraMove = false;
		else if (cameraPosition.zoom != zoomLevel)
			userZoomed = true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.iv_location:
			mapView.startLocating();
			break;
		case R.id.chat_trace_start_iv: // 开始
			// Before starting, the logged-in account's two trace files under the "map" folder are
			// deleted.
			FileUtil.deleteFile(FilePath.getAccountPath() + "map" + File.separator + BaseApp.getApplication().getAccountCode() + ".txt");
			FileUtil.deleteFile(FilePath.getAccountPath() + "map" + File.separator + BaseApp.getApplication().getAccountCode() + "up" + ".txt");
			this.startTrace();
			break;
		case R.id.chat_trace_continue_iv: // 继续
			continueTrace();
			break;
		case R.id.chat_trace_pause_iv: // 暂停
			pauseTrace();
			break;
		case R.id.chat_trace_end_iv: // 结束
			final ConfirmDialog dialog = new ConfirmDialog(this, 1);
			dialog.setMessage("确定要结束轨迹?");
			dialog.setOnConfirmListener(new EndTraceConfirmListener(this, dialog));
			break;
		case R.id.app_common_bar_right_iv:
			// By operator precedence, sharing is blocked for state 3 outside toastMode and for
			// state 0 in any mode.
			if(!toastMode && traceState == 3 || traceState == 0){
				toast("请先开始执行轨迹");
				return;
			}
			showShareMenu();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_route);
		initViews();
		initData(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, this.getUniqueId());
		
		if (fadeHandler != null) {
			fadeHandler.removeCallbacks(delayedResetTask);
			fadeHandler = null;
		}
		
		stopTimer();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override		
	public void onMapClick(LatLng latLng) {
		if(!toastMode){
		if (panelShown) {
			topPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.trace_top_fadeout_gift));
			topPanel.setVisibility(View.GONE);
			
			if (targetAccount == mApplication.getAccountCode()) {
				controlLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.trace_bottom_fadeout_gift));
				controlLayout.setVisibility(View.GONE);
			}
			
			panelShown = !panelShown;
		} else {
			topPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.trace_top_fadein_gift));
			topPanel.setVisibility(View.VISIBLE);
			
			if (targetAccount == mApplication.getAccountCode()) {
				controlLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.trace_bottom_fadein_gift));
				controlLayout.setVisibility(View.VISIBLE);
				}
			
			panelShown = !panelShown;
		}
		}
	}

	/**
	 * 地图加载完毕
	 */
	@Override
	public void onMapLoaded() {
		if(!toastMode) locationButton.setVisibility(View.VISIBLE);
		showCurrentLocationMarker(this.latitude, this.longitude);
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();
		
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		mapView.onPause();

	}




	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

}
