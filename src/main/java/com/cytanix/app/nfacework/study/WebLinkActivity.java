/*
 * Lets the user enter text that holds a web link and post it to the chat group. On OK, containsUrl
 * checks the text, and a confirm dialog is built whose listener calls startUpload, which shows
 * loading and runs WebLinkUploadTask on a new thread. That task loads page information into
 * loadResult and posts the built message to handler, whose handleMessage calls sendLinkMessage on
 * the handler's thread. netaOperation then sends the FaceChatMessage and writes the page details
 * into the chat row with the same message code; netaOperationRet finishes with RESULT_OK when the
 * status is 0.
 */
package com.cytanix.app.nfacework.study;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.action.FaceChatActions;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebLinkActivity extends CytanixActivity {
	
	/**
	 * Read both by the upload thread and by netaOperation, which uses it to build the update URI.
	 */
	ChatParams chatParams;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * this is how the upload thread hands its message back.
	 */
	Handler handler = new WebLinkHandler(this);

	/**
	 * The upload task reads the link text from it on its worker thread.
	 */
	EditText contentEdit;
	/**
	 * Written by WebLinkUploadTask and read by netaOperation; when null, no page details are
	 * stored.
	 */
	PageInfo loadResult = null;
	/**
	 * Set in onClick and dismissed by WebLinkConfirmListener before the upload starts.
	 */
	PromptDialog dialog;
	

	void sendLinkMessage(int which, Object message) {
		// Every message goes out as operation 0, whatever which holds.
		startNetaOperation(0, message);
	}

	void startUpload() {
		showLoading();
		// Page loading runs on a separate thread, so network work stays off the main thread; the
		// result comes back through handler.
		new Thread(new WebLinkUploadTask(this)).start();
	}

	@Override
	protected Object netaOperation(Object param) {
		Object strRes = null;
		if (param instanceof FaceChatMessage) {
			FaceChatMessage msg = (FaceChatMessage) param;
			FaceChatActions actions = new FaceChatActions(application);
			int ret = actions.performFaceAction(msg);
			
			Context context = application;
			// The row update below runs after the send, whatever status the send returned.
			PageInfo pageInfo = loadResult;
			if (pageInfo != null) {
				ContentValues values = new ContentValues();
				values.put("title", pageInfo.title);
				values.put("description", pageInfo.description);
				if (!TextUtils.isEmpty(pageInfo.picUrl)) {
					values.put("reserve2", pageInfo.picUrl);
				}
				// duration receives the page timestamp, which the upload task sets to the account
				// code, and longitude receives the picture type.
				values.put("duration", Long.valueOf(pageInfo.timestamp));
				values.put("longitude", Integer.valueOf(pageInfo.picType));
				if (values.size() > 0) {
					// Changes only rows whose messageCode matches this message, in the table that
					// ChatParams.getUri picks for this session and chat type.
					context.getContentResolver().update(ChatParams.getUri(context, chatParams.sSession, chatParams.chatType), values, "messageCode=" + msg.lMessageCode , null);
				}
			}
			strRes = ret;
		} else {
			strRes = super.netaOperation(param);
		}
		return strRes;
	}

	@Override
	protected void netaOperationRet(int wichOne, Object param, Object result) {
		if(param instanceof FaceChatMessage && result != null){
			// As in the activity's own netaOperation result, the boxed Integer's hashCode is its
			// status, and 0 means success.
			int statusCode = result.hashCode();
			if(statusCode == 0){
				toast("发布成功");
				setResult(RESULT_OK);
				finish();
			} else {
				StatusMessages.getStatusText(application, statusCode, 0);
			}
		} else {
			super.netaOperationRet(wichOne, param, result);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_link_activity);
		chatParams = (ChatParams) getIntent().getSerializableExtra("ChatParams");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.app_tv_barname)).setText("网址链接");
		
		contentEdit = (EditText) findViewById(R.id.et_content);
		// The LengthFilter below caps input at 1000 characters, while the watcher compares display
		// width, not character count, against 1000.
		contentEdit.addTextChangedListener(new WebLinkLengthWatcher(this, 1000));
		contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});

		findViewById(R.id.app_iv_ok).setOnClickListener(this);	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;

		case R.id.app_iv_ok:
			String inputtext = contentEdit.getText().toString();
			// Only fully empty text stops here; whitespace-only text goes on to the link check.
			if (inputtext.length() == 0) {
				toast("请输入内容");
				return;
			}
			SpannableString ss = new SpannableString(inputtext);
			//判断是否包含有连接
			if(containsUrl(ss)){
				//确认对话框
				dialog = new PromptDialog(this, 1);
				dialog.setScaledContentText("将文本内容发送到工聊群吗?");
				dialog.setConfirmListener(new WebLinkConfirmListener(this));
			} else {
			    toast("请输入网址链接");
				return;
			}
		}
	}
	
	
	/**
	 * Returns whether the text holds a web link. The first pattern also matches phone numbers, so
	 * a match counts only if the second, link-only pattern matches all of it. The search stops at
	 * the first match that is a link, so any link decides the result.
	 */
	private static boolean containsUrl(final SpannableString content) {
		Pattern p = Pattern.compile("((http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4e00-\u9fa5\\s]{1,}?\\.(com|net|cn|me|tw|fr))|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\u4e00-\u9fa5\\s]*){0,})|(((\\+86\\d{11})|(\\d{11})|((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$))",Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(content.toString());
		boolean ret = false;
		while (!ret && m.find()) {
			String group = m.group();
			Pattern weblinkPattern = Pattern.compile("(http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4e00-\u9fa5\\s]{1,}?\\.(com|net|cn|me|tw|fr))|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\u4e00-\u9fa5\\s]*){0,}", Pattern.CASE_INSENSITIVE);
			Matcher weblink = weblinkPattern.matcher(group.toLowerCase());
			if (weblink.matches()) {
				ret = true;
				Pattern matchUrl = Pattern.compile("(http://|ftp://|https://|www\\.){1}[^\u4e00-\u9fa5\\s]*",Pattern.CASE_INSENSITIVE);
				Matcher tm = matchUrl.matcher(group.toLowerCase());
				if (tm.find()) {
					group = group.substring(tm.start());
				}
				String lowcase = group.toLowerCase();
				String link = group;
				if (lowcase.startsWith("http")) {
					if (lowcase.startsWith("https")) {
						link = "https" + group.substring(5);
					} else if (lowcase.startsWith("http")) {
						link = "http" + group.substring(4);
					}
				} else {
					if (lowcase.startsWith("www.")) {
						link = "http://" + group;
					} else {
						String[] match = lowcase.split("\\.");
						if (match != null && match.length == 3) {
							link = "http://" + group;
						} else {
							link = "http://www." + group;
						}
					}
				}
			} else {
				ret = false;
			}
		}
		return ret;
	}
	
}
