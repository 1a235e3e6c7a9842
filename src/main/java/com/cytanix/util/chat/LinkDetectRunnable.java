/*
 * Decides whether typed text is a single web address, and sends it as a link message or as plain
 * text. A link gets a scheme added when it has none. A failed flag is raised as an exception after
 * sending, so the done runnable is not posted. retryCount then decides whether loading is hidden.
 */
package com.cytanix.util.chat;

import android.os.Handler;

import com.cytanix.util.StringRes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LinkDetectRunnable implements Runnable {
	final ChatActivity activity;
	final String text;
	final boolean showLoading;
	final boolean isFailed;
	final Handler handler;
	final int retryCount;
	LinkDetectRunnable(ChatActivity activity, String text, boolean showLoading, boolean isFailed, Handler handler, int retryCount){
		this.activity = activity;
		this.text = text;
		this.showLoading = showLoading;
		this.isFailed = isFailed;
		this.handler = handler;
		this.retryCount = retryCount;
	}
	public final void run() {
		try{
			String rege = "(http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4E00-\u9FA5\\s]{1,}?\\.(com|net|cn|me|tw|fr))|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\u4E00-\u9FA5\\s]*){0,}";
			Pattern pat = Pattern.compile(rege, Pattern.CASE_INSENSITIVE);

			Matcher matcher = pat.matcher(text.trim());
			Pattern secondPat = Pattern.compile("(http://|ftp://|https://|www\\.){1}[^\u4E00-\u9FA5\\s]*", Pattern.CASE_INSENSITIVE);
			Matcher secondMatcher = secondPat.matcher(text.trim().toLowerCase());

			int secondIndex = 0;
			if(secondMatcher.find()){
				secondIndex = secondMatcher.start();
			}
			if(matcher.matches() && secondIndex == 0){
				String link = "";
				String textEdit = text.trim();
				String textLow = text.trim().toLowerCase();
				if(!textLow.startsWith("http")){//不以http开头，补全协议头
					if(textLow.startsWith("ftp://")){
						link = textEdit;
					} else if(!textLow.startsWith("www.") && matcher.group(3) != null){//也不以www.开头且不是IP地址，补全www.
						link = "http://www." + text.trim();
					} else {
						link = "http://" + text.trim();
					}
				} else {
					if(textLow.startsWith("https")){
						link = "https" + textEdit.substring(5);
					} else if(textLow.startsWith("http")){
						link = "http" + textEdit.substring(4);
					} else {
						link = textEdit;
					}
				}

				// The three empty strings are passed as-is alongside the normalized link.
				activity.sendLinkText(showLoading, isFailed, link.trim(), "", "", "");
			} else {
				activity.sendPlainText(showLoading, isFailed, text);
			}

			// The message has already been sent by this point. Throwing skips the done runnable
			// and goes to the catch below.
			if(isFailed){
				throw new Exception(activity.getResources().getString(StringRes.failedError));
			}

			handler.post(new LinkDetectDoneRunnable(this));
		} catch(Exception e){
			String msg = "startNetaOperationTxt, Exception" + e;
			// Loading is hidden here only for a positive retryCount. With zero, the indicator is
			// left as it is.
			if(retryCount > 0){
				activity.hideLoading();
			}
		}
	}
}
