/*
 * Shows one person's record counts for a group in today, week, month and year tabs, and each tab
 * is a SumInfoFragment created the first time it is shown. onCreate reads the person code, group,
 * title and name from the launch intent and selects the today tab. Each onResume sends a request
 * with param 3 for the four period summaries. netaOperationRet clears the stored statistics and
 * rewrites them from the reply. On the signed-in user's own page it then sends a second request
 * with param 2 for the rubber-fish count before it rebuilds the today tab. The rubber entry opens
 * RubberFishActivity with that count.
 */
package com.cytanix.app.nfacework.dropdown.sum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.nfacework.protocol.FaceHeader;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.IOException;
import java.io.InputStream;

public class SumActivity extends BaseActivity {
	
	/** 四个按钮，作为切换的按钮 */
	private CheckBox todayCheck, weekdayCheck, monthCheck, yearCheck;
	
	/** 总条数、名字、标题、橡皮鱼数及无记录提示 */
	private TextView allSumText, headNameText, titleText, rubberCountText, noRecordText;
	
	/** 使用橡皮鱼的入口 */
	private LinearLayout rubberLayout;
	
	/** 头像及橡皮鱼图标 */
	private ImageView headImage, rubberImage;
	
	/** 当天的 */
	private SumInfoFragment todayFragment;
	
	/** 周的 */
	private SumInfoFragment weekdayFragment;
	
	/** 月内的 */
	private SumInfoFragment monthFragment;
	
	/** 年内的 */
	private SumInfoFragment yearFragment;
	
	/** Fragment的管理者 */
	private FragmentManager fragmentManager;
	
	/** 控制器的参数 */
	private SumRequest classParams;
	
	/** intent */
	private Intent intent;
	
	/** 名称 */
	private String name;
	
	/** 橡皮鱼数 */
	private int rubberCount;
	
	
	/**
	 * Hides every tab fragment that exists, then shows the chosen one or, on first use, creates it
	 * and adds it to fishguest_fl_container. Types are 0 today, 1 week, 2 month and 3 year; any
	 * other value only hides. A today fragment dropped by showTodayReloaded is rebuilt here.
	 */
	private void switchTab(int type, boolean forceUpdate) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (todayFragment != null) {
			transaction.hide(todayFragment);
		}
		if (weekdayFragment != null) {
			transaction.hide(weekdayFragment);
		}
		if (monthFragment != null) {
			transaction.hide(monthFragment);
		}
		if (yearFragment != null) {
			transaction.hide(yearFragment);
		}

		switch (type) {
		case 0:
			if (todayFragment == null) {
				SumParams params = new SumParams(0, classParams.code, classParams.group);
				// The SumParams are put into this activity's own launch intent under StaticParams
				// just before each fragment is created. That extra therefore always holds the
				// params of the tab created most recently.
				intent.putExtra("StaticParams", params);
				
				todayFragment = new SumInfoFragment();
				transaction.add(R.id.fishguest_fl_container, todayFragment);
			}else {
				transaction.show(todayFragment);
			}
			break;
		case 1:
			if (weekdayFragment == null) {
				SumParams params = new SumParams(1, classParams.code, classParams.group);
				intent.putExtra("StaticParams", params);
				weekdayFragment = new SumInfoFragment();
				transaction.add(R.id.fishguest_fl_container, weekdayFragment);
			}else {
				transaction.show(weekdayFragment);
			}
			break;
		case 2:
			if (monthFragment == null) {
				SumParams params = new SumParams(2, classParams.code, classParams.group);
				intent.putExtra("StaticParams", params);
				
				monthFragment = new SumInfoFragment();
				transaction.add(R.id.fishguest_fl_container, monthFragment);
			}else {
				transaction.show(monthFragment);
			}
			break;
		case 3:
			if (yearFragment == null) {
				SumParams params = new SumParams(3, classParams.code, classParams.group);
				intent.putExtra("StaticParams", params);
				
				yearFragment = new SumInfoFragment();
				transaction.add(R.id.fishguest_fl_container, yearFragment);
			}else {
				transaction.show(yearFragment);
			}
			break;
		default:
			break;
		}
		
