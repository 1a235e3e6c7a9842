/*
 * Query form for the monthly ranking, built on CircleWorkQueryBaseActivity. It uses rows 1, 4 and
 * 5 for the company, the department and the month. It mirrors the brief query, but the date is
 * month-only: row 5 shows the year and month, and the picker hides its day column. Search opens
 * CircleWorkSearchRankResultActivity with the entity, department and month index, and this form
 * stays open.
 */
package com.cytanix.app.circle.circlework.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.contacts.CircleWorkSelectDepartmentActivity;
import com.cytanix.app.circle.circlework.entityselect.CircleWorkEntitySelectActivity;
import com.cytanix.app.circle.circlework.entityselect.SearchEntitySelect;
import com.cytanix.app.circle.circlework.model.DepartmentInfo;
import com.cytanix.app.circle.widget.DatePickerDialog;

import java.util.Calendar;

public class CircleWorkRankQueryActivity extends CircleWorkQueryBaseActivity {

	/**
	 * Stay 0 and null until a department is picked; search sends departmentId as it is.
	 */
	private int departmentId;
	private String departmentName;
	
	DateHelper dateHelper;
	DatePickerDialog datePicker;
	
	/**
	 * Zero-based month index; only the month, not the year, is sent on search.
	 */
	long queryMonth;
	
	@Override
	protected void initViews() {
		super.initViews();
		title1Tv.setText("");
		title4Tv.setText("查询部门");
		title5Tv.setText("查询时间");
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("查询考核排名");
		
		dateHelper = new DateHelper();
		dateHelper.init();
		Calendar calendar = Calendar.getInstance();	//今天
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		String date = year + "年" + (month < 10 ? ("0" + month) : month) + "月";
		// For example, month 3 shows "03" in row 5 and stores queryMonth as 2.
		queryMonth = month - 1;
		content5Tv.setText(date);
		
		CytanixApp.getInfoLoader().setWorkCompanyName(content1Tv, entityCode, 1f);
		content4Tv.setText("未选择");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Department results for request 3 are handled here; all other results go to the base
		// class.
		if(requestCode == 3 && data != null) {
			DepartmentInfo departmentInfo = (DepartmentInfo) data.getSerializableExtra("key_department");
			this.departmentId = (int) departmentInfo.departmentCode;
			this.departmentName = departmentInfo.name;
			this.content4Tv.setText(departmentName);
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.item1_rly:
				CircleWorkEntitySelectActivity.start(this, null, SearchEntitySelect.class);
				break;
			case R.id.item4_rly:
				DepartmentInfo entity = new DepartmentInfo();
				entity.entityCode = entityCode;
				CircleWorkSelectDepartmentActivity.start(this, entity);
				break;
			case R.id.item5_rly:
				// The picker and its change listener are built once; the confirm listener is set
				// again on every tap.
				if(datePicker == null) {
					datePicker = new DatePickerDialog(this);
					datePicker.setDateChangedListener(new RankDateChangedListener(this));
				}
				datePicker.setDate(dateHelper.year, dateHelper.month, dateHelper.day);
				datePicker.setConfirmClickListener(new RankDateConfirmListener(this));
				// The day column is hidden on each open so only the year and month can be picked.
				datePicker.getDayView().setVisibility(View.GONE);
				break;
			case R.id.search_tv:
				// queryMonth is narrowed to int, and the form is not finished, so back returns to
				// it.
				CircleWorkSearchRankResultActivity.start(this, entityCode, departmentId, (int) queryMonth);
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
