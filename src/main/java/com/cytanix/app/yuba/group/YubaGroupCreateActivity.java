/*
 * Screen for creating a chat room in a club: the user types a name, may pick a group master in a
 * selector screen, and confirms. The master defaults to the current user and is replaced by the
 * selector's result. Confirming hands the name and master to CreateGroupCallback, which closes
 * this screen with result 101 on success.
 */
package com.cytanix.app.yuba.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.app.yuba.detail.YubaMgrSelectActivityBySingle;
import com.cytanix.util.yuyou.YuyouViewLoader;

public class YubaGroupCreateActivity extends FishClubBaseActivity {
	
	private TextView nameView;
	private EditText nameEdit;
	private YuyouViewLoader avatarHelper; 
	
	/**
	 * Code of the chosen group master. It starts as the current user's code in onCreate, and
	 * CreateGroupCallback reads it when it builds the request.
	 */
	long masterCode;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_iv_back:
			finish();
			break;
		case R.id.chat_iv_detail:
			String roomName = nameEdit.getText().toString();
			// Only an empty name is rejected here, so a name made only of spaces still reaches the
			// server.
			if (TextUtils.isEmpty(roomName)) {
				toast("请输入聊天室名称");
				return;
			}
			startNet(2, new CreateGroupCallback(this, roomName));
			break;
		case R.id.rly_create:
			// The selector returns the picked code in the lMasterCode extra, which
			// onActivityResult reads.
			Intent intent = new Intent(this, YubaMgrSelectActivityBySingle.class);
			intent.putExtra("flag", 2);
			startActivityForResult(intent, 100);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The request code is not checked, so any RESULT_OK result with data replaces the master.
		// A missing extra yields 0, and the name avatar is redrawn for that code.
		if (data!=null && resultCode == RESULT_OK) {
			masterCode = data.getLongExtra("lMasterCode", 0l);
			avatarHelper.loadDefaultText(nameView, 0.6F, masterCode);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuba_groups_activity);
		avatarHelper = new YuyouViewLoader(application);
		// Until a master is picked, the group is created with the current user as master.
		masterCode = application.getUserCode();
		
		nameEdit = (EditText) findViewById(R.id.et_toast);
		nameView = (TextView) findViewById(R.id.tv_name);
		avatarHelper.loadDefaultText(nameView, 0.6F, application.getUserCode());
		
		((TextView) findViewById(R.id.chat_tv_friend)).setText("新建聊天室");
		findViewById(R.id.chat_iv_back).setOnClickListener(this);
		findViewById(R.id.chat_iv_detail).setOnClickListener(this);
		findViewById(R.id.rly_create).setOnClickListener(this);
		
	}
}
