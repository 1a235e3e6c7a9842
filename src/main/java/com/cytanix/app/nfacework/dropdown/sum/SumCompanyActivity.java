/*
 * Shows one group's statistics with an exclusive today/weekday toggle. onCreate reads group, code
 * and param from the intent, pairs the two check boxes, loads the header name and image, and
 * starts request step 1. netaOperation fills a FaceHeader through WorkChatSync. netaOperationRet,
 * on status 0, decodes 2-byte counts from header and 4-byte counts from mac, rewrites the type 4,
 * 5, 20 and 21 rows for the group, and shows the type-4 list. Tapping a box rebuilds the list and
 * total for type 4 with 20, or type 5 with 21.
 */
package com.cytanix.app.nfacework.dropdown.sum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.nfacework.protocol.FaceHeader;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

public class SumCompanyActivity extends BaseActivity implements ControlAction {

	private TextView barNameText;
	private String title;
	
	private ImageView headImage;
	private CheckBox todayCheckBox;
	private CheckBox weekdayCheckBox;
	private ListView sortList;
	private TextView sumText;
	
	private SumAdapter adapter;
	private TextView headNameText;
	
	private TextView noRecordText;
	private SumRequest request;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sumcompany_activity);
		request = new SumRequest();
		Intent intent =getIntent();
		// Missing extras fall back to 0, replacing SumRequest's default of -1.
		request.group = intent.getLongExtra("lGroup", 0L);
		request.code = intent.getLongExtra("lCode", 0L);
		request.param = intent.getIntExtra("param", 0);
		title = intent.getStringExtra("title");
		
		todayCheckBox = (CheckBox)findViewById(R.id.sum_cb_today);
		weekdayCheckBox = (CheckBox)findViewById(R.id.sum_cb_weekday);
		//分类listview
		sortList = (ListView)findViewById(R.id.sum_list_sort);
		//统计总数
		sumText = (TextView)findViewById(R.id.sum_tv_allsum);
		//头像
		headImage = (ImageView)findViewById(R.id.sum_iv_head);
		
		//头像name
		headNameText = (TextView)findViewById(R.id.sum_tv_headName);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		barNameText = (TextView)findViewById(R.id.app_tv_barname);
		
		//没有数据的提示
		noRecordText = (TextView)findViewById(R.id.sum_tv_norecord);
		noRecordText.setVisibility(View.GONE);
		
		// Each box gets a listener with itself as firstBox. Checking one therefore locks it and
		// unchecks the other, whose own listener then sees its box unchecked and does nothing.
		todayCheckBox.setOnCheckedChangeListener(new PairCheckListener(this, todayCheckBox, weekdayCheckBox));
		weekdayCheckBox.setOnCheckedChangeListener(new PairCheckListener(this, weekdayCheckBox, todayCheckBox));
		
		todayCheckBox.setOnClickListener(this);
		weekdayCheckBox.setOnClickListener(this);
		//标题
		barNameText.setText(title);
		
		// helper is package-visible so SumCompanyCallback can start it when headLoader delivers a
		// key.
		helper = new RunControlHelper(application, this);
		headLoader = new YuyouViewLoader(application, new SumCompanyCallback(this));
		//取出头像和名称显示在上面
		headLoader.loadTextAndImage(headNameText, 0.0F, headImage, request.group);
		
		// The SumRequest passed here comes back as object in netaOperationRet, which casts it back
		// to SumRequest.
		startNetaOperation(1, request);
	}

	@Override
	protected void onDestroy() {
		headLoader.release();
		super.onDestroy();
	}
	
	RunControlHelper helper;
	private YuyouViewLoader headLoader;
	@Override
	public final void execute() {
	}
	
	@Override
	protected Object netaOperation(Object object) {
		FaceHeader header = null;
		if (object instanceof SumRequest) {
			SumRequest request = (SumRequest) object;
			header = new FaceHeader();
			WorkChatSync handler = new WorkChatSync(application);
			header.length = handler.queryFocusInfo(request.group, request.code, request.param, header);
		}
		return header;
	}

	@Override
	protected void netaOperationRet(int step, Object object, Object ret) {
		if (ret instanceof FaceHeader) {
			SumRequest request = (SumRequest) object;
			FaceHeader faceHeader = (FaceHeader) ret;
			// Only status 0 refreshes the stored statistics; any other value is passed to
			// StatusMessages.getStatusText.
			if (faceHeader.length == 0) {
				// The four types are removed before any insert, so this load's values are not
				// mixed with rows written by an earlier one.
				WorkChatDb.deleteSignCardStatistics(this, request.group, 5);
				WorkChatDb.deleteSignCardStatistics(this, request.group, 4);
				WorkChatDb.deleteSignCardStatistics(this, request.group, 21);
				WorkChatDb.deleteSignCardStatistics(this, request.group, 20);
				int dayCount = 0;
				int weekDayCount = 0;
				// Reads little-endian 16-bit counts, one per byte pair, with j as the pair index.
				// For example, bytes 0x05, 0x01 give 5 | 1 << 8 = 261 at j = 0.
				for (int i = 0, j = 0; i < faceHeader.header.length; i += 2, j++) {
					Long sumData = (long)(faceHeader.header[i] & 0xff) | 
							((long)(faceHeader.header[i + 1] & 0xff) << 8);
					// Masking keeps the values non-negative, so only zero counts are skipped and
					// stored no row.
					if (sumData <= 0) {
						continue;
					}
					WorkChatDb.insertSignCardStatistics(application, 4, this.request.code, this.request.group, j, sumData);
					dayCount += sumData;
				}
				// Same scheme with little-endian 32-bit counts and type 5. For example, bytes
				// 0x10, 0x00, 0x01, 0x00 give 16 + 65536 = 65552.
				for (int i = 0, j = 0; i < faceHeader.mac.length; i += 4, j++) {
					Long sumData = (long)(faceHeader.mac[i] & 0xff) | 
							((long)(faceHeader.mac[i + 1] & 0xff) << 8) | 
							((long)(faceHeader.mac[i + 2] & 0xff) << 16) | 
							((long)(faceHeader.mac[i + 3] & 0xff) << 24);
					if (sumData <= 0) {
						continue;
					}
					WorkChatDb.insertSignCardStatistics(application, 5, this.request.code, this.request.group, j, sumData);
					weekDayCount += sumData;
				}	
				
				// The per-type totals are added under today's start time as types 21 and 20, and
				// only when positive.
				long todayMillis = WorkChatDb.getTodayStartMillis();
				if(weekDayCount > 0){
					WorkChatDb.accumulateSignCardStat(getApplication(), this.request.group, this.request.group, todayMillis, 21, weekDayCount);
				}
				if(dayCount > 0){
					WorkChatDb.accumulateSignCardStat(getApplication(), this.request.group, this.request.group, todayMillis, 20, dayCount);
				}
				// After a successful load the list shows type 4 with the type-20 total, the same
				// pair the today box selects in onClick.
				SumParams params = new SumParams(4, request.group, request.group);
				initAdapter(params);
				int count = WorkChatDb.countSignCards(getApplication(), request.group, request.group, 20);
				showSumCount(count);
				if(count == 0){
					noRecordText.setVisibility(View.VISIBLE);
				}else{
					noRecordText.setVisibility(View.GONE);
				}
			} else {
				StatusMessages.getStatusText(this, faceHeader.length, 0);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// By the time onClick runs the tapped box has already toggled, so the isChecked guards act
		// only when the tap left the box checked.
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.sum_cb_today:{
			if(todayCheckBox.isChecked()){
				int count = WorkChatDb.countSignCards(getApplication(), request.group, request.group, 20);
				//改变ListView总数
				SumParams params = new SumParams(4, request.group, request.group);
				initAdapter(params);
				//改变text总数
				showSumCount(count);
				if(count == 0){
					noRecordText.setVisibility(View.VISIBLE);
				}else{
					noRecordText.setVisibility(View.GONE);
				}
			}
		}break;
		case R.id.sum_cb_weekday:{
			if(weekdayCheckBox.isChecked()){
				// The weekday view pairs list type 5 with the type-21 total.
				int count = WorkChatDb.countSignCards(getApplication(), request.group, request.group, 21);
				SumParams params = new SumParams(5, request.group, request.group);
				initAdapter(params);
				showSumCount(count);
				if(count == 0){
					noRecordText.setVisibility(View.VISIBLE);
				}else{
					noRecordText.setVisibility(View.GONE);
				}
			}
		}
		}
	}
	
	/**
	 * Appends the "条" suffix, e.g. 12 shows as "12条".
	 */
	private void showSumCount(long sum) {
		if (sumText != null) {
			sumText.setText(sum+"条");
		}
	}
	
	/**
	 * Each switch builds a fresh SumAdapter for the new params instead of reloading the current
	 * one.
	 */
	private void initAdapter(SumParams params) {
		adapter = new SumAdapter(this, params);
		sortList.setAdapter(adapter);
	}
	
}
