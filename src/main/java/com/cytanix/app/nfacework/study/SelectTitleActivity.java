/*
 * Title picker that loads FaceworkData from ServerRequest.getDetail when created and shows it with
 * TitleListAdapter, whose item clicks go to SelectTitleItemClickListener. Two buttons open
 * CustomTitleActivity or WebLinkActivity, each with the same ChatParams under request code 100,
 * and any result for that code closes this screen.
 */
package com.cytanix.app.nfacework.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.ServerRequest;
import com.cytanix.app.nfacework.data.FaceworkData;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.utils.StatusMessages;

/**
 * 选择标题
 * 
 */
public class SelectTitleActivity extends CytanixActivity {

	private ListView listView;
	ChatParams chatParams;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.bt_custome:
			Intent intent = new Intent(SelectTitleActivity.this, CustomTitleActivity.class);
			intent.putExtra("ChatParams", chatParams);
			startActivityForResult(intent, 100);
			break;
		case R.id.bt_weblink:
			Intent intent2 = new Intent(SelectTitleActivity.this, WebLinkActivity.class);
			intent2.putExtra("ChatParams", chatParams);
			startActivityForResult(intent2, 100);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facenchat_selec_title_activity);
		findViewById(R.id.bt_custome).setOnClickListener(this);
		Intent intent = getIntent();
		chatParams = (ChatParams) intent.getSerializableExtra("ChatParams");
		intent.putExtra("ChatParams", chatParams);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.bt_weblink).setOnClickListener(this);
		((TextView) findViewById(R.id.app_tv_barname)).setText("培训鱼");
		listView = (ListView) findViewById(R.id.study_list);
		// Token 1 with a null parameter; netaOperation ignores the parameter.
		startNetaOperation(1, null);
	}

	@Override
	protected Object netaOperation(Object parameter) {
		return new ServerRequest(application).getDetail();
	}

	@Override
	protected void netaOperationRet(int token, Object parameter, Object result) {
		if (result != null) {
			FaceworkData facework = (FaceworkData) result;
			// level acts as the status code: 0 shows the list, 2 shows the name field as a
			// message, and any other value goes to StatusMessages.
			if (facework.level == 0) {
				TitleListAdapter adapter = new TitleListAdapter(this, facework);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new SelectTitleItemClickListener(this, adapter));
			} else if (facework.level == 2) {
				toast(facework.name);
			} else {
				StatusMessages.getStatusText(application, facework.level, 0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// Finishes whether the child returned RESULT_OK or was cancelled, so backing out of
			// either child also closes this picker.
			finish();
			break;
		}
	}

}
