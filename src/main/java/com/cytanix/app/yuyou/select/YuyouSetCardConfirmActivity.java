/*
 * Confirms sending a name card to receivers chosen earlier. onCreate requires a non-empty
 * ArrayList under "info" and a NameCardParams extra; if either is missing it shows a toast and
 * closes. It then shows the card's portrait, nickname and account, and lists the receivers through
 * ReceiverListAdapter. Send returns the same code list with result code 805, while back closes
 * without setting a result.
 */
package com.cytanix.app.yuyou.select;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.NameCardParams;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class YuyouSetCardConfirmActivity extends BaseActivity {

	ArrayList<Long> selectedCodes;
	private ReceiverListAdapter adapter;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		Serializable info = intent.getSerializableExtra("info");
		if (info == null || !(info instanceof ArrayList)) {
			toast("数据错误");
			finish();
			return;
		}
		selectedCodes = (ArrayList<Long>) info;
		// An empty selection counts as bad data, so this screen never returns an empty list.
		if (selectedCodes.size() <= 0) {
			toast("数据错误");
			finish();
			return;
		}
		Serializable object = intent.getSerializableExtra("NameCardParams");
		if (object == null || !(object instanceof NameCardParams)) {
			toast("数据错误");
			finish();
			return;
		}
		NameCardParams cardParams = (NameCardParams) object;
		setContentView(R.layout.chat_activity_name_card_send);
		
		// When the portrait file can't be decoded, the image the layout already holds stays in
		// place.
		Bitmap bitmap = BitmapUtils.decodeFile(cardParams.portrait);
		if (bitmap != null) {
			((ImageView) findViewById(R.id.chat_activity_name_card_send_ic)).setImageBitmap(bitmap);
		}
		TextView nameTxv = (TextView) findViewById(R.id.chat_activity_name_card_send_name);
		// The name is drawn at 0.96 of the chat content text size, converted to pixels.
		nameTxv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96F);
		nameTxv.setText(StringHelper.buildSpannable(application, cardParams.nickname, 0.8F));
		TextView accountTxv = (TextView) findViewById(R.id.chat_activity_name_card_send_account);
		// The account line and its label are hidden when the sender code's bits58 value is 2, when
		// the account is blank, or when it starts with '+'; INVISIBLE keeps the label's space in
		// the layout.
		if (BitFields.getBits58(cardParams.senderCode) == 2 || StringHelper.isBlank(cardParams.account) || cardParams.account.charAt(0) == '+') {
			accountTxv.setText("");
			findViewById(R.id.chat_activity_name_card_send_account_label).setVisibility(View.INVISIBLE);
		} else {
			accountTxv.setText(cardParams.account);
		}
		
		adapter = new ReceiverListAdapter(this);
		ListView listView = (ListView) findViewById(R.id.chat_activity_name_card_list);
		listView.setAdapter(adapter);
		
		findViewById(R.id.chat_activity_name_card_bt_back).setOnClickListener(this);
		findViewById(R.id.chat_activity_name_card_bt_send).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		if (adapter != null) {
			// The adapter may be null if onCreate finished early on bad data, so the null check
			// comes first.
			adapter.recycleBitmapCache();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chat_activity_name_card_bt_back) {
			finish();
		} else if (v.getId() == R.id.chat_activity_name_card_bt_send) {
			Intent intent = new Intent();
			intent.putExtra("info", selectedCodes);
			// The unchanged code list goes back under "info" with result code 805, which
			// YuyouSetCardActivity's onActivityResult checks for.
			setResult(805, intent);
			finish();
		}
	}
}
