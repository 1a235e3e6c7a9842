/*
 * Lets the user enter an image address and a link for a custom advert, preview the image, and
 * return both to the caller. The scan text opens a NoticeDialog on the trimmed image address. The
 * right title-bar icon checks both fields and finishes with result code 101 carrying "url" and
 * "link", which is the code the setup screen matches to build its own result.
 */
package com.cytanix.app.backstreet.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class BackStreetNoticeEditActivity extends BaseActivity2 {
	
	private EditText picEdit;
	private EditText linkEdit;
	private TextView scanView;
	
	private void initView() {
		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText("自定义广告");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView publishImg = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		publishImg.setVisibility(View.VISIBLE);
		publishImg.setImageResource(R.drawable.ic_titlebar_ok);
		publishImg.setOnClickListener(this);
		
		picEdit = (EditText) findViewById(R.id.notice_pic_et);
		linkEdit = (EditText) findViewById(R.id.notice_link_et);
		scanView = (TextView) findViewById(R.id.notice_scan_tv);
		
		scanView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		int id = view.getId();
		switch (id) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
			
		case R.id.notice_scan_tv:
			// Input is trimmed first, so an address made only of spaces counts as empty and stops
			// with a toast.
			String picUrl = picEdit.getText().toString().trim();
			if (TextUtils.isEmpty(picUrl)) {
				toast("请输入图片链接地址");
				return;
			}
			
			NoticeDialog dialog = new NoticeDialog(BackStreetNoticeEditActivity.this, picUrl);
			dialog.show();
			break;
			
		case R.id.app_common_bar_right_iv:
			picUrl = picEdit.getText().toString().trim();
			if (TextUtils.isEmpty(picUrl)) {
				toast("请输入图片链接地址");
				return;
			}
			String linkUrl = linkEdit.getText().toString().trim();
			if (TextUtils.isEmpty(linkUrl)) {
				toast("请输入链接地址");
				return;
			}
			
			Intent intent = new Intent();
			intent.putExtra("url", picUrl);
			intent.putExtra("link", linkUrl);
			// 101 is a custom result code rather than RESULT_OK, and the setup screen checks for
			// exactly this value.
			setResult(101, intent);
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_street_notice_publish);
		
		initView();
	}
}
