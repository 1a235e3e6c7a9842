/*
 * Screen where the user writes a title and a body and posts them to the group given in the
 * ChatParams extra. onCreate wires the two fields with 200 and 1000 character limits; the OK click
 * checks them and then opens a PromptDialog whose confirm listener is handed this activity.
 * sendMessage builds a FaceChatMessage and starts it as token 0; netaOperation runs it through
 * FaceChatActions.performFaceAction, and netaOperationRet closes the screen with RESULT_OK when
 * the returned status code is 0.
 */
package com.cytanix.app.nfacework.study;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.action.FaceChatActions;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.PromptDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 自定义帖子
 *
 */
public class CustomTitleActivity extends CytanixActivity {
	
	EditText titleEdit;
	EditText contentEdit;

	ChatParams chatParams;

	PromptDialog dialog;

	/**
	 * 将输入的标题和内容作为消息发送
	 */
	static void sendMessage(CustomTitleActivity activity) {
		FaceChatMessage message = new FaceChatMessage();
		message.strContent = activity.contentEdit.getText().toString();
		// Local time formatted with a pattern such as 2-digit month and 24-hour clock, for example
		// "yyyy-MM-dd HH:mm:ss" output like 2020-01-05 14:03:09.
		message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		message.strTitle = activity.chatParams.strTile;
		message.lGroup = activity.chatParams.lGroup;
		// The message code and signTime are both taken from the current time in milliseconds, at
		// two separate calls.
		message.lMessageCode = System.currentTimeMillis();
		message.sSession = activity.chatParams.sSession;
		message.lSenderCode = activity.chatParams.getTransmitSenderCode(activity.application);
		message.param = 5;
		message.isSend = 2;
		message.lGroup = activity.chatParams.lGroup;
		message.ltoCode = activity.chatParams.lGroup;
		message.reserve = 0L;
		message.faceId = 5;
		// The typed title is carried in the locaction field.
		message.locaction = activity.titleEdit.getText().toString();
		message.iPx = 2;
		// The code derived from faceId 5 is cast to short, which keeps only its low 16 bits.
		message.sType = (short) FishWorkUtil.getBaseCode(message.faceId, 0, 0);
		message.faceTitle = FishWorkUtil.getFishActionName(message.faceId);
		message.signTime = System.currentTimeMillis();
		activity.startNetaOperation(0, message);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_ok:
			// Checks run in this order: empty title, empty content, then the 200 and 1000 limits
			// on trimmed text as counted by DateUtils.getDisplayWidth.
			if (titleEdit.getText().toString().trim().length() == 0) {//标题
				toast("请输入标题");
				return;
			}
			if (contentEdit.getText().toString().trim().length() == 0) {
				toast("请输入内容");
				return;
			}
			
			if (DateUtils.getDisplayWidth(titleEdit.getText().toString().trim()) > 200) {
				toast("标题输入限制为200字");
				return;
			}
			if (DateUtils.getDisplayWidth(contentEdit.getText().toString().trim()) > 1000) {
				toast("内容输入限制为1000字");
				return;
			}
			
			// Nothing is sent here; the message goes out only through the dialog's confirm
			// listener, which receives this activity.
			dialog = new PromptDialog(this, 1);
			dialog.setScaledContentText("将文本内容发送到工聊群吗?");
			dialog.setConfirmListener(new CustomTitleDismissListener(this));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facenchat_custom_title_activity);
		chatParams = (ChatParams) getIntent().getSerializableExtra("ChatParams");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		((TextView)findViewById(R.id.app_tv_barname)).setText("自定义");
		titleEdit = (EditText)findViewById(R.id.et_title);
		contentEdit = (EditText)findViewById(R.id.et_content);
		// The watcher is given the same limit as the filter; LengthFilter caps the raw character
		// count, while the OK button separately checks the display width of the trimmed text.
		titleEdit.addTextChangedListener(new CustomTitleLengthWatcher(this, 200));
		titleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });//限制字数
		contentEdit.addTextChangedListener(new CustomTitleLengthWatcher(this, 1000));
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000) });//限制字数
		findViewById(R.id.app_iv_ok).setOnClickListener(this);
	}

	@Override
	protected Object netaOperation(Object parameter) {
		if (parameter instanceof FaceChatMessage) {
			FaceChatMessage message = (FaceChatMessage) parameter;
			return new FaceChatActions(application).performFaceAction(message);
		}
		return super.netaOperation(parameter);
	}

	@Override
	protected void netaOperationRet(int token, Object parameter, Object result) {
		if (parameter instanceof FaceChatMessage && result != null) {
			// The result's hashCode is taken as the status code; for an Integer result this is the
			// integer itself.
			int code = result.hashCode();
			if (code == 0) {
				toast("发布成功");
				setResult(RESULT_OK);
				finish();
			} else {
				StatusMessages.getStatusText(application, code, 0);
			}
		} else {
			// Results for any other parameter type go to the base class.
			super.netaOperationRet(token, parameter, result);
		}
	}
}
