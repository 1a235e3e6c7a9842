/*
 * Query form for past briefs, built on CircleWorkQueryBaseActivity. It uses row 1 for the company,
 * row 4 for the department and row 5 for the date. initViews fills in today's date and the current
 * company. Department picks come back as request 3, and the base class handles all other results.
 * Search opens BriefActivity with the chosen entity, department, current account and queryTime,
 * then closes this form.
 */
package com.cytanix.app.circle.circlework.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.brief.BriefActivity;
import com.cytanix.app.circle.circlework.contacts.CircleWorkSelectDepartmentActivity;
import com.cytanix.app.circle.circlework.entityselect.CircleWorkEntitySelectActivity;
import com.cytanix.app.circle.circlework.entityselect.SearchEntitySelect;
import com.cytanix.app.circle.circlework.model.DepartmentInfo;
import com.cytanix.app.circle.widget.DatePickerDialog;

import java.util.Calendar;

public class CircleWorkBriefQueryActivity extends CircleWorkQueryBaseActivity {

	/**
	 * Stay 0 and null until a department is picked; search sends them as they are.
	 */
	private int departmentId;
	private String departmentName;
	DateHelper dateHelper;
	DatePickerDialog datePicker;
	
	/**
	 * Value returned by dateHelper.parseTime for the selected day, shown in row 5.
	 */
	long queryTime;
	
	@Override
	protected void initViews() {
		super.initViews();
		title1Tv.setText("");
		title4Tv.setText("查询部门");
		title5Tv.setText("查询时间");
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("查询历史" + mApplication.getEntityIssuer().briefTitle);
		
		dateHelper = new DateHelper();
		dateHelper.init();
		Calendar calendar = Calendar.getInstance();	//今天
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Month is zero-padded but day is not: month 3, day 5 gives "03月5日". The string is then
		// parsed back with the pattern "yyyy年MM月dd日".
		String date = year + "年" + (month < 10 ? ("0" + month) : month) + "月" + day + "日";
		queryTime = dateHelper.parseTime("yyyy年MM月dd日", date);
		content5Tv.setText(date);
		
		// Row 1 shows the name of the entity read by the base class's onCreate.
		CytanixApp.getInfoLoader().setWorkCompanyName(content1Tv, entityCode, 1f);
		content4Tv.setText("未选择");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only department results are handled here; entity picks and resultCode 2 go to the base
		// class.
		if(requestCode == 3 && data != null) {
			DepartmentInfo departmentInfo = (DepartmentInfo) data.getSerializableExtra("key_department");
			// departmentCode is narrowed to int before it is stored.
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
				// Created once with its change listener; the confirm and cancel listeners are set
				// again on every tap.
				if(datePicker == null) {
					datePicker = new DatePickerDialog(this);
					datePicker.setDateChangedListener(new BriefDateChangedListener(this));
				}
				// The picker starts at the date held in dateHelper.
				datePicker.setDate(dateHelper.year, dateHelper.month, dateHelper.day);
				datePicker.setConfirmClickListener(new BriefDateConfirmListener(this));
				datePicker.setCancelClickListener(new BriefDateCancelListener(this));
				break;
			case R.id.search_tv:
				BriefActivity.start(this, entityCode, departmentId, departmentName, CytanixApp.getInstance().getAccountCode(), queryTime, "");
				// The form closes once the brief is opened.
				finish();
				break;
			default:
				// Forwards other clicks, such as the back button, to the base class.
				super.onClick(v);
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
