/*
 * Builds a points-statistics query form on top of CircleWorkQueryBaseActivity. The user picks a
 * company, a points type (lesson) and optionally a member, and the search button opens
 * LessonDetailActivity with those choices. Each pick comes back through onActivityResult, which
 * keeps queryType, employeeCode, lessonCode and lessonName consistent: choosing a lesson hides and
 * clears the member row, and switching company resets every choice.
 */
package com.cytanix.app.circle.circlework.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.brief.LessonDetailActivity;
import com.cytanix.app.circle.circlework.brief.LessonSelectActivity;
import com.cytanix.app.circle.circlework.contacts.CircleWorkSelectEmployeeActivity;
import com.cytanix.app.circle.circlework.entityselect.CircleWorkEntitySelectActivity;
import com.cytanix.app.circle.circlework.entityselect.SearchEntitySelect;
import com.cytanix.app.circle.circlework.model.Department;
import com.cytanix.app.circle.circlework.model.EntityInfo;

public class CircleWorkSubjectQueryActivity extends CircleWorkQueryBaseActivity {

	/**
	 * 1 means query by member and 2 means query by the chosen lesson; the value is passed
	 * unchanged to LessonDetailActivity.
	 */
	private int queryType = 1;
	private long employeeCode;
	private long lessonCode;
	private String lessonName;

	@Override
	protected void initViews() {
		super.initViews();
		title1Tv.setText("");
		title4Tv.setText("查询类型");
		title5Tv.setText("查询成员");
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("查询积分统计");

		content4Tv.setText("积分类型");
		content5Tv.setText("未选择");

		CytanixApp.getInfoLoader().setWorkCompanyName(content1Tv, entityCode, 1.0f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked here, so any screen that returns 101 with data is read
		// as a member pick.
		if (resultCode == 101 && data != null) {
			employeeCode = data.getLongExtra("EmployeeCode", 0);
			CytanixApp.getInfoLoader().setWorkEmployeeName(content5Tv, entityCode, employeeCode, 1.0f);
		} else if (requestCode == 102 && data != null) {
			// A nonzero lesson code switches to lesson mode, hiding the member row and dropping
			// any chosen member; a zero code goes back to member mode and shows the row again.
			if (data.getLongExtra("lessoncode", 0) != 0) {
				queryType = 2;
				item5View.setVisibility(View.GONE);
				content5Tv.setText("未选择");
				employeeCode = 0;
			} else {
				queryType = 1;
				item5View.setVisibility(View.VISIBLE);
			}
			lessonCode = data.getLongExtra("lessoncode", 0);
			lessonName = data.getStringExtra("lessonname");
			content4Tv.setText(lessonName);
		} else if (requestCode == 1 && data != null) {
			// 选择公司
			EntityInfo entity = (EntityInfo) data.getSerializableExtra("key_entity");
			// Picking the same company keeps all choices; a different one clears the member and
			// lesson, since they belong to the old company.
			if (entityCode != entity.entityCode) {
				content5Tv.setText("未选择");
				employeeCode = 0;
				queryType = 1;
				item5View.setVisibility(View.VISIBLE);
				lessonCode = 0;
				lessonName = null;
				content4Tv.setText("积分类型");
				entityCode = entity.entityCode;
				CytanixApp.getInfoLoader().setWorkCompanyName(content1Tv, entityCode, 1.0f);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.item1_rly: 
			// 公司重选
			CircleWorkEntitySelectActivity.start(CircleWorkSubjectQueryActivity.this, null, SearchEntitySelect.class);
			break;
		case R.id.item5_rly: 
			Department department = new Department();
			department.entityCode = entityCode;
			CircleWorkSelectEmployeeActivity.start(CircleWorkSubjectQueryActivity.this, department);
			break;
		case R.id.item4_rly: 
			// Passes the current lessonCode so it can be preselected; the answer returns under
			// request code 102.
			LessonSelectActivity.startByEntityCode(this, entityCode, 102, lessonCode);
			break;
		case R.id.search_tv: 
			// Both zero means nothing is chosen. After picking lesson 5, for example, the call
			// goes out with queryType 2, employeeCode 0 and lessonCode 5.
			if (employeeCode == 0 && lessonCode == 0) {
				toast("请选择要查询的成员");
				return;
			}
			LessonDetailActivity.startDetailWithIndex(CircleWorkSubjectQueryActivity.this, queryType, entityCode, employeeCode, lessonCode, lessonName);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

}
