package com.cytanix.app.setup.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.zxing.CaptureResultUtil;
import com.cytanix.app.zxing.activity.QrCodeEncoder;

/**
 * A group's QR card, opened from the group detail with "groupCode", "groupName" and the card's "code":
 * the group's icon and name over the QR code of its group content.
 */
public class SetupCardActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long groupCode = getIntent().getLongExtra("groupCode", 0L);
		if (groupCode == 0L) {
			toast("数据错误");
			finish();
			return;
		}
		String groupName = getIntent().getStringExtra("groupName");
		long code = getIntent().getLongExtra("code", 0L);
		setContentView(R.layout.activity_setup_card);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("群二维码名片");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		CytanixApp.getInfoLoader().setIcon((ImageView) findViewById(R.id.card_head_iv), groupCode, R.drawable.ic_letter_listitem_group, 3);
		((TextView) findViewById(R.id.card_name_tv)).setText(groupName);
		((ImageView) findViewById(R.id.card_qrcode_iv)).setImageBitmap(
				QrCodeEncoder.encodeAsBitmap(this, CaptureResultUtil.buildGroupContent(groupCode, code, 0, groupName), 2));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		}
	}
}
