/*
 * Lets the user choose a nearby land and up to three topics, start a swipe request, and then waits
 * for the results to arrive by broadcast. Startup either takes coordinates and a land code from
 * the intent or gets a location fix, which leads to requestNearby. handleLandData builds the
 * ordered landCodes list, and index, landCode and the pager are kept in step with it. startSwipe
 * registers for result broadcasts and then submits. broadcastHandleMethod turns each result Intent
 * into a Message with what 250 or 251, and broadcastCallback acts on it while isSwipe and
 * isReceived allow.
 */
package com.cytanix.app.swipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.data.SwipeResultData;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodTask;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.sharepreference.FirstRemindSp;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.APagingViewPager;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.R;
import com.cytanix.app.swipe.bean.SwipeTopic;
import com.cytanix.app.swipe.result.SwipeResultActivity;
import com.cytanix.app.swipe.result.SwipeResultItem;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dragview.MultipleTextView;
import com.cytanix.app.widgets.map.AMapView;
import com.cytanix.app.widgets.map.MapLocationListener;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * 喵特捞主界面
 */
public class SwipeMainActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener, IBroadcastCallback, IBroadcastMethod, MapLocationListener {

	private ImageView leftIcon, rightIcon, rightTwoIcon, addressLeftIcon, addressRightIcon = null;
	private GifImageView swipeGif;
	private TextView addTopicView = null;
	private MultipleTextView topicTags = null;
	APagingViewPager landPager = null;
	SwipeLandAdapter landAdapter = null;
	private View firstIntoLayout = null;
	private Button firstIntoButton, nextTimeButton = null;

	private TextView titleView;

	private ArrayList<SwipeTopic> topics = new ArrayList<SwipeTopic>();
	private ArrayList<SwipeTopic> selectedTopics = new ArrayList<SwipeTopic>();

	private AMapView mapView = null;

	/**
	 * Set by onLocationChanged as degrees multiplied by 10^6 and truncated, so 31.5 becomes
	 * 31500000. The same values are sent by requestNearby and startSwipe and passed on to the
	 * result screen.
	 */
	long latitude; //纬度
	long longitude; //经度
	/** 当前用户所选所的land*/
	long landCode = 0;
	/**
	 * Ordered land list backing the pager. After handleLandData, nextLand, previousLand and
	 * onPageSelected, landCodes.get(index) equals landCode.
	 */
	ArrayList<Long> landCodes = new ArrayList<Long>();
	int index = 0;

	Handler handler;

	/**
	 * True from a successful startSwipe until stopSwipe. It blocks a second start and gates both
	 * broadcast methods.
	 */
	private boolean isSwipe = false;
	/**
	 * Set by the first type-1 broadcast of a swipe. Until then broadcastCallback drops every
	 * message. stopSwipe does not clear it.
	 */
	private boolean isReceived = false;

	private void loadIntentData() {
		// Coordinates come in as int extras but are kept as longs. Both are in the same
		// millionths-of-a-degree scale that onLocationChanged produces.
		latitude = getIntent().getIntExtra("latitude", 0);
		longitude = getIntent().getIntExtra("longitude", 0);
		landCode = getIntent().getLongExtra("swipe_land_code", 0L);

		// Location is started only when all three extras are zero. Otherwise the intent's land
		// becomes the only entry and is requested at once. A land code of 0 with non-zero
		// coordinates still adds 0 to the list.
		if (latitude == 0 && longitude == 0 && landCode == 0) {
			this.startLocation();
		} else {
			// 自身land
			landCodes.add(landCode);
			requestLandData(landCode, 68);
		}
	}

	/**
	 * Sends the land code and flag in one request. The same flag also goes to SwipeLandCallback,
	 * so the callback gets the value this request used.
	 */
	final void requestLandData(long landCode, long bitFlag) {
		DebugUtil.printe("获取数据的landcode", "" + landCode);

		CytanixMap map = new CytanixMap();
		map.put(338, landCode);
		map.put(739, bitFlag);
		map.put(662, 2L);
		submit(2, 2555905, map, new SwipeLandCallback(this, bitFlag));
	}

