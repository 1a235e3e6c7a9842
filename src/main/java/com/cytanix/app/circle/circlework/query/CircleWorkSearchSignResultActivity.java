/*
 * Shows the employees matching a sign-in search condition in a list, under a header that restates
 * the condition. There are two entry paths. start passes a ready employee list with the flag set,
 * and the screen only displays it with a count. An intent carrying just the condition leaves the
 * flag false, so the screen offers publishing and fetches the list with loadEmployees, whose
 * result goes to EmployeeQueryCallback. Tapping a row opens the detail for that employee's source
 * code.
 */
package com.cytanix.app.circle.circlework.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.CircleWorkSearchCondition;
import com.cytanix.app.circle.circlework.model.CircleWorkSignTypeMapper;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/**<pre>
 * Description: 
 * 1.搜索结果展示
 * 2.员工点击
 * 3.发布结果
 */
public class CircleWorkSearchSignResultActivity extends BaseActivity2 implements AdapterView.OnItemClickListener{
	
	private ListView listView;
	EmployeeSignAdapter adapter;
	/**
	 * Kept as a field so the count can be filled in after the header is built. createHeader sets
	 * it only when the list came through the intent.
	 */
	TextView numTv;
	//查询参数
	CircleWorkSearchCondition condition;
	//员工列表
	ArrayList employeeList;
	//该值表明来自有员工列表，否则如未打卡记录没有员工列表
	private boolean hasEmployeeList;
	
	private void initViews(){
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		// The condition must be present, because createHeader dereferences it without a check.
		condition = (CircleWorkSearchCondition) getIntent().getSerializableExtra("key_search");
		hasEmployeeList = getIntent().getBooleanExtra("flag", false);
		if (hasEmployeeList) {
			employeeList = (ArrayList) getIntent().getSerializableExtra("key_employee_list");
		} else {
			employeeList = new ArrayList();
			
			ImageView imageView = (ImageView) findViewById(R.id.app_common_bar_right_iv);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.ic_titlebar_share);
			imageView.setOnClickListener(this);
		}
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("查询结果");
		listView = (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		// The adapter is created before the header is built, so the header can be added ahead of
		// setAdapter.
		listView.setOnScrollListener(new EmployeeScrollListener(this));
		
		adapter = new EmployeeSignAdapter(this);
		// Must run after listView is found, since createHeader adds the header to it. It also runs
		// before setAdapter, which older ListView versions require for header views.
		createHeader();
		listView.setAdapter(adapter);
		
	}
	
	public static void start(Context context, CircleWorkSearchCondition condition, ArrayList employeeList) {
		Intent intent = new Intent(context, CircleWorkSearchSignResultActivity.class);
		intent.putExtra("key_search", condition);
		intent.putExtra("key_employee_list", employeeList);
		intent.putExtra("flag", true);
		context.startActivity(intent);
	}
	
	private void loadIfNeeded() {
		if (!hasEmployeeList) {
			loadEmployees();
		}
	}
	
	private void createHeader() {
		View header = View.inflate(this, R.layout.include_circlework_search_header, null);
		TextView item1Tv = (TextView)header.findViewById(R.id.item1_tv);
		TextView item2Tv = (TextView)header.findViewById(R.id.item2_tv);
		TextView item3Tv = (TextView)header.findViewById(R.id.item3_tv);
		TextView item4Tv = (TextView)header.findViewById(R.id.item4_tv);
		TextView item5Tv = (TextView)header.findViewById(R.id.item5_tv);
		
		TextView entityTv = (TextView)header.findViewById(R.id.entity_tv);
		TextView signTypeTv = (TextView)header.findViewById(R.id.type_tv);
		
		item1Tv.setText("");
		item2Tv.setText("查询类型");
		item4Tv.setText("查询时间段");
		// queryType 0 is a sign-in search, and only then is the day row shown. Its date comes from
		// endTime, which is in seconds and is scaled to milliseconds.
		if (condition.queryType == 0) {
			RelativeLayout relativeLayout = (RelativeLayout) header.findViewById(R.id.day_rly);
			relativeLayout.setVisibility(View.VISIBLE);
			
			item3Tv.setText("日期");
			TextView dayTv = (TextView) header.findViewById(R.id.day_tv);
			dayTv.setText(DateUtil.getStrDateYMD(condition.endTime * 1000L));
			View dayDividerView = header.findViewById(R.id.day_divider);
			dayDividerView.setVisibility(View.VISIBLE);
		}
		this.listView.addHeaderView(header);
		//entity
		CytanixApp.getInfoLoader().setWorkCompanyName(entityTv, condition.entityCode, 1.0F);
		//type
		if (condition.queryType == 0) {
			// signStatus 0 marks signed-in searches, the only case that shows the sign type row. A
			// code that maps to an empty name is shown as 全部.
			if (condition.signStatus == 0) {
				signTypeTv.setText("已打卡");

				RelativeLayout relativeLayout = (RelativeLayout) header.findViewById(R.id.signType_rly);
				relativeLayout.setVisibility(View.VISIBLE);
				item5Tv.setText("打卡类型");
				String signType = CircleWorkSignTypeMapper.toName(condition.signType);
				if (DataUtil.isEmpty(signType)) {
					signType = "全部";
				}
				TextView signTypeTextView = (TextView) header.findViewById(R.id.signType_tv);
				signTypeTextView.setText(signType);
				View dividerView = header.findViewById(R.id.signType_divider);
				dividerView.setVisibility(View.VISIBLE);
			} else {
				signTypeTv.setText("未打卡");
			}
		} else {
			// Any queryType other than 0 is labelled as not summarised.
			signTypeTv.setText("未总结");
		}
		
		//time
		TextView timeTextView = (TextView)header.findViewById(R.id.time_tv);
		// Both ends show hours and minutes only, since the day appears in its own row.
		String fromTime = DateUtil.getStrDateHm(condition.startTime * 1000L);
		String toTime = DateUtil.getStrDateHm(condition.endTime * 1000L);
		timeTextView.setText(fromTime + "-" + toTime);
		
		//num
		numTv = (TextView) header.findViewById(R.id.num_tv);	
		if (hasEmployeeList) {
			numTv.setText("共" + employeeList.size() + "人");
		}
	}

	
	/**
	 * Clears the list first, so a repeat load starts from empty. The condition fields are sent
	 * under fixed numeric keys, with key 696 always 0, as request 2.
	 */
	private void loadEmployees() {
		employeeList.clear();
		
		CytanixMap param = new CytanixMap();
		param.put(48, condition.entityCode);
		param.put(700, condition.startTime);
		param.put(701, condition.endTime);
		param.put(704, condition.signStatus);
		param.put(662, condition.queryType);
		param.put(696, 0L);
		param.put(692, condition.signType);
		submit(2, 2228240, param, new EmployeeQueryCallback(this));
	}
	
	private void showPublishDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this, 1);
		dialog.setMessage("是否发布查询结果");
		dialog.setOnConfirmListener(new SignPublishDialogCallback(this, dialog));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			showPublishDialog();
			break;
		}
		// Runs for every id, including the two handled above.
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_searchlist);
		
		initViews();
		// Runs after initViews, because it depends on the flag and condition read there.
		loadIfNeeded();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//position 0 is the header
		if (position == 0) {
			return;
		}
		// The list index is position minus one because of the header. Elements must be Long source
		// codes, or the cast fails.
		Long sourceCode = (Long) employeeList.get(position-1);
		CreditIconHelper.showDetail(sourceCode);	
	}
}
