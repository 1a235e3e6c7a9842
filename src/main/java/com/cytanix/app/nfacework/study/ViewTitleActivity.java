/*
 * Shows one entry passed in through the intent and lets the user send it to the chat group as a
 * FaceChatMessage. onCreate reads the ChatParams, title, date, content and read state from the
 * intent extras. For an entry already marked read, onCreate removes the button's listener, so it
 * cannot send. A tap on the button builds the message and passes it to startNetaOperation;
 * netaOperation performs the action for a FaceChatMessage, and netaOperationRet handles its
 * status.
 */
package com.cytanix.app.nfacework.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.action.FaceChatActions;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.utils.StatusMessages;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ViewTitleActivity extends CytanixActivity {

	/**
	 * Must be in the intent before the send button is tapped, because onClick reads its fields.
	 */
	private ChatParams chatParams;

	private ImageView readIcon;
	
	private Button customButton;

	//无用变量
	private long senderCode;
	private long groupCode;
	private long messageCode;

	private String title;
	private String content;

	/**
	 * Zero enables sending and hides the read icon; any other value shows the icon and disables
	 * the button.
	 */
	private int readState;

	/**
	 * Guards against a second send while one is running; it is cleared when a result reaches
	 * netaOperationRet.
	 */
	private boolean sending;

	@Override
	protected Object netaOperation(Object param) {
		// For a FaceChatMessage, the int status from performFaceAction is returned boxed; other
		// params go to the superclass.
		Object strRes = null;
		if (param instanceof FaceChatMessage) {
			FaceChatMessage msg = (FaceChatMessage) param;
			strRes = new FaceChatActions(application).performFaceAction(msg);
		} else {
			strRes = super.netaOperation(param);
		}
		return strRes;
	}

	@Override
	protected void netaOperationRet(int wichOne, Object param, Object result) {
		// Cleared first, whatever the result, so the user can tap again after a failure.
		sending = false;
		if (param instanceof FaceChatMessage && result != null) {
			// The result is a boxed Integer, whose hashCode equals its int value, so this reads
			// the status; 0 means success.
			int statusCode = result.hashCode();
			if (statusCode == 0) {
				toast("发布成功");
				setResult(RESULT_OK);
				finish();
			} else {
				StatusMessages.getStatusText(application,statusCode, 0);
			}
		} else {
			super.netaOperationRet(wichOne, param, result);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.bt_custome:
			if (!sending) {
				FaceChatMessage params = new FaceChatMessage();
				params.strContent = content;
				// The date string takes the form year-month-day hour:minute:second, from the
				// device clock.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String strDate = sdf.format(Calendar.getInstance().getTime());
				params.strDate = strDate;
				params.strTitle = chatParams.strTile;
				params.lGroup = chatParams.lGroup;
				params.lMessageCode = System.currentTimeMillis();
				params.sSession = chatParams.sSession;
				params.lSenderCode = chatParams.getTransmitSenderCode(application);
				// Filled the same way as in WebLinkUploadTask, except iPx is 1 here (3 there) and
				// getBaseCode gets 0 in place of iPx.
				params.param = 5;
				params.isSend = 2;
				params.lGroup = chatParams.lGroup;
				params.ltoCode = chatParams.lGroup;
				params.reserve = 0;
				params.faceId = 5;
				// The entry's title goes into locaction, its content into strContent, and the
				// chat's title into strTitle.
				params.locaction = title;
				params.iPx = 1;
				params.sType = (short) FishWorkUtil.getBaseCode(params.faceId, 0, 0);
				params.faceTitle = FishWorkUtil.getFishActionName(params.faceId);
				params.signTime = System.currentTimeMillis();
				startNetaOperation(0, params);
				// Set only after the start call; later taps are ignored until netaOperationRet
				// clears it.
				sending = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facenchat_show_title_activity);
		Intent intent = getIntent();
		chatParams = (ChatParams) intent.getSerializableExtra("ChatParams");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		customButton = (Button) findViewById(R.id.bt_custome);
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("文章");
		// All three fall back to 0 when the extra is absent.
		messageCode = intent.getLongExtra("lMessageCode", 0);
		groupCode = intent.getLongExtra("lGroup", 0);
		senderCode = intent.getLongExtra("lSendCode", 0);

		final TextView titleView = (TextView) findViewById(R.id.tv_title);
		final TextView dateView = (TextView) findViewById(R.id.tv_date);
		final TextView contentView = (TextView) findViewById(R.id.tv_content);
		readIcon = (ImageView) findViewById(R.id.iv_read);

		title = intent.getStringExtra("title");
		String date = intent.getStringExtra("date");
		content = intent.getStringExtra("content");
		readState = intent.getIntExtra("isRead", 0);

		titleView.setText(title);
		dateView.setText(date);
		contentView.setText(content);

		// A read entry keeps its button visible but with another background and no listener, so
		// taps do nothing.
		if (readState == 0) {
			readIcon.setVisibility(View.INVISIBLE);
			customButton.setOnClickListener(this);
		} else {
			readIcon.setVisibility(View.VISIBLE);
			customButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
			customButton.setOnClickListener(null);
		}

	}
}
