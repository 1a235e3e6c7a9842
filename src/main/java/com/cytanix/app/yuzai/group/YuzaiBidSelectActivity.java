/*
 * Lets the user pick a bid entry for a group and confirm joining it. onCreate needs nonzero "code"
 * and "type" extras, or it toasts and closes; it then sets up the list and starts
 * GroupListCallback through startNet. A list click stores the chosen entry and goes through a
 * PromptDialog whose confirm listener is BidSelectDismissListener. joinSelectedGroup starts
 * JoinGroupCallback for the join request.
 */
package com.cytanix.app.yuzai.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.car.Payload;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.ArrayList;

/**
 * 选择要加入的鱼崽群
 */
public class YuzaiBidSelectActivity extends CytanixActivity implements AdapterView.OnItemClickListener {

	long groupCode;

	byte groupType;

	ArrayList<Payload> applicants;

	BidListAdapter adapter;

	PromptDialog joinDialog;

	/**
	 * Set before the prompt is used, so the confirm path sees the entry that was clicked. A null
	 * entry from the adapter is ignored.
	 */
	Payload selectedItem;

	static void joinSelectedGroup(YuzaiBidSelectActivity activity) {
		activity.startNet(2, new JoinGroupCallback(activity));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent data = getIntent();
		if (data == null) {
			toast("数据错误");
			finish();
			return;
		}

		groupCode = data.getLongExtra("code", 0);
		if (groupCode == 0) {
			toast("数据错误");
			finish();
			return;
		}

		groupType = data.getByteExtra("type", (byte) 0);
		if (groupType == 0) {
			toast("数据错误");
			finish();
			return;
		}

		setContentView(R.layout.yuyou_activity_default);
		((TextView) findViewById(R.id.app_tv_barname)).setText("加入鱼群");

		applicants = new ArrayList<Payload>();
		adapter = new BidListAdapter(this);
		startNet(2, new GroupListCallback(this));

		ListView lv = (ListView) findViewById(R.id.lv_main);
		lv.setScrollingCacheEnabled(false);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedItem = adapter.getBidItem(position);
		if (selectedItem != null) {
			// The prompt is built once with its text and listener and reused later. An existing
			// prompt is shown only when it is not already on screen.
			if (joinDialog == null) {
				joinDialog = new PromptDialog(this, 1);
				joinDialog.setScaledContentText("确定加入该鱼崽群吗？");
				joinDialog.setConfirmListener(new BidSelectDismissListener(this));
			} else if (!joinDialog.isShowing()) {
				joinDialog.show();
			}
		}
	}

}