	/**
	 * Rebuilds the list as parent and single lands, then the user's own land, then branch and
	 * hand-tag lands. For example, parent [11], single [0,12], branch [13] and no hand-tag lands
	 * give [11,12,own,13] with index 2, so both arrows show.
	 */
	final void handleLandData(CytanixMap data) {
		long[] parentLands = data.getLongArray(184);
		long[] singleLands = data.getLongArray(182);
		long[] branchLands = data.getLongArray(181);
		long[] handTagLands = data.getLongArray(183);

		landCodes.clear();
		index = 0;
		addNearbyLands(parentLands);
		addNearbyLands(singleLands);
		// index points at the own land, which goes right after the parent and single entries.
		// landCode itself is left unchanged.
		index = landCodes.size();
		landCodes.add(landCode); // 把自己的land放在前面这些land之后
		DebugUtil.printe("附近的land", "" + landCode);

		addNearbyLands(branchLands);
		addNearbyLands(handTagLands);

		updateArrows();
	}

	/**
	 * Replaces the topic list from the response and drops any entry with an empty name. The
	 * selection is cleared before the tags are redrawn.
	 */
	final void updateTopics(ArrayList<CytanixMap> datas) {
		topics.clear();
		selectedTopics.clear();
		if (datas != null) {
			for (CytanixMap map : datas) {
				String name = map.getString(256);
				long code = map.getLong(48);
				if (DataUtil.isNotEmpty(name)) {
					topics.add(new SwipeTopic(code, name));
				}
			}
		}

		topicTags.setTags(topics, true);

	}

	/**
	 * Used to freeze the paging, arrows, tags and swipe button while a swipe runs, and to release
	 * them in stopSwipe.
	 */
	private void setControlsEnabled(final boolean enabled) {
		swipeGif.setEnabled(enabled);
		landPager.setPagingEnable(enabled);
		addressLeftIcon.setEnabled(enabled);
		addressRightIcon.setEnabled(enabled);
		topicTags.setTagsEnabled(enabled);
	}

