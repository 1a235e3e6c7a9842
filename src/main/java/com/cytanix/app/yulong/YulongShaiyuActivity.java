/*
 * Shows a monthly catch summary for the current user. onCreate binds the text views and starts
 * request type 1. Its work method syncs capture records through PoolSync, and its result callback
 * reads the local records, totals them and fills the views. The month and totals are kept in one
 * Snapshot. When the detail link is tapped, that Snapshot and the record list go to
 * YulongShaiyuDetailActivity with FROM set to 1.
 */
package com.cytanix.app.yulong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.model.Snapshot;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.report.PackedCode;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.StatusMessages;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class YulongShaiyuActivity extends CytanixActivity {

	/**
	 * Carries the shown figures to the detail screen: left holds the month number, top the month's
	 * summed countB, width the record count, and depth and height the two ranks.
	 */
	private Snapshot shaiyuItem;// 晒鱼实体
	private TextView barNameView;
	private TextView totalGView;// 总重量
	private TextView yearGView;// 本年度总重量
	private TextView fishTypeView;// 总共多少材料
	private TextView sortFishNowView;// 当前操作排行榜材料数
	private TextView monthCountView;// xx月总收鱼量
	private TextView gView;// 单位g
	private TextView sortNumberNowView;// 当前操作排行榜重量
	/**
	 * Filled by FishDataAccess.loadCapturedRecords after a successful sync, then passed to the
	 * detail screen as the LIST extra.
	 */
	private ArrayList<PackedCode> fishList = new ArrayList<PackedCode>();// 详情材料列表
	private final int defaultType = 1;// 晒鱼缺省类型
	/**
	 * Month number as text with leading zeros removed; it stays empty until a sync succeeds and
	 * the date text can be cut.
	 */
	private String monthText = "";// xx月

	/**
	 * Only request type 1 does any work; a null or unknown type returns -1, and the returned int
	 * reaches netaOperationRet as its result.
	 */
	@Override
	protected Object netaOperation(Object param) {
		int ret = -1;
		if (param == null)
			return ret;
		switch ((Integer) param) {
		case 1:// 天馈材料收支同步
			PoolSync poolSyncNeta = new PoolSync(application);
			// Passes null as the list, so only the status code is used here; the records are read
			// from local data in the result callback.
			ret = poolSyncNeta.loadCaptureRecords(3, null, application.getUserCode());
			break;
		}
		return ret;
	}

	/**
	 * Failed network codes, missing values and a finishing activity all return early, so no view
	 * is written after finish.
	 */
	@Override
	protected void netaOperationRet(int netCode, Object requestType, Object result) {
		if (netCode != 0 || result == null || requestType == null)
			return;
		if (isFinishing())
			return;
		int ret = (Integer) result;
		switch ((Integer) requestType) {
		case 1:// 天馈材料收支同步
			if (ret == 0) {// 同步成功
				// 获取天馈晒鱼时间
				int tlastTime = SettingsStore.getLastTime(application, 106L);
				try {
					// Takes the characters at index 5 and 6 of the formatted date and strips
					// leading zeros, so "03" becomes "3" while "10" stays "10". If this throws,
					// monthText and the month view keep their old values, and the catch lets the
					// rest of the screen still fill.
					monthText = DateUtils.formatDotDate(tlastTime).substring(5, 7).replaceFirst("^0*", "");// 几月份
					monthCountView.setText(monthText + getResources().getString(R.string.yulong_shaiyu_title));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An empty month, which "00" or a failed cut leaves, skips Integer.valueOf, and
				// left keeps its previous value.
				if (!TextUtils.isEmpty(monthText))
					shaiyuItem.left = Integer.valueOf(monthText);
				FishDataAccess.loadCapturedRecords(application, fishList);// 加载材料收支
				int totalG = 0;//总重量
				int yearG = 0;//本年度总重量
				// totalG sums countD and yearG sums countC over every record. top only adds
				// records whose zoneCode and countB are both nonzero, the same filter the detail
				// screen applies to its month list.
				for (PackedCode packedCode : fishList) {// 遍历材料总收支
					totalG += packedCode.countD;// 总共材料
					yearG += packedCode.countC;// 当前年收入材料
					if (packedCode.zoneCode != 0 && packedCode.countB != 0) {// 重量不等于0
						shaiyuItem.top += packedCode.countB;// 当月总收入材料
					}
				}
				// Groups thousands with commas, e.g. 1234567 is shown as 1,234,567.
				DecimalFormat df = new DecimalFormat("#,###");
				totalGView.setText(Html.fromHtml("<font color=\"#e7405a\">" + df.format(totalG) + "</font> g"));//总体重量
				yearGView.setText(Html.fromHtml("<font color=\"#e7405a\">" + df.format(yearG) + "</font> g"));//本年度体重量
				shaiyuItem.width = fishList.size();// 总共多少材料
				fishTypeView.setText(Html.fromHtml("<font color=\"#d7783c\">" + shaiyuItem.width + "</font> 种"));
				gView.setText(Html.fromHtml("<font color=\"#e7405a\">" + shaiyuItem.top + "</font> g"));//当月收鱼重量
				//采集材料撸材重量排名
				shaiyuItem.depth = FriendDataHelper.getCapturedWeightRank((Context) application, application.getUserCode());//重量等级
				shaiyuItem.height = FriendDataHelper.getCapturedTypeRank((Context) application, application.getUserCode());//材料种类等级
				// A rank of 0 leaves the layout's own text in place instead of showing 0.
				if(shaiyuItem.depth!=0)
					sortNumberNowView.setText(shaiyuItem.depth + "");//体重排名
				if(shaiyuItem.height!=0)
					sortFishNowView.setText(shaiyuItem.height + "");//撸材数量排名
			} else {
				StatusMessages.getStatusText(application, ret, 0);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:// 关闭键
			finish();
			break;
		// Sends the snapshot and list from the last successful sync. FROM 1 makes the detail
		// screen open its first page and use this list without loading the records again.
		case R.id.tv_shaiyu_detail:// 点击查看详情
			Intent intent = new Intent(YulongShaiyuActivity.this,YulongShaiyuDetailActivity.class);
			intent.putExtra("ShaiYuItem", shaiyuItem);
			intent.putExtra("LIST", fishList);
			intent.putExtra("FROM", 1);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yulong_activity_shaiyu);
		// 初始化视图
		barNameView = (TextView) findViewById(R.id.app_tv_barname);
		barNameView.setText(getResources().getString(R.string.yulong_zy_saiyu)); // 设置标题名字
		totalGView = (TextView) findViewById(R.id.tv_total_g);
		yearGView = (TextView) findViewById(R.id.tv_year_g);
		fishTypeView = (TextView) findViewById(R.id.tv_fish_type);
		sortFishNowView = (TextView) findViewById(R.id.tv_sort_fish_now);
		monthCountView = (TextView) findViewById(R.id.tv_month_count);
		gView = (TextView) findViewById(R.id.tv_g);
		sortNumberNowView = (TextView) findViewById(R.id.tv_sort_number_now);
		// The Snapshot assigned at the end of this method is written by the type 1 result
		// callback, so it has to exist before that callback runs.
		startNetaOperation(defaultType, 1);
		// 关闭键和查看详情键
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.tv_shaiyu_detail).setOnClickListener(this);
		// Fresh snapshot with default figures; the sync result adds to its top and sets the other
		// fields.
		shaiyuItem = new Snapshot();// 实例化每月晒鱼快照
	}

}
