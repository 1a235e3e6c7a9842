/*
 * Shows the grade layout and holds no data; every click goes straight to the BaseActivity2
 * handler.
 */
package com.cytanix.app.circle.circlework.task;

import android.os.Bundle;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class TaskGradeActivity extends BaseActivity2 {

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_grade);
	}
	
}
