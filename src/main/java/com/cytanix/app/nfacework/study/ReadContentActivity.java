/*
 * Shows an article's title, date and content taken from the intent, as selectable text with
 * bracketed emoticon tokens and links, and lets the user confirm reading it once. A click on
 * bt_custome sends a FaceChatMessage for faceId 5 through submitFaceReply on token 1, and the
 * requesting flag blocks further clicks until a result arrives. netaOperationRet clears the flag
 * and, on code 0 or a code-2 error containing "重复操作", plays the read animation, which also
 * disables the button and records the read state in WorkChatDao. An intent isRead value other than
 * 0 opens the screen already in that done state.
 */
package com.cytanix.app.nfacework.study;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.ArrowKeyMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.action.FaceChatActions;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDao;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.views.HighlightLinkMovement;

import java.util.regex.Pattern;

public class ReadContentActivity extends CytanixActivity {

	private Button customButton;

	private long messageCode;
	private long groupCode;
	private long senderCode;

	private int readFlag;
	private ImageView readIcon;

	private int signTime;

	/**
	 * True from the click that starts a request until netaOperationRet runs.
	 */
	private boolean requesting;

	private void playReadAnimation() {
		// Shrinks the read icon from twice its size to normal around its own center over 250 ms.
		ScaleAnimation scale = new ScaleAnimation(2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(250);
		readIcon.setAnimation(scale);
		readIcon.startAnimation(scale);
		readIcon.setVisibility(View.VISIBLE);
		customButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
		// Removing the listener keeps a confirmed article from being submitted again.
		customButton.setOnClickListener(null);
		WorkChatDao.setGetfish(application, messageCode, 1);
	}

	/**
	 * 为textView开启文字选取
	 */
	private static void enableTextSelection(TextView view) {
		// From API 11, setTextIsSelectable is used; older versions get selection through focus,
		// long click, arrow-key movement and spannable text.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setTextIsSelectable(true);
		} else {
			view.setFocusableInTouchMode(true);
			view.setFocusable(true);
			view.setClickable(true);
			view.setLongClickable(true);
			view.setMovementMethod(ArrowKeyMovementMethod.getInstance());
			view.setText(view.getText(), TextView.BufferType.SPANNABLE);
		}
	}

	/**
	 * 带表情的文字显示
	 */
	private void setRichText(TextView view, String content) {
		SpannableStringBuilder docContent = new SpannableStringBuilder(content);
		try {
			// Matches one bracketed run of ASCII letters, digits or CJK ideographs, for example
			// "[ok1]"; anything with spaces or punctuation inside the brackets is left as plain
			// text.
			final Pattern MEAN_MATCHER = Pattern.compile("\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);

			ExpressionSpanHelper.linkifyUrlsByMean(true, this, docContent, MEAN_MATCHER, 0, 1, 0, 0, true);
			view.setText(docContent);
			view.setMovementMethod(HighlightLinkMovement.getInstance());
		} catch (Exception e) {
			// On any failure the view falls back to the unformatted text, without links.
			e.printStackTrace();
			view.setText(content);
		}
	}

	@Override
	protected Object netaOperation(Object parameter) {
		// Cast without a check, since the only request started here passes a FaceChatMessage.
		FaceChatMessage ms = (FaceChatMessage) parameter;
		return new FaceChatActions(application).submitFaceReply(ms);
	}

	@Override
	protected void netaOperationRet(int token, Object parameter, Object result) {
		// Cleared before the null check, so a null result still lets the user try again.
		requesting = false;
		if (result != null) {
			int code = result.hashCode();
			if (code == 0) {
				playReadAnimation();
				toast("鱼工榜分数＋1");
			} else if (code == 2) {
				FaceChatMessage message = (FaceChatMessage) parameter;
				if (message.strError.contains("重复操作")) {
					playReadAnimation();
				}
				// Under code 2 the server's error text is shown whether or not it was a duplicate.
				toast(message.strError);
			} else {
				StatusMessages.getStatusText(application, code, 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.bt_custome:
			if (!requesting) {
				FaceChatMessage message = new FaceChatMessage();
				message.lGroup = groupCode;
				message.lMessageCode = messageCode;
				message.lSenderCode = senderCode;
				message.iTime = signTime;
				message.faceId = 5;
				message.strContent = "";
				message.locaction = "";
				startNetaOperation(1, message);
				requesting = true;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facenchat_show_content_activity);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		customButton = (Button) findViewById(R.id.bt_custome);
		((TextView) findViewById(R.id.app_tv_barname)).setText("文章");
		Intent intent = getIntent();
		messageCode = intent.getLongExtra("lMessageCode", 0);
		groupCode = intent.getLongExtra("lGroup", 0);
		senderCode = intent.getLongExtra("lSendCode", 0);
		String title = intent.getStringExtra("title");
		String date = intent.getStringExtra("date");
		String content = intent.getStringExtra("content");
		readFlag = intent.getIntExtra("isRead", 0);
		signTime = intent.getIntExtra("signtime", 0);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		TextView dateView = (TextView) findViewById(R.id.tv_date);
		TextView contentView = (TextView) findViewById(R.id.tv_content);
		readIcon = (ImageView) findViewById(R.id.iv_read);
		dateView.setText(date);
		enableTextSelection(titleView);
		enableTextSelection(contentView);
		setRichText(titleView, title);
		setRichText(contentView, content);
		// An isRead value of 0 means unread: the icon is hidden and the button stays active.
		if (readFlag == 0) {
			// 隐藏
			readIcon.setVisibility(View.INVISIBLE);
			customButton.setOnClickListener(this);
		} else {
			readIcon.setVisibility(View.VISIBLE);
			customButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
			customButton.setOnClickListener(null);
		}
	}
}
