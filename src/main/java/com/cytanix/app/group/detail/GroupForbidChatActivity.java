package com.cytanix.app.group.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * The group's mute switch, opened from the group detail with "groupCode" and "groupName": a tap sends the
 * other state (instruction 262166, GROUP_SETUP_FORBIT, with the group's code and name); accepted, it flips.
 * Protocol choice: the state (1 muted, 0 not) goes under key 660, the switch key of the helper setting.
 */
public class GroupForbidChatActivity extends BaseActivity2 {

	long groupCode;
	private String groupName;
	long forbid;
	private ImageView switchIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupCode = getIntent().getLongExtra("groupCode", 0L);
		if (groupCode == 0L) {
			toast("数据错误");
			finish();
			return;
		}
		groupName = getIntent().getStringExtra("groupName");
		setContentView(R.layout.activity_group_forbid_chat);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("群禁言");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.group_forbid_llyt).setOnClickListener(this);
		switchIv = (ImageView) findViewById(R.id.group_forbid_iv);
		switchIv.setImageResource(R.drawable.ic_setup_close);
	}

	private void toggleForbid() {
		final long next = forbid == 1L ? 0L : 1L;
		CytanixMap map = new CytanixMap();
		map.put(2048, groupCode);
		map.put(257, groupName);
		map.put(660, next);
		submit(2, 262166, map, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					forbid = next;
					switchIv.setImageResource(next == 1L ? R.drawable.ic_setup_open : R.drawable.ic_setup_close);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.group_forbid_llyt:
			toggleForbid();
			break;
		}
	}
}
