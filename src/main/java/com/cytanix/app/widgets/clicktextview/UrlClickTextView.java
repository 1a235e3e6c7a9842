/*
 * Finds URL-like substrings with a regular expression, records them in urls, and covers each with
 * a clickable span whose id is its match index, then installs the shared ClickMovementMethod.
 * String overloads convert to SpannableString, with empty text becoming null, which setContent
 * then ignores.
 */
package com.cytanix.app.widgets.clicktextview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlClickTextView extends ClickTextView {
	
	/**
	 * Stays null until the first non-null setContent and then holds the matched strings in span-id
	 * order.
	 */
	private ArrayList urls;
	private final static String regEx = "(http://|ftp://|https://|www\\.){0,1}" +
	"(([a-zA-Z0-9]{1}[^\u4E00-\u9FA5\\s]{1,}?(\\.(com|net|cn|me|tw|fr|us|hk)){1,2})|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))" +
	"([0-9]){0,}(/[^\u4E00-\u9FA5\\s]*){0,}";

	public UrlClickTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UrlClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UrlClickTextView(Context context) {
		super(context);
	}

	public ArrayList getClickUrls() {
		return urls;
	}

	public void setContent(SpannableString content, TextClickCallback onTextClick) {
		setContent(content, onTextClick, null);
	}
	
	/**
	 * @param objs 返回对象
	 */
	public void setContent(SpannableString content, TextClickCallback onTextClick, Object[] objs){
		// Null content returns early, leaving the current text and urls unchanged.
		if(content == null){
			return;
		}
		
		if (onTextClick != null){
			setIOnTextClick(onTextClick);
		}
		
		this.setText("");
		
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(content);
		
		// The pattern has capture groups, so groupCount is positive and the list is recreated on
		// every call.
		if (m.groupCount() > 0) {
			urls = new ArrayList();
			int i = 0;
			while (m.find()) {
				urls.add(m.group());
				
				// Spans go onto the caller's SpannableString; ids count from 0 in match order, so
				// span i matches urls.get(i).
				content.setSpan(getClickText(i, objs), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				i++;
			}
		}
		
		this.setText(content);
		
		ClickMovementMethod.getInstance().normalColor = 0;
		ClickMovementMethod.getInstance().clickColor = clickColor;
		this.setMovementMethod(ClickMovementMethod.getInstance());
		
	}
	
	
	public void setContent(String content, TextClickCallback onTextClick){
		setContent(content, onTextClick, null);
	}
	/**
	 * @param objs 返回对象
	 */
	public void setContent(String content, TextClickCallback onTextClick, Object[] objs){
		SpannableString spannableString = null;
		
		
		if(!TextUtils.isEmpty(content)){
			spannableString = new SpannableString(content);

		}
		setContent(spannableString, onTextClick, objs);
		
	}
}
