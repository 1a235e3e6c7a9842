/*
 * Shows one push record passed in under "target": its status icon and text, the remaining count,
 * the owner name, the push time, the resolved address, how many were claimed and the total fish
 * weight. The detail button forwards the record's code and time, along with the entity code from
 * the launching intent, to PushReportPlayersActivity.
 */
package com.cytanix.app.circle.circlework.patrol.visitors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.entity.PatrolPushRecord;
import cn.cytanix.nemo.util.DateUtil;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.patrol.PatrolStatusHelper;
import com.cytanix.app.net.data.AddressLoader;
import com.cytanix.app.widgets.BaseActivity2;

import java.math.BigDecimal;

/**
 * 投放记录详情界面
 */
public class PatrolPushVisitorDetailActivity extends BaseActivity2 {
	
	private PatrolPushRecord record;
	private long entityCode;
	private ImageView iconIv;
	private TextView statusTv, remainTv, timeTv, locationTv, receivedTv, totalFishTv, detailBtnTv, nameTv;
	
	private void initViews() {
		
		record = (PatrolPushRecord) getIntent().getSerializableExtra("target");
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("记录详情");
		
		iconIv = (ImageView)findViewById(R.id.dialog_patrol_answer_iv);
		statusTv = (TextView)findViewById(R.id.dialog_patrol_answer_lookup);
		remainTv = (TextView)findViewById(R.id.dialog_patrol_answer_lookup2);
		timeTv = (TextView)findViewById(R.id.dialog_patrol_answer_name);
		locationTv = (TextView)findViewById(R.id.dialog_patrol_answer_name2);
		receivedTv = (TextView)findViewById(R.id.dialog_patrol_answer_name3);
		totalFishTv = (TextView)findViewById(R.id.dialog_patrol_answer_name4);
		nameTv = (TextView)findViewById(R.id.dialog_patrol_answer_name5);
		detailBtnTv = (TextView)findViewById(R.id.dialog_patrol_answer_lookup1);
		detailBtnTv.setOnClickListener(PatrolPushVisitorDetailActivity.this);
		
		// Without a record, every view keeps its layout contents.
		if(record != null) {
			iconIv.setImageResource(PatrolStatusHelper.getStatusIcon(record.status, false));
			statusTv.setText(PatrolStatusHelper.getStatusText(record.status, false));
			remainTv.setText("剩余" + record.remain);
			CytanixApp.getInfoLoader().setName(nameTv, record.ownerCode, 0.0f);
			// The long literal 1000L makes the product long, so the multiplication cannot wrap
			// around as int arithmetic could.
			timeTv.setText("投放时间：" + DateUtil.getStrDate(record.time * 1000L));
			// The stored values are scaled integers. For example, 31230416 divided by 10^6 and
			// rounded half up to six places gives 31.230416 for the LatLng handed to the address
			// loader.
			AddressLoader.getInstance().loadAddress(locationTv, new LatLng(new BigDecimal(record.latitude / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue(), 
					new BigDecimal(record.longitude / Math.pow(10, 6)).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue()));
			// The claimed count is total minus remain: total 10 with 3 remaining shows
			// "领取情况：7/10".
			receivedTv.setText("领取情况：" + (record.total - record.remain) + "/" + record.total);
			// The multiplication is done before the string concatenation, so total 10 and
			// fishWeight 5 show "总鱼数:50g".
			totalFishTv.setText("总鱼数:" + record.total * record.fishWeight + "g");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.dialog_patrol_answer_lookup1:
			Intent intent = new Intent();
			intent.setClass(PatrolPushVisitorDetailActivity.this, PushReportPlayersActivity.class);
			// PushReportPlayersActivity reads "time" with getIntExtra, as the int it is put here.
			intent.putExtra("key_entity_code", entityCode);
			intent.putExtra("code", record.code);
			intent.putExtra("time", record.time);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patrol_push_visitor_detail);
		// Read before initViews, although only onClick uses it, when it forwards the code to the
		// player list.
		entityCode = getIntent().getLongExtra("key_entity_code", 0L);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
