/*
 * Builds a one-line preview of a chat message off the UI thread and sets it on a list row's text
 * view. In group chats that are not system notices, the sender's name is resolved through a static
 * cache and prefixed as "name:". The text is then cut to fit the view's width and to about ten
 * visible characters, with each bracketed expression token counted as one character. buildText
 * leaves the result in content and in the hasGif/hasLongCode flags, and onPostExecute reads them
 * on the UI thread to pick the span helper.
 */
package com.cytanix.app.yuxin.content;

import android.os.AsyncTask;
import android.text.TextPaint;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuxin.adapter.ViewHolder;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShowContentTask extends AsyncTask <Object,Object,Object>{

	private final String taskName = "ShowContentAsyncTask";

	private CytanixApplication app;
	private YuxinItemData item;
	private ViewHolder holder;
	private TextPaint paint;
	private float textSize;
	private float width;
	private boolean hasGif = false;
	private boolean hasLongCode = false;
	private String content;
	private boolean finished = false;
	/**
	 * Shared by every instance and created lazily by the first constructor. Keys are
	 * "ownerCode_senderCode", so one sender can have a different name in each group. Nothing in
	 * this class removes entries.
	 */
	private static Map<String, String> nameCache;

	public ShowContentTask(CytanixApplication app, YuxinItemData item, ViewHolder holder) {
		this.app = app;
		this.item = item;
		this.holder = holder;
		content = item.strContent;
		if (content == null) {
			content = "";
		}
		if(nameCache == null){
			nameCache = new HashMap<String, String>();
		}
		textSize = app.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
		// Read when the task is constructed. A view not yet laid out reports 0, which makes scale
		// 0 below, so the text is not shortened by width.
		width = holder.contentTextView.getWidth();
		paint = new TextPaint();
		// Measures at 80% of the content text size, slightly below the 0.83 factor used when
		// rendering, so the width check only estimates how much fits.
		paint.setTextSize(textSize*0.8F);
	}
	

	private Integer buildText() {
		try {
			long lSenderCode = item.lSenderCode;
			short sSession = item.sSession;
			int sysNotice = item.sysNotice;
			long lOwnerCode = item.lOwnerCode;

			// A sender code of 0 blanks the preview entirely.
			if (lSenderCode == 0) {
				content = "";
			} else {
				if (ChatParams.isGroupChat(app, sSession) && sysNotice == 0) {
					String name = null;
					// For the own account the fallback order is: cached name, group display name,
					// the account's info name, player display name, then OperationBase. Each step
					// runs only if the previous one gave a blank value or a literal "null". Only a
					// usable value is cached.
					if (lSenderCode == app.getAccountCode()) {
						if(StringHelper.isBlank(nameCache.get(lOwnerCode+"_"+lSenderCode))){
							name = QuanGroupDao.getGroupDisplayName(app, lOwnerCode, lSenderCode);
							if (StringHelper.isBlank(name)) {
								name = FriendDataHelper.getInfoName(app);
							}
							if(!StringHelper.isBlank(name) && !name.trim().equals("null")){
								nameCache.put(lOwnerCode+"_"+lSenderCode, name);
							}else{
								name = FriendDataHelper.getPlayerDisplayName(app, app.getAccountCode());
								if(!TextUtils.isEmpty(name) && !name.trim().equals("null")){
									nameCache.put(lOwnerCode+"_"+lSenderCode, name);
								}else{
									name = new OperationBase(app).getPlayerNameOrNull(app.getAccountCode());
									// A name equal to the numeric code is still shown but not
									// cached, so the lookup is retried for the next row.
									if (!TextUtils.isEmpty(name) && !name.trim().equals("null") && !name.trim().equals(String.valueOf(lSenderCode))) {
										nameCache.put(lOwnerCode+"_"+lSenderCode, name);
									}
								}
							}
						} else{
							name = nameCache.get(lOwnerCode+"_"+lSenderCode);
						}
					} else {
						// Senders whose getBits58 value is 11 get no name prefix.
						if(BitFields.getBits58(lSenderCode) == 11) {
							name = null;
						}else{
							if(TextUtils.isEmpty(nameCache.get(lOwnerCode+"_"+lSenderCode))){
								name = QuanGroupDao.getGroupDisplayName(app, lOwnerCode, lSenderCode);
								if(!TextUtils.isEmpty(name) && !name.trim().equals("null")){
									nameCache.put(lOwnerCode+"_"+lSenderCode, name);
								}
							}else{
								name = nameCache.get(lOwnerCode+"_"+lSenderCode);
							}
							// A cached or group name that is empty or "null" falls back to
							// OperationBase.
							if (TextUtils.isEmpty(name) || name.trim().equals("null")) {
								name = new OperationBase(app).getPlayerNameOrNull(lSenderCode);
								if (!TextUtils.isEmpty(name) && !name.trim().equals("null") && !name.trim().equals(String.valueOf(lSenderCode))) {
									nameCache.put(lOwnerCode+"_"+lSenderCode, name);
								}
							}
						}
					}
					// Example: name "abc" and content "hi" become "abc:hi" before any truncation,
					// so the name counts toward the width limit.
					if (!TextUtils.isEmpty(name) && !name.trim().equals("null") ) {
						content = name + ":" + content;
					}
				} else if (ChatParams.isGroupChat(app, sSession)) {
				}
			}

			if (content != null) {
				// Example: a 300 px view and text measuring 600 px give scale 0.5, so a
				// 40-character string is cut to its first 20 characters. Empty content measures 0,
				// which gives an infinite or NaN scale, and nothing is cut.
				int width = (int)paint.measureText(content, 0, content.length());
				float scale = this.width/width;
				int p = content.length();
				if(scale <= 1) {			
					p = (int)(content.length()*scale);
				}
				String log = "sub, scale:" + scale + ", end：" + p + ", len:" +this.width+", width:"+width+", length:"+content.length();
				if(scale <=  1) {
					String sub = content.substring(0, p);
					// A cut of 5 characters or fewer is discarded and the full text is kept. If
					// the last 5 characters of the cut contain "[", the text is cut back to the
					// last "[" so an expression token is not split, and "..." is appended.
					if (sub.length() > 5) {
						String tail = sub.substring(sub.length() - 5, sub.length());
						if (tail.contains("[")) {
							content = sub.substring(0, sub.lastIndexOf("[")) + "...";
						} else {
							content = sub;
						}
					}
				}
			}

			// 是否包含动态表情
			Pattern p = Pattern.compile(".*bygif[0-9]{5,6}.*", Pattern.CASE_INSENSITIVE);
			// matches() must cover the whole string, and "." does not cross line breaks. So any
			// newline in the content keeps this flag false.
			Matcher matcher = p.matcher(content);
			if(matcher.matches()) {
				hasGif = true;
			}
			// 是否包含长编码
			p = Pattern.compile(".*\\[[a-zA-Z0-9_/.]{20,}\\].*", Pattern.CASE_INSENSITIVE);
			// A long code is a bracketed run of 20 or more letters, digits, "_", "/" or ".".
			matcher = p.matcher(content);
			if(matcher.matches()) {
				hasLongCode = true;
			}

			if(!hasGif && !hasLongCode) {
				//只支持系统自带表情和数字,中英文
				p = Pattern.compile("\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
				matcher = p.matcher(content);
				int count = 0;
				int icon = 0;
				int end = content.length();
				boolean b = false;
				// 表情按一个字符计,超过10个字符处截断
				while(matcher.find()) {
					// start()+icon-count is the token's position with every earlier token counted
					// as one character. Example: in "abc[smile]defghijk[ok]" the first token
					// starts at 3 and is kept (count 7, icon 1). The second starts at 18, giving
					// 18+1-7=12>10, so the text becomes "abc[smile]defghijk...".
					if(matcher.start()+icon-count > 10) {
						end = matcher.start();
						b = true;
						break;
					}
					count+= matcher.group().length();
					icon++;
				}
				String log = "count:" + count + ", icon:" + icon;
				// The cut applies only if at least one token was counted before the loop stopped.
				// When no token is found, or the first token already lies past position 10,
				// content stays as it is.
				if(content!=null && count>0) {
					content = content.substring(0, end);
					if(b) {
						content = content + "...";
					}
				}
			} else {
				// Same position rule, but only long-code tokens are counted, so ordinary bracket
				// tokens count at their full length.
				p = Pattern.compile("\\[[a-zA-Z0-9_/.]{20,}\\]", Pattern.CASE_INSENSITIVE);
				matcher = p.matcher(content);
				int count = 0;
				int icon = 0;
				int end = content.length();
				boolean b = false;
				// 表情按一个字符计,超过10个字符处截断
				while(matcher.find()) {
					if(matcher.start()+icon-count > 10) {
						end = matcher.start();
						b = true;
						break;
					}
					count+= matcher.group().length();
					icon++;
				}
				String log = "count:" + count + ", icon:" + icon;
				if(content!=null && count>0) {
					content = content.substring(0, end);
					if(b) {
						content = content + "...";
					}
				}
			}

		} catch (Exception e) {
			// On failure, content and the flags keep whatever they held at that point, and
			// onPostExecute still displays that.
			String log = "Exception:" + e;
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return buildText();
	}

	@Override
	protected void onPostExecute(Object values) {
		try {
			// Gif or long-code content goes through setTextWithScale. Everything else goes through
			// setExpressionText with the package flag.
			if (hasGif || hasLongCode) {
				ExpressionSpanHelper.setTextWithScale(holder.contentTextView, content, 0.7F, textSize*0.83F);
			} else {
				String packageName = holder.contentTextView.getContext().getResources().getString(R.string.package_name);
				// The flag is true only when the package_name resource is exactly
				// "com.cytanix.app".
				boolean isCytanixPackage = packageName.equals("com.cytanix.app");
				ExpressionSpanHelper.setExpressionText(holder.contentTextView, content, 0.7F, textSize*0.83F, isCytanixPackage);
			}
			super.onPostExecute(values);
		}catch(Exception e) {
			String log = "Exception:" + e;
		}
		finished = true;
	}
}
