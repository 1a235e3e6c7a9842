package com.cytanix.app.firecontrol.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.coder.EntityCoder;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 消息
 */
public class FireControlMessageActivity extends BaseActivity2 { 
	
	MessageAdapter adapter;
	
	private long entityCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to 0 when the extra is missing, and that 0 is still sent with the request.
		entityCode = getIntent().getLongExtra("entityCode", 0);
		setContentView(R.layout.activity_common_list);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("消息");
		ImageView iv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		iv.setImageResource(R.drawable.ic_titlebar_del);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(this);
		initList();
		requestMessages();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv: {
			finish();
			break;
		}
		default:
			break;
		}
	}
	
	private void initList() {
		ListView lv = (ListView) findViewById(R.id.common_lv);
		adapter = new MessageAdapter(this);
		lv.setAdapter(adapter);
	}
	
	private void requestMessages() {
		CytanixMap data = new CytanixMap();
		data.put(50, entityCode);
		data.put(739, 128L);
		data.put(-30432, 2L);
		submit(2, 3604495, data, new MessageListCallback(this));
	}
	
	/**
	 * Splits each raw item into a fixed 32-byte head, decoded by EntityCoder, and the remaining
	 * bytes, wrapped as an CytanixMap. For example, a 100-byte item gives a 32-byte head and a
	 * 68-byte body. Null items and items shorter than 32 bytes are dropped, so the result can be
	 * shorter than datas.
	 */
	final ArrayList parseMessages(ArrayList datas) {
		ArrayList cytanixMaps = new ArrayList();
		int size = datas.size();
		for (int i = 0; i < size; i++) { 
			byte[] model = (byte[]) datas.get(i); 
			// each item is a 32-byte entity header followed by the message body
			if (model == null || model.length < 32) continue;
			CytanixMap cytanixMap = new CytanixMap();
			byte[] entityBytes = new byte[32];
			// An item of exactly 32 bytes yields a zero-length body array rather than being
			// skipped.
			byte[] baseBytes = new byte[model.length - entityBytes.length];
			System.arraycopy(model, 0, entityBytes, 0, entityBytes.length);
			System.arraycopy(model, entityBytes.length, baseBytes, 0, baseBytes.length);
			EntityCoder coder = new EntityCoder();
			coder.decode(entityBytes); 
			cytanixMap.put(-32759, coder.getEntity());  
			cytanixMap.put(650, new CytanixMap(baseBytes));
			cytanixMaps.add(cytanixMap);
		}
		return cytanixMaps;
	}
}
