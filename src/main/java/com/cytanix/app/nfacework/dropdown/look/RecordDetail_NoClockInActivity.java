package com.cytanix.app.nfacework.dropdown.look;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.utils.StatusMessages;

public class RecordDetail_NoClockInActivity extends CytanixActivity {

	private ListView recordList;
	private SeekUnpunchedAdapter adapter;
	private long groupId;
	private long messageCode;
	private long ackMessageCode;
	private int index;
	private int bClass;
	private ImageView emptyView;
	
	@Override
	protected Object netaOperation(Object param) {
		WorkChatSync sync = new WorkChatSync(application);
		// The group, acknowledgement code, index and class from the intent drive the sync; casting
		// bClass to byte keeps only its low 8 bits.
		return sync.syncFocusList(groupId, ackMessageCode, (byte) bClass, index);
	}
	
	@Override
	protected void netaOperationRet(int what, Object original, Object result) {
		if (result == null) return;
		// The status is the result's hashCode, with 0 meaning success; a null result changes
		// nothing on screen.
		int status = result.hashCode();
		if (status == 0) {
			adapter = new SeekUnpunchedAdapter(RecordDetail_NoClockInActivity.this, groupId, ackMessageCode);
			adapter.reload();
			if (adapter.getRecords().size() == 0) {
				recordList.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				recordList.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				recordList.setAdapter(adapter);	
			}
		} else {
			// On failure only the placeholder is made visible; the list keeps whatever visibility
			// it had.
			StatusMessages.getStatusText(application, status, 0);
			emptyView.setVisibility(View.VISIBLE);
		}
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
		setContentView(R.layout.seek_message_noclockin_activity);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);

		recordList = (ListView) findViewById(R.id.lv_record);
		
		Intent intent = getIntent();
		String linkName = intent.getStringExtra("linkName");
		groupId = intent.getLongExtra("lGroup", 0);
		messageCode = intent.getLongExtra("messageCode", 0);
		
		// All these extras fall back to 0 when the caller leaves them out.
		ackMessageCode = intent.getLongExtra("ackMessageCode", 0);
		index = intent.getIntExtra("index", 0);
		bClass = intent.getIntExtra("bClass", 0);

		TextView title = (TextView) this.findViewById(R.id.app_tv_barname);
		TextView target = (TextView) this.findViewById(R.id.tv_target);
		title.setText("未打卡记录");
		if (linkName != null && linkName.length() > 0) {
			target.setVisibility(View.VISIBLE);
			target.setText("查询对象：" + linkName);
		} else {
			target.setVisibility(View.GONE);
		}
		
		TextView timeText = (TextView) findViewById(R.id.tv_time);
		TextView typeText = (TextView) findViewById(R.id.tv_type);

		FaceChatMessage find = WorkChatDb.queryChatMessageByGroup(application, messageCode, groupId);
		if (find != null) {
			String info = find.strContent;
			// The lines are concatenated with no separator between them, so two lines "08:00" and
			// "18:00" render as 08:0018:00 after the prefix.
			String[] timeSet = info.split("\n");
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("查询时段：");
			for (int i = 0; i < timeSet.length; i++) {
				sBuffer.append(timeSet[i]);
			}
			timeText.setText(sBuffer.toString());
			typeText.setText(find.strActions);	
		}
		
		// This must be assigned before the history branch and before any sync result arrives,
		// because both show or hide it.
		emptyView 		=  (ImageView) findViewById(R.id.iv_fw_defult);
		
		boolean hasHistory = WorkChatDb.hasLookHistory(application, groupId, ackMessageCode);
		if (!hasHistory) {
			// Without stored history the list stays unset until netaOperationRet receives status
			// 0.
			startNetaOperation(1, null);
			return;
		} else {
			adapter = new SeekUnpunchedAdapter(RecordDetail_NoClockInActivity.this, groupId, ackMessageCode);
			adapter.reload();
			if (adapter.getRecords().size() == 0) {
				recordList.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				recordList.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				recordList.setAdapter(adapter);	
			}
		}
	}
	
}
