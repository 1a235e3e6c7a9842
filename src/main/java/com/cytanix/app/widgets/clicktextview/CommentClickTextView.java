/*
 * Builds a comment line as "name: text" or "name, reply label, reply: text", making the name and
 * reply clickable spans with ids 0 and 1, then installs the shared ClickMovementMethod so taps
 * reach those spans. setContent wraps plain strings into SpannableStrings, turning empty ones into
 * null, and delegates to setSpannableContent.
 */
package com.cytanix.app.widgets.clicktextview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * @description ：评论、回复内容
 */
public class CommentClickTextView extends ClickTextView {

	/**
	 * When true a ": " separator follows the names, even when both names are null.
	 */
	private boolean colonEnabled = true;
	private String replyText = "回复";

	public CommentClickTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommentClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentClickTextView(Context context) {
		super(context);
	}

	/**
	 * @param callback
	 *            点击监听
	 * @param id
	 *            类型：1 仅评论者，2 评论者回复被回复者
	 * @param objects
	 *            回调返回对象
	 * @param name
	 *            评论者名称
	 * @param reply
	 *            被回复者名称
	 * @param text
	 *            评论内容
	 */
	public void setSpannableContent(SpannableString name, SpannableString reply, SpannableString text, int id,
			TextClickCallback callback, Object[] objects) {
		// The name is stored only when non-null; otherwise an earlier name is kept.
		if (name != null) {
			setName(name.toString());
		}

		if (callback != null) {
			setIOnTextClick(callback);
		}

		this.setText("");

		SpannableStringBuilder conbiner = new SpannableStringBuilder();
		// Any id other than 1 or 2 adds no names, leaving only separator and text. E.g. id 2, name
		// "A", reply "B", text "hi" gives "A", the reply label, "B: hi".
		switch (id) {
		case 1:
			if (null != name) {
				// The span is set on the caller's SpannableString itself before it is appended.
				name.setSpan(getClickText(0, objects), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				conbiner.append(name);
			}
			break;
		case 2:
			if (name != null) {
				name.setSpan(getClickText(0, objects), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				conbiner.append(name);
			}
			conbiner.append(replyText);
			if (reply != null) {
				reply.setSpan(getClickText(1, objects), 0, reply.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				conbiner.append(reply);
			}
			break;
		}
		if (colonEnabled) {
			conbiner.append(": ");
		}
		if (!TextUtils.isEmpty(text)) {
			conbiner.append(text);
		}

		this.setText(conbiner);
		// ClickMovementMethod is one shared instance, so these colours apply to every view using
		// it and the last caller's values win.
		ClickMovementMethod.getInstance().normalColor = 0;
		ClickMovementMethod.getInstance().clickColor = clickColor;
		this.setMovementMethod(ClickMovementMethod.getInstance());
	}

	public void setReplyText(String replyText) {
		this.replyText = replyText;
	}

	/**
	 * @param callback
	 *            点击监听
	 * @param id
	 *            类型：1 仅评论者，2 评论者回复被回复者
	 * @param objects
	 *            回调返回对象
	 * @param name
	 *            评论者名称
	 * @param reply
	 *            被回复者名称
	 * @param content
	 *            评论内容
	 */
	public void setContent(String name, String reply, String content, int id, TextClickCallback callback,
			Object[] objects) {

		// Empty strings become null so that part is skipped rather than appended empty.
		SpannableString _name = null;
		if (!TextUtils.isEmpty(name)) {
			_name = new SpannableString(name);
		}

		SpannableString _reply = null;
		if (!TextUtils.isEmpty(reply)) {
			_reply = new SpannableString(reply);
		}

		SpannableString _content = null;
		if (!TextUtils.isEmpty(content)) {
			_content = new SpannableString(content);
		}

		setSpannableContent(_name, _reply, _content, id, callback, objects);
	}

	public void setColonEnabled(boolean colonEnabled) {
		this.colonEnabled = colonEnabled;
	}

}