		// commit only schedules the transaction, so the fragment changes take effect after this
		// method returns.
		transaction.commit();
	}
	
	/**
	 * Adds the 条 unit to the count, so 5 shows as 5条. A missing view is skipped.
	 */
	private void showAllSum(long count) {
		if (allSumText != null) {
			allSumText.setText(count + "条");
		}
	}
	
	
	/**
	 * Sets the rubber-fish icon, using the type 25 asset path from FaceWorkParams. A null view, a
	 * blank path or a caught IOException leaves the view unchanged.
	 */
	private static void loadImage(Context context, ImageView imageView, int msgType){
		try {
			if(null != imageView){
				String facePath = FaceWorkParams.getFaceImagePath(25);
				if(null != facePath && !facePath.trim().equals("")){
					InputStream faceBack = context.getAssets().open(facePath);
					if(null != imageView){
						imageView.setImageDrawable(ResourceUtils.loadDrawable(context, faceBack));
					}
				}
			}
		} catch (IOException e) {
			String msg = "Exception:" + e;
		}
	}
	
	/**
	 * Stores the four period summaries from a reply. header and mac hold one unsigned byte per
	 * slot for day (type 0) and week (type 1). iv and body hold two bytes per slot, low byte
	 * first, for month (type 2) and year (type 3). Only non-zero slots are inserted, keyed by slot
	 * index. The sum for each period is stored as today's total under types 10 to 13.
	 */
	private void saveSummary(FaceHeader f) {
		int days = 0, weeks = 0, month = 0, year = 0;
		for (int i = 0; i < f.header.length; i++) {
			// & 0xFF reads the byte as unsigned, so 0xC8 gives 200 rather than -56.
			Integer count = f.header[i] & 0xFF;
			if (count > 0) {
				WorkChatDb.insertSignCardStatistics(application, 0, classParams.code, classParams.group, i, (long) count.intValue());
				days += count;
			}
		}
		int i = 0;
		for (int j = 0; j < f.mac.length; j++) {
			Integer count = f.mac[j] & 0xFF;
			if (count > 0) {
				WorkChatDb.insertSignCardStatistics(application, 1, classParams.code, classParams.group, i, (long) count.intValue());
				weeks += count;
			}
			i++;
		}
		int d = 0;
		for (int b = 0; b < f.iv.length; b += 2) {
			// The two bytes form a low-byte-first pair: 0x2C and 0x01 give 0x2C | 0x01 << 8 = 44 +
			// 256 = 300. The array length must be even, or b + 1 runs past the end.
			Long count = f.iv[b] & 0xFFL | (long) (f.iv[b + 1] & 0xFF) << 8;
			if (count > 0) {
				WorkChatDb.insertSignCardStatistics(application, 2, classParams.code, classParams.group, d, count.longValue());
				month = (int) (month + count);
			}
			// d also advances for zero slots, so each slot number matches its position in the
			// reply.
			d++;
		}
		int e = 0;
		for (int b = 0; b < f.body.length; b += 2) {
			Long count = f.body[b] & 0xFFL | (long) (f.body[b + 1] & 0xFF) << 8;
			if (count > 0) {
				WorkChatDb.insertSignCardStatistics(application, 3, classParams.code, classParams.group, e, count.longValue());
				year = (int) (year + count);
			}
			e++;
		}
		
		long todayMillis = WorkChatDb.getTodayStartMillis();
		// A total is written only when non-zero. The matching deletes in netaOperationRet run
		// before this, so a period that sums to 0 gets no new total.
		if (year > 0) {
			WorkChatDb.accumulateSignCardStat(getApplication(), classParams.code, classParams.group, todayMillis, 13, year);
		}
		if (month > 0) {
			WorkChatDb.accumulateSignCardStat(getApplication(), classParams.code, classParams.group, todayMillis, 12, month);
		}
		if (weeks > 0) {
			WorkChatDb.accumulateSignCardStat(getApplication(), classParams.code, classParams.group, todayMillis, 11, weeks);
		}
		if (days > 0) {
			WorkChatDb.accumulateSignCardStat(getApplication(), classParams.code, classParams.group, todayMillis, 10, days);
		}
	}

	private void toggleNoRecord(long count) {
		if (count == 0) {
			noRecordText.setVisibility(View.VISIBLE);
		}else {
			noRecordText.setVisibility(View.GONE);
		}
	}
	
	/** Rebuilds the today fragment and shows the today tab from the newly stored data. */
	private void showTodayReloaded() {
		// Dropping the reference is what makes switchTab(0) add a new fragment instead of showing
		// the old one.
		if (todayFragment != null) {
			fragmentManager.beginTransaction().remove(todayFragment).commit();
			todayFragment = null;
		}
		if (todayCheck.isChecked()) {
			onClick(todayCheck);
		} else {
			todayCheck.performClick();
		}
	}
	
	@Override
	protected Object netaOperation(Object param) {
		// Returns null for anything other than a SumRequest, and netaOperationRet ignores any
		// result that is not a FaceHeader.
		FaceHeader f = null;
		if (param instanceof SumRequest) {
			SumRequest detail = (SumRequest) param;
			f = new FaceHeader();
			WorkChatSync action = new WorkChatSync(application);
			// queryFocusInfo fills f and returns a status that is kept in f.length. 0 is success,
			// 31 is handled as not being a member of the group, and any other value goes to
			// StatusMessages.
			f.length = action.queryFocusInfo(detail.group, detail.code, detail.param, f);
		}
		return f;
	}

	@Override
	protected void netaOperationRet(int taskId, Object param, Object ret) {
		if (ret instanceof FaceHeader){
			SumRequest request = (SumRequest) param;
			FaceHeader f = (FaceHeader) ret;
			if (f.length == 0) {
				long score, time;
				time = System.currentTimeMillis();
				switch (request.param) {
				case 2:
					// Clicking a CheckBox that is already checked would uncheck it, and onClick
					// would then do nothing. So the click is only simulated while today is
					// unchecked; otherwise the tab is refreshed directly.
					showTodayReloaded();
					// flagA of the param-2 reply is the rubber-fish count that is shown on this
					// screen and passed on to RubberFishActivity.
					rubberCount = f.flagA;
					rubberCountText.setText(rubberCount + "");
					break;
					
				// Param 3 means a full summary. Old rows for types 0 to 3 and totals 10 to 13 for
				// this group are deleted before saveSummary writes the new ones, so each refresh
				// starts from empty rows.
				case 3:
					score = request.code;
					WorkChatDb.deleteSignCardStatistics(this, request.group, 3); // 清除原来的数据
					score = request.code;
					WorkChatDb.deleteSignCardStatistics(this, request.group, 2);
					score = request.code;
					WorkChatDb.deleteSignCardStatistics(this, request.group, 1);
					score = request.code;
					WorkChatDb.deleteSignCardStatistics(this, request.group, 0);
					
					score = request.code;
					WorkChatDb.deleteSignCardStatistics(this, request.group, 13);
					score = request.code;
					WorkChatDb.deleteSignCardStatistics(this, request.group, 12);
					score = request.code;
					WorkChatDb.deleteSignCardStatistics(this, request.group, 11);
					score = request.code;
					WorkChatDb.deleteSignCardStatistics(this, request.group, 10);
					
					saveSummary(f);
					// The rubber count is fetched only on the signed-in user's own page:
					// request.param is set to 2 and the same object is sent again. When request is
					// the classParams sent from onResume, this change stays until onResume sets 3
					// again.
					if (request.code == application.getAccountCode()) {
						request.param = 2;
						startNetaOperation(1, request);
					}else {
						showTodayReloaded();
					}
					break;

				default:
					break;
				}
				time = System.currentTimeMillis() - time;
				String msg = "netaOperationRet, end, cost time:" + (time / 1000);
			}else {
				// On failure the today tab is selected if it is not already, and the last known
				// rubber count is shown again. The 31 toast says the user is not a staff member of
				// this group.
				if (!todayCheck.isChecked()) {
					todayCheck.performClick();
				}
				rubberCountText.setText(rubberCount + "");
				
				if (f.length == 31) {
					toast("您不是该群职员");
				}else {
					StatusMessages.getStatusText(this, f.length, 0);
				}
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back: // 返回键
			finish();
			break;
		case R.id.sum_llyt_userubber:
			// lCode here carries the group, which RubberFishActivity uses as its group code.
			// rubberCount is the value from the last param-2 reply, or 0 if none has arrived yet.
			Intent intent=new Intent(this, RubberFishActivity.class);
			intent.putExtra("strName", name);
			intent.putExtra("lCode", classParams.group);
			intent.putExtra("rubberCount", rubberCount);
			intent.putExtra("flag", 1);
			startActivity(intent);
			break;
		case R.id.sum_cb_today: // 今日
			// Acts only when the click left the box checked; a click that unchecks it does
			// nothing. The total uses type 10, the same number saveSummary uses for today's total.
			if (todayCheck.isChecked()) {
				
				long todayCount = 0;
				todayCount = WorkChatDb.countSignCards(this, classParams.code, classParams.group, 10);
				
				switchTab(0, true);
				showAllSum(todayCount);
				toggleNoRecord(todayCount);
			}
			break;
		case R.id.sum_cb_weekday: // 本周
			if (weekdayCheck.isChecked()) {
				
				int weekCount = 0;
				weekCount = WorkChatDb.countSignCards(getApplication(), classParams.code, classParams.group, 11);
				
				showAllSum(weekCount);
				switchTab(1, true);
				toggleNoRecord(weekCount);
			}
			break;
		case R.id.sum_cb_month: // 本月
			if (monthCheck.isChecked()) {
				
				// Month and year totals use types 12 and 13, matching what saveSummary stores.
				int monthCount = WorkChatDb.countSignCards(getApplication(), classParams.code, classParams.group, 12);
				
				showAllSum(monthCount);
				switchTab(2, true);
				toggleNoRecord(monthCount);
			}
			break;
		case R.id.sum_cb_year: // 本年
			if (yearCheck.isChecked()) {
				
				int yearCount = WorkChatDb.countSignCards(getApplication(), classParams.code, classParams.group, 13);
				
				showAllSum(yearCount);
				switchTab(3, true);
				toggleNoRecord(yearCount);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sum_info_activity);
		
		fragmentManager = getSupportFragmentManager();
		
		classParams = new SumRequest();
		
		intent=getIntent();
		
		classParams.code = intent.getLongExtra("lCode", 0);
		classParams.group = intent.getLongExtra("lGroup", 0);
		classParams.param = intent.getIntExtra("param", 0);
		classParams.text = intent.getStringExtra("title");
		
		name = intent.getStringExtra("strName");
		
		todayCheck = (CheckBox) findViewById(R.id.sum_cb_today);
		weekdayCheck = (CheckBox) findViewById(R.id.sum_cb_weekday);
		monthCheck = (CheckBox) findViewById(R.id.sum_cb_month);
		yearCheck = (CheckBox) findViewById(R.id.sum_cb_year);
		allSumText = (TextView) findViewById(R.id.sum_tv_allsum);
		headImage = (ImageView) findViewById(R.id.sum_iv_head);
		headNameText = (TextView) findViewById(R.id.sum_tv_headName);
		rubberCountText = (TextView) findViewById(R.id.sum_tv_rubbercount);
		rubberLayout = (LinearLayout) findViewById(R.id.sum_llyt_userubber);
		titleText = (TextView) findViewById(R.id.app_tv_barname);
		rubberImage = (ImageView) findViewById(R.id.iv_rubberfish);
		loadImage(getApplicationContext(), rubberImage, 25);
		
		noRecordText = (TextView) findViewById(R.id.sum_tv_norecord);
		noRecordText.setVisibility(View.GONE);
		
		// Each box gets a MultiCheckListener built with itself first and the other three after it.
		todayCheck.setOnCheckedChangeListener(new MultiCheckListener(this, todayCheck, weekdayCheck, monthCheck, yearCheck));
		weekdayCheck.setOnCheckedChangeListener(new MultiCheckListener(this, weekdayCheck, todayCheck, monthCheck, yearCheck));
		monthCheck.setOnCheckedChangeListener(new MultiCheckListener(this, monthCheck, weekdayCheck, todayCheck, yearCheck));
		yearCheck.setOnCheckedChangeListener(new MultiCheckListener(this, yearCheck, weekdayCheck, monthCheck, todayCheck));
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		todayCheck.setOnClickListener(this);
		weekdayCheck.setOnClickListener(this);
		monthCheck.setOnClickListener(this);
		yearCheck.setOnClickListener(this);
		rubberLayout.setOnClickListener(this);
		
		// Selects the today tab at start: performClick on a CheckBox toggles it first and then
		// calls onClick.
		todayCheck.performClick();
		
		// The rubber entry appears only on the signed-in user's own page. INVISIBLE keeps its
		// space in the layout.
		if (application.getAccountCode() == classParams.code) {
			rubberLayout.setVisibility(View.VISIBLE);
		}else {
			rubberLayout.setVisibility(View.INVISIBLE);
		}
		titleText.setText(classParams.text);
		
		YuyouMgr.showHeadFile(application, classParams.code, headImage);
		
		long lCode;
		float size = getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
		
		// The worker book is looked up under the group code after BitFields.clearLow, together
		// with the person code, and its label is drawn with expression spans at 0.96 of the chat
		// text size.
		lCode = BitFields.clearLow(classParams.group);
		Summary labels = WorkChatDb.queryWorkerBook(application, lCode, classParams.code);
		ExpressionSpanHelper.setExpressionText(headNameText, labels.label, 0.8f, size*0.96f, true);
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, including the return from RubberFishActivity, so counts changed
		// there are fetched again. param is reset to 3 because netaOperationRet may have left it
		// at 2.
		classParams.param = 3;
		startNetaOperation(1, classParams);
	}

}
