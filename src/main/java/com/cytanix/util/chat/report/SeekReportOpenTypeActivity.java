package com.cytanix.util.chat.report;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.message.ReportRequest;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 举报: 选择举报原因(可多选), 单聊和群聊(type 4、5)还可选聊天记录作证据, 然后提交。
 * Intent: "type", 以及 "ChatParams"(聊天) 或 "lcode" 与 "codes"(被举报的用户和消息)。
 */
public class SeekReportOpenTypeActivity extends BaseActivity {

	int type;
	byte reportType;
	ReportTypeAdapter adapter;
	ChatParams chatParams;
	long[] codes;
	long lcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_report_type_activity);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		chatParams = (ChatParams) intent.getSerializableExtra("ChatParams");
		codes = intent.getLongArrayExtra("codes");
		lcode = intent.getLongExtra("lcode", 0L);
		adapter = new ReportTypeAdapter(this, type);
		adapter.setParams(chatParams);
		adapter.setMsgCodes(codes);
		((ListView) findViewById(R.id.report_lv_type)).setAdapter(adapter);
		findViewById(R.id.report_btn_submit).setOnClickListener(new SubmitClickListener(this));
		findViewById(R.id.report_btn_cancel).setOnClickListener(new CancelClickListener(this));
	}

	/** Sends the report; flag 1 is a report the user confirmed. */
	static void submitReport(SeekReportOpenTypeActivity activity, int flag, int type) {
		activity.startNetaOperation(flag, Integer.valueOf(type));
	}

	/** The reported account or group: the chat's partner or group, else "lcode". */
	private long targetCode() {
		if (chatParams == null) {
			return lcode;
		}
		return ChatParams.isGroupChat(this, chatParams.sSession) ? chatParams.lGroup : chatParams.lSenderCode;
	}

	@Override
	protected Object netaOperation(Object data) {
		long messageCode = codes != null && codes.length > 0 ? codes[0] : 0L;
		return new ReportRequest(application).sendRequest(targetCode(), messageCode, reportType);
	}

	@Override
	protected void netaOperationRet(int result, Object data, Object backData) {
		if (result == RESULT_SUCCESS && backData instanceof Integer && (Integer) backData == 0) {
			toast("举报成功");
			finish();
		} else {
			toast("举报失败");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
			codes = data.getLongArrayExtra("msgCode");
			adapter.setMsgCodes(codes);
			adapter.setEmptyText(codes == null || codes.length == 0 ? "无" : "已选" + codes.length + "条");
			adapter.notifyDataSetChanged();
		}
	}
}