	/**
	 * Null or empty arrays add nothing. Zero codes are skipped, and duplicates are not filtered.
	 */
	private void addNearbyLands(long[] lands) {
		if (lands != null && lands.length > 0) {
			for (long code : lands) {
				if (code != 0) {
					landCodes.add(code);
					DebugUtil.printe("附近的land", "" + code);
				}
			}
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		leftIcon = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		rightIcon = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightTwoIcon = (ImageView) findViewById(R.id.app_common_bar_right_two_iv);

		rightIcon.setImageResource(R.drawable.ic_chat_menu_detail);
		rightTwoIcon.setImageResource(R.drawable.ic_titlebar_news);
		rightIcon.setVisibility(View.VISIBLE);
		rightTwoIcon.setVisibility(View.VISIBLE);

		addressLeftIcon = (ImageView) findViewById(R.id.address_left_iv);
		addressRightIcon = (ImageView) findViewById(R.id.address_right_iv);
		swipeGif = (GifImageView) findViewById(R.id.swipe_gif);
		swipeGif.setImageResource(R.drawable.ic_swipe_begin);
		addTopicView = (TextView) findViewById(R.id.add_topic_tv);
		landPager = (APagingViewPager) findViewById(R.id.land_vp);
		topicTags = (MultipleTextView) findViewById(R.id.rly_tag);
		// At most three topics can be selected, and startSwipe sends their codes.
		topicTags.setMaxSelection(3);

		firstIntoLayout = findViewById(R.id.swipe_main_first_into_rly);
		firstIntoButton = (Button) findViewById(R.id.swipe_main_first_into_btn);
		nextTimeButton = (Button) findViewById(R.id.swipe_main_next_time_btn);

		titleView.setText(R.string.ocean_swipe);
	}

	private void initListeners() {
		// The handler is created here. onDestroy removes its pending 252 and 253 messages.
		handler = new SwipeMainHandler(this, getMainLooper());
		addressLeftIcon.setOnClickListener(this);
		addressRightIcon.setOnClickListener(this);
		swipeGif.setOnClickListener(this);
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		rightTwoIcon.setOnClickListener(this);
		firstIntoButton.setOnClickListener(this);
		nextTimeButton.setOnClickListener(this);
		addTopicView.setOnClickListener(this);
		// Controls start enabled, before any land has been loaded.
		setControlsEnabled(true);
	}

	/**
	 * This activity is the location listener, so the first fix arrives in onLocationChanged and a
	 * failure in onLocationFailed.
	 */
	private void startLocation() {
		mapView = new AMapView(this);
		mapView.bindListeners(this, this);
		mapView.startLocating();
	}

	private void initPager() {
		landAdapter = new SwipeLandAdapter(this, this);
		landPager.setAdapter(landAdapter);
		landPager.setOnPageChangeListener(this);

		FirstRemindSp firstRemindSp = new FirstRemindSp();
		// The flag is cleared as soon as the layout is shown, so the first-run panel appears once
		// even if neither button is tapped.
		if (firstRemindSp.getIsFirstTimeInfoSwipe()) {
			firstIntoLayout.setVisibility(View.VISIBLE);
			firstRemindSp.setIsFirstTimeInfoSwipe(false);
		}
	}

	/**
	 * Arrows show only where a neighbour exists. With one entry, index 0 and size 1 hide both
	 * arrows.
	 */
	private void updateArrows() {
		if (index > 0) {
			addressLeftIcon.setVisibility(View.VISIBLE);
		} else {
			addressLeftIcon.setVisibility(View.INVISIBLE);
		}

		if (index < landCodes.size() - 1) {
			addressRightIcon.setVisibility(View.VISIBLE);
		} else {
			addressRightIcon.setVisibility(View.INVISIBLE);
		}
	}

	private void requestNearby() {
		CytanixMap map = new CytanixMap();
		map.put(178, latitude);
		map.put(177, longitude);
		submit(1, 1310724, map, new SwipeNearbyCallback(this));
	}

	/**
	 * Starts only after a land is known and when no swipe is already running.
	 */
	private void startSwipe() {
		if (landCode == 0) {
			ToastUtil.toast("尚未定位成功");
			return;
		}

		if (isSwipe) {
			return;
		}

		setControlsEnabled(false);
		swipeGif.setImageResource(R.drawable.gif_swiping);
		isSwipe = true;
		// Keeps the selection made at start, so later tag changes do not affect this swipe.
		selectedTopics = topicTags.getSelectedTags();

		// Registration comes before the submit, so a result broadcast that arrives quickly still
		// reaches broadcastHandleMethod.
		CytanixBroadCastManager.getInstance().registerBroadManager(this, getUniqueId(), this, this)
				.registerBroad(BroadCastConstants.gActionSwipeResultMsg, DefaultMethodTask.class, true, 1);

		CytanixMap map = new CytanixMap();
		map.put(178, latitude);
		map.put(177, longitude);
		map.put(338, landCode);
		// Zero topic codes are dropped. The code array is added only when at least one non-zero
		// code remains.
		ArrayList<Long> topicCodes = new ArrayList<Long>();
		for (SwipeTopic topic : selectedTopics) {
			if (topic.code != 0) {
				topicCodes.add(topic.code);
			}
		}
		if (topicCodes.size() > 0) {
			long[] codes = new long[topicCodes.size()];
			for (int i = 0; i < topicCodes.size(); i++) {
				codes[i] = topicCodes.get(i);
			}
			map.put(1793, codes);
		}

		map.put(644, new byte[] { 0, 0, 0 });

		submit(0, 2555907, map, new SwipeSubmitCallback(this));
	}

	/**
	 * Undoes startSwipe. It unregisters the broadcasts, restores the idle image, clears isSwipe
	 * and re-enables the controls.
	 */
	final void stopSwipe() {
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		swipeGif.setImageResource(R.drawable.ic_swipe_begin);
		isSwipe = false;
		setControlsEnabled(true);
	}

	final void requestSwipeStatus() {
		submit(0, 2555909, new CytanixMap(), new SwipeStatusCallback(this));
	}

	final void requestSwipeMatch() {
		CytanixMap map = new CytanixMap();
		map.put(669, 30L);
		map.put(268, new byte[] { 0, 0, 0 });
		submit(0, 2555908, map, new SwipeMatchCallback(this));
	}

	/**
	 * Moves only when a next entry exists. The arrows are refreshed in either case.
	 */
	private void nextLand() {
		if (index < landCodes.size() - 1) {
			index = index + 1;
			landCode = landCodes.get(index);
			requestLandData(landCode, 64);
			landPager.setCurrentItem(index, true);
		}
		updateArrows();
	}

	/**
	 * Mirror of nextLand, moving toward index 0.
	 */
	private void previousLand() {
		if (index > 0) {
			index = index - 1;
			landCode = landCodes.get(index);
			requestLandData(landCode, 64);
			landPager.setCurrentItem(index, true);
		}
		updateArrows();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			Bundle bundle = location.getExtras();
			String addr = "";
			if (bundle != null) {
				// 定位信息
				addr = bundle.getString("desc", "");
			}

			double d_latitude = location.getLatitude();
			double d_longitude = location.getLongitude();

			addr = addr.replace(" ", "") + "附近";
			latitude = (long) (d_latitude * Math.pow(10, 6));
			longitude = (long) (d_longitude * Math.pow(10, 6));

			mapView.stopLocating();
			requestNearby();

			DebugUtil.printe("定位地址", addr);
			DebugUtil.printe("纬度", "" + d_latitude);
			DebugUtil.printe("经度", "" + d_longitude);
		}
	}

