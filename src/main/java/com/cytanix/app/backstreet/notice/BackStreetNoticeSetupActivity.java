/*
 * Lets the user choose how an advert is filled and relays that choice back to the pay screen. Each
 * option starts another screen with request 0. onActivityResult then turns result code 100 (a
 * PushPaper under "paper") into type 0 with its paperCode, or result code 101 from the edit screen
 * into type 2 with url and link, and finishes with RESULT_OK. Other result codes leave this screen
 * open.
 */
package com.cytanix.app.backstreet.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.backstreet.advertising.GoodsCatalogADActivity;
import com.cytanix.app.net.model.NetPostRequest;
import com.cytanix.app.net.bean.PushPaper;
import com.cytanix.app.net.push.FishNetPushPaperListActivity;
import com.cytanix.app.widgets.BaseActivity2;

public class BackStreetNoticeSetupActivity extends BaseActivity2 {

	/**
	 * Read from the "key_entitycode" extra with a default of 0, and the paper and custom options
	 * refuse to open while it is 0.
	 */
	private long entityCode;

	private void initView() {
		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText("设置广告");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.app_common_bar_right_iv).setVisibility(View.INVISIBLE);
		findViewById(R.id.notice_paper_rly).setOnClickListener(this);
		findViewById(R.id.notice_link_rly).setOnClickListener(this);
		findViewById(R.id.notice_custom_rly).setOnClickListener(this);

		entityCode = getIntent().getLongExtra("key_entitycode", 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			if (100 == resultCode) {
				PushPaper paper = (PushPaper) data.getSerializableExtra("paper");
				// The result must carry a "paper" extra, and paperCode is the only field passed
				// on.
				long papercode = paper.paperCode;
				Intent intent = new Intent();
				intent.putExtra("papercode", papercode);
				intent.putExtra("type", 0);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else if (101 == resultCode) {
				String url = data.getStringExtra("url");
				String link = data.getStringExtra("link");
				Intent intent = new Intent();
				intent.putExtra("url", url);
				intent.putExtra("link", link);
				intent.putExtra("type", 2);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		int id = view.getId();
		switch (id) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;

		case R.id.notice_paper_rly:
			// A value of 0 means no entity was passed, so the tap stops here with a toast instead
			// of opening the paper list.
			if (entityCode == 0) {
				toast("数据错误");
				return;
			}
			NetPostRequest request = new NetPostRequest();
			// The entity travels inside a NetPostRequest under the "key_fishnet_push" extra.
			request.entityCode = entityCode;
			Intent intent = new Intent(BackStreetNoticeSetupActivity.this, FishNetPushPaperListActivity.class);
			intent.putExtra("key_fishnet_push", request);
			startActivityForResult(intent, 0);
			break;

		case R.id.notice_link_rly:
			// This option needs no entity code, and its result is acted on only if it comes back
			// with code 100 or 101.
			startActivityForResult(new Intent(BackStreetNoticeSetupActivity.this, GoodsCatalogADActivity.class), 0);
			break;

		case R.id.notice_custom_rly:
			if (entityCode == 0) {
				toast("数据错误");
				return;
			}
			Intent editIntent = new Intent(BackStreetNoticeSetupActivity.this, BackStreetNoticeEditActivity.class);
			editIntent.putExtra("key_entitycode", entityCode);
			startActivityForResult(editIntent, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_street_notice_setup);

		initView();
	}
}
