/*
 * Shows a diary screen for one letter target, with today's date, a weather location, two colored
 * harvest counters and a list backed by everydayItems. onCreate reads the target and the stored
 * hotspot location. initViews then builds the views and may start a weather lookup or a location
 * helper. loadData fires several requests whose callbacks fill in the screen. Letter broadcasts
 * are turned into item maps in broadcastHandleMethod, and broadcastCallback pushes that same
 * shared list into the adapter.
 */
package com.cytanix.app.mydiary;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.AndroidUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.letter.LetterBaseActivity;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.mydiary.weather.ForecastSigner;
import com.cytanix.app.mydiary.weather.WeatherInfo;
import com.cytanix.app.mydiary.weather.WeatherKeyDb;
import com.cytanix.app.stock.StockLoader;
import com.cytanix.app.weel.WeelApi;
import com.cytanix.app.weel.havst.WeelHavstActivity;
import com.cytanix.app.weel.seal.WeelSealMainActivity;
import com.cytanix.app.widgets.map.LocationHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyDiaryMainActivity extends LetterBaseActivity {

	WeatherInfo weatherData = new WeatherInfo();
	private WeatherKeyDb weatherHelper;
	/**
	 * Stays null until resolveLocation finds a code; getWeatherForecast refuses to sign a request
	 * while it is null.
	 */
	private String locationCode = null;

	long startTime;     // 日记列表请求开始时间

	String location;   // 首选热点位置
	boolean hasLocation;

	CytanixMap lastLetterMap;

	/**
	 * Shared with the adapter through setData, so changes here show up after the next
	 * notifyDataSetChanged; addEverydayItem appends rows and updateEverydayItem replaces them.
	 */
	private ArrayList everydayItems = new ArrayList();

	/**
	 * Read from the launching intent (0 when absent) and used in requests, in unread clearing and
	 * in the result handed back on exit.
	 */
	private long letterTarget;

	LinearLayout shellLayout;
	private ScrollViewNestListView paperListView;

	private DiaryAdapter paperAdapter;

	LocationHelper mapLoader;
	WeatherTask weatherTask;

	ArrayList unusedList;

	private void queryStock(long requestCode, boolean success) {
		new StockLoader().query(requestCode, 0L, 3, new FishQueryCallback(this, success, requestCode));
	}

	/**
	 * Copies four fields of item into a fresh map with key 50 set to code and always appends it,
	 * so the same code can appear more than once.
	 */
	private void addEverydayItem(CytanixMap item, long code) {
		CytanixMap map = new CytanixMap();
		map.put(50, code);
		map.put(-32750, item.getLong(-32750));
		map.put(290, item.getLong(290));
		map.put(660, item.getLong(660));
		map.put(-30445, item.getLong(-30445));
		everydayItems.add(map);
	}

	/** 更新日记的信息*/
	void updateEverydayItem(CytanixMap item, long letterCode, int unread) {
		// A null item skips the merge but still refreshes the header visibility and the adapter.
		if (item != null) {
			CytanixMap map = new CytanixMap();
			map.put(50, item.getLong(59));
			map.put(368, letterCode);
			map.put(-30445, 33L);
			map.put(290, letterTarget);
			map.put(660, unread);
			
			// Every entry whose key 368 equals letterCode is replaced, not only the first, and the
			// new map is appended only when none matched.
			boolean toAdd = true;
			for (int i = 0; i < everydayItems.size(); i++) {
				CytanixMap itemMap = (CytanixMap) everydayItems.get(i);
				if (itemMap.getLong(368) == letterCode) {
					everydayItems.set(i, map);
					toAdd = false;
				}
			}
			
			if (toAdd) {
				everydayItems.add(map);
			}
		}
		// The header label is hidden while the list is empty.
		if (everydayItems.size() <= 0) {
			findViewById(R.id.mydiary_everyday_tv).setVisibility(View.GONE);
		} else {
			findViewById(R.id.mydiary_everyday_tv).setVisibility(View.VISIBLE);
		}
		paperAdapter.setData(everydayItems);
		paperAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Returns the target under the same key onCreate reads it from, so the caller gets back
		// the target it passed in.
		Intent data = new Intent();
		data.putExtra("letter_target", letterTarget);
		setResult(RESULT_OK, data);
		finish();
	}

	/** 根据定位信息获取城市代码*/
	void resolveLocation(String location) {
		// Opens the key database, looks up the code and closes it again, so no handle is kept
		// between lookups.
		weatherHelper = new WeatherKeyDb(this);
		weatherHelper.open();
		locationCode = weatherHelper.getLocationCode(location);
		weatherHelper.close();
	}

	/**
	 * completion must hold at least two strings; for example "今日收获 " + "0g" in color + "，加油挣鱼ing"
	 * builds one line with only the middle part colored.
	 */
	void setColoredText(String systemTemp, int color, TextView view,
			String... completion) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(systemTemp);
		ssb.setSpan(new ForegroundColorSpan(color), 0,
				systemTemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(completion[0]);
		view.append(ssb);
		view.append(completion[1]);
	}

	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv))
				.setText("我的日记薄");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		((TextView) findViewById(R.id.mydiary_join_tv)).setText("加入"
				+ mApplication.getEntityIssuer().name);
		CytanixApp.getInfoLoader().setIcon((ImageView) findViewById(R.id.head_iv), CytanixApp.getInstance().getAccountCode());

		shellLayout = (LinearLayout) findViewById(R.id.mydiary_shell_llyt);
		paperListView = (ScrollViewNestListView) findViewById(R.id.mydiary_paper_lv);
		paperListView.setScrollingCacheEnabled(false);

		paperAdapter = new DiaryAdapter(this);
		paperListView.setAdapter(paperAdapter);

		setColoredText("0g", 0xff16a8ef, (TextView) findViewById(R.id.mydiary_fish_getfish_num_tv), "今日收获 ", "，加油挣鱼ing");

		setColoredText("0条鱼", 0xffff9800, (TextView) findViewById(R.id.mydiary_fish_change_tv), "今日有", "在茁壮成长");

		shellLayout.setOnClickListener(this);

		findViewById(R.id.mydiary_fish_get_rlyt).setOnClickListener(this);
		findViewById(R.id.mydiary_fish_change_rlyt).setOnClickListener(this);

		// 初始化顶部日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Date data = new Date(System.currentTimeMillis());
		((TextView) findViewById(R.id.mydiary_current_date_tv)).setText(sdf.format(data));
		// 热点位置查询
		String locationInfo = SettingSPUtil.getString("hotspot_location_full");
		if (locationInfo != null) {
			((TextView) findViewById(R.id.mydiary_weather_location_tv)).setText(locationInfo);
		}
		// The weather task starts only when a stored hotspot location exists, after
		// resolveLocation has set locationCode for it to use.
		if (!TextUtils.isEmpty(location)) {
			resolveLocation(location);
			weatherTask = new WeatherTask(this);
			weatherTask.execute();
		}
		
		// While hasLocation is false (its default), a location helper is created to find the
		// position.
		if (!hasLocation) {
			initMap();
		}
	}
	
	private void initMap() {
		mapLoader = new LocationHelper(new LocationCallback(MyDiaryMainActivity.this));
	}

	private void loadData() {
		initBase();
		loadTodayRecord();
		loadPaperList();
		loadOwnerInfo();
		loadWeel();
	}

	/** 加载今日记录*/
	private void loadTodayRecord() {
		// Setting hour, minute and second gives today's local midnight; the leftover milliseconds
		// are dropped by the division by 1000, which turns the value into seconds.
		Calendar currentDate = Calendar.getInstance();
		currentDate.set(Calendar.HOUR_OF_DAY, 0);
		currentDate.set(Calendar.MINUTE, 0);
		currentDate.set(Calendar.SECOND, 0);

		CytanixMap requestParam = new CytanixMap();
		requestParam.put(17, letterTarget);
		requestParam.put(656, currentDate.getTimeInMillis() / 1000L);
		requestParam.put(136, 0L);
		requestParam.put(660, 1L);

		CytanixApp.getEngineLoader().submit(0, 458759, requestParam,
				null);
	}

	/** 加载日记列表*/
	private void loadPaperList() {
		// Recorded just before the list request so the callback can measure how long it took.
		startTime = System.currentTimeMillis();
		CytanixMap requestParam = new CytanixMap();
		submit(2, 458780, requestParam, new DiaryListCallback(this));
	}

	final void loadFishInfo() {
		// 创建请求参数AnyfishMap
		CytanixMap objRequestParam = new CytanixMap();
		// 设置需要的字段
		objRequestParam.put(704, 2L);
		objRequestParam.put(739, 1L);
		objRequestParam.put(5, mApplication.getAccountCode());
		submit(2, 2293762, objRequestParam, new WeelInfoCallback(this));
	}

	/** 加载日记主人的基本信息*/
	private void loadOwnerInfo() {
		CytanixMap requestParam = new CytanixMap();
		requestParam.put(-30432, 3L);
		requestParam.put(51, mApplication.getAccountCode());
		submit(0, 131118, requestParam, new UserInfoCallback(this));
	}
	
	private void loadWeel() {
		WeelApi.load(this, new WeatherCallback(this));
	}

	/** 获取当前星期数*/
	final int getDayOfWeek() {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date(System.currentTimeMillis());
		calendar.setTime(date);
		int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
		day_of_week = day_of_week - 1;
		if (day_of_week == 0) {
			day_of_week = 7;
		}
		return day_of_week;
	}

	/** 生成天气预报请求参数*/
	final String getWeatherForecast() {
		// Returns null and shows a toast when no location code was resolved; callers must handle
		// the null.
		String result = null;
		if (locationCode == null) {
			ToastUtil.toast("定位错误！");
		} else {
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			String timestamp = sdf.format(date);
			result = ForecastSigner.sign(locationCode,
					"forecast_v", timestamp, "YOUR_APP_ID",
					"YOUR_PRIVATE_KEY");
		}
		return result;
	}

	/** 计算最大值所在位置*/
	public int indexOfMax(int[] str) {
		int max = str[0];
		int index = 0;
		for (int i = 0; i < str.length; i++) {
			if (max < str[i]) {
				max = str[i];
				index = i;
			}
		}
		return index;
	}

	/** 计算最小值所在位置*/
	public int indexOfMin(int[] str) {
		int min = str[0];
		int index = 0;
		for (int i = 0; i < str.length; i++) {
			if (min > str[i]) {
				min = str[i];
				index = i;
			}
		}
		return index;
	}
	
	@Override
	public void broadcastCallback(BroadcastAction action, Object msg) {
		// Refreshes the list only for the letter update action, reusing the rows
		// broadcastHandleMethod already merged.
		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action)) {
			if (everydayItems.size() <= 0) {
				findViewById(R.id.mydiary_everyday_tv).setVisibility(View.GONE);
			} else {
				findViewById(R.id.mydiary_everyday_tv).setVisibility(View.VISIBLE);
			}
			paperAdapter.setData(everydayItems);
			paperAdapter.notifyDataSetChanged();
		}
	}

	@SuppressWarnings({ "unchecked", "null" })
	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object msg) {
		ArrayList list = null;
		// Only the letter update action aimed at this screen's target is handled; anything else
		// returns null.
		if (BroadCastConstants.gActionLetterSecondUpdateMsg.isCurrentAction(action)
				&& isTargetMessage(36, action, msg, letterTarget)) {
			CytanixMap letterMsg = null;
			boolean isBatch = false;
			Bundle bundle = (Bundle) msg;
			letterMsg = (CytanixMap) bundle
					.getSerializable("letter_msg");
			isBatch = bundle.getBoolean(
					"letter_batch_flat", false);
			if (isBatch) {
				ArrayList mLetterMsgList = letterMsg
						.getList_CytanixMap(651);
				int size = mLetterMsgList.size();
				for (int i = 0; i < size; i++) {
					CytanixMap letter = (CytanixMap) mLetterMsgList.get(i);
					// The first letter whose type is not 32, 34 or 35 is copied into lastLetterMap
					// and ends the handling with null, so later letters in the batch are not added
					// and the list is not returned.
					if (letter.getLong(-30445) != 32L
							&& letter.getLong(-30445) != 34L
							&& letter.getLong(-30445) != 35L) {
						lastLetterMap = new CytanixMap();
						lastLetterMap.put(-32750, letter.getLong(-32750));
						lastLetterMap.put(290, letter.getLong(290));
						lastLetterMap.put(660, letter.getLong(660));
						lastLetterMap.put(-30445, letter.getLong(-30445));
						return null;
					}

					if (letter.getCytanixMap(650) != null) {
						// 根据消息类型选取代码
						if (letter.getLong(-30445) == 32L) {
							long[] codes = letter.getLongArray(50);
							long[] issuerCodes = letter.getLongArray(815);
							if (codes != null) {
								for (long item : codes) {
									if (item != 0) {
										addEverydayItem(letter, item);
									}
								}
							}
							if (issuerCodes != null) {
								for (long item : issuerCodes) {
									if (item != 0) {
										addEverydayItem(letter, item);
									}
								}
							}
						} else if (letter.getLong(-30445) == 34L) {
							// Type 34 takes key 815 of the sub map, and the other types take key
							// 50; either falls back to key 124 when that value is zero.
							if (letter.getCytanixMap(650).getLong(815) == 0) {
								addEverydayItem(letter,
										letter.getLong(124));
							} else {
								addEverydayItem(letter, letter
										.getCytanixMap(650)
										.getLong(815));
							}
						} else {
							if (letter.getCytanixMap(650)
									.getLong(50) == 0) {
								addEverydayItem(letter,
										letter.getLong(124));
							} else {
								addEverydayItem(letter, letter
										.getCytanixMap(650)
										.getLong(50));
							}
						}
					} else {
						// Without a sub map, key 124 supplies the code.
						addEverydayItem(letter,
								letter.getLong(124));
					}
				}
			} else {
				// A single message adds one item keyed by key 50 of the sub map of its own map
				// 651.
				CytanixMap dropMap = letterMsg
						.getCytanixMap(651);
				if (dropMap != null) {
					addEverydayItem(dropMap, dropMap.getCytanixMap(650).getLong(50));
				}
			}
			// Returning the shared list marks that rows were added.
			list = everydayItems;
		}
		return list;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 200 is the one used when opening the seal screen, so a successful return
		// reloads that data.
		if (requestCode == 200 && resultCode == RESULT_OK) {
			loadWeel();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			onBackPressed();
			break;

		case R.id.mydiary_shell_llyt:
			Intent i = new Intent(this, WeelSealMainActivity.class);
			// CLEAR_TOP reuses an existing seal screen in the task instead of stacking a new one.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(i, 200);
			break;

		case R.id.mydiary_noshell_content_tv:
			MallNavigator.open(this);
			break;

		case R.id.mydiary_fish_get_rlyt:
			Intent intent = new Intent(this, WeelHavstActivity.class);
			startActivity(intent);
			break;

		case R.id.mydiary_fish_change_rlyt:
			Bundle data = new Bundle();
			data.putLong("intent_cur_account_code", BaseApp.getApplication().getAccountCode());
			AndroidUtil.goToActivity(this, getPackageName(), "cn.cytanix.fishbowl.FishbowlMainActivity", data);

			findViewById(R.id.mydiary_fish_change_noread_iv).setVisibility(View.GONE);
			// Unread clearing needs the letter code saved from a broadcast; before one arrives
			// only the red dot is hidden.
			if (lastLetterMap != null) {
				new LetterRequest().clearUnread(lastLetterMap.getLong(-32750),
						letterTarget, 0);
			}
			
			break;

		default:
			break;
		}
		// Runs after the switch for every view, so the base class also sees each click.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mydiary_main);
		// The target and location must be read before initViews and loadData, which use them.
		letterTarget = getIntent().getLongExtra("letter_target", 0L);
		location = SettingSPUtil.getString("hotspot_location");

		initViews();
		loadData();
	}
}