	@Override
	public void onLocationFailed(AMapLocation location) {
		DebugUtil.printe("定位失败", "");
		ToastUtil.toast("定位失败");
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Keeps index and landCode in step with swipe gestures and reloads that land's data.
	 */
	@Override
	public void onPageSelected(int position) {
		index = position;
		landCode = landCodes.get(index);
		requestLandData(landCode, 64);
		landPager.setCurrentItem(index, true);
		updateArrows();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 matches the SwipeAddTopicActivity.start call in onClick. The returned
		// topic is appended and the tags are redrawn.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				SwipeTopic topic = (SwipeTopic) data.getSerializableExtra("add_swpic_topic_result");
				topics.add(topic);
				topicTags.setTags(topics, true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
		case R.id.address_left_iv:
			previousLand();
			break;
		case R.id.address_right_iv:
			nextLand();
			break;
		case R.id.add_topic_tv:
			SwipeAddTopicActivity.start(this, 10, landCode);
			break;
		case R.id.swipe_gif:
			startSwipe();
			break;
		case R.id.swipe_main_first_into_btn:
			firstIntoLayout.setVisibility(View.GONE);
			SwipeEditPhotoActivity.start(this, 0);
			break;
		case R.id.swipe_main_next_time_btn:
			firstIntoLayout.setVisibility(View.GONE);
			break;
		case R.id.app_common_bar_right_iv:
			startActivity(new Intent(this, SwipeInfoActivity.class));
			break;
		case R.id.app_common_bar_right_two_iv:

			// A null map and request code 100 make SwipeMessageActivity.start use
			// startActivityForResult.
			SwipeMessageActivity.start(this, null, 100);
			break;

		default:
			break;
		}

	}

	/**
	 * Views must be bound before initListeners attaches handlers and setControlsEnabled touches
	 * them. The pager adapter is set after the intent data is loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_swipe);
		initViews();
		initListeners();
		loadIntentData();
		initPager();
	}

	@Override
	protected void onDestroy() {
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		if (mapView != null) {
			mapView.stopLocating();
			mapView = null;
		}
		if (handler != null) {
			handler.removeMessages(253);
			handler.removeMessages(252);
			handler = null;
		}
		super.onDestroy();
	}

	/**
	 * 监听通知， 根据不同通知值执行不同操作
	 */
	@Override
	public void broadcastCallback(BroadcastAction action, Object obj) {

		// Receives the Message returned by broadcastHandleMethod. 250 schedules handler message
		// 253 after six seconds. 251 opens the result screen, stops the swipe and closes this
		// screen.
		if (BroadCastConstants.gActionSwipeResultMsg.isCurrentAction(action)) {
			if (obj instanceof Message) { // 扔出去了，收到项目的回复的操作
				Message msg = (Message) obj;
				if (isSwipe) {
					if (!isReceived) {
						return;
					}

					switch (msg.what) {
					case 250: {
						handler.sendEmptyMessageDelayed(253, 6 * 1000);
						break;
					}

					case 251: { // 打开喵特捞结果
						ArrayList<SwipeResultItem> datas = (ArrayList<SwipeResultItem>) msg.obj;
						SwipeResultActivity.start(this, datas, latitude, longitude);
						stopSwipe();
						finish();
						break;
					}
					}
				}
			}

		}
	}

	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object obj) {
		if (BroadCastConstants.gActionSwipeResultMsg.isCurrentAction(action)) {
			if (!(obj instanceof Intent)) {
				return null;
			}

			if (isSwipe) {
				Intent intent = (Intent) obj;
				int actionType = intent.getIntExtra("swipe_action_type", 0); // 1.项目提供者返回喵特捞数据 2.返回最大喵特捞数据
				Message msg = new Message();
				if (actionType == 1) { // 项目提供者返回喵特捞数据
					if (!isReceived) {
						isReceived = true;
						handler.removeMessages(252);
						msg.what = 250;
						return msg;
					} else {
						return null;
					}
				} else if (actionType == 2) { // 返回最大喵特捞数据
					CytanixMap response = (CytanixMap) intent.getSerializableExtra("swipe_msg_data");
					ArrayList<SwipeResultItem> datas = new ArrayList<SwipeResultItem>();
					if (null != response) {
						CytanixMap data = response.getCytanixMap(651);
						if (null != data) {
							// Each byte array is parsed into SwipeResultData, and its fields are
							// copied into a SwipeResultItem.
							ArrayList<byte[]> bytes = data.getList_ByteArray(1285);

							if (bytes != null) {
								for (byte[] bs : bytes) {
									SwipeResultData values = new SwipeResultData();
									values.parse(bs);
									SwipeResultItem item = new SwipeResultItem();
									item.issuerCode = values.issuerCode; // 找到项目的喵特捞发行方的标识码
									item.projectName = values.projectName; // 喵特捞项目
									item.price = values.price; // 喵特捞项目价格
									item.picture = values.picture; // 图片
									item.distance = values.distance; // 距离
									item.area = values.area; // 区域
									// A fresh topics list is set only when status is 0.
									if (values.status == 0) {
										item.topics = new ArrayList<SwipeTopic>(); // 发现的话题
									}
									// Zero topic codes are skipped when copying.
									if (values.topicCodes != null) {
										for (long topicCode : values.topicCodes) {
											if (topicCode != 0) {
												item.topicCodes.add(topicCode); // 话题id
											}
										}
									}
									item.topicNames = values.topicNames; // 话题名称
									item.merchantCode = values.merchantCode; // 商家的用户标识码
									item.issuerName = values.issuerName; // 发行方用户名称
									datas.add(item);
								}
							}
						}
					}

					// 251 is returned even when no items were parsed, so the result screen opens
					// with an empty list.
					msg.what = 251;
					msg.obj = datas;
					return msg;
				}
			}

		}
		return null;
	}

}
