package com.cytanix.app.friend.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.IResponseCallback;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * More about the user "code" from the profile: the head, the name and the user's number (the
 * number query 131094, read as CytanixNumCallback reads it).
 */
public class FriendMoreInfoActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long code = getIntent().getLongExtra("code", 0L);
		if (code == 0L) {
			toast("数据错误");
			finish();
			return;
		}
		setContentView(R.layout.activity_friend_more_info);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("更多资料");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		CytanixApp.getInfoLoader().setIcon((ImageView) findViewById(R.id.more_info_head_iv), code, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setName((TextView) findViewById(R.id.more_info_name_tv), code, 0.0F);

		final TextView numView = (TextView) findViewById(R.id.more_info_number_tv);
		CytanixMap map = new CytanixMap();
		map.put(48, code);
		map.put(-30432, 3L);
		submit(0, 131094, map, new IResponseCallback() {
			@Override
			public void response(CytanixMap responseMap) {
				if (responseMap != null) {
					numView.setText(responseMap.getString(4));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}
}
