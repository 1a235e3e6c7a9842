/*
 * Edits a task post's description and returns it to the caller. onCreate reads the "content" extra
 * and, when it is non-empty, prefills the box. The confirm icon refuses empty text with a toast;
 * otherwise it returns RESULT_OK with the text under the same "content" key and finishes. The back
 * icon finishes without calling setResult, so the caller gets RESULT_CANCELED.
 */
package com.cytanix.app.circle.circlework.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;

/** 任务贴描述 */
public class TaskContentActivity extends TaskBaseActivity {

	private EditText contentEdit;
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_content);
		
		content = getIntent().getStringExtra("content");
		
		initViews();
	}
	
	
	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleText.setText("描述");
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView rightImage = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightImage.setImageResource(R.drawable.ic_titlebar_ok);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(this);
		
		contentEdit = (EditText) findViewById(R.id.task_content_et);
		if (content != null && !content.equals("")) {
			contentEdit.setText(content);
			// Moves the cursor to the end of the prefilled text, e.g. position 3 for "abc".
			contentEdit.setSelection(content.length());
		}
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			if (contentEdit.getText().toString().equals("")) {
				toast("请输入描述内容");
			} else {
				Intent intent = new Intent();
				// Uses the same key as the input extra, so the caller reads the edited text back
				// under "content".
				intent.putExtra("content", contentEdit.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

}
